/*
 * Sends HTTP requests on a shared cached thread pool and reports to the listener on the main
 * looper. get and post both go through request: a null form means GET, and a non-null form, even
 * an empty one, means POST with a fixed-length body. The worker judges success from the status
 * code, reads the input or error stream as UTF-8 text and then disconnects. It posts one callback
 * carrying that text.
 */
package m.query.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import m.query.main.MQUtility;

/**
 * Asynchronous HTTP: GET and form POST (application/x-www-form-urlencoded, UTF-8) on a worker
 * thread, the listener called on the main thread. A 2xx answer goes to onSuccess; any other
 * status, or an I/O error, goes to onFailure.
 */
public class MQHttpRequestManager {

    /**
     * A cached pool runs each concurrent request on its own thread and reuses threads that are
     * idle.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread called get or
     * post.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface MQHttpRequestListener {
        void onSuccess(MQHttpResult result);

        void onFailure(MQHttpResult result);
    }

    public static class MQHttpResult {
        private final String result;

        MQHttpResult(String result) {
            this.result = result;
        }

        /** The response body; for an I/O error, the error's message. */
        public String getResult() {
            return result;
        }
    }

    public static void get(String url, MQHttpRequestListener l) {
        // The null form makes request use GET.
        request(url, null, l);
    }

    public static void post(String url, Map<String, String> form, MQHttpRequestListener l) {
        // Example: {a=1, b=x y} gives a=1&b=x+y; pairs follow the map's iteration order and a null
        // value is sent as empty.
        StringBuilder body = new StringBuilder();
        try {
            if (form != null) {
                for (Map.Entry<String, String> e : form.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            }
        } catch (Exception e) {
            // Encoding errors are thrown on the caller's thread, before any request is queued.
            throw new RuntimeException(e);
        }
        // A null or empty form still yields a non-null string here, so post always sends a POST.
        request(url, body.toString(), l);
    }

    private static void request(final String url, final String form, final MQHttpRequestListener l) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                String text;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Allows 15 s to connect and 30 s between reads; a timeout lands in the catch
                    // as a failure.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    if (form != null) {
                        byte[] data = form.getBytes("UTF-8");
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        // The length is the UTF-8 byte count, not the character count, so
                        // non-ASCII values are measured correctly.
                        conn.setFixedLengthStreamingMode(data.length);
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(data);
                        }
                    }
                    // Sends the request, including any body written above, and waits for the
                    // status line.
                    int code = conn.getResponseCode();
                    ok = code >= 200 && code < 300;
                    // Bodies of non-2xx answers come from the error stream, which can be null;
                    // read then returns an empty string.
                    text = read(ok ? conn.getInputStream() : conn.getErrorStream());
                } catch (Exception e) {
                    ok = false;
                    // The failure text is the exception's toString: its class name plus message.
                    text = e.toString();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final boolean success = ok;
                final MQHttpResult result = new MQHttpResult(text);
                // One callback per request, run on the main thread; with a null listener the
                // result is discarded.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (l == null) {
                            return;
                        }
                        if (success) {
                            l.onSuccess(result);
                        } else {
                            l.onFailure(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the whole stream through MQUtility as UTF-8 and closes it.
     */
    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            return new String(MQUtility.instance().bytes().read(stream), "UTF-8");
        }
    }
}
