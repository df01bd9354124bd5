package com.veldalin.shici.manager.main.interfaces;

import android.graphics.Bitmap;

import com.veldalin.clock.model.ClockModel;
import com.veldalin.community.model.ArticleModel;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

/**
 * Every share call reports its outcome through the listener.
 */
public interface IShareManager {
    void sharePoem(String title,String desc,AsyncManagerListener listener);
    /**
     * Weixin and Weibo shares take a rendered bitmap plus the text to attach.
     */
    void shareWeixin(Bitmap bitmap,String text,AsyncManagerListener listener);
    void shareWeibo(Bitmap bitmap,String text,AsyncManagerListener listener);
    /**
     * An image can be shared either from a local file path or from a bitmap.
     */
    void shareImage(String imagePath,AsyncManagerListener listener);
    void shareImage(Bitmap bitmap,AsyncManagerListener listener);
    void shareApp(AsyncManagerListener listener);
    void shareAppQuan(AsyncManagerListener listener);
    void shareArticle(ArticleModel articleModel,AsyncManagerListener listener);
    void shareClock(ClockModel clockModel,AsyncManagerListener listener);
}
