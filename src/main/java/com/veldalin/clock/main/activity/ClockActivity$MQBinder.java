/*
 * Copies view references into and out of a ClockActivity. bind looks up each layout id through the
 * binder source, casts the view it finds to ProElement and stores it in the field of the same name
 * on the target. unBind sets each of those same fields back to null. The two methods name the same
 * fields, so a view field added to ClockActivity with @MQBindElement needs a line in both methods,
 * or it stays null or is never cleared.
 */
package com.veldalin.clock.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * The bound T extends ClockActivity, so the same binder also serves subclasses, whose inherited
 * fields it fills and clears.
 */
public class ClockActivity$MQBinder<T extends ClockActivity> implements MQBinderManager.MQBinder<T>
{  
    /**
     * Each lookup passes the same $ and container, so every id is resolved within the one
     * container given for this call.
     */
    @Override  
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // The cast runs on each result; if the view found for an id is not a ProElement, the cast
        // throws ClassCastException and the fields after it stay unset.
        target.rl_main=(ProElement) source.findView($, container, R.id.rl_main);  
        target.ll_start_clock=(ProElement) source.findView($, container, R.id.ll_start_clock);  
        target.ll_no_start=(ProElement) source.findView($, container, R.id.ll_no_start);  
        target.tv_no_start=(ProElement) source.findView($, container, R.id.tv_no_start);  
        target.tv_clock_start=(ProElement) source.findView($, container, R.id.tv_clock_start);  
        target.ll_guize=(ProElement) source.findView($, container, R.id.ll_guize);  
        target.wl_guize=(ProElement) source.findView($, container, R.id.wl_guize);  
        target.ll_wenti=(ProElement) source.findView($, container, R.id.ll_wenti);  
        target.wl_wenti=(ProElement) source.findView($, container, R.id.wl_wenti);  
        target.ll_shixiang=(ProElement) source.findView($, container, R.id.ll_shixiang);  
        target.wl_shixiang=(ProElement) source.findView($, container, R.id.wl_shixiang);  
        target.ll_main=(ProElement) source.findView($, container, R.id.ll_main);  
        target.tv_amount=(ProElement) source.findView($, container, R.id.tv_amount);  
        target.tv_user_cout=(ProElement) source.findView($, container, R.id.tv_user_cout);  
        target.ll_clock_box=(ProElement) source.findView($, container, R.id.ll_clock_box);  
        target.tv_pay=(ProElement) source.findView($, container, R.id.tv_pay);  
        // ll_huodong_info, ll_clock_box and ll_rank_box are the section containers that
        // ClockActivity.load shows or hides as whole blocks, so they must be bound before load
        // runs.
        target.ll_huodong_info=(ProElement) source.findView($, container, R.id.ll_huodong_info);  
        target.ll_users=(ProElement) source.findView($, container, R.id.ll_users);  
        target.tv_clock=(ProElement) source.findView($, container, R.id.tv_clock);  
        target.tv_success=(ProElement) source.findView($, container, R.id.tv_success);  
        target.tv_fail=(ProElement) source.findView($, container, R.id.tv_fail);  
        // The three podium rows and their avatar, nickname and time views are bound as numbered
        // sets; ClockActivity fills index 0 into the no1 views, 1 into no2 and 2 into no3.
        target.ll_no1=(ProElement) source.findView($, container, R.id.ll_no1);  
        target.ll_no2=(ProElement) source.findView($, container, R.id.ll_no2);  
        target.ll_no3=(ProElement) source.findView($, container, R.id.ll_no3);  
        target.iv_no1_avatar=(ProElement) source.findView($, container, R.id.iv_no1_avatar);  
        target.iv_no2_avatar=(ProElement) source.findView($, container, R.id.iv_no2_avatar);  
        target.iv_no3_avatar=(ProElement) source.findView($, container, R.id.iv_no3_avatar);  
        target.iv_no1_nickname=(ProElement) source.findView($, container, R.id.iv_no1_nickname);  
        target.iv_no2_nickname=(ProElement) source.findView($, container, R.id.iv_no2_nickname);  
        target.iv_no3_nickname=(ProElement) source.findView($, container, R.id.iv_no3_nickname);  
        target.iv_no1_time=(ProElement) source.findView($, container, R.id.iv_no1_time);  
        target.iv_no2_time=(ProElement) source.findView($, container, R.id.iv_no2_time);  
        target.iv_no3_time=(ProElement) source.findView($, container, R.id.iv_no3_time);  
        target.tv_shouyilv=(ProElement) source.findView($, container, R.id.tv_shouyilv);  
        target.iv_yaoqing=(ProElement) source.findView($, container, R.id.iv_yaoqing);  
        target.tv_guize=(ProElement) source.findView($, container, R.id.tv_guize);  
        target.tv_avg=(ProElement) source.findView($, container, R.id.tv_avg);  
        target.iv_clock_rank=(ProElement) source.findView($, container, R.id.iv_clock_rank);  
        target.ll_rank_box=(ProElement) source.findView($, container, R.id.ll_rank_box);  
        target.tv_calc_rank=(ProElement) source.findView($, container, R.id.tv_calc_rank);  
        target.ll_clock_result=(ProElement) source.findView($, container, R.id.ll_clock_result);  
    }  

    /**
     * unBind is the reverse of bind. Once it returns, any ClockActivity code still reading one of
     * these fields, for example a click handler or a pending async callback, sees null and would
     * throw NullPointerException.
     */
    @Override  
    public void unBind(T target) {  
        target.rl_main=null;  
        target.ll_start_clock=null;  
        target.ll_no_start=null;  
        target.tv_no_start=null;  
        target.tv_clock_start=null;  
        target.ll_guize=null;  
        target.wl_guize=null;  
        target.ll_wenti=null;  
        target.wl_wenti=null;  
        target.ll_shixiang=null;  
        target.wl_shixiang=null;  
        target.ll_main=null;  
        target.tv_amount=null;  
        target.tv_user_cout=null;  
        target.ll_clock_box=null;  
        target.tv_pay=null;  
        target.ll_huodong_info=null;  
        target.ll_users=null;  
        target.tv_clock=null;  
        target.tv_success=null;  
        target.tv_fail=null;  
        target.ll_no1=null;  
        target.ll_no2=null;  
        target.ll_no3=null;  
        target.iv_no1_avatar=null;  
        target.iv_no2_avatar=null;  
        target.iv_no3_avatar=null;  
        target.iv_no1_nickname=null;  
        target.iv_no2_nickname=null;  
        target.iv_no3_nickname=null;  
        target.iv_no1_time=null;  
        target.iv_no2_time=null;  
        target.iv_no3_time=null;  
        target.tv_shouyilv=null;  
        target.iv_yaoqing=null;  
        target.tv_guize=null;  
        target.tv_avg=null;  
        target.iv_clock_rank=null;  
        target.ll_rank_box=null;  
        target.tv_calc_rank=null;  
        target.ll_clock_result=null;  
    }  
}
