/*
 * Builds share requests with ShareSDK and reports how they end to AsyncManagerListener callbacks
 * inherited from BaseManager. Two paths are used. The OnekeyShare methods fill in a title, text,
 * link and image and then call show with the context from $, which opens a platform picker for the
 * user. shareAppQuan, shareWeibo and shareWeixin instead fill a Platform.ShareParams and call
 * share on one fixed platform, WeChat Moments or Sina Weibo, with no picker. Where a
 * PlatformActionListener is attached, completion maps to callBackSuccess, while error and cancel
 * both map to callBackError with different messages. The app link is built the same way
 * everywhere, by formatting APIConfig.PAGE_SHARE_APP with the argument 0.
 */
package com.veldalin.shici.manager.main.impls;

import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.veldalin.clock.model.ClockModel;
import com.veldalin.community.model.ArticleModel;
import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.IShareManager;

import java.util.HashMap;

import m.query.main.MQManager;

/**
 * Declares no fields of its own; each call builds a fresh OnekeyShare or ShareParams, so one
 * request's settings never carry into the next.
 */
public class MobShareManager extends BaseManager implements IShareManager {

    /**
     * Hands the MQManager to BaseManager; every method below reaches it as $ for the context,
     * string utilities, logging, clipboard and toasts.
     */
    public MobShareManager(MQManager $) {
        super($);
    }


    @Override
    public void shareImage(Bitmap bitmap, AsyncManagerListener listener) {
        // Only image data is set before the picker opens, with no title, text, link or result
        // callback.
        OnekeyShare oks = new OnekeyShare();
        //自定义图片，Bitmap类型
        oks.setImageData(bitmap);
        oks.show($.getContext());
    }


    @Override
    public void shareImage(String imagePath, AsyncManagerListener listener) {
        // The image is read from a file path rather than taken from a bitmap, and the title and
        // text are the same fixed sentence.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("我刚刚创作了一首诗，快来欣赏下");
        //自定义图片路径
        oks.setImagePath(imagePath);
        oks.setText("我刚刚创作了一首诗，快来欣赏下");
        // 隐藏QQ平台
        oks.addHiddenPlatform(QQ.NAME);
        oks.show($.getContext());
    }

    @Override
    public void shareAppQuan(final AsyncManagerListener listener) {
        // Shares the app's web page straight to WeChat Moments with no picker; TitleUrl and Url
        // get the same formatted link, and the image is a fixed remote address.
        Platform.ShareParams sp = new Platform.ShareParams();
        //分享文本
        sp.setText("中国古诗词基本都在这里了，所有解释都有！");
        sp.setTitle("衍心古诗词");
        // 4：网页分享
        sp.setShareType(4);
        //分享链接
        sp.setTitleUrl($.util().str().format(APIConfig.PAGE_SHARE_APP, 0));
        //分享链接
        sp.setUrl($.util().str().format(APIConfig.PAGE_SHARE_APP, 0));
        //网络图片
        sp.setImageUrl("http://image.poetry-app.example/upload/03487419bbb90796f63686d3ac19b876.png");
        // The listener is set on the platform before share is called, so the outcome of this
        // request reaches it.
        Platform share = ShareSDK.getPlatform(WechatMoments.NAME);
        share.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                $.util().log().debug(MobShareManager.class, "shareWeixin分享成功==" + action);
                callBackSuccess(listener, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // If getMessage() returns null, string concatenation logs the word null; the
                // message is only logged, and the caller gets a fixed text.
                $.util().log().debug(MobShareManager.class, "shareWeixin分享出错==" + throwable.getMessage() + "===" + action);
                callBackError(listener, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                $.util().log().debug(MobShareManager.class, "shareWeixin取消分享==" + action);
                // Cancellation goes through callBackError, so callers see a cancel as a failure
                // told apart only by its message text.
                callBackError(listener, "取消分享");
            }
        });
        //执行图文分享
        share.share(sp);
    }

    @Override
    public void shareApp(final AsyncManagerListener listener) {
        // Carries the same app title, link and text as shareAppQuan, but opens the OnekeyShare
        // picker so the user chooses the platform; setCallback routes the chosen platform's
        // outcome to the listener.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("衍心古诗词");
        oks.setTitleUrl($.util().str().format(APIConfig.PAGE_SHARE_APP, 0));
        //分享链接
        oks.setUrl($.util().str().format(APIConfig.PAGE_SHARE_APP, 0));
        // 分享文本
        oks.setText("中国古诗词基本都在这里了，所有解释都有！");
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                callBackSuccess(listener, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                callBackError(listener, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                callBackError(listener, "取消分享");
            }
        });
        // 设置分享图片
        oks.setImageUrl("http://image.poetry-app.example/upload/03487419bbb90796f63686d3ac19b876.png");
        // 启动分享GUI
        oks.show($.getContext());
    }

    @Override
    public void sharePoem(String title, String desc, final AsyncManagerListener listener) {
        // Uses the caller's title and desc, but the link and image are the same fixed app link and
        // picture as shareApp whatever poem is shared.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl($.util().str().format(APIConfig.PAGE_SHARE_APP, 0));
        //分享链接
        oks.setUrl($.util().str().format(APIConfig.PAGE_SHARE_APP, 0));
        // 分享文本
        oks.setText(desc);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                callBackSuccess(listener, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                callBackError(listener, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                callBackError(listener, "取消分享");
            }
        });
        // 设置分享图片
        oks.setImageUrl("http://image.poetry-app.example/upload/03487419bbb90796f63686d3ac19b876.png");
        // 启动分享GUI
        oks.show($.getContext());
    }

    @Override
    public void shareArticle(ArticleModel article, final AsyncManagerListener listener) {
        // The image and excerpt come straight from the article's getters, so article must be
        // non-null; no title URL or link is set, unlike the other picker methods.
        OnekeyShare oks = new OnekeyShare();
        oks.setImageUrl(article.getImage());
        oks.setText(article.getExcerpt());
        oks.setTitle("美食动态分享");
        // 隐藏QQ平台
        oks.addHiddenPlatform(QQ.NAME);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                callBackSuccess(listener, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                callBackError(listener, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                callBackError(listener, "取消分享");
            }
        });

        // 启动分享GUI
        oks.show($.getContext());
    }

    @Override
    public void shareWeibo(Bitmap bitmap, String text, final AsyncManagerListener listener) {
        // Sends the text and bitmap directly to Sina Weibo with no picker; unlike the WeChat
        // methods, no share type is set.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setImageData(bitmap);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                $.util().log().debug(MobShareManager.class, "shareWeibo分享成功==" + action);
                callBackSuccess(listener, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                $.util().log().debug(MobShareManager.class, "shareWeibo分享出错==" + throwable.getMessage() + "===" + action);
                callBackError(listener, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                $.util().log().debug(MobShareManager.class, "shareWeibo取消分享==" + action);
                callBackError(listener, "取消分享");
            }
        });
        //执行图文分享
        weibo.share(sp);
    }

    @Override
    public void shareWeixin(Bitmap bitmap, String text, final AsyncManagerListener listener) {

        // The copy and toast need both non-blank text and a non-null bitmap: with a bitmap and the
        // text "abc", "abc" is copied; with a null bitmap nothing is copied and the text itself
        // goes out as the share.
        if ($.util().str().isNotBlank(text) && bitmap != null) {
            $.clipboardText(text);
            $.toast("分享内容已复制，您可以直接粘贴内容到微信");
        }
        // 构造分享内容
        Platform.ShareParams sp = new Platform.ShareParams();
        //分享文本
        sp.setText(text);
        // The same text also fills the title.
        sp.setTitle(text);
        if (bitmap != null) {
            //分享图文
            sp.setImageData(bitmap);
            // 2：图片分享
            sp.setShareType(2);
        } else {
            // 1：文本分享
            sp.setShareType(1);
        }
        // Whether the request carries an image or only text, it always goes to WeChat Moments with
        // this listener.
        Platform share = ShareSDK.getPlatform(WechatMoments.NAME);
        share.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                $.util().log().debug(MobShareManager.class, "shareWeixin分享成功==" + action);
                callBackSuccess(listener, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                $.util().log().debug(MobShareManager.class, "shareWeixin分享出错==" + throwable.getMessage() + "===" + action);
                callBackError(listener, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                $.util().log().debug(MobShareManager.class, "shareWeixin取消分享==" + action);
                callBackError(listener, "取消分享");
            }
        });
        //执行图文分享
        share.share(sp);

    }

    @Override
    public void shareClock(ClockModel clock, final AsyncManagerListener listener) {
        // Title and text come from clock.getBaseInfo(), so clock and its base info must be
        // non-null; the link and image are the same as in shareApp.
        OnekeyShare oks = new OnekeyShare();
        oks.setImageUrl("http://image.poetry-app.example/upload/03487419bbb90796f63686d3ac19b876.png");
        oks.setTitle(clock.getBaseInfo().getShareTitle());
        //分享链接
        oks.setTitleUrl($.util().str().format(APIConfig.PAGE_SHARE_APP, 0));
        //分享链接
        oks.setUrl($.util().str().format(APIConfig.PAGE_SHARE_APP, 0));
        // 分享文本
        oks.setText(clock.getBaseInfo().getShareDesc());
        // 隐藏QQ平台
        oks.addHiddenPlatform(QQ.NAME);
        // 隐藏新浪微博平台
        oks.addHiddenPlatform(SinaWeibo.NAME);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                callBackSuccess(listener, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                callBackError(listener, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                callBackError(listener, "取消分享");
            }
        });
        // 启动分享GUI
        oks.show($.getContext());
    }

}
