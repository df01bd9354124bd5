/*
 * Declares a single call that loads the slider for a given position and answers through a
 * listener.
 */
package com.veldalin.community.manager.interfaces;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

public interface ISliderManager {
    void getSlider(int position, AsyncManagerListener listener);
}
