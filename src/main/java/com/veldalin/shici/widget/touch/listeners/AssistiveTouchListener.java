/*
 * Single-method callback that receives the element a click landed on.
 */
package com.veldalin.shici.widget.touch.listeners;

import m.query.main.MQElement;

/**
 * 悬浮按钮的点击回调（移动不超过 5px 视为点击）
 */
public interface AssistiveTouchListener {
    /**
     * Called with the element that was tapped.
     */
    void onClick(MQElement element);
}
