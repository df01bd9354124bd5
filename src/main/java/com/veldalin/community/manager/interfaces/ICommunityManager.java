/*
 * Declares the community calls: browsing categories and articles, reading, deleting and liking
 * posts and comments, adding hits, commenting and replying, creating posts, and paging through the
 * user's created or collected posts. No method returns a value; every outcome is delivered through
 * an AsyncManagerListener.
 */
package com.veldalin.community.manager.interfaces;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import java.util.List;

public interface ICommunityManager {

    void categories(boolean includeAll, AsyncManagerListener listener);

    void articles(int uid, String category, int page, int pageSize, AsyncManagerListener listener);

    void userCenter(int userId, AsyncManagerListener listener);

    void post(int postId, AsyncManagerListener listener);

    void comments(int postId, int page, int pageSize, AsyncManagerListener listener);

    void delete(int postId, AsyncManagerListener listener);

    void deleteComment(int commentId, AsyncManagerListener listener);

    void addLike(int postId, AsyncManagerListener listener);

    void removeLike(int postId, AsyncManagerListener listener);

    void commentRemoveLike(int commentId, AsyncManagerListener listener);

    void commentAddLike(int commentId, AsyncManagerListener listener);

    void addHit(int postId, AsyncManagerListener listener);

    /**
     * Takes both a target user and a parent id, matching the to_userid and parent_id fields that
     * RequestCreateCommentModel puts in its request body.
     */
    void createComment(int postId, int toUserid, int parentId, String content, AsyncManagerListener listener);

    void reply(int commentId, int page, AsyncManagerListener listener);

    /**
     * The new post's image URL ("" for none) and category ids (a list of integers, may be null).
     */
    void createPost(String title, String content, String image, List<Integer> categories, AsyncManagerListener listener);

    void myCreate(int page, int pagesize, AsyncManagerListener listener);

    void myCollect(int page, int pagesize, AsyncManagerListener listener);
}
