package com.veldalin.shici.main.activity;

import android.content.Intent;

import m.query.main.MQManager;

/** Reopens a new post's picture in the image editor, saved over the same file. */
public class ShareImageActivity extends EditImageActivity {

    public static void open(MQManager $, String path) {
        Intent intent = new Intent($.getContext(), ShareImageActivity.class);
        intent.putExtra("in", path);
        intent.putExtra("out", path);
        $.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }
}
