/*
 * Lists the user's collected poems in the same layout as the category list screen. onInit builds a
 * refresh manager over rv_poem_list whose refresh and load-more callbacks call loadTopics, sets a
 * fixed title, and loads the first page. Each page comes from the collection manager for the poem
 * collection type, and tapping a row opens the collected post in PoemActivity.
 */
package com.veldalin.shici.main.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.adapter.PoemCollectionAdapter;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.CollectionModel;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.manager.MQRefreshManager;

public class PoemMyCollectionActivity extends BaseMainActivity {

    @MQBindElement(R.id.iv_pic)
    ProElement iv_pic;

    @MQBindElement(R.id.tv_title)
    ProElement tv_title;

    @MQBindElement(R.id.tv_desc)
    ProElement tv_desc;

    @MQBindElement(R.id.rv_poem_list)
    ProElement rv_poem_list;

    @MQBindElement(R.id.iv_Back)
    ProElement iv_Back;

    private String keyword;
    MQRefreshManager<PoemCollectionAdapter> refreshManager;

    @Override
    protected void onInit() {

        iv_Back.marginTop($.statusHeight() + $.px(12));

        this.grayBarInit();

        this.keyword = this.getIntent().getStringExtra("keyword");

        // Page size is 10; true marks a refresh and false a load-more, and the flag is handed back
        // to loadData or error.
        refreshManager = $.createRefreshManager(PoemCollectionAdapter.class, rv_poem_list, 10, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager refreshManager) {
                loadTopics(true);
            }
            @Override
            public void onLoadMore(MQRefreshManager refreshManager) {
                loadTopics(false);
            }
        });

        // The header shows a fixed title instead of category data, because this screen shares the
        // category list's layout.
        tv_title.text("我的收藏");
        rv_poem_list.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        refreshManager.getAdapter().setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<CollectionModel>() {
            @Override
            public void onItemClick(int i, CollectionModel collectionModel) {
                // Rows are CollectionModel entries wrapping a post; the wrapped post's id is what
                // PoemActivity opens.
                PoemActivity.open($, collectionModel.getPost().getId());
            }
        });
        this.loadTopics(true);

        // 返回
        iv_Back.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                PoemMyCollectionActivity.this.onBackPressed();
            }
        });
    }

    public void loadTopics(final boolean refresh) {
        // Asks only for collections of PoemActivity.COLLECTION_TYPE_POEM, paged by the refresh
        // manager's current page and page size.
        ManagerFactory.instance($).createCollectionManager().get(PoemActivity.COLLECTION_TYPE_POEM, refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    List<CollectionModel> list = result.getResult(List.class);
                    refreshManager.loadData(refresh, list);
                } else {
                    refreshManager.error(refresh);
                }
            }
        });
    }

    /**
     * Starts the screen with no intent extras.
     */
    public static void open(MQManager mq){
        mq.getActivity(BaseActivity.class).startActivityAnimate(PoemMyCollectionActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_poem_list;
    }
}
