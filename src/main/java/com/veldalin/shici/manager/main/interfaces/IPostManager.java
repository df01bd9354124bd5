/*
 * Declares asynchronous post and category queries: lookups by id, child categories by parent id,
 * paged lists by category or keyword, and a share call; each reports its result through an
 * AsyncManagerListener instead of returning it.
 */
package com.veldalin.shici.manager.main.interfaces;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.PostModel;

public interface IPostManager {
    void getCategoryInfo(int categoryId, AsyncManagerListener listener);
    void getCategoriesByParentId(int parentId,boolean useCache,AsyncManagerListener listener);
    void getPoemList(int categoryId,int page,int pageSize,AsyncManagerListener listener);
    void getPostInfo(int postId,AsyncManagerListener listener);
    void getPostInfo(int postId,String hashcode,AsyncManagerListener listener);
    void searchPoemList(String keyword,int page,int pageSize,AsyncManagerListener listener);
    void getReciteList(PostModel postModel,AsyncManagerListener listener);
    void shareKnowledge(int pid,int imageType,String image,AsyncManagerListener listener);
}
