package m.query.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work with results on the main thread, reached through $.util().thread().
 */
public class ThreadUtils {

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface MQThreadListener {
        Object run();

        void onFinish(Object result);
    }

    public interface MQThreadDelayedListener {
        void onFinish();
    }

    /** Calls l.run() on a worker thread, then l.onFinish(result) on the main thread. */
    public void run(final MQThreadListener l) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = l.run();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onFinish(result);
                    }
                });
            }
        });
    }

    /** Calls l.onFinish() on the main thread after ms milliseconds. */
    public void delayed(int ms, final MQThreadDelayedListener l) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                l.onFinish();
            }
        }, ms);
    }
}
