package com.veldalin.clock.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ClockActivity$MQBinder<T extends ClockActivity> implements MQBinderManager.MQBinder<T>
{  
    /**
     * Each field is looked up with the same R.id as its annotation and cast to ProElement. A wrong
     * or missing id here, or a view that is not a ProElement, shows up as a null field or a
     * ClassCastException at bind time.
     */
    @Override  
    public void bind(MQManager $, MQBinderManager.MQBinderSource $s, Object object, T $mt) {
        ((T) $mt).rl_main=(ProElement) $s.findView($, object, R.id.rl_main);  
        ((T) $mt).ll_start_clock=(ProElement) $s.findView($, object, R.id.ll_start_clock);  
        ((T) $mt).ll_no_start=(ProElement) $s.findView($, object, R.id.ll_no_start);  
        ((T) $mt).tv_no_start=(ProElement) $s.findView($, object, R.id.tv_no_start);  
        ((T) $mt).tv_clock_start=(ProElement) $s.findView($, object, R.id.tv_clock_start);  
        ((T) $mt).ll_guize=(ProElement) $s.findView($, object, R.id.ll_guize);  
        ((T) $mt).wl_guize=(ProElement) $s.findView($, object, R.id.wl_guize);  
        ((T) $mt).ll_wenti=(ProElement) $s.findView($, object, R.id.ll_wenti);  
        ((T) $mt).wl_wenti=(ProElement) $s.findView($, object, R.id.wl_wenti);  
        ((T) $mt).ll_shixiang=(ProElement) $s.findView($, object, R.id.ll_shixiang);  
        ((T) $mt).wl_shixiang=(ProElement) $s.findView($, object, R.id.wl_shixiang);  
        ((T) $mt).ll_main=(ProElement) $s.findView($, object, R.id.ll_main);  
        ((T) $mt).tv_amount=(ProElement) $s.findView($, object, R.id.tv_amount);  
        ((T) $mt).tv_user_cout=(ProElement) $s.findView($, object, R.id.tv_user_cout);  
        ((T) $mt).ll_clock_box=(ProElement) $s.findView($, object, R.id.ll_clock_box);  
        ((T) $mt).tv_pay=(ProElement) $s.findView($, object, R.id.tv_pay);  
        ((T) $mt).ll_huodong_info=(ProElement) $s.findView($, object, R.id.ll_huodong_info);  
        ((T) $mt).ll_users=(ProElement) $s.findView($, object, R.id.ll_users);  
        ((T) $mt).tv_clock=(ProElement) $s.findView($, object, R.id.tv_clock);  
        ((T) $mt).tv_success=(ProElement) $s.findView($, object, R.id.tv_success);  
        ((T) $mt).tv_fail=(ProElement) $s.findView($, object, R.id.tv_fail);  
        ((T) $mt).ll_no1=(ProElement) $s.findView($, object, R.id.ll_no1);  
        ((T) $mt).ll_no2=(ProElement) $s.findView($, object, R.id.ll_no2);  
        ((T) $mt).ll_no3=(ProElement) $s.findView($, object, R.id.ll_no3);  
        ((T) $mt).iv_no1_avatar=(ProElement) $s.findView($, object, R.id.iv_no1_avatar);  
        ((T) $mt).iv_no2_avatar=(ProElement) $s.findView($, object, R.id.iv_no2_avatar);  
        ((T) $mt).iv_no3_avatar=(ProElement) $s.findView($, object, R.id.iv_no3_avatar);  
        ((T) $mt).iv_no1_nickname=(ProElement) $s.findView($, object, R.id.iv_no1_nickname);  
        ((T) $mt).iv_no2_nickname=(ProElement) $s.findView($, object, R.id.iv_no2_nickname);  
        ((T) $mt).iv_no3_nickname=(ProElement) $s.findView($, object, R.id.iv_no3_nickname);  
        ((T) $mt).iv_no1_time=(ProElement) $s.findView($, object, R.id.iv_no1_time);  
        ((T) $mt).iv_no2_time=(ProElement) $s.findView($, object, R.id.iv_no2_time);  
        ((T) $mt).iv_no3_time=(ProElement) $s.findView($, object, R.id.iv_no3_time);  
        ((T) $mt).tv_shouyilv=(ProElement) $s.findView($, object, R.id.tv_shouyilv);  
        ((T) $mt).iv_yaoqing=(ProElement) $s.findView($, object, R.id.iv_yaoqing);  
        ((T) $mt).tv_guize=(ProElement) $s.findView($, object, R.id.tv_guize);  
        ((T) $mt).tv_avg=(ProElement) $s.findView($, object, R.id.tv_avg);  
        ((T) $mt).iv_clock_rank=(ProElement) $s.findView($, object, R.id.iv_clock_rank);  
        ((T) $mt).ll_rank_box=(ProElement) $s.findView($, object, R.id.ll_rank_box);  
        ((T) $mt).tv_calc_rank=(ProElement) $s.findView($, object, R.id.tv_calc_rank);  
        ((T) $mt).ll_clock_result=(ProElement) $s.findView($, object, R.id.ll_clock_result);  
    }  

    /**
     * Drops every view reference. Code that runs after unBind and touches these fields, such as a
     * late load result, would call methods on null.
     */
    @Override  
    public void unBind(T $mt) {  
        ((T) $mt).rl_main=null;  
        ((T) $mt).ll_start_clock=null;  
        ((T) $mt).ll_no_start=null;  
        ((T) $mt).tv_no_start=null;  
        ((T) $mt).tv_clock_start=null;  
        ((T) $mt).ll_guize=null;  
        ((T) $mt).wl_guize=null;  
        ((T) $mt).ll_wenti=null;  
        ((T) $mt).wl_wenti=null;  
        ((T) $mt).ll_shixiang=null;  
        ((T) $mt).wl_shixiang=null;  
        ((T) $mt).ll_main=null;  
        ((T) $mt).tv_amount=null;  
        ((T) $mt).tv_user_cout=null;  
        ((T) $mt).ll_clock_box=null;  
        ((T) $mt).tv_pay=null;  
        ((T) $mt).ll_huodong_info=null;  
        ((T) $mt).ll_users=null;  
        ((T) $mt).tv_clock=null;  
        ((T) $mt).tv_success=null;  
        ((T) $mt).tv_fail=null;  
        ((T) $mt).ll_no1=null;  
        ((T) $mt).ll_no2=null;  
        ((T) $mt).ll_no3=null;  
        ((T) $mt).iv_no1_avatar=null;  
        ((T) $mt).iv_no2_avatar=null;  
        ((T) $mt).iv_no3_avatar=null;  
        ((T) $mt).iv_no1_nickname=null;  
        ((T) $mt).iv_no2_nickname=null;  
        ((T) $mt).iv_no3_nickname=null;  
        ((T) $mt).iv_no1_time=null;  
        ((T) $mt).iv_no2_time=null;  
        ((T) $mt).iv_no3_time=null;  
        ((T) $mt).tv_shouyilv=null;  
        ((T) $mt).iv_yaoqing=null;  
        ((T) $mt).tv_guize=null;  
        ((T) $mt).tv_avg=null;  
        ((T) $mt).iv_clock_rank=null;  
        ((T) $mt).ll_rank_box=null;  
        ((T) $mt).tv_calc_rank=null;  
        ((T) $mt).ll_clock_result=null;  
    }  
}
