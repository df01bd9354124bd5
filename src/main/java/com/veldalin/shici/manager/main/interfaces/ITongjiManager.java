/*
 * Fire-and-forget hooks without results or listeners; start and end events both take a clock id
 * and account.
 */
package com.veldalin.shici.manager.main.interfaces;

//ITongjiManager 统计管理接口
public interface ITongjiManager {
    void onStartApp();
    void onOpenHome();
    void onEventStart(String clockId,String account);
    void onEventEnd(String clockId,String account);
    void onEvent(String eventId,String label);
}
