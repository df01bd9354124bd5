/*
 * Shows a paged conversation with one user and sends new messages to that user. onInit reads uid
 * and nickname from the intent that open() builds, then wires the send button, the pull-down
 * header and the list, and loads page 1. load() fetches one page through the chat manager and
 * inserts its messages at the top of the adapter's list. This means older pages, fetched by
 * pulling down, appear above the messages already shown. The page field is shared state: the
 * pull-down handler increments it, and every call to load() overwrites it. An
 * "update_chat_message" event quietly reloads page 1.
 */
package com.veldalin.community.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.veldalin.community.main.adapter.ChatAdapter;
import com.veldalin.community.main.view.ChatLoadMoreViewHeader;
import com.veldalin.community.manager.interfaces.IChatManager;
import com.veldalin.community.model.ChatMessageModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.BaseMainActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQEventManager;
import m.query.widget.refresh.MQRefreshLayout;

public class ChatActivity extends BaseMainActivity {

    String nickname = "";
    int uid = 0;
    /**
     * This is the page most recently requested. It is set by load() and incremented by the
     * pull-down handler.
     */
    int page = 1;
    /**
     * This value is both the size of each request and the threshold used to decide whether older
     * messages remain.
     */
    int pageSize = 20;

    @MQBindElement(R.id.rl_main)
    ProElement rl_main;
    @MQBindElement(R.id.rv_main)
    ProElement rv_main;
    @MQBindElement(R.id.et_comment_content)
    ProElement et_comment_content;
    @MQBindElement(R.id.tv_publish_comment)
    ProElement tv_publish_comment;

    ChatAdapter chatAdapter;

    @Override
    protected int onLayout() {
        return R.layout.activity_chat;
    }

    IChatManager chatManager;

    @Override
    protected void onInit() {
        chatManager = ManagerFactory.instance($).createChatManager();

        Intent intent = getIntent();
        nickname = intent.getStringExtra("nickname");
        // If the extra is missing, uid falls back to 0.
        uid = intent.getIntExtra("uid", 0);

        showNavBar("与 " + nickname + " 的对话", true);

        tv_publish_comment.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                openLoading();
                chatManager.send(uid, et_comment_content.text(), new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {

                        // This runs whether or not the send succeeded. The box is emptied and page
                        // 1 is fetched again, which replaces the list and scrolls to the newest
                        // message.
                        et_comment_content.text("");
                        load(1, true);
                    }
                });
            }
        });

        rl_main.toView(MQRefreshLayout.class)
                .setCustomHeaderView(new ChatLoadMoreViewHeader($.getContext()));
        // Pulling down asks for the next older page, without the full-screen loading indicator.
        rl_main.toView(MQRefreshLayout.class).setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                page++;
                load(page, false);
            }
        });

        // Older history comes only from pulling down, so pulling up is switched off.
        rl_main.scrollPullUpEnable(false);

        chatAdapter = new ChatAdapter($);
        chatAdapter.setDataSource(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager($.getContext());
        // Stacking from the end keeps a short conversation anchored at the bottom, next to the
        // input box.
        manager.setStackFromEnd(true);
        rv_main.toMQRecycleView().setLayoutManager(manager);
        rv_main.toMQRecycleView().setAdapter(chatAdapter);

        load(1, true);

        // An outside update triggers a silent reload of page 1, which replaces the whole list.
        $.setEvent("update_chat_message", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                load(1, false);
            }
        });
    }

    void load(final int page, final boolean loading) {
        // The field is kept in step with the requested page, so the pull-down handler can count on
        // from here.
        this.page = page;
        if (loading) {
            openLoading();
        }
        chatManager.get(uid, page, pageSize, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (loading) {
                    closeLoading();
                }
                if (result.isSuccess()) {
                    // Page 1 replaces the list rather than adding to it.
                    if (page == 1) {
                        chatAdapter.getDataSource().clear();
                    }
                    List<ChatMessageModel> messageList = result.getResult(List.class);
                    for (ChatMessageModel model : messageList) {
                        // Each message is inserted at index 0, so a page returned as [c, b, a] in
                        // front of an existing [d] becomes [a, b, c, d].
                        chatAdapter.getDataSource().add(0, model);
                    }
                    chatAdapter.notifyDataSetChanged();
                    if (page == 1) {
                        // On a fresh load the view jumps to the last item. Older pages leave the
                        // scroll position alone and only stop the header.
                        rv_main.toMQRecycleView().scrollToPosition(chatAdapter.getItemCount() - 1);
                    } else {
                        rl_main.refreshStop();
                        rl_main.refreshLoadMoreDone();
                    }
                    // A short page is treated as the end of the history. With pageSize 20,
                    // receiving 13 messages disables pull-down. Receiving exactly 20 keeps it
                    // enabled, and a later empty page then disables it.
                    if (messageList != null && messageList.size() < pageSize) {
                        rl_main.scrollPullDownEnable(false);
                    } else {
                        rl_main.scrollPullDownEnable(true);
                    }
                } else if (page > 1) {
                    // The older page did not come: the header stops and the next pull asks again
                    ChatActivity.this.page = page - 1;
                    rl_main.refreshStop();
                }
            }
        });
    }

    /**
     * Packs uid and nickname under the keys that onInit reads back. The activity is started
     * through the BaseMainActivity that $ returns.
     */
    public static void open(MQManager $, int uid, String nickname) {
        Intent intent = new Intent($.getContext(), ChatActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nickname", nickname);

        $.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }
}
