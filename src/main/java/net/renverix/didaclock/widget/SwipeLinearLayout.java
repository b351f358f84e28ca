/*
 * A horizontal row that slides left to reveal its second child. On touch down, dispatchTouchEvent
 * stops every ancestor from intercepting. Once the finger leaves a 5-pixel radius, it labels the
 * gesture horizontal or vertical, tells the listener, and lets ancestors intercept again for
 * vertical ones. After that, onInterceptTouchEvent takes events from the children, onTouchEvent
 * tracks the finger within 0..rightWidth, and on release a Scroller animates to fully open or
 * closed.
 */
package net.renverix.didaclock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可左右滑动的LinearLayout
 */

public class SwipeLinearLayout extends LinearLayout {
    Scroller scroller;

    public SwipeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        setOrientation(HORIZONTAL);
    }

    public SwipeLinearLayout(Context context) {
        this(context, null);
    }

    public SwipeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Refreshed on every layout from the children's measured widths; rightWidth is the largest
     * scroll offset, the fully open position.
     */
    int leftWidth = 0;
    int rightWidth = 0;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Needs at least two children: getChildAt returns null with fewer, which throws here, and
        // child 1's measured width bounds the slide.
        View leftView = getChildAt(0);
        View rightView = getChildAt(1);
        leftWidth = leftView.getMeasuredWidth();
        rightWidth = rightView.getMeasuredWidth();
    }

    float downX, downY;
    boolean isDragging = false;

    /**
     * 递归请求所有父容器不要拦截触摸事件
     */

    private void requestParentDisallow(ViewParent viewParent) {
        if (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(true);
            requestParentDisallow(viewParent.getParent());
        }
    }

    /**
     * 递归允许所有父容器重新拦截触摸事件
     */
    private void requestParentAllow(ViewParent viewParent) {
        if (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(false);
            requestParentAllow(viewParent.getParent());
        }
    }


    /**
     * Pixels, compared squared against the squared distance so no square root is needed: a move of
     * 3 across and 4 down gives 25, not above 25, so no direction is decided yet.
     */
    static float TOUCH_SLOP = 5;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 跟scrollview parent争论是否应该消费触摸事件
                requestParentDisallow(getParent());
                // Each gesture starts undecided; downX and downY anchor the slop test and the
                // open-or-close choice on release.
                isDragging = false;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                if (!isDragging) {
                    float totalMoveDistance = (currentX - downX) * (currentX - downX) + (currentY - downY) * (currentY - downY);
                    float slop2 = TOUCH_SLOP * TOUCH_SLOP;
                    if (totalMoveDistance > slop2) {
                        float gap = currentY - downY;
                        // Ties go to horizontal. Either way isDragging becomes true, so
                        // onInterceptTouchEvent starts taking events; for vertical gestures the
                        // re-allowed ancestors can then take the gesture back.
                        if (Math.abs(gap) > Math.abs(currentX - downX)) {
                            // 上下滑动
                            requestParentAllow(getParent());
                            if (swipeListener != null) {
                                swipeListener.onSwipe(this, false);
                            }
                        } else {
                            // 左右滑动
                            if (swipeListener != null) {
                                swipeListener.onSwipe(this, true);
                            }
                            // The slide is measured from where the direction was decided, not from
                            // the touch-down point.
                            lastX = currentX;
                            lastY = currentY;
                        }
                        isDragging = true;
                        skipNextMove = true;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a direction is decided, children stop getting the gesture and it reaches
        // onTouchEvent instead.
        if (isDragging) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    float lastX, lastY;
    int downScrollX;
    boolean skipNextMove = false; // skip the first move event after dragging starts

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                downScrollX = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The move right after the decision is dropped, and lastX is not updated for it.
                if (skipNextMove) {
                    skipNextMove = false;
                    return true;
                }
                float currentX = event.getX();
                // A finger moving left gives a positive distance, scrolling the content left to
                // reveal child 1. With rightWidth 200 at scrollX 150, an 80-pixel move left asks
                // for 230, which is clamped to 200.
                float moveDistanceX = -(currentX - lastX);
                lastX = currentX;

                if (isDragging) {
                    int expectX = getScrollX() + (int) moveDistanceX;

                    if (expectX > rightWidth) {
                        scrollTo(rightWidth, 0);
                    } else if (expectX < 0) {
                        scrollTo(0, 0);
                    } else {
                        scrollTo(expectX, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Compared with the touch-down point, not the scroll position: ending left of it
                // opens fully, and ending anywhere else, even after a plain tap, closes.
                if (event.getX() < downX) {
                    smoothSwipeTo(0);
                } else {
                    smoothSwipeTo(1);
                }
                break;
        }
        return true;
    }

    /**
     * mark 0 animates to rightWidth (open) and any other value to 0, over 300 ms; from scrollX 120
     * with rightWidth 200 that is +80 or -120.
     */
    public void smoothSwipeTo(int mark) {
        int currentScrollX = getScrollX();

        if (mark == 0) {
            scroller.startScroll(currentScrollX, 0, rightWidth - currentScrollX, 0, 300);
        } else {
            scroller.startScroll(currentScrollX, 0, -currentScrollX, 0, 300);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs each frame while the animation lasts; invalidate keeps frames coming until the
        // Scroller reports it has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    SwipeListener swipeListener = null;

    public void setOnSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    public interface SwipeListener {
        /**
         * horizontal is true for a horizontal swipe and false for a vertical one.
         */
        void onSwipe(SwipeLinearLayout swipeLinearLayout, boolean horizontal);
    }
}
