/*
 * Collects the server URLs as constants, each made of the host plus a path and query template,
 * grouped into core, my, poem and card sections. Templates containing {TOKEN} are meant for the
 * signed-in calls through authGet/authPost. Some templates instead take the token as a positional
 * argument that the caller passes. Templates without placeholders are used as they are.
 */
package com.veldalin.shici.core.config;

/**
 * 全局接口配置类。The host comes from the system property shici.api.host (default
 * http://127.0.0.1:8080/, always ending with "/"); the constants are built once, when the class is
 * initialised. {0}, {1}, ... are filled by $.util().str().format, {TOKEN} by BaseManager.authGet/authPost.
 */
public class APIConfig {

    public static String getAPICurrentHost() {
        String host = System.getProperty("shici.api.host", "http://127.0.0.1:8080/");
        return host.endsWith("/") ? host : host + "/";
    }

    // core
    public static final String API_APP_CONFIG = getAPICurrentHost() + "app/config/current?channel={0}";
    /**
     * {TOKEN} is the only placeholder, so no format arguments are needed.
     */
    public static final String API_UPLOAD_IMAGE = getAPICurrentHost() + "app/upload/image?token={TOKEN}";
    public static final String API_AUTH = getAPICurrentHost() + "user/auth/login";
    public static final String API_POST_THIRDAUTH = getAPICurrentHost() + "user/auth/third";
    public static final String API_GET_USER_EXIST = getAPICurrentHost() + "user/auth/exist?username={0}";
    public static final String API_POST_USER_REGISTER = getAPICurrentHost() + "user/auth/register";
    /**
     * The token goes in as {0}, passed by the caller, unlike the {TOKEN} templates.
     */
    public static final String API_CHECK_TOKEN = getAPICurrentHost() + "user/token/check?token={0}";
    public static final String API_REFRESH_TOKEN = getAPICurrentHost() + "user/token/refresh?token={0}";
    /**
     * Two arguments: {0} is the token itself and {1} the third_party value.
     */
    public static final String API_UPDATE_USERINFO = getAPICurrentHost() + "user/info/get?token={0}&third_party={1}";
    public static final String API_POST_AVATAR = getAPICurrentHost() + "user/info/avatar?token={TOKEN}";
    public static final String API_GET_PICTURES = getAPICurrentHost() + "app/picture/categories";
    /** 分享 App 的落地页（网页，不是接口） */
    public static final String PAGE_SHARE_APP = getAPICurrentHost() + "files/share.html?from={0}";

    // my
    public static final String API_POST_LEAVE_MESSAGE = getAPICurrentHost() + "mine/leavemessage/create";
    /**
     * The same path as API_POST_LEAVE_MESSAGE with a token added, for calls made through
     * authGet/authPost.
     */
    public static final String API_POST_LEAVE_MESSAGE_TOKEN = getAPICurrentHost() + "mine/leavemessage/create?token={TOKEN}";
    public static final String API_MESSAGE_NOT_READ_COUNT = getAPICurrentHost() + "mine/message/notreadcount?token={TOKEN}";
    /**
     * MessageManager.get fills {0} with page and {1} with pageSize; the query name here is
     * pagesize, not the page_size used by the poem lists.
     */
    public static final String API_MESSAGE_LIST = getAPICurrentHost() + "mine/message/list?token={TOKEN}&page={0}&pagesize={1}";
    /**
     * {0} takes a comma-joined id list, as built by MessageManager.read.
     */
    public static final String API_MESSAGE_READ = getAPICurrentHost() + "mine/message/read?token={TOKEN}&ids={0}";

    // poem
    public static final String API_POEM_CATEGORY_INFO = getAPICurrentHost() + "poem/category/info?id={0}";
    public static final String API_POEM_CATEGORIES = getAPICurrentHost() + "poem/category/list?parent_id={0}";
    /**
     * Arguments in order: category id, page, page size.
     */
    public static final String API_POEM_LIST = getAPICurrentHost() + "poem/post/list?category_id={0}&page={1}&page_size={2}";
    /**
     * {0} is the poem id and {1} the hashcode value given by the caller.
     */
    public static final String API_POEM_INFO = getAPICurrentHost() + "poem/post/info?id={0}&hashcode={1}";
    public static final String API_POEM_SEARCH = getAPICurrentHost() + "poem/post/search?keyword={0}&page={1}&page_size={2}";
    public static final String API_POEM_RECITE_LIST = getAPICurrentHost() + "poem/post/recitelist?id={0}";
    /**
     * Mixes both kinds of placeholder: format fills pid and image_type, and authGet/authPost fills
     * the token.
     */
    public static final String API_POEM_SHARE_KNOWLEDGE = getAPICurrentHost() + "poem/post/shareknowledge?pid={0}&image_type={1}&token={TOKEN}";
    public static final String API_LEARN_CREATE = getAPICurrentHost() + "poem/learn/create?token={TOKEN}";
    public static final String API_LEARN_GET = getAPICurrentHost() + "poem/learn/list?page={0}&page_size={1}&token={TOKEN}";
    /** 手写识别（WritePoemActivity 提交 image=Base64） */
    public static final String API_OCR = getAPICurrentHost() + "api/ocr/shibie";

    // card
    public static final String API_GET_CARDS = getAPICurrentHost() + "card/card/list?size={0}";
    public static final String API_GET_FONTS = getAPICurrentHost() + "card/font/list";
    /**
     * Add, remove and exist take the same arguments: {0} is the object id and {1} the type.
     */
    public static final String API_COLLECTION_ADD = getAPICurrentHost() + "card/collection/add?token={TOKEN}&object_id={0}&type={1}";
    public static final String API_COLLECTION_REMOVE = getAPICurrentHost() + "card/collection/remove?token={TOKEN}&object_id={0}&type={1}";
    public static final String API_COLLECTION_EXIST = getAPICurrentHost() + "card/collection/exist?token={TOKEN}&object_id={0}&type={1}";
    /**
     * Here {0} is the type, with page and pagesize after it.
     */
    public static final String API_COLLECTION_GET = getAPICurrentHost() + "card/collection/get?token={TOKEN}&type={0}&page={1}&pagesize={2}";
    public static final String API_SEARCH_HOT = getAPICurrentHost() + "card/search/hot";
    public static final String API_SEARCH_KEYWORDS = getAPICurrentHost() + "card/search/keywords?keyword={0}";

}
