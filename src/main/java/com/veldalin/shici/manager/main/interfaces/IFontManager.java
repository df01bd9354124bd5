/*
 * Combines synchronous accessors for the current font model and typefaces with one asynchronous
 * fetch reported through a listener.
 */
package com.veldalin.shici.manager.main.interfaces;

import android.graphics.Typeface;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.FontModel;

public interface IFontManager {
    FontModel getCurrentFont();
    Typeface getTypeface();
    Typeface getDefaultTypeface();
    void get(AsyncManagerListener listener);
}
