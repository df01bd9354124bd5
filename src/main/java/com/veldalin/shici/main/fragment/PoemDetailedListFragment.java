/*
 * Shows one stored study list, chosen by type, and lets the user open, reorder, delete or pick
 * poems. Every change goes through load, which refills list from reciteManager().getList(type),
 * marks rows whose ids are in selectedIds and, for the audio list, marks the playing poem. Taps go
 * to the click listener, which toggles selection in select mode, does nothing in edit mode and
 * otherwise opens the poem. Move-up and delete arrive through the adapter's edit listener, change
 * the stored order, then call load. setType should be called before the first load, since an unset
 * type reads as 0.
 */
package com.veldalin.shici.main.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.widget.HeaderScrollHelper;
import com.veldalin.shici.R;
import com.veldalin.shici.main.MainApplication;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.PoemActivity;
import com.veldalin.shici.main.activity.PoemAudioPlayerActivity;
import com.veldalin.shici.main.adapter.PoemDetailedListAdapter;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.common.PoemAudioPlayerManager;
import com.veldalin.shici.manager.main.interfaces.IReciteManager;
import com.veldalin.shici.model.response.PostModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/** 一种学习列表（0 音频，1 背诵，2 朗读，3 默写）：编辑时可上移、删除；选择模式下勾选要连续练习的诗。 */
public class PoemDetailedListFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    @MQBindElement(R.id.rv_list)
    ProElement rv_list;
    @MQBindElement(R.id.tv_empty)
    ProElement tv_empty;

    /**
     * Passed to every recite manager call; type 0 also chooses the audio player on tap and enables
     * the playing mark.
     */
    int type;
    /**
     * After edit() or select() turns one of these on, the other is false; load passes both to the
     * adapter.
     */
    boolean edit;
    boolean select;
    /**
     * load clears and refills this object in place instead of assigning a new list, so the list
     * given to setDataSource is the one that gets updated.
     */
    List<PostModel> list = new ArrayList<>();
    /**
     * Selection is kept as ids because load re-marks whatever getList returns by id; the set
     * survives reloads and is cleared only when select mode is entered.
     */
    Set<Integer> selectedIds = new HashSet<>();
    PoemDetailedListAdapter adapter;
    /**
     * Spare RecyclerView for getScrollableView while rv_list is unbound; it is created once and
     * then reused.
     */
    RecyclerView rvTemp;

    public static PoemDetailedListFragment instance() {
        return new PoemDetailedListFragment();
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getListType() {
        return type;
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_poem_detailed_list;
    }

    @Override
    public void onInit(MQElement element) {
        adapter = new PoemDetailedListAdapter($);
        adapter.setDataSource(list);
        rv_list.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        rv_list.toRecycleView().setAdapter(adapter);
        adapter.setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<PostModel>() {
            @Override
            public void onItemClick(int position, PostModel post) {
                // Tapping flips the id's membership, then writes the result back to the row; for
                // example, tapping id 7 twice adds it and then removes it.
                if (select) {
                    if (selectedIds.contains(post.getId()))
                        selectedIds.remove(post.getId());
                    else
                        selectedIds.add(post.getId());
                    post.setSelected(selectedIds.contains(post.getId()));
                    adapter.notifyDataSetChanged();
                } else if (!edit) {
                    if (type == 0)
                        PoemAudioPlayerActivity.open($, post.getId());
                    else
                        PoemActivity.open($, post.getId());
                }
            }
        });
        adapter.setOnEditListener(new PoemDetailedListAdapter.OnEditListener() {
            @Override
            public void onMoveUp(int position, PostModel post) {
                // The top row cannot move up. Otherwise the post is swapped with the one above it
                // in stored order (position 2 with position 1), and load reads the new order back.
                if (position > 0) {
                    reciteManager().swapPosition(post, list.get(position - 1), type);
                    load();
                }
            }

            @Override
            public void onDelete(int position, PostModel post) {
                reciteManager().remove(post, type);
                // Removes the deleted poem's id so that selectedIds holds only poems still in the
                // list.
                selectedIds.remove(post.getId());
                load();
            }
        });
        load();
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Reloads each time the page is shown, so the rows and the playing mark match the stored
        // state.
        load();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        load();
    }

    /**
     * While $ is null this uses an MQManager on the application context, so load, isEmpty and
     * getSelects work before the fragment is set up.
     */
    MQManager mq() {
        return $ != null ? $ : new MQManager(MainApplication.getAppContext());
    }

    /**
     * A new factory and a new manager are made on every call; the fragment caches no manager.
     */
    IReciteManager reciteManager() {
        return ManagerFactory.instance(mq()).createReciteManager();
    }

    /** 从本机重新读取列表并刷新界面（界面还没建好时只读数据）。 */
    public void load() {
        list.clear();
        for (PostModel post : reciteManager().getList(type)) {
            // Selection flags are set again on every refill, because the rows come anew from
            // getList each time.
            post.setSelected(selectedIds.contains(post.getId()));
            list.add(post);
        }
        if (adapter == null)
            return;
        adapter.setMode(edit, select);
        // Only the audio list shows a playing row. The id is set only when a current poem exists
        // and isPlaying is true, so a paused poem gives -1.
        PostModel playing = type == 0 ? PoemAudioPlayerManager.instance(mq()).getCurrPoem() : null;
        adapter.setPlayingId(playing != null && PoemAudioPlayerManager.instance(mq()).isPlaying() ? playing.getId() : -1);
        adapter.notifyDataSetChanged();
        tv_empty.visible(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public boolean isEmpty() {
        // Asks the manager rather than the cached list, so the answer reflects stored data even if
        // load has not run yet.
        return reciteManager().getList(type).isEmpty();
    }

    /** 进入或退出选择模式。进入时清空上次的选择；退出后选中的诗由 getSelects 取。 */
    public void select() {
        select = !select;
        if (select) {
            selectedIds.clear();
            // Entering select mode switches edit off, so the adapter gets one mode at a time.
            edit = false;
        }
        load();
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Returns poems in stored order, not tap order, and skips ids no longer in the list; for
     * example, tapping 5 then 2 with stored order 2, 5 returns 2, 5.
     */
    public List<PostModel> getSelects() {
        List<PostModel> selects = new ArrayList<>();
        for (PostModel post : reciteManager().getList(type)) {
            if (selectedIds.contains(post.getId()))
                selects.add(post);
        }
        return selects;
    }

    public void edit() {
        // Entering edit mode ends select mode but keeps selectedIds; select() clears them when it
        // is entered again.
        edit = !edit;
        if (edit)
            select = false;
        load();
    }

    public boolean isEdit() {
        return edit;
    }

    @Override
    public View getScrollableView() {
        if (rv_list != null)
            return rv_list.toView();
        // When rv_list is unbound, an empty RecyclerView is built once, from the activity if the
        // fragment is attached and from the application context otherwise.
        if (rvTemp == null) {
            Context context = getActivity() != null ? getActivity() : MainApplication.getAppContext();
            rvTemp = new RecyclerView(context);
        }
        return rvTemp;
    }
}
