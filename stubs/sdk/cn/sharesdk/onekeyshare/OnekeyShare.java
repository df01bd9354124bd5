// Stand-in for ShareSDK OneKeyShare (cn.sharesdk.onekeyshare.OnekeyShare): the share picker.
// No picker here: show() shares to the first platform not hidden and reports completion.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private final List<String> hidden = new ArrayList<String>();
    private PlatformActionListener callback;
    private String title, text;

    /** Test-only: title and text of the last share shown ("title|text"). */
    public static String lastSharedForTest;

    public void setTitle(String title) { this.title = title; params.setTitle(title); }

    public void setTitleUrl(String titleUrl) { params.setTitleUrl(titleUrl); }

    public void setUrl(String url) { params.setUrl(url); }

    public void setText(String text) { this.text = text; params.setText(text); }

    public void setImageUrl(String imageUrl) { params.setImageUrl(imageUrl); }

    /**
     * The path is stored as the image URL, whereas OnekeyShare keeps a local image path apart from
     * the URL.
     */
    public void setImagePath(String imagePath) { params.setImageUrl(imagePath); }

    public void setImageData(Bitmap bitmap) { params.setImageData(bitmap); }

    public void addHiddenPlatform(String name) { hidden.add(name); }

    public void setCallback(PlatformActionListener callback) { this.callback = callback; }

    /**
     * The context goes unused here; OnekeyShare needs it to show its picker.
     */
    public void show(Context context) {
        lastSharedForTest = title + "|" + text;
        for (String name : new String[]{Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME}) {
            if (!hidden.contains(name)) {
                Platform platform = ShareSDK.getPlatform(name);
                platform.setPlatformActionListener(callback);
                platform.share(params);
                return;
            }
        }
    }
}
