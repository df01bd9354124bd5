package com.veldalin.shici.manager.main.interfaces;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.request.LearnModel;

/**
 * 学习管理器接口
 */
public interface ILearnManager {
    /**
     * 添加学习
     * @param model
     * @param listener
     */
    void create(LearnModel model,AsyncManagerListener listener);


    /**
     * 获取学习列表
     * @param page
     * @param pageSize
     * @param listener
     */
    void get(int page, int pageSize, AsyncManagerListener listener);
}
