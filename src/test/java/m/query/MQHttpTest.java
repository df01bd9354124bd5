/*
 * Runs MQManager's get and post against a loopback HTTP server created fresh for each test. The
 * handler echoes the request back as one line, so each expected string shows what the client sent.
 * A listener from into() stores the outcome in a one-element array, and await() pumps the main
 * looper until that slot fills, which lets the asynchronous callbacks finish inside a plain JUnit
 * method.
 */
package m.query;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

/** GET and form POST against a loopback server: 2xx to onSuccess, other status or I/O error to onFailure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MQHttpTest {

    private HttpServer server;
    private String host;
    private MQManager $;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when host is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The echo is method, query, Content-Type and body joined by single spaces. A missing part
        // prints as null, and an empty body leaves a trailing space, as in "GET a=1 null ".
        server.createContext("/", ex -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream is = ex.getRequestBody()) {
                byte[] b = new byte[1024];
                for (int n; (n = is.read(b)) > 0; ) in.write(b, 0, n);
            }
            // Only the exact path /fail gets status 500, and that reply still carries the echo as
            // its body.
            boolean fail = ex.getRequestURI().getPath().equals("/fail");
            byte[] out = (ex.getRequestMethod() + " " + ex.getRequestURI().getQuery() + " "
                    + ex.getRequestHeaders().getFirst("Content-Type") + " " + in.toString("UTF-8")).getBytes("UTF-8");
            ex.sendResponseHeaders(fail ? 500 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        $ = new MQManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Sleeps 10 ms between looper passes and gives up after 10 s with null, so a lost callback
     * fails the assertion instead of hanging the test.
     */
    private String await(String[] box) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (box[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return box[0];
    }

    private MQHttpRequestManager.MQHttpRequestListener into(final String[] box) {
        return new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult r) {
                box[0] = "ok:" + r.getResult();
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult r) {
                box[0] = "fail:" + r.getResult();
            }
        };
    }

    @Test
    public void getAndPostSucceed() throws Exception {
        String[] box = new String[1];
        $.get(host + "ok?a=1", into(box));
        assertEquals("ok:GET a=1 null ", await(box));

        Map<String, String> form = new LinkedHashMap<>();
        form.put("name", "李 白");
        form.put("n", "1&2");
        // Cleared so that await waits for the POST's answer.
        box[0] = null;
        $.post(host + "ok", form, into(box));
        // The space becomes +, the & inside a value becomes %26 so it does not split the pair, and
        // non-ASCII text becomes percent-encoded UTF-8 bytes.
        assertEquals("ok:POST null application/x-www-form-urlencoded; charset=UTF-8 name=%E6%9D%8E+%E7%99%BD&n=1%262", await(box));
    }

    @Test
    public void non2xxAndIoErrorFail() throws Exception {
        String[] box = new String[1];
        $.get(host + "fail", into(box));
        assertEquals("fail:GET null null ", await(box));

        // With the server gone the connection itself fails. Only the prefix is checked, because
        // the rest of the result is error text the test does not fix.
        server.stop(0);
        box[0] = null;
        $.get(host + "ok", into(box));
        assertEquals("fail:", await(box).substring(0, 5));
    }
}
