/*
 * Reports app usage events to Baidu StatService, each as an event id plus a label. Every named
 * hook passes through onEvent, which uses the manager's context. Clock events get per-clock ids by
 * appending clockId, so clock "3" produces "clock_start_3" and "clock_end_3", with the account as
 * the label.
 */
package com.veldalin.shici.manager.main.impls;

import com.baidu.mobstat.StatService;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.main.interfaces.ITongjiManager;

import m.query.main.MQManager;

/**
 * Statistics onto Baidu StatService (events with a label).
 */
public class TongjiManager extends BaseManager implements ITongjiManager {

    public TongjiManager(MQManager $) {
        super($);
    }

    @Override
    public void onStartApp() {
        // The app start event is labelled with the app channel taken from the app manager.
        onEvent("app_start", ManagerFactory.instance($).createAppManager().channel());
    }

    @Override
    public void onOpenHome() {
        onEvent("open_home", "首页");
    }

    @Override
    public void onEventStart(String clockId, String account) {
        onEvent("clock_start_" + clockId, account);
    }

    @Override
    public void onEventEnd(String clockId, String account) {
        onEvent("clock_end_" + clockId, account);
    }

    @Override
    public void onEvent(String eventId, String label) {
        StatService.onEvent($.getContext(), eventId, label);
    }
}
