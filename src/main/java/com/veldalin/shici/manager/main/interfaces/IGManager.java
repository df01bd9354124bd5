package com.veldalin.shici.manager.main.interfaces;

import m.query.main.MQElement;

/**
 * 广告管理
 */
public interface IGManager {
    /**
     * 自定义Banner广告
     *
     * @param $
     */
    void banner(MQElement $);
}
