/*
 * Collects per-screen helpers behind one object that wraps a Context and, optionally, a Dialog
 * whose window becomes the root for id lookups. Most methods either forward to shared manager
 * classes or call Android services through that context. The Activity is found on demand by
 * unwrapping the context, and several methods return early or fall back when no Activity is behind
 * it. Two static fields are shared by every instance: a main-thread Handler for deferred work, and
 * a weak map that holds at most one loading dialog per activity, so openLoading and closeLoading
 * calls from different instances pair up. Properties go through one private SharedPreferences
 * file, stored as strings and converted back on read.
 */
package m.query.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.manager.MQBinderManager;
import m.query.manager.MQEventManager;
import m.query.manager.MQHttpRequestManager;
import m.query.manager.MQPickImageManager;
import m.query.manager.MQRefreshManager;
import m.query.model.MQSize;
import m.query.module.alert.MQAlert;

/**
 * The "$" object: one per screen, fragment, dialog, view or adapter.
 *
 * Root used by element(int) and by binder(target) when the target gives no views itself:
 * - new MQManager(Context): the activity's window (the context unwrapped to its Activity).
 * - new MQManager(Dialog): the dialog's window decor. MQDialog binds its $ with
 *   {@code $ = new MQManager(this)} in its constructors, so that $.element(id) and $.binder(this)
 *   search the dialog's content.
 * binder(target) searches the target itself when it is an Activity, a Dialog, a View, an MQElement
 * or a support Fragment (its view); binder(root, target) searches root.
 */
public class MQManager {

    /**
     * Two names for each visibility value; both pairs map to the same View constants.
     */
    public static final int V_VISIBLE = View.VISIBLE;
    public static final int V_GONE = View.GONE;
    public static final int VISIBLE = View.VISIBLE;
    public static final int GONE = View.GONE;

    /**
     * Name of the single SharedPreferences file used by every prop call, opened in private mode.
     */
    private static final String PROP_FILE = "mq_prop";
    // 每个 Activity 一个加载层，所有 $ 共用
    private static final WeakHashMap<Activity, Dialog> loadings = new WeakHashMap<>();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface MQOnPickImageListener {
        void onResult(Uri uri);
    }

    private final Context context;
    /**
     * Set only by the Dialog constructor; when non-null, element(int) searches the dialog instead
     * of the activity.
     */
    private Dialog dialog;

    public MQManager(Context context) {
        this.context = context;
    }

    public MQManager(Dialog dialog) {
        this(dialog.getContext());
        this.dialog = dialog;
    }

    public static MQManager instance(Context context) {
        return new MQManager(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Walks down the ContextWrapper chain until it meets an Activity, so a themed or wrapped
     * context still resolves; an application context ends the loop and gives null.
     */
    public Activity getActivity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /**
     * Casts the found Activity to the caller's type; a null Activity passes through as null, and a
     * non-matching Activity throws ClassCastException.
     */
    public <T> T getActivity(Class<T> type) {
        return type.cast(getActivity());
    }

    /**
     * Requires the Activity to be a support FragmentActivity; any other context makes the cast or
     * the call fail.
     */
    public FragmentManager supportFragmentManager() {
        return ((FragmentActivity) getActivity()).getSupportFragmentManager();
    }

    public TypedArray obtainStyledAttr(AttributeSet attrs, int[] styleable) {
        return context.obtainStyledAttributes(attrs, styleable);
    }

    public MQUtility util() {
        return MQUtility.instance();
    }

    // ---------- 元素与绑定 ----------

    public MQElement element(View view) {
        return view == null ? null : MQBinderManager.createElement(this, view);
    }

    /** Finds the id in this manager's root (dialog or activity); null when absent. */
    public MQElement element(int viewId) {
        // A dialog root takes priority even when an Activity is also reachable; with neither, v
        // stays null and element(View) returns null.
        View v = null;
        if (dialog != null) {
            v = dialog.findViewById(viewId);
        } else if (getActivity() != null) {
            v = getActivity().findViewById(viewId);
        }
        return element(v);
    }

    public MQElement layoutInflateResId(int layoutResId) {
        // With no parent, the layout's root layout parameters are not applied; the view stays
        // detached until the caller adds it somewhere.
        return element(LayoutInflater.from(context).inflate(layoutResId, null, false));
    }

    public void binder(Object target) {
        // The target is passed both as the view source and as the object to bind, which is how the
        // class comment's rules on where the target itself is searched apply.
        MQBinderManager.bind(this, target, target);
    }

    public void binder(View root, Object target) {
        MQBinderManager.bind(this, root, target);
    }

    // ---------- 事件 ----------

    public void setEvent(String name, MQEventManager.MQEventListener l) {
        // setEvent and addEvent pass this manager along with the name, while fireEvent passes only
        // name and data.
        MQEventManager.shared().setEvent(this, name, l);
    }

    public void addEvent(String name, MQEventManager.MQEventListener l) {
        MQEventManager.shared().addEvent(this, name, l);
    }

    public void fireEvent(String name) {
        fireEvent(name, null);
    }

    public void fireEvent(String name, Object data) {
        MQEventManager.shared().fireEvent(name, data);
    }

    public void threadMain(final MQEventManager.MQEventListener l) {
        // Posting instead of calling directly means the listener runs later on the UI thread, even
        // when threadMain is called from the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onEvent(new MQEventManager.MQEventOption(null, null));
            }
        });
    }

    // ---------- HTTP ----------

    public void get(String url, MQHttpRequestManager.MQHttpRequestListener l) {
        MQHttpRequestManager.get(url, l);
    }

    public void post(String url, Map<String, String> form, MQHttpRequestManager.MQHttpRequestListener l) {
        MQHttpRequestManager.post(url, form, l);
    }

    // ---------- 界面 ----------

    public void toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void confirm(String message, MQAlert.MQOnClickListener onOk, MQAlert.MQOnClickListener onCancel) {
        // The alert gets the Activity when one is found, otherwise the raw context.
        MQAlert.confirm(getActivity() != null ? getActivity() : context, message, onOk, onCancel);
    }

    /** Opens the activity's loading overlay (one per activity; a second call keeps the first). */
    public void openLoading() {
        Activity activity = getActivity();
        // Nothing is shown for a missing or finishing Activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A stored dialog that is no longer showing is replaced by a new one below.
        Dialog d = loadings.get(activity);
        if (d != null && d.isShowing()) {
            return;
        }
        // The overlay is a non-cancelable, titleless dialog holding just a ProgressBar over a
        // transparent background, so Back cannot dismiss it; only closeLoading does.
        d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(new ProgressBar(activity));
        d.setCancelable(false);
        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Stored before show() so a later closeLoading from any instance of the same activity can
        // find it.
        loadings.put(activity, d);
        d.show();
    }

    /** Closes the overlay that any $ of the same activity opened. */
    public void closeLoading() {
        Activity activity = getActivity();
        // The entry is removed even when the dialog is not showing, so the next openLoading always
        // builds a fresh one.
        Dialog d = activity == null ? null : loadings.remove(activity);
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }

    public void inputShow(MQElement input) {
        // Focus is requested first so the keyboard has a focused view to attach to.
        View v = input.toView();
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public void inputHide(MQElement input) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the view's window token; flag 0 hides whatever the keyboard state.
        imm.hideSoftInputFromWindow(input.toView().getWindowToken(), 0);
    }

    public void clipboardText(String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    // ---------- 跳转 ----------

    public void startActivity(Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (getActivity() == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Finishes the current activity after delayMs (0: at once). */
    public void finishActivity(int delayMs) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A delay of zero or less finishes at once; otherwise the finish is posted on the main
        // handler, holding the Activity until it runs.
        if (delayMs <= 0) {
            activity.finish();
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            }, delayMs);
        }
    }

    // ---------- 图片选择 ----------

    public void pickPhoto(MQOnPickImageListener l) {
        // Each call builds a new MQPickImageManager around this manager.
        new MQPickImageManager(this).pickPhoto(l);
    }

    public void takePhoto(MQOnPickImageListener l) {
        new MQPickImageManager(this).takePhoto(l);
    }

    public void cropPhoto(Uri uri, MQPickImageManager.MQOnCropPhotoListener l) {
        new MQPickImageManager(this).cropPhoto(uri, l);
    }

    // ---------- 文件与属性 ----------

    /** The asset's UTF-8 text, or "" when it cannot be read. */
    public String readAssetsFile(String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            // The stream is closed by try-with-resources; any failure, a missing asset included,
            // is logged at debug level and yields an empty string.
            return new String(util().bytes().read(in), "UTF-8");
        } catch (Exception e) {
            util().log().debug(MQManager.class, "readAssetsFile " + assetPath + ": " + e);
            return "";
        }
    }

    public String dirCache() {
        return context.getCacheDir().getAbsolutePath();
    }

    public String externalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    private SharedPreferences prefs() {
        // Opened on each call rather than cached; every read and write goes to the same file.
        return context.getSharedPreferences(PROP_FILE, Context.MODE_PRIVATE);
    }

    /** Stores value as a string; null removes the key. */
    public void prop(String key, Object value) {
        // Values go through String.valueOf, so prop("n", 5) stores "5" and prop("n", true) stores
        // "true"; apply() writes asynchronously.
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, String.valueOf(value)).apply();
        }
    }

    /** Reads a stored value as String, Integer, Boolean, Long or Float; null when missing. */
    @SuppressWarnings("unchecked")
    public <T> T prop(String key, Class<T> type) {
        // A missing key returns null for every requested type.
        String v = prefs().getString(key, null);
        if (v == null) {
            return null;
        }
        // Integer, Long and Float throw NumberFormatException on text that is not a number of that
        // kind, while Boolean.valueOf gives true only for "true", ignoring case, and false for
        // anything else.
        if (type == Integer.class) {
            return (T) Integer.valueOf(v);
        } else if (type == Boolean.class) {
            return (T) Boolean.valueOf(v);
        } else if (type == Long.class) {
            return (T) Long.valueOf(v);
        } else if (type == Float.class) {
            return (T) Float.valueOf(v);
        }
        // Any other type gets the stored string, cast unchecked.
        return (T) v;
    }

    // ---------- 尺寸 ----------

    public int px(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int statusHeight() {
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is absent, and
        // then the height is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public MQSize displaySize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height in pixels from the current display metrics, so they follow the
        // orientation in effect.
        return new MQSize(dm.widthPixels, dm.heightPixels);
    }

    // ---------- 列表 ----------

    public <A extends MQRecyclerViewAdapter> MQRefreshManager<A> createRefreshManager(Class<A> adapterClass, MQElement recyclerView, int pageSize, MQRefreshManager.MQRefreshListener l) {
        // Each call builds a new refresh manager bound to this manager.
        return new MQRefreshManager<A>(this, adapterClass, recyclerView, pageSize, l);
    }
}
