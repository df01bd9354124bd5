/*
 * Builds the community API requests. Each method formats an APIConfig URL with its ids or paging
 * values and hands it to a BaseManager call that decodes the reply into the given model class.
 * Public reads use get, while the calls tied to the signed-in user use authGet or authPost with
 * the listener adapted by parse. The six single-id actions (deletes and likes) all share act.
 * Results reach the caller only through the listener passed in.
 */
package com.veldalin.community.manager.impl;

import android.text.TextUtils;

import com.veldalin.community.core.config.APIConfig;
import com.veldalin.community.manager.interfaces.ICommunityManager;
import com.veldalin.community.model.ArticleModel;
import com.veldalin.community.model.CategoryModel;
import com.veldalin.community.model.CommentModel;
import com.veldalin.community.model.RequestCreateCommentModel;
import com.veldalin.community.model.UserCenterModel;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import java.util.HashMap;
import java.util.List;

import m.query.main.MQManager;

/** Posts, comments, likes and categories on the community API. */
public class CommunityManager extends BaseManager implements ICommunityManager {

    public CommunityManager(MQManager $) {
        super($);
    }

    /**
     * includeAll is sent as 1 or 0 in the categories URL, and the reply is read as CategoryModel.
     */
    @Override
    public void categories(boolean includeAll, AsyncManagerListener listener) {
        get($.util().str().format(APIConfig.API_GET_CATEGORYS, includeAll ? 1 : 0), false, listener, CategoryModel.class, true);
    }

    /** The author's uid fills uid={0} of the list URL (0 = every author). */
    @Override
    public void articles(int uid, String category, int page, int pageSize, AsyncManagerListener listener) {
        // A null category becomes an empty string so the URL never holds the word null. For
        // example, uid 0, category null, page 2 and size 10 fill the template with 0, "", 2, 10.
        String url = $.util().str().format(APIConfig.API_GET_POST_LIST, uid, category == null ? "" : category, page, pageSize);
        get(url, true, listener, ArticleModel.class, true);
    }

    @Override
    public void userCenter(int userId, AsyncManagerListener listener) {
        get($.util().str().format(APIConfig.API_GET_USERCENTER, userId), false, listener, UserCenterModel.class, false);
    }

    @Override
    public void post(int postId, AsyncManagerListener listener) {
        // Signed in, the detail carries the user's own like and collect state.
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {
            // Signed in, the token URL goes through authGet, and parse adapts the listener to read
            // an ArticleModel; signed out, the plain URL is read into the same model.
            authGet($.util().str().format(APIConfig.API_GET_POST_TOKEN, postId), parse(listener, ArticleModel.class, false));
        } else {
            get($.util().str().format(APIConfig.API_GET_POST, postId), false, listener, ArticleModel.class, false);
        }
    }

    @Override
    public void comments(int postId, int page, int pageSize, AsyncManagerListener listener) {
        get($.util().str().format(APIConfig.API_GET_POST_COMMENTS, postId, page, pageSize), true, listener, CommentModel.class, true);
    }

    @Override
    public void delete(int postId, AsyncManagerListener listener) {
        // Deleting a post is one of the id-only actions routed through act.
        act(APIConfig.API_GET_DELETE, postId, listener);
    }

    @Override
    public void deleteComment(int commentId, AsyncManagerListener listener) {
        act(APIConfig.API_DELETE_COMMENT, commentId, listener);
    }

    @Override
    public void addLike(int postId, AsyncManagerListener listener) {
        act(APIConfig.API_POST_ADD_LIKE, postId, listener);
    }

    @Override
    public void removeLike(int postId, AsyncManagerListener listener) {
        act(APIConfig.API_POST_REMOVE_LIKE, postId, listener);
    }

    @Override
    public void commentRemoveLike(int commentId, AsyncManagerListener listener) {
        act(APIConfig.API_POST_COMMENT_REMOVE_LIKE, commentId, listener);
    }

    @Override
    public void commentAddLike(int commentId, AsyncManagerListener listener) {
        act(APIConfig.API_POST_COMMENT_ADD_LIKE, commentId, listener);
    }

    /**
     * Counts a view with a plain get and no model class, without the auth call that the other
     * actions use.
     */
    @Override
    public void addHit(int postId, AsyncManagerListener listener) {
        get($.util().str().format(APIConfig.API_POST_ADD_HIT, postId), false, listener, null, false);
    }

    @Override
    public void createComment(int postId, int toUserid, int parentId, String content, AsyncManagerListener listener) {
        // The request model builds the comment body; postId, toUserid and parentId go in exactly
        // as given.
        RequestCreateCommentModel model = new RequestCreateCommentModel($);
        model.setPostId(postId);
        model.setToUserid(toUserid);
        model.setParentId(parentId);
        model.setContent(content);
        authPost(APIConfig.API_POST_CREATE_COMMENT, model.toBody(), parse(listener, null, false));
    }

    /** The replies to the signed-in user (commentId is not sent). */
    @Override
    public void reply(int commentId, int page, AsyncManagerListener listener) {
        // Page size is fixed at 20 here, whatever the screen's own page size.
        authGet($.util().str().format(APIConfig.API_GET_REPLY, page, 20), parse(listener, CommentModel.class, true));
    }

    @Override
    public void createPost(String title, String content, String image, List<Integer> categories, AsyncManagerListener listener) {
        // Form fields of the new post; title and image fall back to empty strings when null.
        HashMap<String, String> body = new HashMap<>();
        body.put("title", title == null ? "" : title);
        body.put("content", content);
        body.put("image", image == null ? "" : image);
        // Category ids go as "32383,32385"; a null list sends none.
        body.put("cates", categories == null ? "" : TextUtils.join(",", categories));
        authPost(APIConfig.API_POST_CREATE_POST, body, parse(listener, null, false));
    }

    @Override
    public void myCreate(int page, int pagesize, AsyncManagerListener listener) {
        authGet($.util().str().format(APIConfig.API_GET_MYCREATE, page, pagesize), parse(listener, ArticleModel.class, true));
    }

    @Override
    public void myCollect(int page, int pagesize, AsyncManagerListener listener) {
        authGet($.util().str().format(APIConfig.API_GET_COLLECTION, page, pagesize), parse(listener, ArticleModel.class, true));
    }

    /**
     * Shared by the six single-id actions. It formats the id into the given API and sends it with
     * authGet, passing null as the model class to parse.
     */
    private void act(String api, int id, AsyncManagerListener listener) {
        authGet($.util().str().format(api, id), parse(listener, null, false));
    }
}
