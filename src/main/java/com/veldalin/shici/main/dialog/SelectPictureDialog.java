/*
 * Lets the user pick a card background from categorised pictures. onCreate sets up a horizontal
 * category strip and a three-column picture grid, both with empty sources. It then loads the
 * categories from the picture manager and shows the first one. Tapping a category calls
 * showCategory, which marks the category as selected and copies its picture URLs into the grid.
 * Tapping a picture saves its URL with setCardPicture, redraws the grid and calls the listener,
 * and the dialog stays open.
 */
package com.veldalin.shici.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.WindowManager;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.adapter.PictureAdapter;
import com.veldalin.shici.main.adapter.PictureCategoryAdapter;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.PictureCategoryModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.optimize.MQRecyclerViewAdapter;

/** 选择卡片背景图片：上方为分类，下方为该分类的图片。选中的图片保存为卡片背景（setCardPicture）后回调。 */
public class SelectPictureDialog extends BaseDialog {

    @MQBindElement(R.id.iv_back)
    ProElement ivBack;
    @MQBindElement(R.id.rv_category)
    ProElement rvCategory;
    @MQBindElement(R.id.rv_main)
    ProElement rvMain;

    PictureCategoryAdapter categoryAdapter;
    PictureAdapter pictureAdapter;
    OnSelectPictureListener onSelectPictureListener;

    public SelectPictureDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public void setOnSelectPictureListener(OnSelectPictureListener onSelectPictureListener) {
        this.onSelectPictureListener = onSelectPictureListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dimming is removed, so the content behind the dialog stays at full brightness.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ivBack.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                dismiss();
            }
        });

        categoryAdapter = new PictureCategoryAdapter($);
        // Both adapters start with empty lists, so they have sources before loading finishes.
        categoryAdapter.setDataSource(new ArrayList<PictureCategoryModel>());
        categoryAdapter.setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<PictureCategoryModel>() {
            @Override
            public void onItemClick(int position, PictureCategoryModel category) {
                showCategory(position);
            }
        });
        // The categories scroll sideways in a single row.
        LinearLayoutManager categoryLayout = new LinearLayoutManager($.getContext());
        categoryLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCategory.toRecycleView().setLayoutManager(categoryLayout);
        rvCategory.toRecycleView().setAdapter(categoryAdapter);

        pictureAdapter = new PictureAdapter($);
        pictureAdapter.setDataSource(new ArrayList<String>());
        pictureAdapter.setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String url) {
                // The URL is saved before the listener runs, so the listener sees the new picture
                // already stored.
                ManagerFactory.instance($).createAppPropManager().setCardPicture(url);
                pictureAdapter.notifyDataSetChanged();
                if (onSelectPictureListener != null) {
                    onSelectPictureListener.onSelect(url);
                }
            }
        });
        // Pictures are laid out three per row.
        rvMain.toRecycleView().setLayoutManager(new GridLayoutManager($.getContext(), 3));
        rvMain.toRecycleView().setAdapter(pictureAdapter);

        ManagerFactory.instance($).createPictureManager().get(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    // The result is read as a raw List of PictureCategoryModel. The first category
                    // is then shown, or an empty grid if the list is empty.
                    categoryAdapter.setDataSource(result.getResult(List.class));
                    showCategory(0);
                } else {
                    // On failure both lists stay empty and a fixed message is shown.
                    $.toast("图片加载失败");
                }
            }
        });
    }

    /** 显示第 position 个分类的图片 */
    void showCategory(int position) {
        // The source may be null or shorter than position. The check below handles both.
        List<PictureCategoryModel> categories = categoryAdapter.getDataSource();
        // The selection is set before the redraw, so the highlighted category matches the pictures
        // shown.
        categoryAdapter.setSelected(position);
        categoryAdapter.notifyDataSetChanged();
        List<String> pictures = new ArrayList<>();
        // With no categories, an index at or past the end, or a category without pictures, the
        // grid is emptied rather than left showing the old pictures. For example, an empty result
        // makes showCategory(0) show nothing.
        if (categories != null && position < categories.size() && categories.get(position).getPictures() != null) {
            // The URLs are copied into a new list, so the grid does not share the category's own
            // list.
            pictures.addAll(categories.get(position).getPictures());
        }
        pictureAdapter.setDataSource(pictures);
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    protected int onLayout() {
        return R.layout.dialog_select_picture;
    }

    public interface OnSelectPictureListener {
        void onSelect(String url);
    }
}
