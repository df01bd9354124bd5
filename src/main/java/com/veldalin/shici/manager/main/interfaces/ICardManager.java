package com.veldalin.shici.manager.main.interfaces;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

/**
 * Card model 管理接口
 */
public interface ICardManager {
    /**
     * 获取卡片样式
     * @return
     */
    int getCardStyle();

    /**
     * 获取卡片信息
     * @param categoryId
     * @param listener
     */
    void get(int categoryId,AsyncManagerListener listener);
}
