/*
 * Turns a view into a draggable floating button that dims when idle, follows the finger within the
 * screen and snaps to the nearest edge on release. The constructor records the view and its
 * context, then initData reads the screen size and installs a touch listener. That listener keeps
 * the drag state in the lastX, lastY, downX, downY and moved fields across events. Every position
 * change goes through setLayout, which uses layoutc when the view is an AssistiveTouchImageView so
 * its layout lock lets the move through. A near-stationary press and release is reported to the
 * AssistiveTouchListener as a click.
 */
package com.veldalin.shici.widget.touch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.veldalin.shici.widget.touch.listeners.AssistiveTouchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * 仿华为快速操作按钮
 */

public class AssistiveTouchElement {

    Context context;

    public AssistiveTouchElement(View elem){
        // $ is set before initData, which needs it for px and element.
        $ = MQManager.instance(elem.getContext());
        this.elem = elem;
        this.context = this.elem.getContext();
        initData();
    }

    /**
     * 记录上次按下的坐标x,y
     */
    private int lastX, lastY;

    /**
     * 记录按钮按下的位置
     */
    private int downX, downY;

    /**
     * 屏幕宽度
     */
    private int screenWidth = 0;

    /**
     * 屏幕高度
     */
    private int screenHeight = 0;

    /**
     * 判断悬浮球是否移动
     */
    private boolean moved = false;

    /**
     * 初始化数据
     */
    private void initData() {
        // screenHeight is the display height less $.px(25.0F), so drags and the bottom snap stop
        // that far above the display's bottom edge.
        dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels - $.px(25.0F);
        MQElement $elem = $.element(elem);
        // Starts at the idle opacity of 0.4; touches fade it to 1 and back.
        $elem.opacity(ELEM_OPACITY);
        elem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The listener returns the moved flag, so after a drag it consumes the event, and the
        // view's own click handling sees the event only when no move was recorded.
        elem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                // 获取触摸动作及原始坐标
                final int action = event.getAction();
                // Raw coordinates are relative to the screen, so the delta stays correct while the
                // view itself moves under the finger.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                //每次移动的x , y值
                int dx = x - lastX;
                int dy = y - lastY;
                //最新的left，top，right ， bottom
                int left = v.getLeft() + dx;
                int top = v.getTop() + dy;
                int right = v.getRight() + dx;
                int bottom = v.getBottom() + dy;
                switch (action) {
                    // 按下前
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();
                        downX = lastX;
                        downY = lastY;
                        // Fades from 0.4 to full opacity over SPEED.
                        $elem.fade(ELEM_OPACITY, 1, SPEED, null, false);
                        break;
                    // 按下后
                    case MotionEvent.ACTION_MOVE:
                        //手指未移动
                        if (x == lastX && y == lastY) {
                            moved = false;
                            break;
                        }
                        /**
                         * 不能让下移动出屏幕
                         */
                        if (left < INIT_NUM) {
                            left = INIT_NUM;
                            right = left + v.getWidth();
                        }
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - v.getWidth();
                        }
                        if (top < INIT_NUM) {
                            top = INIT_NUM;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - v.getHeight();
                        }
                        setLayout(v, left, top, right, bottom); //重新布局
                        // lastX and lastY advance only after a real move, so the next delta is
                        // measured from here.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        moved = true;
                        break;
                    // 按下后抬起手指
                    case MotionEvent.ACTION_UP:
                        // Counts as a tap when the last recorded position is within 5 px of the
                        // press on both axes, e.g. down at (100, 200) and last at (103, 198).
                        // lastX here is the final MOVE position, not the release point.
                        if(Math.abs(downX - lastX) <= 5 && Math.abs(downY - lastY) <= 5){
                            if(assistiveTouchListener != null){
                                assistiveTouchListener.onClick(new MQElement(elem));
                            }
                        }
                        $elem.fade(1, ELEM_OPACITY, SPEED, null, false);
                        // Distance to each screen edge. The smallest picks the snap direction, and
                        // ties go to left, then bottom, right, top, by the order of the checks
                        // below. Example: screenWidth 1080, screenHeight 1895, bounds 800..950
                        // across and 300..450 down give distances 800, 130, 300 and 1445, so the
                        // view slides right until right reaches 1080.
                        int leftD = left - INIT_NUM;
                        int rightD = screenWidth - right;
                        int topD = top - INIT_NUM;
                        int bottomD = screenHeight - bottom;
                        List<Integer> numbers = new ArrayList<>();
                        numbers.add(leftD);
                        numbers.add(rightD);
                        numbers.add(topD);
                        numbers.add(bottomD);
                        int min = Collections.min(numbers);
                        if (leftD == min) {
                            // Only left is animated toward 0; the width is re-added each frame,
                            // and top and bottom are captured as finals so the height stays fixed.
                            ValueAnimator valueAnimator = ValueAnimator.ofInt(left, INIT_NUM);
                            valueAnimator.setDuration(SPEED);
                            final int finalTop = top;
                            final int finalBottom = bottom;
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int left = (int) animation.getAnimatedValue();
                                    int right = left + v.getWidth();
                                    setLayout(v, left, finalTop, right, finalBottom);
                                }

                            });
                            valueAnimator.start();
                        } else if (bottomD == min) {
                            //向下滑
                            ValueAnimator valueAnimator = ValueAnimator.ofInt(bottom, screenHeight);
                            valueAnimator.setDuration(SPEED);
                            final int finalLeft = left;
                            final int finalRight = right;
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int bottom = (int) animation.getAnimatedValue();
                                    int top = bottom - v.getHeight();
                                    setLayout(v, finalLeft, top, finalRight, bottom);
                                }
                            });
                            valueAnimator.start();
                        } else if (rightD == min) {
                            //向右滑
                            ValueAnimator valueAnimator = ValueAnimator.ofInt(right, screenWidth);
                            valueAnimator.setDuration(SPEED);
                            final int finalTop = top;
                            final int finalBottom = bottom;
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int right = (int) animation.getAnimatedValue();
                                    int left = right - v.getWidth();
                                    setLayout(v, left, finalTop, right, finalBottom);
                                }
                            });
                            valueAnimator.start();
                        } else if (topD == min) {
                            //向上滑
                            ValueAnimator valueAnimator = ValueAnimator.ofInt(top, INIT_NUM);
                            valueAnimator.setDuration(SPEED);
                            final int finalLeft = left;
                            final int finalRight = right;
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int top = (int) animation.getAnimatedValue();
                                    int bottom = top + v.getHeight();
                                    setLayout(v, finalLeft, top, finalRight, bottom);
                                }
                            });
                            valueAnimator.start();
                        }
                        break;
                    default:
                        break;
                }
                /*
                 * 返回true，表示只有按钮可移动。
                 * 返回false，表示该按钮可被点击功能，例如OnClick功能
                * */
                return moved;
            }
        });
    }

    /**
     * 布局
     */
    public void setLayout(View v, int left, int top, int right, int bottom) {
        // AssistiveTouchImageView ignores plain layout calls after its first pass, so it is moved
        // through layoutc, which reopens its lock for one call.
        if (v instanceof AssistiveTouchImageView) {
            ((AssistiveTouchImageView) v).layoutc(left, top, right, bottom); //再次重新布局
        } else {
            v.layout(left, top, right, bottom); //重新布局
        }
    }

    /**
     * Edge offset in px, used both for clamping and as the snap target on the left and top.
     */
    final private int INIT_NUM = 0;
    /**
     * Duration for the fades and the snap animations.
     */
    final private int SPEED = 200;
    /**
     * Opacity while not touched.
     */
    final private float ELEM_OPACITY = 0.4f;
    private DisplayMetrics dm;
    MQManager $;
    View elem;
    AssistiveTouchListener assistiveTouchListener;

    public void setAssistiveTouchListener(AssistiveTouchListener assistiveTouchListener) {
        this.assistiveTouchListener = assistiveTouchListener;
    }

}
