/*
 * Draws a round record button that switches between an idle filled circle and a recording state
 * with a square stop mark and a clockwise progress arc, and runs a one-second tick loop that
 * reports elapsed time to an OnViewActionListener. A click flips isRecording and, 400 ms later,
 * runs the start or end runnable; the start runnable asks the listener whether recording really
 * began. While recording, each onDraw posts recordingRunnable one second ahead, and each tick
 * increments mRecordTime, reports the formatted time and invalidates. Drawing and ticking keep
 * each other going until the end runnable resets the state at MAX_RECORD_TIME or on the next
 * click.
 */
package com.syvero.panel.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.panel.R;
import com.syvero.tutils.ui.ScreenUtil;

public class VoiceRecordProgressView extends View implements View.OnClickListener {

    private Paint mOutPaint;
    private Paint mRecordPaint;
    private Paint progressPaint;
    private boolean isRecording = false;
    private int mOutRadius;
    private int mRecordRadius;
    private RectF mRecordRec = new RectF();//录音画圆的矩阵
    private RectF mProgressRec = new RectF();//录音进度弧形的矩阵
    private int mRecordTime;
    private int mProgressColor = Color.parseColor("#DB0033");
    private OnViewActionListener actionListener;
    /**
     * Recording limit in seconds, with one tick per second; the arc grows by 360 / 180 = 2 degrees
     * per tick.
     */
    private int MAX_RECORD_TIME = 180;
    private long startRecordTime;

    @Override
    public void onClick(View v) {
        // The flag changes at once, but the listener is only called from the runnables after the
        // 400 ms delay.
        isRecording = !isRecording;
        if (isRecording) {
            postDelayed(recordStartRunnable, 400);
        } else {
            postDelayed(recordEndRunnable, 400);
        }
    }

    interface OnViewActionListener {
        boolean onStartRecord();

        void onStopRecord(int time);

        void onRecordTime(String time);
    }

    public VoiceRecordProgressView(Context context) {
        this(context, null);
    }

    public VoiceRecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutPaint.setAntiAlias(true);
        mOutPaint.setStyle(Paint.Style.STROKE);
        mOutPaint.setStrokeWidth(ScreenUtil.dp2px(3));
        mOutPaint.setColor(getResources().getColor(R.color.c20));

        mRecordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRecordPaint.setAntiAlias(true);
        mRecordPaint.setStyle(Paint.Style.FILL);
        mRecordPaint.setColor(mProgressColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ScreenUtil.dp2px(3));
        progressPaint.setColor(mProgressColor);

        mOutRadius = ScreenUtil.dp2px(35);
        mRecordRadius = ScreenUtil.dp2px(30);
        mRecordRec = new RectF();
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's specs and always measures a 90dp square, so the 35dp outer ring and
        // its 3dp stroke fit inside.
        int width = ScreenUtil.dp2px(45) * 2;
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        canvas.drawCircle(centerX, centerY, mOutRadius, mOutPaint);
        if (!isRecording) {
            canvas.drawCircle(centerX, centerY, mRecordRadius, mRecordPaint);
        } else {
            // Half of a 28dp side, so the stop square is centred on the view.
            int recW = ScreenUtil.dp2px(28) / 2;
            mRecordRec.set(centerX - recW, centerY - recW, centerX + recW, centerY + recW);
            canvas.drawRect(mRecordRec, mRecordPaint);
            //绘制录音进度弧形
            mProgressRec.set(centerX - mOutRadius, centerY - mOutRadius, centerX + mOutRadius, centerY + mOutRadius);
            // Integer sweep in degrees, starting from 12 o'clock (-90); e.g. 45 seconds gives 45 *
            // 360 / 180 = 90, a quarter circle.
            int progress = mRecordTime * 360 / MAX_RECORD_TIME;
            canvas.drawArc(mProgressRec, -90, progress, false, progressPaint);
            if (progress < 360) {
                if (mRecordTime < MAX_RECORD_TIME) {
                    // This draw schedules the next tick, and the tick invalidates, which leads
                    // back here; the loop goes on only while isRecording is true when onDraw runs.
                    postDelayed(recordingRunnable, 1000);
                } else {
                    post(recordEndRunnable);
                }
            } else {
                // Reached at 180 seconds, where the sweep is exactly 360, so a full ring ends the
                // recording.
                post(recordEndRunnable);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setActionListener(OnViewActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void timeTransform() {
        if (mRecordTime >= MAX_RECORD_TIME) {
            post(recordEndRunnable);
        } else {
            StringBuilder time = new StringBuilder();
            // Builds m:ss with a leading zero on the minutes, e.g. 75 seconds gives "01:15"; below
            // the 180-second limit the minutes stay between 0 and 2, so one digit follows the
            // zero.
            int min = mRecordTime / 60;
            int sec = mRecordTime % 60;
            time.append("0").append(min).append(":");
            if (sec < 10) {
                time.append("0").append(sec);
            } else {
                time.append(sec);
            }
            if (actionListener != null) {
                actionListener.onRecordTime(time.toString());
            }
        }
    }

    /**
     * This resets state without calling onStopRecord. A pending start, tick or end runnable is
     * cancelled.
     */
    public void resetRecording() {
        isRecording = false;
        mRecordTime = 0;
        invalidate();
        removeCallbacks(recordEndRunnable);
        removeCallbacks(recordStartRunnable);
        removeCallbacks(recordingRunnable);
    }

    private Runnable recordStartRunnable = new Runnable() {
        @Override
        public void run() {
            isRecording = true;
            mRecordTime = 0;
            if (actionListener != null) {
                // The listener's answer decides whether recording continues; false sends control
                // to recordEndRunnable, which reports 0 seconds.
                isRecording = actionListener.onStartRecord();
            }
            if (!isRecording) {
                removeCallbacks(this);
                post(recordEndRunnable);
            } else {
                startRecordTime = System.currentTimeMillis();
                // Redraws in the recording state, and that draw posts the first one-second tick.
                invalidate();
                removeCallbacks(this);
            }
        }
    };

    private Runnable recordEndRunnable = new Runnable() {
        @Override
        public void run() {
            if (actionListener != null) {
                // Reports the elapsed seconds, clamped to MAX_RECORD_TIME, before clearing them.
                actionListener.onStopRecord(mRecordTime >= MAX_RECORD_TIME ? MAX_RECORD_TIME : mRecordTime);
            }
            isRecording = false;
            mRecordTime = 0;
            invalidate();
            removeCallbacks(this);
        }
    };

    private Runnable recordingRunnable = new Runnable() {
        @Override
        public void run() {
            // The count is raised first so that timeTransform reports and checks the new value.
            mRecordTime++;
            timeTransform();
            invalidate();
            removeCallbacks(this);
        }
    };
}
