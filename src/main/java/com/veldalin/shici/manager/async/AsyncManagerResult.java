package com.veldalin.shici.manager.async;

/**
 * What an async manager hands to its AsyncManagerListener: success or not (a warning is a failure
 * flagged as such), a message and a result object.
 */
public class AsyncManagerResult {

    boolean success;
    boolean warning;
    String message;
    Object result;

    public AsyncManagerResult(boolean success, String message, Object result) {
        this.success = success;
        this.message = message;
        this.result = result;
    }

    public static AsyncManagerResult warning(String message) {
        AsyncManagerResult r = new AsyncManagerResult(false, message, null);
        r.warning = true;
        return r;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isWarning() {
        return warning;
    }

    public String getMessage() {
        return message;
    }

    public Object getResult() {
        return result;
    }

    /**
     * An unchecked cast of the result, no conversion.
     */
    @SuppressWarnings("unchecked")
    public <T> T getResult(Class<T> type) {
        return (T) result;
    }
}
