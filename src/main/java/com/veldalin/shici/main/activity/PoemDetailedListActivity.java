/*
 * Hosts one PoemDetailedListFragment for the list type passed in the "type" extra. The nav bar's
 * right text works as the edit toggle and is recomputed after each tap and on each resume. The
 * text is hidden while the list is empty.
 */
package com.veldalin.shici.main.activity;

import android.content.Intent;

import com.veldalin.shici.R;
import com.veldalin.shici.main.fragment.PoemDetailedListFragment;

import m.query.main.MQElement;
import m.query.main.MQManager;

/** 单独打开的一种学习列表（0 音频，1 背诵，2 朗读，3 默写），右上角编辑。 */
public class PoemDetailedListActivity extends BaseMainActivity {

    PoemDetailedListFragment fragment;

    @Override
    protected void onInit() {
        int type = getIntent().getIntExtra("type", 1);
        String[] titles = {"我的音频", "我的背诵", "我的朗读", "我的默写"};
        // Out-of-range types, e.g. -1 or 4, get the generic title "我的列表".
        showNavBar(type >= 0 && type < titles.length ? titles[type] : "我的列表", true);

        fragment = PoemDetailedListFragment.instance();
        fragment.setType(type);
        // commitNow attaches the fragment synchronously, so updateEdit below can already query
        // isEmpty and isEdit.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main, fragment).commitNow();

        getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // The fragment toggles first, then the label reads its new state.
                fragment.edit();
                updateEdit();
            }
        });
        updateEdit();
    }

    void updateEdit() {
        if (fragment.isEmpty())
            getNavBar().setRightText("");
        else
            getNavBar().setRightText(fragment.isEdit() ? "完成" : "编辑");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against a resume before onInit has created the fragment.
        if (fragment != null)
            updateEdit();
    }

    public static void open(MQManager $, int type) {
        Intent intent = new Intent($.getContext(), PoemDetailedListActivity.class);
        intent.putExtra("type", type);
        $.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_poem_detailed_list;
    }
}
