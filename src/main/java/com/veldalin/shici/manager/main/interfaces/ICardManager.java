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
     * 获取一批卡片信息
     * @param size 卡片数量
     * @param listener
     */
    void get(int size,AsyncManagerListener listener);
}
