/*
 * Runs poem search on one screen with three panes: a default pane of hot keywords and history, a
 * suggestion list while typing, and a paged result list. onInit gives all three keyword lists one
 * click handler that calls search, and sends both refresh and load-more of the result list through
 * load. search normalizes the text into keyword, records it in history, swaps the editor for a tag
 * view and loads page 1. suggest and load each capture the text they asked for and drop replies
 * that no longer match the screen.
 */
package com.veldalin.shici.main.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.adapter.SearchKeyAdapter;
import com.veldalin.shici.main.adapter.SearchResultAdapter;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.IPostManager;
import com.veldalin.shici.manager.main.interfaces.ISearchManager;
import com.veldalin.shici.model.response.PostModel;
import com.veldalin.shici.model.response.SearchKeyModel;
import com.veldalin.shici.widget.TagTextView;
import com.veldalin.shici.widget.adapter.TagTextItemAdapter;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.manager.MQRefreshManager;

/**
 * 搜索诗词：打开时显示热门关键词和搜索历史；输入时显示联想词；搜索后结果分页显示，点击打开诗词。
 * 搜索后搜索框以标签显示关键词：删除一个标签就用剩下的词重新搜索，点击标签回到输入。
 */
public class SearchActivity extends BaseMainActivity {

    /**
     * Rows per result page, given both to the refresh manager and to every searchPoemList request
     * so the two agree.
     */
    static final int PAGE_SIZE = 20;

    @MQBindElement(R.id.tv_back) ProElement tvBack;
    @MQBindElement(R.id.et_keyword) ProElement etKeyword;
    @MQBindElement(R.id.tag_keyword) ProElement tagKeyword;
    @MQBindElement(R.id.tv_search) ProElement tvSearch;
    /**
     * Default pane with hot keywords and history; shown only while the editor is visible and its
     * trimmed text is empty.
     */
    @MQBindElement(R.id.ll_default) ProElement llDefault;
    @MQBindElement(R.id.rv_hot) ProElement rvHot;
    @MQBindElement(R.id.ll_history) ProElement llHistory;
    @MQBindElement(R.id.tv_clear_history) ProElement tvClearHistory;
    @MQBindElement(R.id.rv_history) ProElement rvHistory;
    @MQBindElement(R.id.rv_suggest) ProElement rvSuggest;
    /**
     * Result pane; shown by search and hidden again by edit.
     */
    @MQBindElement(R.id.rl_result) ProElement rlResult;
    @MQBindElement(R.id.rv_result) ProElement rvResult;
    /**
     * Shown after a reply leaves the result adapter with no rows at all.
     */
    @MQBindElement(R.id.tv_nodata) ProElement tvNodata;

    /**
     * Both managers are created in onInit; searchManager serves hot keywords, suggestions and
     * history, and postManager runs the result query.
     */
    ISearchManager searchManager;
    IPostManager postManager;

    /**
     * Built by keyList; all three share one click handler.
     */
    SearchKeyAdapter hotAdapter;
    SearchKeyAdapter historyAdapter;
    SearchKeyAdapter suggestAdapter;
    /**
     * Holds the result adapter and the page number that load reads for load-more.
     */
    MQRefreshManager<SearchResultAdapter> refreshManager;

    /** 当前搜索的关键词 */
    String keyword;

    /**
     * Wires every list, listener and button, then fetches hot keywords and enters the empty editor
     * state.
     */
    @Override
    protected void onInit() {
        hideNavBar();
        searchManager = ManagerFactory.instance($).createSearchManager();
        postManager = ManagerFactory.instance($).createPostManager();

        // Any tapped key, whether hot, history or suggestion, runs a full search with its title.
        MQRecyclerViewAdapter.OnItemClickListener<SearchKeyModel> onKeyClick = new MQRecyclerViewAdapter.OnItemClickListener<SearchKeyModel>() {
            @Override
            public void onItemClick(int position, SearchKeyModel model) {
                search(model.getTitle());
            }
        };
        // Hot keywords are laid out three per row; history and suggestions one per row.
        hotAdapter = keyList(rvHot, new GridLayoutManager(this, 3), onKeyClick);
        historyAdapter = keyList(rvHistory, new LinearLayoutManager(this), onKeyClick);
        suggestAdapter = keyList(rvSuggest, new LinearLayoutManager(this), onKeyClick);

        // Pull-to-refresh reloads page 1, and load-more requests the manager's current page.
        refreshManager = $.createRefreshManager(SearchResultAdapter.class, rvResult, PAGE_SIZE, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager manager) {
                load(true);
            }

            @Override
            public void onLoadMore(MQRefreshManager manager) {
                load(false);
            }
        });
        rvResult.toRecycleView().setLayoutManager(new LinearLayoutManager(this));
        refreshManager.getAdapter().setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<PostModel>() {
            @Override
            public void onItemClick(int position, PostModel post) {
                // Opens the poem by the post id of the tapped row.
                PoemActivity.open($, post.getId());
            }
        });

        // Final so the anonymous listeners below can read the tag text.
        final TagTextView tagTextView = tagKeyword.toView(TagTextView.class);
        tagTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the editor prefilled with the tag text; the text watcher then shows
                // suggestions for it.
                edit(tagTextView.getText());
            }
        });
        tagTextView.setOnDeleteListener(new TagTextItemAdapter.OnDeleteListener() {
            @Override
            public void onDelete(String model) {
                // Uses the tag view's current text, not the deleted model. When that is null or
                // blank, it falls back to the empty editor instead of a search, which would only
                // show a toast.
                String rest = tagTextView.getText();
                if (rest == null || rest.trim().isEmpty()) {
                    edit("");
                } else {
                    search(rest);
                }
            }
        });

        EditText editText = etKeyword.toView(EditText.class);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts only while the editor is shown. edit relies on this by making the editor
                // visible before it sets the text.
                if (etKeyword.visible() == View.VISIBLE) {
                    suggest(s.toString().trim());
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the keyboard's search action and returns true to consume it; every
                // other action gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etKeyword.text());
                    return true;
                }
                return false;
            }
        });
        tvSearch.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Passes the raw editor text; search does the trimming and the empty check.
                search(etKeyword.text());
            }
        });
        tvClearHistory.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                searchManager.clearHistorySearchKey();
                // Re-reads the store, so the history block hides once it is empty.
                showHistory();
            }
        });
        tvBack.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                finish();
            }
        });

        // Fetched once per onInit. On failure the grid keeps the empty list it got from keyList.
        searchManager.hotKeywords(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    hotAdapter.setDataSource(result.getResult(List.class));
                    hotAdapter.notifyDataSetChanged();
                }
            }
        });
        // Shows the stored history, then the empty editor, which through the text watcher shows
        // the default pane.
        showHistory();
        edit("");
    }

    /**
     * Gives each keyword list a new adapter that starts on an empty list, so the list can be
     * attached and drawn before any data arrives.
     */
    SearchKeyAdapter keyList(ProElement list, RecyclerView.LayoutManager layoutManager,
                             MQRecyclerViewAdapter.OnItemClickListener<SearchKeyModel> onClick) {
        SearchKeyAdapter adapter = new SearchKeyAdapter($);
        adapter.setDataSource(new ArrayList<SearchKeyModel>());
        adapter.setOnItemClickListener(onClick);
        list.toRecycleView().setLayoutManager(layoutManager);
        list.toRecycleView().setAdapter(adapter);
        return adapter;
    }

    /** 回到输入：空时显示热门和历史，否则显示联想词 */
    void edit(String text) {
        // The result pane is only hidden, so its adapter keeps the rows of the last search.
        tagKeyword.visible(View.GONE);
        etKeyword.visible(View.VISIBLE);
        rlResult.visible(View.GONE);
        // 文字的改变会显示联想词或热门和历史
        etKeyword.text(text == null ? "" : text);
    }

    /**
     * Text arrives trimmed, so input of spaces only counts as empty and shows the default pane.
     * Example: typing "li" and then "li bai" sends two requests. If the reply for "li" lands last,
     * it no longer equals the editor text "li bai" and is dropped.
     */
    void suggest(final String text) {
        if (text.isEmpty()) {
            rvSuggest.visible(View.GONE);
            llDefault.visible(View.VISIBLE);
            return;
        }
        llDefault.visible(View.GONE);
        rvSuggest.visible(View.VISIBLE);
        // The list keeps the previous suggestions until a matching reply replaces them.
        searchManager.searchKeywords(text, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // 只显示仍在输入的那个词的联想
                if (result.isSuccess() && etKeyword.visible() == View.VISIBLE && text.equals(etKeyword.text().trim())) {
                    suggestAdapter.setDataSource(result.getResult(List.class));
                    suggestAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Rebuilds every history row from the stored strings, each wrapped in a new SearchKeyModel
     * with only its title set. Rows follow the order getHistorySearchKey returns.
     */
    void showHistory() {
        List<SearchKeyModel> keys = new ArrayList<>();
        for (String key : searchManager.getHistorySearchKey()) {
            SearchKeyModel model = new SearchKeyModel($);
            model.setTitle(key);
            keys.add(model);
        }
        historyAdapter.setDataSource(keys);
        historyAdapter.notifyDataSetChanged();
        llHistory.visible(keys.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** 空关键词不搜索 */
    public void search(String text) {
        // Null or blank input only shows a toast; the panes stay as they are.
        if (text == null || text.trim().isEmpty()) {
            $.toast("请输入搜索内容");
            return;
        }
        // Trims and collapses any run of whitespace to one space, so "  li   bai " becomes "li
        // bai". The history entry, the tag text and the check in load all use that one form.
        keyword = text.trim().replaceAll("\\s+", " ");
        // Recorded before the request is sent, so a failed search is still kept in history.
        searchManager.addHistorySearchKey(keyword);
        showHistory();
        // Hides the keyboard before the editor itself is hidden.
        $.inputHide(etKeyword);
        etKeyword.visible(View.GONE);
        tagKeyword.visible(View.VISIBLE);
        tagKeyword.toView(TagTextView.class).setText(keyword);
        llDefault.visible(View.GONE);
        rvSuggest.visible(View.GONE);
        tvNodata.visible(View.GONE);
        rlResult.visible(View.VISIBLE);
        // Paired with closeLoading, which load calls at the start of every reply.
        openLoading();
        load(true);
    }

    /**
     * A refresh asks for page 1; load-more asks for refreshManager.getPage().
     */
    void load(final boolean refresh) {
        // Captures the keyword at send time so a reply can be checked against the keyword that is
        // current when it arrives.
        final String searching = keyword;
        postManager.searchPoemList(keyword, refresh ? 1 : refreshManager.getPage(), PAGE_SIZE, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                // 已经换了关键词时丢弃旧的结果
                if (!searching.equals(keyword)) return;
                if (result.isSuccess()) {
                    // Both branches pass the refresh flag so the manager knows which kind of
                    // request answered.
                    refreshManager.loadData(refresh, result.getResult(List.class));
                } else {
                    refreshManager.error(refresh);
                    $.toast(result.getMessage());
                }
                // Counts all rows in the adapter, so an empty later page leaves the label hidden
                // while earlier rows remain.
                tvNodata.visible(refreshManager.getAdapter().getDataSize() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Starts with plain startActivity from the manager's context, without the transition helper.
     */
    public static void open(MQManager $) {
        $.getContext().startActivity(new Intent($.getContext(), SearchActivity.class));
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_search;
    }
}
