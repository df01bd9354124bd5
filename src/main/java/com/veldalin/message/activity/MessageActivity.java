/*
 * Shows the replies to the current user in a paged list of 20. onInit creates the message manager,
 * then the refresh manager, before the first load, because load reads the page and page size from
 * the refresh manager. Each page that arrives goes to the adapter, and its unread items are then
 * reported as read. The empty text is updated after every load, whether it succeeded or failed.
 */
package com.veldalin.message.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.veldalin.message.adapter.MessageAdapter;
import com.veldalin.message.manager.interfaces.IMessageManager;
import com.veldalin.message.model.MessageModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.BaseActivity;
import com.veldalin.shici.main.activity.BaseMainActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;
import m.query.manager.MQRefreshManager;

/**
 * 我的消息：别人对我的回复。列出的未读消息即标记为已读，并刷新"我的"页的未读角标
 */
public class MessageActivity extends BaseMainActivity {

    @MQBindElement(R.id.rv_message)
    ProElement rv_message;
    @MQBindElement(R.id.tv_nodata)
    ProElement tv_nodata;

    MQRefreshManager<MessageAdapter> refreshManager;
    IMessageManager messageManager;

    @Override
    protected int onLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void onInit() {
        showNavBar("我的消息", true);
        messageManager = ManagerFactory.instance($).createMessageManager();
        refreshManager = $.createRefreshManager(MessageAdapter.class, rv_message, 20, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager manager) {
                load(true);
            }

            @Override
            public void onLoadMore(MQRefreshManager manager) {
                load(false);
            }
        });
        rv_message.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        // Only the first load opens the dialog, but every result closes it, including refreshes
        // and load-more.
        openLoading();
        load(true);
    }

    void load(final boolean refresh) {
        // Refresh and load-more both take the page from the refresh manager, so the page a refresh
        // asks for depends on how the refresh manager resets it.
        messageManager.get(refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                if (result.isSuccess()) {
                    List<MessageModel> list = result.getResult(List.class);
                    refreshManager.loadData(refresh, list);
                    markRead(list);
                } else {
                    refreshManager.error(refresh);
                    // Failure shows the server's message as a toast and leaves the list in the
                    // refresh manager's error state.
                    $.toast(result.getMessage());
                }
                // Runs after both branches, so an empty first page and a failed first load both
                // show the empty text. For example, 0 items gives VISIBLE and 3 gives GONE.
                tv_nodata.visible(refreshManager.getAdapter().getDataSize() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 已显示的未读消息标记为已读；成功后通知角标刷新
     */
    void markRead(List<MessageModel> list) {
        List<Integer> ids = new ArrayList<>();
        for (MessageModel model : list) {
            // Collects only unread items; a page holding ids 5, 6 and 7 with 6 already read sends
            // 5 and 7.
            if (!model.isRead()) ids.add(model.getId());
        }
        // Nothing is sent when the page is empty or every item is already read.
        if (ids.isEmpty()) return;
        messageManager.read(ids, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    // Fires only on success, so listeners of update_new_message refresh only after
                    // the server has recorded the reads.
                    $.fireEvent("update_new_message");
                }
            }
        });
    }

    /**
     * From a BaseActivity, the screen opens with that activity's animated start. Otherwise a plain
     * Intent is used, and FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not an
     * activity.
     */
    public static void open(MQManager $) {
        if ($.getActivity() instanceof BaseActivity) {
            $.getActivity(BaseActivity.class).startActivityAnimate(MessageActivity.class);
        } else {
            Intent intent = new Intent($.getContext(), MessageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            $.getContext().startActivity(intent);
        }
    }
}
