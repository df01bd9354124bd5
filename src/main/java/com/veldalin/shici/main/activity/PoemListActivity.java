/*
 * Shows one poem category: a header with the category's name and description and a paged list of
 * its poems. onInit reads the category id from the launching intent, builds a refresh manager over
 * rv_poem_list, then starts two independent async requests, loadHeader for the header and
 * loadTopics for the first page. The refresh manager's pull-to-refresh and load-more callbacks
 * both route back into loadTopics, and each list response is handed to it together with the
 * refresh flag. Tapping a row opens PoemActivity for that post, and an "updatefontlist" event
 * reloads the list.
 */
package com.veldalin.shici.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.adapter.PoemListAdapter;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.IPostManager;
import com.veldalin.shici.model.response.CategoryModel;
import com.veldalin.shici.model.response.PostModel;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.manager.MQEventManager;
import m.query.manager.MQRefreshManager;

public class PoemListActivity extends BaseMainActivity {

    @MQBindElement(R.id.iv_pic)
    ProElement iv_pic;

    @MQBindElement(R.id.tv_title)
    ProElement tv_title;

    @MQBindElement(R.id.tv_desc)
    ProElement tv_desc;

    @MQBindElement(R.id.rv_poem_list)
    ProElement rv_poem_list;

    @MQBindElement(R.id.tv_jianjie)
    ProElement tv_jianjie;

    @MQBindElement(R.id.iv_Back)
    ProElement iv_Back;

    /**
     * Category whose header and poems are loaded; 0 when the intent carries no "categoryid" extra.
     */
    private int categoryId;
    /**
     * Owns the list adapter and the paging state (current page, page size) that loadTopics reads
     * on every request.
     */
    MQRefreshManager<PoemListAdapter> refreshManager;
    IPostManager postManager;

    @Override
    protected void onInit() {

        // Moves the back button below the status bar, with 12 dp of extra spacing.
        iv_Back.marginTop($.statusHeight() + $.px(12));

        // The loading indicator opened here is closed in the loadTopics callback, whether that
        // request succeeds or fails.
        this.openLoading();
        this.grayBarInit();

        this.categoryId = this.getIntent().getIntExtra("categoryid", 0);

        // Page size is 10. A refresh calls loadTopics(true) and a load-more calls
        // loadTopics(false), so the flag always says which kind of request is in flight.
        refreshManager = $.createRefreshManager(PoemListAdapter.class, rv_poem_list, 10, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager refreshManager) {
                loadTopics(true);
            }
            @Override
            public void onLoadMore(MQRefreshManager refreshManager) {
                loadTopics(false);
            }
        });
        rv_poem_list.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        // The clicked row's PostModel supplies the post id for PoemActivity.
        refreshManager.getAdapter().setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<PostModel>() {
            @Override
            public void onItemClick(int position, PostModel dataModel) {
                PoemActivity.open($, dataModel.getId());
            }
        });

        // Header and list requests run independently, so either may answer first.
        this.loadHeader();
        this.loadTopics(true);

        // 返回
        iv_Back.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                PoemListActivity.this.onBackPressed();
            }
        });

        // Any "updatefontlist" event posted through $ triggers a refresh-type reload of the poem
        // list.
        $.setEvent("updatefontlist", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption mqEventOption) {
                PoemListActivity.this.loadTopics(true);
            }
        });

        // Hidden by default; the loadHeader callback shows it only when the category has a
        // non-blank description.
        tv_jianjie.visible($.V_GONE);
    }

    /**
     * Fetches the category for categoryId and fills the header. On failure the server message is
     * toasted; a successful but null result leaves the header unchanged.
     */
    private void loadHeader(){
        //加载分类信息
        ManagerFactory.instance($).createPostManager().getCategoryInfo(this.categoryId, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()){
                    final CategoryModel model = (CategoryModel) result.getResult();
                    if (model != null){
                        // The intro entry only appears, and only becomes clickable, for a
                        // non-blank description, passing name and description on to
                        // PoemTypeDetailActivity.
                        if ($.util().str().isNotBlank(model.getDescription())){
                            tv_jianjie.visible($.V_VISIBLE);
                            tv_jianjie.click(new MQElement.MQOnClickListener() {
                                @Override
                                public void onClick(MQElement mqElement) {
                                    PoemTypeDetailActivity.open($, model.getName(), model.getDescription());
                                }
                            });
                        }
                        tv_title.text(model.getName());
                        // Title and description both use the typeface from the font manager.
                        tv_title.toTextView().setTypeface(ManagerFactory.instance($).createFontManager().getTypeface());
                        tv_desc.text(model.getDescription());
                        tv_desc.toTextView().setTypeface(ManagerFactory.instance($).createFontManager().getTypeface());
                    }
                }else{
                    $.toast(result.getMessage());
                }
            }
        });
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Requests one page of poems for categoryId, using the page number and page size the refresh
     * manager holds at call time.
     */
    public void loadTopics(final boolean refresh) {
        ManagerFactory.instance($).createPostManager().getPoemList(this.categoryId, refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // On success the list goes to loadData with the same refresh flag; on failure
                // error(refresh) is called so the refresh manager can end the matching refresh or
                // load-more.
                if (result.isSuccess()) {
                    List<PostModel> list = result.getResult(List.class);
                    refreshManager.loadData(refresh, list);
                } else {
                    refreshManager.error(refresh);
                }
                PoemListActivity.this.closeLoading();
            }
        });
    }

    /**
     * Puts the category id under "categoryid", the key onInit reads back.
     */
    public static void open(MQManager mq, int categoryId){
        Intent intent = new Intent(mq.getContext(), PoemListActivity.class);
        intent.putExtra("categoryid", categoryId);
        mq.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_poem_list;
    }
}
