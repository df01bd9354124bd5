// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): sign-in and share on one social platform.
// No network: authorize() completes with a local identity made from the platform's name, and a
// share reports completion to the listener.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private PlatformDb db;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        // 本地替身：没有客户端 SSO，无需设置
    }

    /**
     * Completes at once on the calling thread with an empty result, unlike ShareSDK, which opens
     * the platform's sign-in and reports later.
     */
    public void authorize() {
        db = new PlatformDb(name);
        if (listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
        }
    }

    public boolean isAuthValid() {
        return db != null;
    }

    public PlatformDb getDb() {
        return db != null ? db : new PlatformDb(name);
    }

    /**
     * The params go nowhere here, while ShareSDK sends them to the platform.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        String text, title, titleUrl, url, imageUrl;
        Bitmap imageData;
        int shareType;

        public void setText(String text) { this.text = text; }

        public void setTitle(String title) { this.title = title; }

        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }

        public void setUrl(String url) { this.url = url; }

        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

        public void setImageData(Bitmap imageData) { this.imageData = imageData; }

        public void setShareType(int shareType) { this.shareType = shareType; }
    }
}
