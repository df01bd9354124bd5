/*
 * Lists the four learning stages, marks the saved one as selected and lets the user pick a new
 * one. A pick saves the stage, records that a stage has been chosen and fires the refresh events.
 * It then closes with a toast naming the stage. jieduanName turns a stored stage number into its
 * label for other screens.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.manager.ManagerFactory;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

/** 选择学习阶段：1 小学，2 初中，3 高中，4 诗词达人。选好后存下，并让分类和卡片列表按新阶段刷新。 */
public class JieDuanActivity extends BaseMainActivity {

    static final String[] NAMES = {"小学", "初中", "高中", "诗词达人"};

    @MQBindElement(R.id.tv_jieduan_1)
    ProElement tv_jieduan_1;
    @MQBindElement(R.id.tv_jieduan_2)
    ProElement tv_jieduan_2;
    @MQBindElement(R.id.tv_jieduan_3)
    ProElement tv_jieduan_3;
    @MQBindElement(R.id.tv_jieduan_4)
    ProElement tv_jieduan_4;

    @Override
    protected void onInit() {
        showNavBar("选择阶段", true);
        // The array position gives the stage number, so position i stands for stage i + 1. The
        // order here must match NAMES.
        ProElement[] items = {tv_jieduan_1, tv_jieduan_2, tv_jieduan_3, tv_jieduan_4};
        int current = ManagerFactory.instance($).createAppPropManager().getJieduan();
        for (int i = 0; i < items.length; i++) {
            final int jieduan = i + 1;
            items[i].text(NAMES[i]);
            // Only the view whose number equals the saved stage is selected. If the saved value is
            // outside 1 to 4, none is.
            items[i].toView().setSelected(jieduan == current);
            items[i].click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement element) {
                    choose(jieduan);
                }
            });
        }
    }

    void choose(int jieduan) {
        ManagerFactory.instance($).createAppPropManager().setJieduan(jieduan);
        // This flag is what LaunchActivity checks at start-up, so after any pick the first-run
        // stage screen stops opening.
        ManagerFactory.instance($).createAppPropManager().setSelectJieduan(true);
        // 课本分类按阶段重新排序，卡片列表重新取
        $.fireEvent("updatefontcategory");
        $.fireEvent("updatecards");
        $.toast("已切换到" + jieduanName(jieduan));
        finish();
    }

    public static String jieduanName(int jieduan) {
        // Values outside 1 to NAMES.length fall back to "未选择". For example, 0 gives "未选择", and 4
        // gives NAMES[3], "诗词达人".
        return jieduan >= 1 && jieduan <= NAMES.length ? NAMES[jieduan - 1] : "未选择";
    }

    public static void open(MQManager $) {
        $.getActivity(BaseActivity.class).startActivityAnimate(JieDuanActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_jie_duan;
    }
}
