/*
 * Shows one check-in challenge, whose id comes from the "id" intent extra, and switches the screen
 * between four states: ended, bought and running, bought but not yet started, and not bought. load
 * fetches the challenge through the clock manager and rebuilds every section from the returned
 * ClockModel. The three entry points that start a fetch are onInit, a successful payment and a
 * successful check-in; the last two reload without the loading overlay and with refresh set. Click
 * handlers are re-attached on every load and keep the ClockModel of that load. The view fields are
 * filled by ClockActivity$MQBinder from their @MQBindElement ids.
 */
package com.veldalin.clock.main.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.veldalin.clock.adapter.ClockRankUserAdapter;
import com.veldalin.clock.model.ClockModel;
import com.veldalin.clock.model.ClockUserModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.BaseMainActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.sdk.alipay.AliPayResult;
import com.veldalin.shici.sdk.alipay.AlipayManager;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQElement.MQOnClickListener;
import m.query.main.MQManager;
import m.query.utils.DateUtils;

public class ClockActivity extends BaseMainActivity {

    /**
     * Every ProElement field below is assigned by the binder from its annotated id; none is set in
     * this class, so each must have a matching line in the binder.
     */
    @MQBindElement(R.id.rl_main)
    ProElement rl_main;
    @MQBindElement(R.id.ll_start_clock)
    ProElement ll_start_clock;
    @MQBindElement(R.id.ll_no_start)
    ProElement ll_no_start;
    @MQBindElement(R.id.tv_no_start)
    ProElement tv_no_start;
    @MQBindElement(R.id.tv_clock_start)
    ProElement tv_clock_start;
    @MQBindElement(R.id.ll_guize)
    ProElement ll_guize;
    @MQBindElement(R.id.wl_guize)
    ProElement wl_guize;
    @MQBindElement(R.id.ll_wenti)
    ProElement ll_wenti;
    @MQBindElement(R.id.wl_wenti)
    ProElement wl_wenti;
    @MQBindElement(R.id.ll_shixiang)
    ProElement ll_shixiang;
    @MQBindElement(R.id.wl_shixiang)
    ProElement wl_shixiang;

    /**
     * ll_main wraps the main content; load hides it while the first fetch runs and shows it only
     * after a successful result has been applied.
     */
    @MQBindElement(R.id.ll_main)
    ProElement ll_main;
    @MQBindElement(R.id.tv_amount)
    ProElement tv_amount;
    @MQBindElement(R.id.tv_user_cout)
    ProElement tv_user_cout;
    @MQBindElement(R.id.ll_clock_box)
    ProElement ll_clock_box;

    @MQBindElement(R.id.tv_pay)
    ProElement tv_pay;
    @MQBindElement(R.id.ll_huodong_info)
    ProElement ll_huodong_info;

    @MQBindElement(R.id.ll_users)
    ProElement ll_users;

    @MQBindElement(R.id.tv_clock)
    ProElement tv_clock;
    @MQBindElement(R.id.tv_success)
    ProElement tv_success;
    @MQBindElement(R.id.tv_fail)
    ProElement tv_fail;

    /**
     * ll_no1 to ll_no3 are the rows for the first three users of the day; each row stays hidden
     * unless the day's user list has that many entries.
     */
    @MQBindElement(R.id.ll_no1)
    ProElement ll_no1;
    @MQBindElement(R.id.ll_no2)
    ProElement ll_no2;
    @MQBindElement(R.id.ll_no3)
    ProElement ll_no3;

    @MQBindElement(R.id.iv_no1_avatar)
    ProElement iv_no1_avatar;
    @MQBindElement(R.id.iv_no2_avatar)
    ProElement iv_no2_avatar;
    @MQBindElement(R.id.iv_no3_avatar)
    ProElement iv_no3_avatar;
    @MQBindElement(R.id.iv_no1_nickname)
    ProElement iv_no1_nickname;
    @MQBindElement(R.id.iv_no2_nickname)
    ProElement iv_no2_nickname;
    @MQBindElement(R.id.iv_no3_nickname)
    ProElement iv_no3_nickname;
    @MQBindElement(R.id.iv_no1_time)
    ProElement iv_no1_time;
    @MQBindElement(R.id.iv_no2_time)
    ProElement iv_no2_time;
    @MQBindElement(R.id.iv_no3_time)
    ProElement iv_no3_time;
    @MQBindElement(R.id.tv_shouyilv)
    ProElement tv_shouyilv;
    @MQBindElement(R.id.iv_yaoqing)
    ProElement iv_yaoqing;
    @MQBindElement(R.id.tv_guize)
    ProElement tv_guize;
    @MQBindElement(R.id.tv_avg)
    ProElement tv_avg;

    /**
     * iv_clock_rank is used as a recycler view holding the ranking of paying users once an ended
     * challenge has been settled.
     */
    @MQBindElement(R.id.iv_clock_rank)
    ProElement iv_clock_rank;

    @MQBindElement(R.id.ll_rank_box)
    ProElement ll_rank_box;
    @MQBindElement(R.id.tv_calc_rank)
    ProElement tv_calc_rank;
    @MQBindElement(R.id.ll_clock_result)
    ProElement ll_clock_result;

    /**
     * Challenge id read from the intent in onInit; it is used for the info fetch, the payment and
     * the "my record" page.
     */
    int id;

    /**
     * Set in the constructor so the flag is already false before the base class applies status bar
     * styling.
     */
    public ClockActivity() {
        STATUS_BAR_TEXT_COLOR_DARK = false;
    }

    @Override
    protected int onLayout() {
        return R.layout.clock_activity_clock;
    }

    @Override
    protected void onInit() {
        // The title starts empty and is replaced by the challenge title once load succeeds.
        showNavBar("",true);

        getNavBar().setRightText("我的战绩");
        getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // The record page needs the current user's id, so it opens only when checkAuth
                // passes.
                if(ManagerFactory.instance($).createUserAuthManager().checkAuth()){
                    //百度统计打卡页点击我的战绩
                    StatService.onEvent($.getContext(),"207", "点击我的战绩");

                    // Passes this challenge's id and the logged-in user's id, so the record page
                    // shows the current user's own history.
                    ClockLogActivity.open($,id,ManagerFactory.instance($).createUserAuthManager().getUserInfo().getId());
                }
            }
        });

        getNavBar().setBackgroundColor($.util().color().parse("#889db7"));
        getNavBar().hideShadow();

        // Defaults to 0 when the extra is missing, as when the activity is started without going
        // through open.
        id = getIntent().getIntExtra("id", 0);

        // First load: show the overlay and ask the manager without refresh.
        load(true,false);
    }

    /**
     * loading controls the overlay and the reset of the page to a blank state; refresh is only
     * passed on to the clock manager's info call. Initial entry uses (true, false), reloads after
     * payment or check-in use (false, true).
     */
    void load(final boolean loading,boolean refresh) {

        // The reset hides every optional section so that a section from a previous state cannot
        // stay visible; the success branch then turns on only the sections for the current state.
        if (loading) {
            openLoading();

            ll_guize.visible(View.GONE);
            ll_wenti.visible(View.GONE);
            ll_shixiang.visible(View.GONE);

            ll_main.visible(View.GONE);

            // Sets up the three web views before any HTML is loaded into them in the not-bought
            // branch.
            wl_guize.webResponsive();
            rl_main.backgroundColor($.util().color().parse("#9faec1"));
            wl_wenti.webResponsive();
            wl_shixiang.webResponsive();

            ll_clock_box.visible(View.GONE);
            ll_huodong_info.visible(View.GONE);
            ll_no_start.visible(View.GONE);

            ll_rank_box.visible(View.GONE);
        }

        // Runs asynchronously; all of the view updates below happen in the result callback.
        ManagerFactory.instance($).createClockManager().info(id,refresh, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // The overlay is closed only if this call opened it, so reloads with loading=false
                // do not close an overlay opened elsewhere, such as by goClock.
                if (loading) {
                    $.closeLoading();
                }

                // On failure the error message is shown and the activity finishes, so the screen
                // is never left with ll_main hidden and no data.
                if(result.isSuccess()){

                    // The rank box and the result block are hidden on every successful load,
                    // including reloads that skipped the reset; only the ended branch turns them
                    // back on.
                    ll_rank_box.visible(View.GONE);
                    ll_clock_result.visible(View.GONE);

                    // clockModel is final because the click listeners below capture it; each
                    // listener therefore acts on the data of the load that attached it.
                    final ClockModel clockModel = result.getResult(ClockModel.class);

                    getNavBar().setTitle(clockModel.getBaseInfo().getTitle());

                    tv_avg.text("挑战成功后随机瓜分奖金池");

                    tv_guize.click(new MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {
                            ClockGuizeActivity.open($,clockModel);
                        }
                    });

                    tv_amount.text(clockModel.getBaseInfo().getAmount()+"");

                    // The participant count is wrapped in a colored font span and rendered with
                    // Html.fromHtml, so the text view receives styled text.
                    tv_user_cout.text(Html.fromHtml("当前有<font color='#d12f2f'>" + clockModel.getBaseInfo().getUsersTotal() + "</font>人参与打卡挑战"));

                    // The avatar strip is cleared first because load can run more than once;
                    // without this, each reload would append another set of avatars.
                    ll_users.removeAllChild();

                    // An empty or null list hides the strip; otherwise one avatar view is inflated
                    // per recent user, in list order.
                    if (clockModel.getBaseInfo().getLastUsers()!=null && clockModel.getBaseInfo().getLastUsers().size()>0){
                        ll_users.visible(View.VISIBLE);
                        for (ClockUserModel clockUserModel:clockModel.getBaseInfo().getLastUsers()){
                            MQElement ele=$.layoutInflateResId(R.layout.clock_view_last_user);
                            ele.find(R.id.iv_avatar).loadImageFadeIn(clockUserModel.getAvatar(),true);
                            ll_users.add(ele);
                        }
                    }else{
                        ll_users.visible(View.GONE);
                    }

                    // Sharing records a StatService event and hands the current model to the share
                    // manager; the share result is not used.
                    iv_yaoqing.click(new MQOnClickListener() {
                        @Override
                        public void onClick(MQElement mqElement) {

                            //百度统计打卡页点击分享
                            StatService.onEvent($.getContext(),"208", "打卡页点击分享");

                            ManagerFactory.instance($).createShareManager().shareClock(clockModel, new AsyncManagerListener() {
                                @Override
                                public void onResult(AsyncManagerResult result) {

                                }
                            });
                        }
                    });

                    // Branch order matters: an ended challenge shows the ended state even for a
                    // user who bought in, and the bought state is checked only when getUserCase is
                    // not null.
                    if(clockModel.getBaseInfo().isEnd()){//挑战结束
                        ll_no_start.visible(View.GONE);
                        ll_huodong_info.visible(View.GONE);

                        tv_pay.visible(View.VISIBLE);
                        tv_pay.text("活动已结束");
                        tv_pay.click(new MQOnClickListener() {
                            @Override
                            public void onClick(MQElement element) {
                                $.toast("活动已结束");
                            }
                        });
                        // The result block and a white background are shown only in the ended
                        // state.
                        ll_clock_result.visible(View.VISIBLE);
                        rl_main.backgroundColor($.util().color().parse("#ffffff"));

                        ///活动结束 结算状态
                        if(clockModel.getBaseInfo().getIsAccounting()){
                            // Settled: the ranking list is shown and the "calculating" note is
                            // hidden.
                            ll_rank_box.visible(View.VISIBLE);
                            tv_calc_rank.visible(View.GONE);

                            // The adapter is created only once, on the first settled load, and
                            // kept in a field so later reloads reuse it.
                            if(clockRankUserAdapter == null){
                                clockRankUserAdapter = new ClockRankUserAdapter($);
                            }

                            // The layout manager and adapter are set again on each settled load;
                            // the list content comes from setDataSource followed by
                            // notifyDataSetChanged.
                            iv_clock_rank.toMQRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));

                            iv_clock_rank.toMQRecycleView().setAdapter(clockRankUserAdapter);

                            clockRankUserAdapter.setDataSource(clockModel.getBaseInfo().getPayUsers());
                            clockRankUserAdapter.notifyDataSetChanged();

                            // For example, with price 10 and rate 5 the text reads "10元参与
                            // 本期收益率约为5%".
                            tv_shouyilv.text(clockModel.getBaseInfo().getPrice()+"元参与 本期收益率约为"+clockModel.getBaseInfo().getRate()+"%");

                        }else{///活动结束 结算中
                            // Not yet settled: the rank box stays hidden from the top of this
                            // callback, and the rate text says it is still being calculated.
                            tv_calc_rank.visible(View.VISIBLE);
                            tv_shouyilv.text(clockModel.getBaseInfo().getPrice()+"元参与 本期收益率正在计算中");

                        }

                    }else if(clockModel.getUserCase()!=null && clockModel.getUserCase().hasBuy()){//已购买
                        // Bought state: payment and the activity info are hidden, and the check-in
                        // box is shown.
                        ll_rank_box.visible(View.GONE);
                        rl_main.backgroundColor($.util().color().parse("#ffffff"));

                        tv_pay.visible(View.GONE);
                        ll_huodong_info.visible(View.GONE);
                        ll_clock_box.visible(View.VISIBLE);

                        // isProgress selects the running state; otherwise the challenge is bought
                        // but not started.
                        if(clockModel.getBaseInfo().isProgress()){//挑战进行中
                            ll_no_start.visible(View.GONE);

                            // Success and failure counts for the day are shown as colored HTML
                            // spans ahead of their labels.
                            tv_success.text(Html.fromHtml("<font color='#f95b4f'>" + clockModel.getDayCase().getSuccess()+"</font>成功"));
                            tv_fail.text(Html.fromHtml("<font color='#97ca89'>" + clockModel.getDayCase().getFail()+"</font>失败"));
                            ll_start_clock.visible(View.VISIBLE);

                            // Check-in goes through goClock with this load's model; a successful
                            // check-in triggers a reload.
                            tv_clock.click(new MQOnClickListener() {
                                @Override
                                public void onClick(MQElement element) {
                                    goClock(clockModel);
                                }
                            });

                            // All three rows are hidden first and then turned on by list size, so
                            // a shorter list on a reload does not leave stale rows visible.
                            ll_no1.visible(View.GONE);
                            ll_no2.visible(View.GONE);
                            ll_no3.visible(View.GONE);

                            // users is final so the row click handlers can read it; each handler
                            // opens the log for this challenge id and that user's uid.
                            final List<ClockUserModel> users= clockModel.getDayCase().getUsers();
                            // A null or empty list leaves all three rows hidden.
                            if (users!=null && users.size()>0) {
                                if(users.size()>0){
                                    ll_no1.visible(View.VISIBLE);
                                    iv_no1_nickname.text(users.get(0).getNickname());
                                    iv_no1_time.text(users.get(0).getClockTimeStr() + "打卡");
                                    iv_no1_avatar.loadImageFadeIn(users.get(0).getAvatar());
                                    ll_no1.click(new MQOnClickListener() {
                                        @Override
                                        public void onClick(MQElement element) {
                                            ClockLogActivity.open($,clockModel.getBaseInfo().getId(),users.get(0).getUid());
                                        }
                                    });
                                }
                                // Example: with two users, rows 1 and 2 are filled and row 3 keeps
                                // the GONE set above.
                                if(users.size()>1){
                                    ll_no2.visible(View.VISIBLE);
                                    iv_no2_nickname.text(users.get(1).getNickname());
                                    iv_no2_time.text(users.get(1).getClockTimeStr() + "打卡");
                                    iv_no2_avatar.loadImageFadeIn(users.get(1).getAvatar());
                                    ll_no2.click(new MQOnClickListener() {
                                        @Override
                                        public void onClick(MQElement element) {
                                            ClockLogActivity.open($,clockModel.getBaseInfo().getId(),users.get(1).getUid());
                                        }
                                    });
                                }
                                if(users.size()>2){
                                    ll_no3.visible(View.VISIBLE);
                                    iv_no3_nickname.text(users.get(2).getNickname());
                                    iv_no3_time.text(users.get(2).getClockTimeStr() + "打卡");
                                    iv_no3_avatar.loadImageFadeIn(users.get(2).getAvatar());
                                    ll_no3.click(new MQOnClickListener() {
                                        @Override
                                        public void onClick(MQElement element) {
                                            ClockLogActivity.open($,clockModel.getBaseInfo().getId(),users.get(2).getUid());
                                        }
                                    });
                                }
                            }

                        }else{//购买了挑战未开始
                            // Not started: the check-in area is swapped for the waiting panel.
                            ll_start_clock.visible(View.GONE);
                            ll_no_start.visible(View.VISIBLE);
                            // Both ends of the check-in window are formatted with the ALL_TIME
                            // date pattern and joined with " ~ ".
                            tv_clock_start.text("打卡时间："+$.util().date().toString(clockModel.getBaseInfo().getStartTimeCalendar(), DateUtils.DatePattern.ALL_TIME.getValue())+" ~ "+$.util().date().toString(clockModel.getBaseInfo().getEndTimeCalendar(), DateUtils.DatePattern.ALL_TIME.getValue()));
                            // The day count comes straight from the model; this line does not
                            // compute it.
                            tv_no_start.text("距离打卡开始还有 "+clockModel.getBaseInfo().getDaysForClockStart()+"天");
                        }

                    }else{//未购买状态
                        // Not bought: tv_pay is first given an ended label and a toast handler;
                        // the isAllowJoin check below then replaces both text and handler when
                        // joining is allowed, or replaces the text alone when it is not.
                        ll_no_start.visible(View.GONE);
                        ll_huodong_info.visible(View.GONE);

                        tv_pay.visible(View.VISIBLE);
                        tv_pay.text("活动已结束");
                        tv_pay.click(new MQOnClickListener() {
                            @Override
                            public void onClick(MQElement element) {
                                $.toast("活动已结束");
                            }
                        });

                        // This state uses the original blue-gray background, the same one load's
                        // reset sets.
                        ll_rank_box.visible(View.GONE);
                        ll_huodong_info.visible(View.VISIBLE);
                        rl_main.backgroundColor($.util().color().parse("#9faec1"));

                        // The same HTML template is used for all three sections; its {CONTENT}
                        // placeholder is replaced with each section's HTML.
                        String template= $.readAssetsFile("html/detail.html");

                        // A section is shown only when its text is not blank; a blank one stays
                        // hidden from the reset in load.
                        if ($.util().str().isNotBlank(clockModel.getBaseInfo().getGuize())) {
                            ll_guize.visible(View.VISIBLE);
                            // String.replace changes every occurrence of {CONTENT}, so a template
                            // that holds it twice gets the content twice.
                            wl_guize.webLoadHtml(template.replace("{CONTENT}",clockModel.getBaseInfo().getGuize()));
                        }
                        if ($.util().str().isNotBlank(clockModel.getBaseInfo().getWenti())) {
                            ll_wenti.visible(View.VISIBLE);
                            wl_wenti.webLoadHtml(template.replace("{CONTENT}",clockModel.getBaseInfo().getWenti()));
                        }
                        if ($.util().str().isNotBlank(clockModel.getBaseInfo().getShixiang())) {
                            ll_shixiang.visible(View.VISIBLE);
                            wl_shixiang.webLoadHtml(template.replace("{CONTENT}",clockModel.getBaseInfo().getShixiang()));
                        }

                        // Joining turns tv_pay into the pay button; otherwise the button is greyed
                        // and labelled ended or closed for sign-up, while the ended handler set
                        // above is kept.
                        if(clockModel.getBaseInfo().isAllowJoin()){
                            tv_pay.backgroundColor($.util().color().parse("#537498"));
                            tv_pay.text("支付" + clockModel.getBaseInfo().getPrice() + "元参与挑战");
                            tv_pay.click(new MQOnClickListener() {
                                @Override
                                public void onClick(MQElement mqElement) {
                                    //百度统计打卡页点击支付参与打卡挑战
                                    StatService.onEvent($.getContext(),"205", "点击支付参与打卡挑战");

                                    // Payment is attempted only when an app can handle the alipays
                                    // scheme; otherwise a toast explains that sign-up failed.
                                    if (checkAliPayInstalled($.getContext())) {
                                        // An unauthenticated user returns here, before the overlay
                                        // opens, so no overlay is left open.
                                        if(ManagerFactory.instance($).createUserAuthManager().checkAuth()){

                                        }else{
                                            return;
                                        }

                                        // The overlay opened here is closed in onFinish, whatever
                                        // the payment status.
                                        openLoading();

                                        // A new AlipayManager is created on each tap, with its own
                                        // listener.
                                        AlipayManager alipayManager = new AlipayManager($);
                                        alipayManager.setAlipayListener(new AlipayManager.AlipayListener() {
                                            @Override
                                            public void onFinish(int payStatus, AliPayResult payResult) {
                                                closeLoading();
                                                // Only status 1 is treated as paid; any other status
                                                // just closes the overlay with no message.
                                                if (payStatus == 1) {

                                                    //百度统计打卡页支付挑战成功
                                                    StatService.onEvent($.getContext(),"206", "支付打卡挑战成功");

                                                    // After payment, the clock manager is given the
                                                    // challenge's start and end times through addAlert
                                                    // before the page reloads.
                                                    ManagerFactory.instance($).createClockManager().addAlert(clockModel.getBaseInfo().getStartTime(),clockModel.getBaseInfo().getEndTime());
                                                    // The reload uses refresh=true and no overlay, so
                                                    // the page switches into the bought state.
                                                    load(false, true);
                                                }
                                            }
                                        });
                                        // The payment is made for the activity's id field, the
                                        // same id used to fetch this model.
                                        alipayManager.pay(id);
                                    } else {
                                        $.toast("报名失败，没有安装支付宝，无法报名！");
                                    }
                                }
                            });
                        }else{
                            tv_pay.backgroundColor($.util().color().parse("#aaa"));
                            // Not joinable: an ended challenge is labelled ended, any other case
                            // as closed for sign-up.
                            if(clockModel.getBaseInfo().isEnd()){
                                tv_pay.text("活动已结束");
                            }else{
                                tv_pay.text("活动已截止报名");
                            }
                        }

                    }

                    // Shown last, so the content appears only once every section has been set for
                    // the current state.
                    ll_main.visible(View.VISIBLE);

                } else {
                    $.toast(result.getMessage());
                    // Finishing the activity on any failed fetch means a failed reload after
                    // payment or check-in also closes the page.
                    ClockActivity.this.finish();
                }
            }
        });
    }

    /**
     * 今日打卡：提示服务器的结果，成功后不带遮罩重新加载，刷新成功/失败人数和前三名。
     */
    void goClock(ClockModel clockModel) {
        // The overlay is shown before the request and closed in its callback; the reload that
        // follows success does not open a second one.
        openLoading();
        // The request uses the id from the model's base info, not the activity's id field.
        ManagerFactory.instance($).createClockManager().clock(clockModel.getBaseInfo().getId(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                $.toast(result.getMessage());
                // The server message is always shown; only a success reloads with refresh so that
                // the counts and the top three change.
                if (result.isSuccess()) {
                    load(false, true);
                }
            }
        });
    }

    /**
     * Returns true when some installed activity resolves a VIEW intent for the alipays URI; it
     * checks whether a handler exists, not which app it is.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        // resolveActivity returns null when no activity matches, which this method reports as not
        // installed.
        return componentName != null;
    }

    /**
     * Holds the ranking adapter between loads; it stays null until an ended challenge that has
     * been settled is shown.
     */
    ClockRankUserAdapter clockRankUserAdapter;

    /**
     * Entry point for other screens: puts the challenge id into the "id" extra that onInit reads.
     */
    public static void open(MQManager $, int id) {
        Intent intent = new Intent($.getContext(), ClockActivity.class);
        intent.putExtra("id", id);

        // Looks up the current BaseMainActivity from $ and starts this screen through its animated
        // start.
        $.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }

}
