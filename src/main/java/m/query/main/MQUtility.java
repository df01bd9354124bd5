/*
 * Groups stateless helpers for strings, JSON, colors, images, byte streams, Base64 and logging
 * behind one shared instance created when the class loads. Each helper is a single object held in
 * a final field and handed out by an accessor, so callers share one Gson and one set of helpers.
 * Image helpers share JPEG quality 90 for saving, byte conversion and size estimation, so zoom's
 * size checks match the bytes that parse(Bitmap) and save produce.
 */
package m.query.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.media.ExifInterface;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import m.query.utils.DateUtils;
import m.query.utils.ThreadUtils;

/**
 * Context-free helpers, reached through $.util() or MQUtility.instance().
 */
public class MQUtility {

    /**
     * Created once when the class loads; every instance() call returns this same object.
     */
    private static final MQUtility INSTANCE = new MQUtility();

    private final StrUtils str = new StrUtils();
    private final JsonUtils json = new JsonUtils();
    private final ColorUtils color = new ColorUtils();
    private final DateUtils date = new DateUtils();
    private final ImageUtils image = new ImageUtils();
    private final BytesUtils bytes = new BytesUtils();
    private final Base64Utils base64 = new Base64Utils();
    private final LogUtils log = new LogUtils();
    private final ThreadUtils thread = new ThreadUtils();

    public static MQUtility instance() {
        return INSTANCE;
    }

    public StrUtils str() {
        return str;
    }

    public JsonUtils json() {
        return json;
    }

    public ColorUtils color() {
        return color;
    }

    public DateUtils date() {
        return date;
    }

    public ImageUtils image() {
        return image;
    }

    public BytesUtils bytes() {
        return bytes;
    }

    public Base64Utils base64() {
        return base64;
    }

    public LogUtils log() {
        return log;
    }

    public ThreadUtils thread() {
        return thread;
    }

    public static class StrUtils {
        /**
         * Replaces "{0}", "{1}", ... with String.valueOf(args[i]), literally (no locale grouping).
         * Other braces, such as "{TOKEN}", are left as they are.
         */
        public String format(String template, Object... args) {
            // A null args array (a single null varargs argument) returns the template unchanged.
            if (template == null || args == null) {
                return template;
            }
            String s = template;
            for (int i = 0; i < args.length; i++) {
                // Placeholders are replaced one index at a time, so format("{0} of {1}", 3, 10)
                // gives "3 of 10"; text inserted for an earlier index is scanned again by later
                // passes.
                s = s.replace("{" + i + "}", String.valueOf(args[i]));
            }
            return s;
        }

        public boolean isBlank(String s) {
            return s == null || s.trim().isEmpty();
        }

        public boolean isNotBlank(String s) {
            return !isBlank(s);
        }

        public String join(List<String> items, String sep) {
            StringBuilder sb = new StringBuilder();
            // An empty list gives "", and null items appear as "null".
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) {
                    sb.append(sep);
                }
                sb.append(items.get(i));
            }
            return sb.toString();
        }
    }

    public static class JsonUtils {
        // 默认 Gson：不要求 @Expose，跳过 transient 字段，无参构造函数可缺
        private final Gson gson = new Gson();

        /** An org.json object; an empty one for null or bad input. */
        public JSONObject parse(String json) {
            try {
                return new JSONObject(json);
            } catch (Exception e) {
                return new JSONObject();
            }
        }

        public <T> T parse(Class<T> type, String json) {
            // Gson returns null for null or empty input.
            return gson.fromJson(json, type);
        }

        /** A mutable ArrayList (null for null or empty input). */
        public <T> List<T> parseList(Class<T> type, String json) {
            // TypeToken.getParameterized builds the List-of-type Type at runtime, which a plain
            // class literal cannot express because generics are erased.
            List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
            // Copying gives the caller an ArrayList whatever list class Gson produced.
            return list == null ? null : new ArrayList<T>(list);
        }

        public String stringify(Object o) {
            return gson.toJson(o);
        }
    }

    public static class ColorUtils {
        /** Parses "#rgb", "#rrggbb" or "#aarrggbb". */
        public int parse(String color) {
            // Short form doubles each digit: "#f0a" becomes "#ff00aa". Any other length goes to
            // Color.parseColor unchanged, which throws IllegalArgumentException on text it cannot
            // parse.
            if (color != null && color.length() == 4 && color.charAt(0) == '#') {
                char r = color.charAt(1), g = color.charAt(2), b = color.charAt(3);
                color = "#" + r + r + g + g + b + b;
            }
            return android.graphics.Color.parseColor(color);
        }
    }

    public static class ImageUtils {
        public Bitmap parse(String filePath) {
            return BitmapFactory.decodeFile(filePath);
        }

        /** Decodes the bytes and turns the bitmap upright by its EXIF orientation. */
        public Bitmap decorateParse(byte[] data) {
            // Returns null when the bytes do not decode to an image.
            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bmp == null) {
                return null;
            }
            int degrees = 0;
            try {
                // The EXIF data is read from a second stream over the same bytes;
                // getRotationDegrees gives 0, 90, 180 or 270.
                ExifInterface exif = new ExifInterface(new ByteArrayInputStream(data));
                degrees = exif.getRotationDegrees();
            } catch (Exception e) {
                // 没有 EXIF：原样返回
            }
            if (degrees == 0) {
                return bmp;
            }
            Matrix m = new Matrix();
            m.postRotate(degrees);
            // Rotation swaps sides for 90 or 270, so a 4000x3000 bitmap becomes 3000x4000;
            // filtering smooths the result.
            return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        }

        /** Writes dir/fileName as JPEG, creating dir; true on success. */
        public boolean save(Bitmap bmp, String dir, String fileName) {
            File d = new File(dir);
            // An existing directory is used as is; false is returned only when it is missing and
            // cannot be created.
            if (!d.exists() && !d.mkdirs()) {
                return false;
            }
            try (FileOutputStream out = new FileOutputStream(new File(d, fileName))) {
                // compress reports its own failure as false, while stream errors land in the
                // catch.
                return bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Shrinks src so that its longer side is at most maxSide, then keeps shrinking by 10% steps
         * while its JPEG is over maxKb and its longer side stays above minSide.
         */
        public Bitmap zoom(Bitmap src, int maxSide, int minSide, double maxKb) {
            Bitmap bmp = src;
            int longer = Math.max(bmp.getWidth(), bmp.getHeight());
            if (longer > maxSide) {
                // For example, a 4000x3000 bitmap with maxSide 1600 is scaled by 0.4 to 1600x1200.
                bmp = scale(bmp, (float) maxSide / longer);
            }
            // maxKb is converted to bytes, so 200 means 204800. With minSide 800, 1600x1200 may
            // shrink to 1440x1080 and then 1296x972, stopping once another 10% step would put the
            // longer side below 800.
            while (jpegSize(bmp) > maxKb * 1024 && Math.max(bmp.getWidth(), bmp.getHeight()) * 0.9f >= minSide) {
                bmp = scale(bmp, 0.9f);
            }
            return bmp;
        }

        private Bitmap scale(Bitmap bmp, float f) {
            // Each side is rounded and kept at least 1 pixel, so tiny factors never ask for a
            // zero-sized bitmap.
            return Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * f)), Math.max(1, Math.round(bmp.getHeight() * f)), true);
        }

        private int jpegSize(Bitmap bmp) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Uses the same quality 90 as save and parse(Bitmap), so the measured size matches
            // what is written later.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return out.size();
        }
    }

    public static class BytesUtils {
        /** All bytes behind a content or file Uri; null when it cannot be read. */
        public byte[] parse(Context ctx, Uri uri) {
            // Any failure, an unreadable Uri or a null stream included, ends in the catch and
            // returns null.
            try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
                return read(in);
            } catch (Exception e) {
                return null;
            }
        }

        /** All bytes of the stream (the caller closes it). */
        public byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        /** The bitmap as JPEG bytes. */
        public byte[] parse(Bitmap bmp) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return out.toByteArray();
        }
    }

    public static class Base64Utils {
        public String encodeStr(byte[] data) {
            // NO_WRAP keeps the output on one line, without line breaks.
            return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
        }
    }

    public static class LogUtils {
        public void debug(Class<?> tag, String msg) {
            // The tag is the class's simple name, and a null message is logged as "null".
            Log.d(tag.getSimpleName(), String.valueOf(msg));
        }

        public void info(Class<?> tag, String msg) {
            Log.i(tag.getSimpleName(), String.valueOf(msg));
        }
    }
}
