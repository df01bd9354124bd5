/*
 * Manages study lists kept in one stored list of PostModel, where each entry's type tells which
 * list it belongs to. Every change reads the whole list from AppPropManager, edits a copy and
 * writes it all back. Type 0 goes to PoemAudioPlayerManager instead. The exception is
 * swapPosition, which reorders that play list itself and stores it through AppPropManager.
 */
package com.veldalin.shici.manager.main.impls;

import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.common.PoemAudioPlayerManager;
import com.veldalin.shici.manager.main.interfaces.IReciteManager;
import com.veldalin.shici.model.response.PostModel;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;

/**
 * 学习列表存在本机：背诵 1、朗读 2、默写 3 共用一份存储，按 PostModel 的 type 区分；
 * 0 是音频播放列表，交给 PoemAudioPlayerManager。
 */
public class ReciteManager extends BaseManager implements IReciteManager {

    public ReciteManager(MQManager $) {
        super($);
    }

    /**
     * Always returns a new ArrayList, even when nothing is stored, so callers can edit it before
     * save.
     */
    List<PostModel> all() {
        List<PostModel> list = ManagerFactory.instance($).createAppPropManager().getRecitePoemList();
        return list == null ? new ArrayList<PostModel>() : new ArrayList<>(list);
    }

    void save(List<PostModel> list) {
        ManagerFactory.instance($).createAppPropManager().setRecitePoemList(list);
    }

    /**
     * An entry matches only when both id and type are equal, so one poem can sit in several lists,
     * once in each.
     */
    int indexOf(List<PostModel> list, PostModel post, int type) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == post.getId() && list.get(i).getType() == type)
                return i;
        }
        return -1;
    }

    /** 已在列表里的诗移到最前面，不会重复。 */
    @Override
    public void add(PostModel post, int type) {
        if (type == 0) {
            PoemAudioPlayerManager.instance($).addPlayList(post);
            return;
        }
        List<PostModel> list = all();
        int i = indexOf(list, post, type);
        // Removing the old entry before inserting at 0 moves a re-added poem to the front, e.g.
        // [A, B, C] plus C gives [C, A, B].
        if (i >= 0) list.remove(i);
        // The passed post is changed: its type is overwritten and its selected flag cleared before
        // it is stored.
        post.setType(type);
        post.setSelected(false);
        list.add(0, post);
        save(list);
    }

    @Override
    public void remove(PostModel post, int type) {
        if (type == 0) {
            PoemAudioPlayerManager.instance($).removePlayList(post);
            return;
        }
        List<PostModel> list = all();
        int i = indexOf(list, post, type);
        // Nothing is written back when the post is not in the list.
        if (i >= 0) {
            list.remove(i);
            save(list);
        }
    }

    @Override
    public boolean exist(PostModel post, int type) {
        if (type == 0)
            return PoemAudioPlayerManager.instance($).existPlayList(post);
        return indexOf(all(), post, type) >= 0;
    }

    @Override
    public List<PostModel> getList(int type) {
        // The play list is copied, so edits to the returned list do not reach
        // PoemAudioPlayerManager's list.
        if (type == 0)
            return new ArrayList<>(PoemAudioPlayerManager.instance($).getPlayList());
        List<PostModel> result = new ArrayList<>();
        for (PostModel post : all()) {
            if (post.getType() == type)
                result.add(post);
        }
        return result;
    }

    @Override
    public void clear(int type) {
        if (type == 0) {
            PoemAudioPlayerManager.instance($).clearPlayList();
            return;
        }
        // Keeps every entry of the other types and writes only those back.
        List<PostModel> list = all();
        List<PostModel> keep = new ArrayList<>();
        for (PostModel post : list) {
            if (post.getType() != type)
                keep.add(post);
        }
        save(keep);
    }

    /** 交换同一列表中两首诗的位置；有一首不在列表里就什么也不做。 */
    @Override
    public void swapPosition(PostModel fromPost, PostModel toPost, int type) {
        // For type 0, the list returned by getPlayList is edited and then stored through
        // setPlayAudioPoemList; other types swap within a fresh copy and save it.
        List<PostModel> list = type == 0 ? PoemAudioPlayerManager.instance($).getPlayList() : all();
        // Play-list entries are matched by id alone; the stored study lists match by id and type.
        int from = type == 0 ? indexOfId(list, fromPost) : indexOf(list, fromPost, type);
        int to = type == 0 ? indexOfId(list, toPost) : indexOf(list, toPost, type);
        // Swapping a post with itself gives from == to and returns without saving.
        if (from < 0 || to < 0 || from == to)
            return;
        PostModel tmp = list.get(from);
        list.set(from, list.get(to));
        list.set(to, tmp);
        if (type == 0)
            ManagerFactory.instance($).createAppPropManager().setPlayAudioPoemList(list);
        else
            save(list);
    }

    int indexOfId(List<PostModel> list, PostModel post) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == post.getId())
                return i;
        }
        return -1;
    }
}
