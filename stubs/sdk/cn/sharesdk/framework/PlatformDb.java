// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the signed-in identity of a platform.
// Here a local identity made from the platform's name (no outside account).
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<String, String>();

    PlatformDb(String platformName) {
        String id = "local_" + platformName.toLowerCase();
        values.put("userId", id);
        values.put("token", "token_" + id);
        values.put("unionid", "union_" + id);
        values.put("icon", "");
        values.put("nickname", platformName + "用户");
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userId");
    }

    public String getToken() {
        return values.get("token");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserName() {
        return values.get("nickname");
    }
}
