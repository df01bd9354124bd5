/*
 * Chainable wrapper around one View, offering casts, clicks, text, visibility, animation, layout,
 * image loading, WebView and refresh-view helpers. Each typed helper casts view to the widget
 * class it needs, so calling it on another kind of view throws ClassCastException. Image loading
 * shares static state across all elements. A three-thread pool fetches and decodes, a main-looper
 * Handler posts results back, and an LruCache keeps decoded bitmaps by URL. lastImageUrl remembers
 * each ImageView's latest request, so a slower, older load never overwrites a newer one.
 */
package m.query.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import m.query.model.MQImageRequestOption;
import m.query.model.MQSize;
import m.query.widget.base.MQFragmentScrollable;
import m.query.widget.base.MQRecyclerView;

/**
 * Wraps one View. Setters return the element for chaining.
 */
public class MQElement {

    public interface MQOnClickListener {
        void onClick(MQElement element);
    }

    /**
     * Fade-in length used when the request option gives no positive duration.
     */
    private static final int FADE_IN_MS = 300;
    /**
     * At most three images are fetched and decoded at once; further requests queue in the pool.
     */
    private static final ExecutorService imageExecutor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Capacity is counted in bytes through sizeOf, so the cache holds 8 MiB of decoded pixels.
     * Example: a 1080 x 1920 ARGB_8888 bitmap is 8,294,400 bytes and nearly fills it alone.
     */
    private static final LruCache<String, Bitmap> imageCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    // 每个 ImageView 最后请求的地址：旧请求晚到时不覆盖（列表复用）
    private static final Map<View, String> lastImageUrl = new WeakHashMap<>();

    protected MQManager $;
    protected View view;

    /**
     * Builds a fresh manager from the view's context; pass an existing manager to the other
     * constructor to share it.
     */
    public MQElement(View view) {
        this(new MQManager(view.getContext()), view);
    }

    public MQElement(MQManager $, View view) {
        this.$ = $;
        this.view = view;
    }

    // ---------- 查找与子元素 ----------

    /** The descendant with this id, or null. */
    public MQElement find(int id) {
        return $.element(view.findViewById(id));
    }

    /**
     * The cast means view must be a ViewGroup, and the child must not already have a parent,
     * because addView rejects that.
     */
    public MQElement add(MQElement child) {
        ((ViewGroup) view).addView(child.toView());
        return this;
    }

    public MQElement removeAllChild() {
        ((ViewGroup) view).removeAllViews();
        return this;
    }

    public int childCount() {
        return ((ViewGroup) view).getChildCount();
    }

    public MQElement childAt(int i) {
        return $.element(((ViewGroup) view).getChildAt(i));
    }

    // ---------- 转换 ----------

    public View toView() {
        return view;
    }

    /**
     * type.cast throws ClassCastException when the view is not of the requested class.
     */
    public <T> T toView(Class<T> type) {
        return type.cast(view);
    }

    public TextView toTextView() {
        return (TextView) view;
    }

    public RecyclerView toRecycleView() {
        return (RecyclerView) view;
    }

    public MQRecyclerView toMQRecycleView() {
        return (MQRecyclerView) view;
    }

    // ---------- 点击 ----------

    /** Sets the click handler, replacing an earlier one; null removes it. */
    public MQElement click(final MQOnClickListener l) {
        if (l == null) {
            view.setOnClickListener(null);
        } else {
            // The wrapper hands the listener this element rather than the raw View.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l.onClick(MQElement.this);
                }
            });
        }
        return this;
    }

    /** Runs the click handler set now. */
    public MQElement click() {
        // performClick runs the current OnClickListener, if there is one, and also plays the click
        // sound and sends the accessibility click event.
        view.performClick();
        return this;
    }

    // ---------- 文本与状态 ----------

    public MQElement text(CharSequence s) {
        ((TextView) view).setText(s);
        return this;
    }

    /** The text of a TextView (EditText), or "" for other views. */
    public String text() {
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    public MQElement textColor(int color) {
        ((TextView) view).setTextColor(color);
        return this;
    }

    public MQElement enable(boolean on) {
        view.setEnabled(on);
        return this;
    }

    public MQElement tag(Object o) {
        view.setTag(o);
        return this;
    }

    public Object tag() {
        return view.getTag();
    }

    public MQElement visible(int visibility) {
        view.setVisibility(visibility);
        return this;
    }

    public int visible() {
        return view.getVisibility();
    }

    public MQElement opacity(float alpha) {
        view.setAlpha(alpha);
        return this;
    }

    /**
     * Animates the alpha from "from" to "to" over durationMs; listener (may be null) hears the
     * animation; goneOnEnd hides the view (GONE) when it ends.
     */
    public MQElement fade(float from, float to, int durationMs, final Animator.AnimatorListener listener, final boolean goneOnEnd) {
        // Cancelling first stops a running animation on this view, so the new fade starts from
        // "from".
        view.animate().cancel();
        view.setAlpha(from);
        // Only start and end are forwarded to listener; cancel and repeat are not. This adapter
        // stays set on the view's shared ViewPropertyAnimator after the fade ends.
        view.animate().alpha(to).setDuration(durationMs).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is applied before the caller's onAnimationEnd runs, so the listener sees
                // the view already hidden.
                if (goneOnEnd) {
                    view.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        return this;
    }

    // ---------- 背景与尺寸 ----------

    public MQElement background(int drawableRes) {
        view.setBackgroundResource(drawableRes);
        return this;
    }

    public MQElement backgroundColor(int color) {
        view.setBackgroundColor(color);
        return this;
    }

    /** Sets the LayoutParams height in px. */
    public MQElement height(int px) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // With no LayoutParams yet, a set that is MATCH_PARENT wide is created; otherwise only the
        // height of the existing set changes.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px);
        }
        lp.height = px;
        view.setLayoutParams(lp);
        return this;
    }

    /** Sets the top margin in px. */
    public MQElement marginTop(int px) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp;
        // Existing margin params are edited in place. Plain params are copied into
        // MarginLayoutParams, keeping width and height. With no params at all, MATCH_PARENT by
        // WRAP_CONTENT is used.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            mlp = (ViewGroup.MarginLayoutParams) lp;
        } else if (lp != null) {
            mlp = new ViewGroup.MarginLayoutParams(lp);
        } else {
            mlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mlp.topMargin = px;
        view.setLayoutParams(mlp);
        return this;
    }

    // ---------- 图片 ----------

    public MQElement image(int resId) {
        // Forgetting the recorded URL makes any pending network load for this view drop its result
        // instead of replacing this image.
        lastImageUrl.remove(view);
        ((ImageView) view).setImageResource(resId);
        return this;
    }

    public MQElement image(Bitmap bmp) {
        lastImageUrl.remove(view);
        ((ImageView) view).setImageBitmap(bmp);
        return this;
    }

    public MQElement adjustViewBounds(boolean b) {
        ((ImageView) view).setAdjustViewBounds(b);
        return this;
    }

    public MQElement scaleType(ImageView.ScaleType t) {
        ((ImageView) view).setScaleType(t);
        return this;
    }

    public MQElement loadImage(String url) {
        return loadImage(new MQImageRequestOption(url));
    }

    public MQElement loadImageFadeIn(String url) {
        return loadImageFadeIn(url, false);
    }

    /** Loads with a fade-in; circle crops the image to a circle (avatars). */
    public MQElement loadImageFadeIn(String url, boolean circle) {
        MQImageRequestOption option = new MQImageRequestOption(url);
        option.setFadeIn(true);
        option.setCircle(circle);
        return loadImage(option);
    }

    /**
     * Loads a remote (http/https) or local (path or file://) image into the ImageView on a
     * worker thread. The placeHolder shows meanwhile; the error image on failure.
     */
    public MQElement loadImage(final MQImageRequestOption option) {
        final ImageView iv = (ImageView) view;
        final String url = option.getUrl();
        // The placeholder is set first, so it shows while loading and stays if neither a bitmap
        // nor an error image arrives.
        if (option.getPlaceHolder() != 0) {
            iv.setImageResource(option.getPlaceHolder());
        }
        // A null or blank URL also clears the recorded URL, so any pending load for this view is
        // dropped, and shows the error image if one is set.
        if (url == null || url.trim().isEmpty()) {
            lastImageUrl.remove(iv);
            if (option.getError() != 0) {
                iv.setImageResource(option.getError());
            }
            return this;
        }
        // The URL is recorded before the cache check, so even a cache hit supersedes an earlier
        // pending load for this view.
        lastImageUrl.put(iv, url);
        Bitmap cached = imageCache.get(url);
        if (cached != null) {
            // Cache hits show at once and never fade in, whatever the option says.
            showImage(iv, cached, option, false);
            return this;
        }
        imageExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bmp = fetch(url);
                // Failed loads are not cached, so a later request for the same URL tries again.
                if (bmp != null) {
                    imageCache.put(url, bmp);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stale-result check on the main thread. Example: a recycled row requests
                        // A, then B. When A finishes, lastImageUrl holds B, so A's bitmap is not
                        // shown.
                        if (!url.equals(lastImageUrl.get(iv))) {
                            return;
                        }
                        if (bmp != null) {
                            showImage(iv, bmp, option, option.isFadeIn());
                        } else if (option.getError() != 0) {
                            iv.setImageResource(option.getError());
                        }
                    }
                });
            }
        });
        return this;
    }

    /**
     * Returns null on any exception, or when BitmapFactory cannot decode the data; loadImage
     * treats null as failure.
     */
    private static Bitmap fetch(String url) {
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Waits up to 15 s to connect and 30 s between reads before throwing, which ends
                // up as null.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                try (InputStream in = conn.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    conn.disconnect();
                }
            }
            return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
        } catch (Exception e) {
            return null;
        }
    }

    private static void showImage(ImageView iv, Bitmap bmp, MQImageRequestOption option, boolean fadeIn) {
        MQSize size = option.getOverrideSize();
        // Scaling happens at display time, so the cache keeps the bitmap at its decoded size and
        // one URL can be shown at different sizes.
        if (size != null && size.getWidth() > 0 && size.getHeight() > 0) {
            bmp = Bitmap.createScaledBitmap(bmp, size.getWidth(), size.getHeight(), true);
        }
        if (option.isCircle()) {
            RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(iv.getResources(), bmp);
            d.setCircular(true);
            iv.setImageDrawable(d);
        } else {
            iv.setImageBitmap(bmp);
        }
        if (fadeIn) {
            iv.setAlpha(0f);
            // setListener(null) clears any listener that fade() left on the view's shared
            // ViewPropertyAnimator, which could otherwise hide the view when this fade-in ends.
            iv.animate().alpha(1f).setListener(null)
                    .setDuration(option.getFadeInDuration() > 0 ? option.getFadeInDuration() : FADE_IN_MS);
        }
    }

    // ---------- 网页 ----------

    /** Makes the WebView fit HTML to its width. */
    public MQElement webResponsive() {
        // A wide viewport with overview mode makes the page zoom out to the WebView width, and
        // text autosizing enlarges paragraph text after that.
        WebSettings s = ((WebView) view).getSettings();
        s.setJavaScriptEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        return this;
    }

    /** Loads an HTML string, with the assets folder as base URL. */
    public MQElement webLoadHtml(String html) {
        ((WebView) view).loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        return this;
    }

    // ---------- 分页与下拉刷新 ----------

    public void bindScrollable(List<Fragment> fragments, List<String> titles, int currentItem) {
        ((MQFragmentScrollable) view).setFragments(fragments, titles, currentItem);
    }

    public MQElement scrollPullUpEnable(boolean on) {
        ((XRefreshView) view).setEnableScrollPullUp(on);
        return this;
    }

    public MQElement scrollPullDownEnable(boolean on) {
        ((XRefreshView) view).setEnableScrollPullDown(on);
        return this;
    }

    /** Ends the pull-down refresh state. */
    public MQElement refreshStop() {
        ((XRefreshView) view).stopRefresh();
        return this;
    }

    /** Ends the load-more state. */
    public MQElement refreshLoadMoreDone() {
        ((XRefreshView) view).stopLoadMore();
        return this;
    }
}
