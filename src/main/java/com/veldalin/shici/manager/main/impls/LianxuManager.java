/*
 * Keeps a practice queue in three properties: the posts as JSON, a list type and the current
 * index. set writes all three and resets the index to 0. current reads the post at that index, and
 * next advances it. clear is set with no posts and type 0.
 */
package com.veldalin.shici.manager.main.impls;

import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.model.response.PostModel;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;

/** 连续练习的队列：选中的诗和列表类型存在本机，练习页按顺序一首一首取。 */
public class LianxuManager extends BaseManager {

    static final String KEY_LIST = "lianxu_list";
    static final String KEY_TYPE = "lianxu_type";
    static final String KEY_INDEX = "lianxu_index";

    public LianxuManager(MQManager $) {
        super($);
    }

    /** 存一份新的队列，从第一首开始。 */
    public void set(List<PostModel> posts, int type) {
        // A null list becomes an empty one, so an empty JSON array is stored rather than nothing.
        List<PostModel> copy = posts == null ? new ArrayList<PostModel>() : new ArrayList<>(posts);
        $.prop(KEY_LIST, $.util().json().stringify(copy));
        $.prop(KEY_TYPE, type + "");
        $.prop(KEY_INDEX, "0");
    }

    public List<PostModel> getList() {
        String json = $.prop(KEY_LIST, String.class);
        if ($.util().str().isBlank(json))
            return new ArrayList<>();
        List<PostModel> list = $.util().json().parseList(PostModel.class, json);
        // Both a blank value and a parse that gives null end in a new empty list, so callers never
        // receive null.
        return list == null ? new ArrayList<PostModel>() : list;
    }

    public int getType() {
        return toInt($.prop(KEY_TYPE, String.class));
    }

    public int getIndex() {
        return toInt($.prop(KEY_INDEX, String.class));
    }

    public int size() {
        return getList().size();
    }

    /** 当前这首；队列练完或为空时为 null。 */
    public PostModel current() {
        List<PostModel> list = getList();
        int index = getIndex();
        // An index past the end gives null, e.g. index 3 in a three-post list after the last
        // next().
        return index < list.size() ? list.get(index) : null;
    }

    /** 移到下一首，还有下一首时返回 true。 */
    public boolean next() {
        // The index is saved even when it passes the end, so current() then returns null; e.g.
        // with 2 posts, next() from index 1 stores 2 and returns false.
        int index = getIndex() + 1;
        $.prop(KEY_INDEX, index + "");
        return index < size();
    }

    public void clear() {
        set(null, 0);
    }

    /**
     * Null or non-numeric text reads as 0.
     */
    int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
