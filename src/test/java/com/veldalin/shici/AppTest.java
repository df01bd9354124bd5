package com.veldalin.shici;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.model.response.AuthResultModel;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import m.query.main.MQManager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Base of the Robolectric tests: one shared API stand-in per JVM (or the running server named by the
 * system property shici.api.host), and helpers that drive the app's async HTTP by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The stand-in started by the tests; null when shici.api.host named a server started elsewhere. */
    public static ApiServer server;

    private static final AtomicInteger SEQ = new AtomicInteger();

    static {
        ensureServer();
    }

    /** Starts the shared stand-in before any app class reads shici.api.host (also called by TestMainApplication). */
    public static synchronized void ensureServer() {
        if (server != null) return;
        String host = System.getProperty("shici.api.host");
        if (host != null && System.getProperty("shici.api.stub") == null) return; // a server started by hand
        server = ApiServer.start(0);
        System.setProperty("shici.api.host", server.host());
        System.setProperty("shici.api.stub", "1");
        System.setProperty("ximalaya.track.host", server.host());
        // Each Robolectric sandbox (another graphics mode makes another) starts its own stand-in: build its
        // API URLs now, before another sandbox's start changes the properties.
        for (String c : new String[]{"com.veldalin.shici.core.config.APIConfig",
                "com.veldalin.community.core.config.APIConfig", "com.veldalin.clock.config.APIConfig",
                "com.ximalaya.ting.android.opensdk.player.XmPlayerManager"}) {
            try {
                Class.forName(c);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Idles the main looper and waits (for the HTTP threads) until cond is true, ~10 s at most. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static LaunchActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
    }

    public static LaunchActivity launch(Intent intent) {
        LaunchActivity a = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** A manager bound to the application (for calls outside a screen). */
    public static MQManager app$() {
        return new MQManager(RuntimeEnvironment.getApplication());
    }

    /** Registers a fresh user and signs in through the app's own UserAuthManager; returns the stored auth. */
    public static AuthResultModel signIn() {
        String username = "139" + String.format("%08d", (System.nanoTime() / 1000 + SEQ.incrementAndGet()) % 100000000L);
        String password = "secret123";
        MQManager $ = app$();
        final AtomicReference<AsyncManagerResult> reg = new AtomicReference<>();
        ManagerFactory.instance($).createUserAuthManager().register(username, password, password, "诗友" + SEQ.get(), reg::set);
        waitFor(() -> reg.get() != null);
        assertTrue("register: " + reg.get().getMessage(), reg.get().isSuccess());
        final AtomicReference<AsyncManagerResult> auth = new AtomicReference<>();
        ManagerFactory.instance($).createUserAuthManager().auth(username, password, auth::set);
        waitFor(() -> auth.get() != null);
        assertTrue("login: " + auth.get().getMessage(), auth.get().isSuccess());
        AuthResultModel model = ManagerFactory.instance($).createUserAuthManager().getAuthResult();
        assertNotNull(model);
        return model;
    }

    /** The next started activity of that class (earlier other starts are skipped), built and set up. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                T a = Robolectric.buildActivity(cls, intent).setup().get();
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                return a;
            }
        }
        fail("no started " + cls.getSimpleName());
        return null;
    }
}
