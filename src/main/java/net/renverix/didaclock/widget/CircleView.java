/*
 * Draws a ring that fills while held. When idle it strokes a white track arc. While pressed, each
 * onDraw strokes an accent arc from the top, widens it by angleStep and invalidates itself until
 * the sweep passes maxAngle. Releasing the touch tells the listener onComplete or onCancel,
 * depending on whether the sweep reached maxAngle; both release and cancel reset the sweep to
 * zero.
 */
package net.renverix.didaclock.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.renverix.didaclock.R;

public class CircleView extends View implements View.OnLongClickListener {

    private Paint progressPaint;
    private Paint trackPaint;

    private float strokeWidth; // 进度条宽度
    private int maxAngle;

    /**
     * Canvas angles start at three o'clock and run clockwise, so 270 starts the fill at twelve
     * o'clock.
     */
    private float startAngle = 270;
    private float sweepAngle = 0;
    private int angleStep; // 每次绘制的角度增量

    private float strokeInset;
    private boolean pressed;

    private OnCircleActionListener actionListener;

    /**
     * No attributes are read here, so strokeWidth, maxAngle and angleStep keep their zero
     * defaults.
     */
    public CircleView(Context context) {
        super(context);
        initPaints();
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleView,
                defStyle, 0);

        // Attribute defaults are no stroke width, a full 360-degree ring and 8 degrees per frame.
        strokeWidth = ta.getDimension(R.styleable.CircleView_ringStrokeWidth, 0);

        maxAngle = ta.getInteger(R.styleable.CircleView_ringSweepMax, 360);
        angleStep = ta.getInteger(R.styleable.CircleView_ringSweepStep, 8);

        // 半个笔触画笔在圆圈弧线的外面，设置偏移
        strokeInset = strokeWidth / 2;

        // 初始化画笔
        initPaints();
    }

    private void initPaints() {
        initProgressPaint();
        initTrackPaint();
    }

    private void initTrackPaint() {
        trackPaint = new Paint();
        trackPaint.setColor(getResources().getColor(R.color.white));
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);
    }

    private void initProgressPaint() {
        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.colorAccent));
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressed) {
            drawProgress(canvas);
        } else {
            drawTrack(canvas);
        }
    }

    private void drawTrack(Canvas canvas) {
        RectF oval = new RectF(strokeInset, strokeInset, getWidth() - strokeInset, getHeight() - strokeInset);
        canvas.drawArc(oval, 0, maxAngle, false, trackPaint);
    }

    /**
     * The arc is drawn before the step is added, so sweepAngle runs one step ahead of the picture.
     * With 360 and 8, frames draw 0, 8, …, 360; sweepAngle then becomes 368 and redrawing stops. A
     * release right after the 352 frame already counts as complete, because sweepAngle is then
     * 360.
     */
    private void drawProgress(Canvas canvas) {
        RectF oval = new RectF(strokeInset, strokeInset, getWidth() - strokeInset, getHeight() - strokeInset);
        canvas.drawArc(oval, startAngle, sweepAngle, false, progressPaint);
        sweepAngle += angleStep;
        if (sweepAngle <= maxAngle) {
            invalidate();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        pressed = true;
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every event is consumed, so this view keeps the whole gesture. invalidate only schedules
        // a redraw, so onRelease still sees the final sweep before resetting it; cancel resets
        // without telling the listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                pressed = false;
                invalidate();
                onRelease();
                break;
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                resetSweep();
                break;
        }
        return true;
    }

    /**
     * The sweep is reset even when no listener is set.
     */
    private void onRelease() {
        if (actionListener != null) {
            if (sweepAngle >= maxAngle) {
                actionListener.onComplete();
            } else {
                actionListener.onCancel();
            }
        }
        resetSweep();
    }

    private void resetSweep() {
        sweepAngle = 0;
    }

    public void setCircleViewActionListener(OnCircleActionListener listener) {
        this.actionListener = listener;
    }

    public interface OnCircleActionListener {
        void onCancel();

        void onComplete();
    }

}
