package m.query.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers, reached through $.util().date().
 */
public class DateUtils {

    public enum DatePattern {
        ALL_TIME("yyyy-MM-dd HH:mm:ss");

        private final String value;

        DatePattern(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Formats c with a SimpleDateFormat pattern. */
    public String toString(Calendar c, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(c.getTimeZone());
        return f.format(c.getTime());
    }

    public Calendar now() {
        return Calendar.getInstance();
    }

    /** Current time in milliseconds. */
    public long timeInMillis() {
        return System.currentTimeMillis();
    }

    /** Current time in SECONDS (token expiry is compared in seconds). */
    public long time() {
        return System.currentTimeMillis() / 1000;
    }
}
