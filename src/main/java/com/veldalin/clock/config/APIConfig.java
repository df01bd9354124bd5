/*
 * Holds the clock endpoint URLs, each built once from getAPICurrentHost() when the class is
 * initialised. ClockManager fills the {0} and {1} slots with $.util().str().format before sending.
 */
package com.veldalin.clock.config;

/** 打卡挑战接口配置类。{0}, {1} 为位置参数，{TOKEN} 由 authGet 填入。 */
public class APIConfig extends com.veldalin.shici.core.config.APIConfig {

    public static final String API_CLOCK_LIST = getAPICurrentHost() + "clock/clock/list";

    /** 游客用不带 token 的地址；登录后用带 token 的地址，返回里才有 user_case（是否已参与）。 */
    public static final String API_CLOCK_INFO = getAPICurrentHost() + "clock/clock/info?id={0}";
    public static final String API_CLOCK_INFO_TOKEN = getAPICurrentHost() + "clock/clock/info?token={TOKEN}&id={0}";

    /** 返回的 data 是交给支付宝 PayTask 的订单字符串。 */
    public static final String API_CLOCK_JOIN = getAPICurrentHost() + "clock/clock/join?token={TOKEN}&id={0}";

    public static final String API_CLOCK_DO = getAPICurrentHost() + "clock/clock/clockin?token={TOKEN}&id={0}";

    /**
     * ClockManager.log fills {0} with the clock id and {1} with the user id.
     */
    public static final String API_CLOCK_LOG = getAPICurrentHost() + "clock/clock/log?id={0}&uid={1}";

    public static final String API_CLOCK_DIALOG = getAPICurrentHost() + "clock/clock/dialog";
}
