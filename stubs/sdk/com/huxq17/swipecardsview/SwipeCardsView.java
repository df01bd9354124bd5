// Stand-in for SwipeCardsView (com.huxq17.swipecardsview.SwipeCardsView): a deck of stacked cards;
// the top card is dragged sideways and, past a quarter of the width, swiped off, then the next one
// shows. The listener hears which card shows, which vanished (and to which side), and taps.
package com.huxq17.swipecardsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeCardsView extends FrameLayout {

    public enum SlideType {
        LEFT, RIGHT, NONE
    }

    public interface CardsSlideListener {
        void onShow(int index);

        void onCardVanish(int index, SlideType type);

        void onItemClick(View cardImageView, int index);
    }

    private final List<View> cards = new ArrayList<View>();
    private final int touchSlop;
    private BaseCardAdapter adapter;
    private CardsSlideListener listener;
    private int showingIndex = 0;
    private float downX, downY;
    private boolean dragging;

    public SwipeCardsView(Context context) {
        this(context, null);
    }

    public SwipeCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCardsSlideListener(CardsSlideListener listener) {
        this.listener = listener;
    }

    public void setAdapter(BaseCardAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        cards.clear();
        // 叠放：下标 0 为最上面的一张，最后加入的视图画在最上面
        for (int i = 0; i < adapter.getVisibleCardCount(); i++) {
            cards.add(LayoutInflater.from(getContext()).inflate(adapter.getCardLayoutId(), this, false));
        }
        for (int i = cards.size() - 1; i >= 0; i--) {
            addView(cards.get(i));
        }
        notifyDatasetChanged(0);
    }

    public void notifyDatasetChanged(int index) {
        if (adapter == null) return;
        showingIndex = index;
        bind();
    }

    private void bind() {
        float step = 8 * getResources().getDisplayMetrics().density;
        for (int k = 0; k < cards.size(); k++) {
            View card = cards.get(k);
            int position = showingIndex + k;
            card.setTranslationX(0);
            card.setRotation(0);
            card.setTranslationY(k * step);
            card.setScaleX(1 - 0.05f * k);
            card.setScaleY(1 - 0.05f * k);
            if (position < adapter.getCount()) {
                card.setVisibility(VISIBLE);
                adapter.onBindData(position, card);
            } else {
                card.setVisibility(GONE);
            }
        }
        if (listener != null && showingIndex < adapter.getCount()) listener.onShow(showingIndex);
    }

    private View topCard() {
        return cards.isEmpty() || cards.get(0).getVisibility() != VISIBLE ? null : cards.get(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && topCard() != null
                && Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = topCard();
        if (top == null) return false;
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(dx) > touchSlop) dragging = true;
                if (dragging) {
                    top.setTranslationX(dx);
                    top.setRotation(dx / Math.max(getWidth(), 1) * 15);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (listener != null) listener.onItemClick(top, showingIndex);
                } else if (Math.abs(dx) > getWidth() / 4f) {
                    int vanished = showingIndex;
                    if (listener != null) listener.onCardVanish(vanished, dx < 0 ? SlideType.LEFT : SlideType.RIGHT);
                    notifyDatasetChanged(vanished + 1);
                } else {
                    top.setTranslationX(0);
                    top.setRotation(0);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                top.setTranslationX(0);
                top.setRotation(0);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
