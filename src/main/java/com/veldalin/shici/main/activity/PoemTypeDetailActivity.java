/*
 * Shows a category's title and full description, both taken from intent extras written by open.
 * Both are drawn in the font from the font manager.
 */
package com.veldalin.shici.main.activity;

import android.content.Intent;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.manager.ManagerFactory;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

/** 分类简介：分类名和完整的介绍。 */
public class PoemTypeDetailActivity extends BaseMainActivity {

    @MQBindElement(R.id.tv_title)
    ProElement tv_title;

    @MQBindElement(R.id.tv_desc)
    ProElement tv_desc;

    @Override
    protected void onInit() {
        showNavBar("简介", true);
        // The extra keys "title" and "description" must match the ones open writes; the text is
        // set before the typeface.
        tv_title.text(getIntent().getStringExtra("title"));
        tv_desc.text(getIntent().getStringExtra("description"));
        tv_title.toTextView().setTypeface(ManagerFactory.instance($).createFontManager().getTypeface());
        tv_desc.toTextView().setTypeface(ManagerFactory.instance($).createFontManager().getTypeface());
    }

    /**
     * Either string may be null; the extras are passed as given.
     */
    public static void open(MQManager $, String title, String description) {
        Intent intent = new Intent($.getContext(), PoemTypeDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        $.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_poem_type_detail;
    }
}
