/*
 * Horizontal row of deletable text tags built from one space-separated string. onInit wires a
 * TagTextItemAdapter into the rv_tag RecyclerView, and setText splits the string into the
 * adapter's list. Each deletion rebuilds the stored text by joining the remaining tags with single
 * spaces. Taps on any tag or on the surrounding box go to the one click listener, with this view
 * as the source.
 */
package com.veldalin.shici.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.widget.adapter.TagTextItemAdapter;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.widget.base.MQLinearLayout;

public class TagTextView extends MQLinearLayout {

    @MQBindElement(R.id.rv_tag)
    ProElement rvTag;
    @MQBindElement(R.id.ll_tag_box)
    ProElement llTagBox;

    /**
     * Created in onInit, so setText needs onInit to have run first.
     */
    TagTextItemAdapter tagTextItemAdapter;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Space-joined text currently shown; set by setText and rebuilt after each delete.
     */
    String mText;

    View.OnClickListener onClickListener;

    TagTextItemAdapter.OnDeleteListener onDeleteListener;

    /**
     * Stores the listener instead of passing it to View, so only tag clicks and box clicks reach
     * it, each reporting this TagTextView.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        this.onClickListener = l;
    }

    public void setOnDeleteListener(TagTextItemAdapter.OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public void onInit() {
        tagTextItemAdapter = new TagTextItemAdapter($);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager($.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTag.toRecycleView().setLayoutManager(linearLayoutManager);
        rvTag.toRecycleView().setAdapter(tagTextItemAdapter);
        tagTextItemAdapter.setOnDeleteListener(new TagTextItemAdapter.OnDeleteListener() {
            @Override
            public void onDelete(String model) {
                // The adapter has already removed the tag at this point, so joining its list gives
                // the remaining text: tags a, b, c with b deleted yield "a c".
                mText = $.util().str().join(tagTextItemAdapter.getDataSource(), " ");
                if(onDeleteListener != null){
                    onDeleteListener.onDelete(model);
                }
            }
        });
        tagTextItemAdapter.setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String model) {
                if(onClickListener != null){
                    onClickListener.onClick(TagTextView.this);
                }
            }
        });
        llTagBox.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement $el) {
                if(onClickListener != null){
                    onClickListener.onClick(TagTextView.this);
                }
            }
        });
    }

    public void setText(String str){
        mText = str;
        // Splitting on a single space keeps the empty pieces between repeated spaces, so "a  b"
        // gives a, an empty string and b, each shown as its own tag.
        String[] split = str.split(" ");
        List<String> dataSource = new ArrayList<>();
        for(String text : split){
            dataSource.add(text);
        }
        tagTextItemAdapter.setDataSource(dataSource);
        tagTextItemAdapter.notifyDataSetChanged();
    }

    public String getText(){
        return mText;
    }

    @Override
    public int onLayout() {
        return R.layout.widget_view_tag_text;
    }

    public interface OnDeleteListener{
        void onDelete(String model);
    }
}
