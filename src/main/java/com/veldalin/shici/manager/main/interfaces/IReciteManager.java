/*
 * Every call is synchronous, managing PostModel entries in separate lists selected by an integer
 * type, including reordering two entries.
 */
package com.veldalin.shici.manager.main.interfaces;

import com.veldalin.shici.model.response.PostModel;

import java.util.List;

public interface IReciteManager {
    void add(PostModel post,int type);
    void remove(PostModel post,int type);
    boolean exist(PostModel post,int type);
    List<PostModel> getList(int type);
    void clear(int type);
    void swapPosition(PostModel fromPost,PostModel toPost,int type);
}
