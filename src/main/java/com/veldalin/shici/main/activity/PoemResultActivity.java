/*
 * Result screen shown after the user completes a recite, read-aloud or dictation exercise for a
 * poem. onInit reads type, title, author and content from the intent and uses type to choose both
 * the label text and the statistics event. It then loads a random share image from the clock
 * manager, fills in the date, the poem and the user block, and wires the navigation bar's share
 * text to saveAndShare. saveAndShare snapshots rl_main into a JPEG, shares the file, and records a
 * share event for the same type.
 */
package com.veldalin.shici.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.veldalin.clock.model.ClockDialogModel;
import com.veldalin.shici.R;
import com.veldalin.shici.core.common.CardHelper;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.UserModel;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class PoemResultActivity extends BaseMainActivity {

    @MQBindElement(R.id.iv_avatar)
    ProElement iv_avatar;

    @MQBindElement(R.id.tv_name)
    ProElement tv_name;

    @MQBindElement(R.id.rl_main)
    ProElement rl_main;

    @MQBindElement(R.id.tv_day)
    ProElement tv_day;

    @MQBindElement(R.id.tv_week)
    ProElement tv_week;

    @MQBindElement(R.id.tv_date)
    ProElement tv_date;

    @MQBindElement(R.id.tv_desp)
    ProElement tv_desp;

    @MQBindElement(R.id.tv_title)
    ProElement tv_title;

    @MQBindElement(R.id.tv_content)
    ProElement tv_content;

    @MQBindElement(R.id.ll_login)
    ProElement ll_login;

    @MQBindElement(R.id.ll_not_login)
    ProElement ll_not_login;

    @MQBindElement(R.id.tv_desp_nl)
    ProElement tv_desp_nl;

    @MQBindElement(R.id.iv_img)
    ProElement iv_img;

    @Override
    protected void onInit() {

        Intent intent = this.getIntent();

        // 1 背诵, 2 朗读, 3 默写
        int type = intent.getIntExtra("type", 2);

        String title = intent.getStringExtra("title");

        String author = intent.getStringExtra("auth");

        String content = intent.getStringExtra("content");

        // The default label 朗读 covers type 2 and any value outside 1 to 3, but a value outside
        // that range sends no statistics event.
        String typeDesp = "朗读";
        if (type == 1){
            typeDesp = "背诵";
        }
        if (type == 3){
            typeDesp = "默写";
        }

        if (type == 2){
            StatService.onEvent($.getContext(), "310", "朗读成功");
        }
        if (type == 1){
            StatService.onEvent($.getContext(), "314", "背诵成功");
        }
        if (type == 3){
            StatService.onEvent($.getContext(), "318", "默写成功");
        }

        // The result is async. Failure, a null model, or a missing or empty image list all fall
        // back to the bundled bg_poem_result image.
        ManagerFactory.instance($).createClockManager().dialog(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ClockDialogModel dialog = result.getResult(ClockDialogModel.class);
                    if (dialog != null) {
                        List<String> shareImages = dialog.getShareImages();
                        if (shareImages != null && shareImages.size() > 0){
                            int shareImageCount = shareImages.size();
                            // nextInt gives 0 to n-1, the modulo and +1 give 1 to n, and the -1
                            // below turns that back into an index. For example, n = 3 and a draw
                            // of 2 gives 2 % 3 + 1 = 3, so index 2 is used.
                            int shareImageIndex = new Random().nextInt(shareImageCount);
                            shareImageIndex = (shareImageIndex % (shareImageCount - 1 + 1)) + 1;
                            String shareImageUrl = shareImages.get((shareImageIndex - 1));
                            iv_img.loadImageFadeIn(shareImageUrl);
                        }else {
                            iv_img.image(R.mipmap.bg_poem_result);
                        }
                    }else {
                        iv_img.image(R.mipmap.bg_poem_result);
                    }
                }else {
                    iv_img.image(R.mipmap.bg_poem_result);
                }
            }
        });

        // Shown as 《title》 author, so a missing extra appears as the text null.
        tv_title.text("《" + title + "》 " + author);

        tv_content.text(content);

        this.showNavBar(typeDesp + "成功", true);

        this.getNavBar().setRightText("分享");

        this.getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                PoemResultActivity.this.saveAndShare();
            }
        });

        Calendar now = $.util().date().now();

        // Pads the day of month to two digits: 7 becomes "07", and 15 stays "15".
        tv_day.text(now.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + now.get(Calendar.DAY_OF_MONTH) : now.get(Calendar.DAY_OF_MONTH) + "");

        String[] dayDespArray = {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
        // from 星期日.
        tv_week.text(dayDespArray[now.get(Calendar.DAY_OF_WEEK) - 1]);

        // The animal is picked with (year - 4) % 12. A year for which year - 4 is a multiple of 12
        // maps to index 0, the first character, and each later year moves one character on.
        tv_date.text("【" + "鼠牛虎兔龙蛇马羊猴鸡狗猪".charAt((now.get(Calendar.YEAR) - 4) % 12) + "年】" + $.util().date().toString(now, "yyyy年MM月"));

        tv_desp.text("在【衍心古诗词】APP完成" + typeDesp + "古诗");

        tv_desp_nl.text("我在【衍心古诗词】APP完成" + typeDesp + "古诗");

        // Logged-in users see the block with their nickname and avatar. Everyone else sees the
        // other block instead, whose text differs from tv_desp only by a leading 我.
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()){
            ll_login.visible($.V_VISIBLE);
            ll_not_login.visible($.V_GONE);
            UserModel user = ManagerFactory.instance($).createUserAuthManager().getUserInfo();
            tv_name.text(user.getNickName());
            iv_avatar.loadImageFadeIn(user.getAvatar());
        }else {
            ll_login.visible($.V_GONE);
            ll_not_login.visible($.V_VISIBLE);
        }
    }

    /**
     * type should be 1, 2 or 3 to get a matching label and statistic. title and author are shown as
     * 《title》 author.
     */
    public static void open(MQManager mq, int type, String title, String author, String content){
        Intent intent = new Intent(mq.getContext(), PoemResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title",title);
        intent.putExtra("auth", author);
        intent.putExtra("content", content);
        mq.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }

    public void saveAndShare(){
        // Does nothing unless rl_main is visible, because only then does it have drawn content to
        // capture.
        if (rl_main.visible() == $.V_VISIBLE){

            //获取bitmap
            rl_main.toView(View.class).setDrawingCacheEnabled(true);
            // The bitmap is taken while the drawing cache is enabled, between enabling and
            // disabling it.
            Bitmap bitmap = Bitmap.createBitmap(rl_main.toView(View.class).getDrawingCache());
            rl_main.toView(View.class).setDrawingCacheEnabled(false);

            // The name comes from the current time in milliseconds, so shares made in different
            // milliseconds write different files.
            String fileName = $.util().date().timeInMillis() + ".jpg";
            String path = CardHelper.saveBitmap($.getContext(), bitmap, fileName);

            // The share result is ignored and nothing is reported back to the user.
            ManagerFactory.instance($).createShareManager().shareImage(path, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                }
            });

            // Reads type again with the same default of 2 that onInit uses, so the share event
            // matches the label shown.
            int type = this.getIntent().getIntExtra("type", 2);
            if (type == 2){
                StatService.onEvent($.getContext(), "311", "朗读成功分享");
            }
            if (type == 1){
                StatService.onEvent($.getContext(), "315", "背诵成功分享");
            }
            if (type == 3){
                StatService.onEvent($.getContext(), "319", "默写成功分享");
            }
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_poem_result;
    }
}
