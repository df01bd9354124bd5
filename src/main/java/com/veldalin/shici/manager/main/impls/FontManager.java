/*
 * Chooses the typeface for text: the stored font from AppPropManager if it is marked downloaded
 * and its file loads, otherwise Typeface.DEFAULT. Loaded typefaces sit in a static map keyed by
 * file path that all instances share. As a result, a file that loads is read only once.
 */
package com.veldalin.shici.manager.main.impls;

import android.graphics.Typeface;

import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.IFontManager;
import com.veldalin.shici.model.response.FontModel;

import java.util.HashMap;
import java.util.Map;

import m.query.main.MQManager;

/**
 * 字体：列表来自服务器；当前字体是用户选中并已下载（SelectFontDialog 用 FileDownloader 下载）的字体文件，
 * 没有选择或文件不在时用默认字体。
 */
public class FontManager extends BaseManager implements IFontManager {

    /** 字体文件路径 → 已加载的字体，避免每张卡片都重新读取文件 */
    static final Map<String, Typeface> typefaces = new HashMap<>();

    public FontManager(MQManager $) {
        super($);
    }

    @Override
    public FontModel getCurrentFont() {
        return ManagerFactory.instance($).createAppPropManager().getFont();
    }

    @Override
    public Typeface getTypeface() {
        FontModel font = getCurrentFont();
        if (font == null || !font.isDownloaded()) {
            return getDefaultTypeface();
        }
        String path = font.localPath();
        // Holding the lock across the lookup, the load and the put stops two callers from loading
        // the same path at once or changing the HashMap together.
        synchronized (typefaces) {
            Typeface typeface = typefaces.get(path);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromFile(path);
                } catch (RuntimeException e) {
                    // A file that fails to load falls back to the default and is not cached, so
                    // the next call tries the file again.
                    return getDefaultTypeface();
                }
                typefaces.put(path, typeface);
            }
            return typeface;
        }
    }

    @Override
    public Typeface getDefaultTypeface() {
        return Typeface.DEFAULT;
    }

    /**
     * The font list comes from the server and is parsed as FontModel items.
     */
    @Override
    public void get(AsyncManagerListener listener) {
        get(APIConfig.API_GET_FONTS, false, listener, FontModel.class, true);
    }
}
