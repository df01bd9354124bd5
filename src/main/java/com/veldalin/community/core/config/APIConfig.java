/*
 * Declares the URL templates for every community server call, each built by appending a path and
 * query to the host from getAPICurrentHost() in the parent config. The fields are static final, so
 * the host is read once when this class initialises and a later host change does not reach them.
 * Numbered placeholders such as {0} and {1} mark per-call values in order. {TOKEN} marks where the
 * signed-in user's token goes. The code that fills both kinds of placeholder lives outside this
 * file.
 */
package com.veldalin.community.core.config;

/**
 * 全局接口配置类
 */
public class APIConfig extends com.veldalin.shici.core.config.APIConfig {

    /**
     * Binds a device push token, the {0} value, to the signed-in user given by {TOKEN}.
     */
    public static final String API_BIND_HUAWEITOKEN = getAPICurrentHost() + "community/push/bindhuaweitoken?token={TOKEN}&hw_token={0}";

	public static final String API_SLIDER = getAPICurrentHost() + "community/slide/items?id={0}";

    public static final String API_GET_POST_LIST = getAPICurrentHost() + "community/article/getlist?uid={0}&cates={1}&page={2}&pagesize={3}";

    /**
     * The parent id is written in as 32381, the same value as CategoryType.Main. If one of them
     * changes, the other must change with it. {0} is the create flag, which CreatePostActivity
     * passes as true through categories(true, ...).
     */
    public static final String API_GET_CATEGORYS = getAPICurrentHost() + "community/article/categorys?pid=32381&create={0}";

    public static final String API_POST_CREATE_POST = getAPICurrentHost() + "community/article/create?token={TOKEN}";

    /**
     * There are two detail variants. The token one carries the signed-in user, and the other one
     * needs no login.
     */
    public static final String API_GET_POST_TOKEN = getAPICurrentHost() + "community/article/detail?token={TOKEN}&id={0}";
    public static final String API_GET_POST = getAPICurrentHost() + "community/article/detail?id={0}";

    public static final String API_GET_POST_COMMENTS = getAPICurrentHost() + "community/comment/get?post_id={0}&page={1}&pagesize={2}";

    public static final String API_POST_CREATE_COMMENT = getAPICurrentHost() + "community/comment/create?token={TOKEN}";

    /**
     * These four are per-user lists or actions that are identified only by {TOKEN}. No user id
     * appears in the query.
     */
    public static final String API_GET_COLLECTION = getAPICurrentHost() + "community/article/collects?token={TOKEN}&page={0}&pagesize={1}";
    public static final String API_GET_MYCREATE = getAPICurrentHost() + "community/article/my?token={TOKEN}&page={0}&pagesize={1}";
    public static final String API_GET_DELETE = getAPICurrentHost() + "community/article/delete?token={TOKEN}&id={0}";
    public static final String API_GET_REPLY = getAPICurrentHost() + "community/comment/reply?token={TOKEN}&page={0}&pagesize={1}";

    public static final String API_TASK_DO_THIS = getAPICurrentHost() + "community/task/dothis?token={TOKEN}&action={0}";

    public static final String API_TASK_ALL = getAPICurrentHost() + "community/task/all?token={TOKEN}&ct={0}";

    public static final String API_GET_USERCENTER = getAPICurrentHost() + "community/article/usercenter?id={0}";

    public static final String API_POST_ADD_HIT = getAPICurrentHost() + "community/article/addhit?id={0}";

    /**
     * This is the only template with no placeholder at all.
     */
    public static final String API_GET_USERLEVEL = getAPICurrentHost() + "community/user/levels";

    public static final String API_GET_USERDATA = getAPICurrentHost() + "community/user/data?token={TOKEN}";

    public static final String API_GET_USER_FOLLOW = getAPICurrentHost() + "community/user/follow?token={TOKEN}&uid={0}";
    public static final String API_GET_USER_ISFOLLOW = getAPICurrentHost() + "community/user/isfollow?token={TOKEN}&uid={0}";

    /**
     * These two spell the page-size key pageSize, while the other list templates use pagesize.
     */
    public static final String API_GET_USER_FOLLOWS = getAPICurrentHost() + "community/user/follows?uid={0}&page={1}&pageSize={2}";
    public static final String API_GET_USER_FANS = getAPICurrentHost() + "community/user/fans?uid={0}&page={1}&pageSize={2}";

    /**
     * In the like and unlike pairs, the post or comment id comes before the token.
     */
    public static final String API_POST_ADD_LIKE = getAPICurrentHost() + "community/article/addLike?id={0}&token={TOKEN}";
    public static final String API_POST_REMOVE_LIKE = getAPICurrentHost() + "community/article/removeLike?id={0}&token={TOKEN}";

    public static final String API_POST_COMMENT_ADD_LIKE = getAPICurrentHost() + "community/comment/addLike?id={0}&token={TOKEN}";
    public static final String API_POST_COMMENT_REMOVE_LIKE = getAPICurrentHost() + "community/comment/removeLike?id={0}&token={TOKEN}";

    public static final String API_DELETE_COMMENT = getAPICurrentHost() + "community/comment/remove?id={0}&token={TOKEN}";

    /**
     * Only the token is in this URL, so the recipient and the message text have to travel outside
     * the query string.
     */
    public static final String API_POST_CHAT_SEND = getAPICurrentHost() + "community/chat/send?token={TOKEN}";

    public static final String API_GET_CHAT_LIST = getAPICurrentHost() + "community/chat/get?token={TOKEN}&to_userid={0}&page={1}&pagesize={2}";

}
