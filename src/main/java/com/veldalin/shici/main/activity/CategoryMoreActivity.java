/*
 * Subcategory screen for the CategoryModel passed in the "model" extra. onInit fills the header
 * picture either from a locally mapped drawable or from the "thumbnail" URL in the model's "more"
 * JSON. It then attaches a two-column grid adapter with an empty list and starts an async load of
 * the child categories by parent id. When the load succeeds, the adapter's data is replaced and
 * redrawn, and tapping an item opens PoemListActivity with that item's id.
 */
package com.veldalin.shici.main.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.adapter.CategoryItemAdapter;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.common.CategoryMappingModel;
import com.veldalin.shici.model.response.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

import org.json.JSONObject;

public class CategoryMoreActivity extends BaseMainActivity {

    @MQBindElement(R.id.flowlayout_subcates) ProElement flowlayout;
    @MQBindElement(R.id.iv_pic) ProElement ivPic;

    @Override
    protected void onInit() {

        showNavBar("更多类别", true);

        // open() stores the model under this key; the data load further down reads its id outside
        // the try block.
        CategoryModel categoryModel = (CategoryModel)getIntent().getSerializableExtra("model");

        try {

            JSONObject json;


            int mappingImage = CategoryMappingModel.createInstance().getMappingImage(categoryModel.getName());
            // A negative mapping means no local drawable exists for this name, so the picture
            // comes from the thumbnail URL instead. Any parse failure or missing key lands in the
            // catch and leaves the picture unset.
            if(mappingImage < 0){
                json = $.util().json().parse(categoryModel.getMore());
                ivPic.loadImageFadeIn(json.get("thumbnail").toString());
            }
            else{

                ivPic.image(mappingImage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // 设置布局管理器
        flowlayout.toRecycleView().setLayoutManager(new GridLayoutManager($.getContext(), 2));

        // 设置适配器
        CategoryItemAdapter adapter = new CategoryItemAdapter($);
        // The grid starts empty and stays that way until the async load below succeeds.
        adapter.setDataSource(new ArrayList<CategoryModel>());
        adapter.setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<CategoryModel>() {
            @Override
            public void onItemClick(int position, CategoryModel item) {
                PoemListActivity.open($, item.getId());
            }
        });

        // The adapter is attached only when none is set; onResult later fetches it back from the
        // RecyclerView and casts it to CategoryItemAdapter.
        if(flowlayout.toRecycleView().getAdapter() == null){

            flowlayout.toRecycleView().setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // 加载数据
        ManagerFactory.instance($)
                .createPostManager().getCategoriesByParentId(categoryModel.getId(), true, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {

                if(result.isSuccess()){


                    // The result is cast to a list of CategoryModel, and it replaces the whole
                    // data source rather than adding to it.
                    List<CategoryModel> dataSource = (List<CategoryModel>) result.getResult();
                    ((CategoryItemAdapter) flowlayout.toRecycleView().getAdapter()).setDataSource(dataSource);
                    flowlayout.toRecycleView().getAdapter().notifyDataSetChanged();

                }
                else{
                    // On failure the server message is shown and the grid keeps its empty list.
                    $.toast(result.getMessage());
                }
            }
        });
    }

    public static void open(MQManager $, CategoryModel categoryModel){
        Intent intent = new Intent($.getContext(), CategoryMoreActivity.class);
        intent.putExtra("model", categoryModel);
        // Launches through the current BaseMainActivity's startActivityAnimate, so $ must belong
        // to such an activity.
        $.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_category_more;
    }
}
