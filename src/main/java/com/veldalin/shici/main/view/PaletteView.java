/*
 * Keeps finished strokes in an offscreen bitmap the size of the view and draws the stroke in
 * progress as a Path on top of it. In DRAW mode a smoothed path is committed to the bitmap when
 * the finger lifts. In ERASER mode the path is committed on every move using a CLEAR xfermode, so
 * erased areas vanish at once. Each finger-down cancels the pending finish callback and each lift
 * posts it again, so the listener fires only after a pause.
 */
package com.veldalin.shici.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写板：手指画笔画（DRAW）或擦除（ERASER）。抬笔后停一会儿（FINISH_DELAY 毫秒）没有再写，
 * 就把写好的内容（透明底）作为 Bitmap 交给 OnFinishListener。
 */
public class PaletteView extends View {

    public static final int FINISH_DELAY = 1000;

    public enum Mode {
        DRAW,
        ERASER
    }

    Mode mode = Mode.DRAW;
    Paint paint;
    Path path = new Path();
    float lastX;
    float lastY;
    Bitmap bufferBitmap;
    Canvas bufferCanvas;
    /**
     * Set only by a stroke in DRAW mode and reset by clear, so a session with only eraser strokes
     * never calls the listener.
     */
    boolean hasDrawing;
    OnFinishListener onFinishListener;

    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // hasDrawing can be true only after a committed stroke, which needs bufferCanvas, so
            // getBitmap is not null here; the runnable is posted on the view and runs on the UI
            // thread.
            if (onFinishListener != null && hasDrawing) {
                onFinishListener.onFinish(getBitmap());
            }
        }
    };

    public PaletteView(Context context) {
        super(context);
        init();
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLACK);
        // The width is given in dp and converted to pixels: 10 dp on a screen with density 3 gives
        // 30 px.
        setPenRawSize(10);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        // The eraser is three times the current paint width, e.g. 30 px becomes 90 px; going back
        // to DRAW sets penSize again instead of dividing.
        if (mode == Mode.ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStrokeWidth(paint.getStrokeWidth() * 3);
        } else {
            paint.setXfermode(null);
            paint.setStrokeWidth(penSize);
        }
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Pen width in pixels, kept apart from the paint so DRAW mode can restore it after the eraser
     * has widened the paint.
     */
    float penSize;

    /** 笔的粗细（dp）。 */
    public void setPenRawSize(float size) {
        penSize = size * getResources().getDisplayMetrics().density;
        // In eraser mode only penSize changes; the paint takes the new width on the next switch to
        // DRAW.
        if (mode == Mode.DRAW)
            paint.setStrokeWidth(penSize);
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /** 写好的内容，透明底，与本视图同大；还没有尺寸时为 null。 */
    public Bitmap getBitmap() {
        if (bufferBitmap == null)
            return null;
        // A copy, so later strokes or a clear do not change the bitmap already handed out.
        return bufferBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void clear() {
        // Cancels any pending finish, so a cleared board does not report its old content.
        removeCallbacks(finishRunnable);
        if (bufferBitmap != null)
            bufferBitmap.eraseColor(Color.TRANSPARENT);
        hasDrawing = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size keeps the existing buffer and its strokes.
        if (w <= 0 || h <= 0)
            return;
        Bitmap old = bufferBitmap;
        // The new buffer gets the old content drawn at its top-left, so shrinking crops the
        // drawing and growing leaves transparent space to the right and below.
        bufferBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(bufferBitmap);
        if (old != null)
            bufferCanvas.drawBitmap(old, 0, 0, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bufferBitmap != null)
            canvas.drawBitmap(bufferBitmap, 0, 0, null);
        // In eraser mode the path is already drawn into the buffer on each move, so only DRAW mode
        // shows the live path on top.
        if (mode == Mode.DRAW)
            canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first size change there is nothing to draw into, so touches are not consumed.
        if (bufferCanvas == null)
            return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(finishRunnable);
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the stroke by using the previous point as the control point and the
                // midpoint as the end: last point (0,0) and new point (10,20) curve to (5,10).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                // The eraser redraws the whole path so far on each move, so the cleared area grows
                // while the finger moves.
                if (mode == Mode.ERASER)
                    bufferCanvas.drawPath(path, paint);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // lineTo fills the gap from the last midpoint to the lift point; the path is then
                // committed and reset, so onDraw stops drawing it separately.
                path.lineTo(x, y);
                bufferCanvas.drawPath(path, paint);
                path.reset();
                if (mode == Mode.DRAW)
                    hasDrawing = true;
                // Each lift restarts the countdown of FINISH_DELAY milliseconds; the next
                // finger-down cancels it.
                postDelayed(finishRunnable, FINISH_DELAY);
                break;
            default:
                // Any other action returns false and does not trigger a redraw.
                return false;
        }
        invalidate();
        return true;
    }

    public interface OnFinishListener {
        void onFinish(Bitmap bitmap);
    }
}
