/*
 * Shows a full-screen, non-focusable voice-recording overlay that is added directly to the
 * WindowManager inside a throwaway FrameLayout wrapper. addVoiceViewToWindow builds the first
 * overlay, and showVoiceView re-attaches the same instance after closeVoiceView has torn the
 * wrapper down. Recording gestures come from the inner VoiceRecordProgressView through its action
 * listener. They are reported to the shared OnInputPanelListener as onVoiceRequest codes: 1 when
 * recording starts, 2 with the duration when it stops, 3 on close, or the permission code when
 * access is denied. mIsPermission carries the result of the last start attempt into the stop
 * callback.
 */
package com.syvero.panel.widgets;

import android.Manifest;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.panel.MessageControlBar;
import com.syvero.panel.PanelVoiceUpCancelView;
import com.syvero.panel.R;
import com.syvero.tutils.ui.ToastUtil;

public class MessageControlVoiceView extends FrameLayout {

    private TextView mTvRecordTime;
    private ImageView mRecordAnimation;
    private TextView mTvRecordStatus;
    private VoiceRecordProgressView mVoiceView;
    private TextView mVoiceMark;
    private MessageControlBar.OnInputPanelListener mOnInputPanelListener;
    private FrameLayout mVoiceClose;
    private LinearLayout mLlControlVoice;
    private Context mContext;
    /**
     * Set by each onStartRecord call, so a stop report (code 2) is only sent after a start that
     * passed the permission check.
     */
    private boolean mIsPermission = false;

    /**
     * The listener is set after construction, which still works because the record callbacks read
     * mOnInputPanelListener only when they fire. If the window service is unavailable, the view is
     * still built and returned but never reaches the screen.
     */
    public static MessageControlVoiceView addVoiceViewToWindow(Context activity, MessageControlBar.OnInputPanelListener onInputPanelListener) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        // Without focus the overlay does not take key input away from the window beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        FrameLayout windowView = new FrameLayout(activity);
        windowView.setFocusable(false);

        if (windowManager != null) {
            windowManager.addView(windowView, layoutParams);
        }
        MessageControlVoiceView voiceView = new MessageControlVoiceView(activity);
        voiceView.setOnInputPanelListener(onInputPanelListener);
        windowView.addView(voiceView);
        return voiceView;
    }

    public MessageControlVoiceView(@NonNull Context context) {
        this(context, null);
    }

    public MessageControlVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageControlVoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void setOnInputPanelListener(MessageControlBar.OnInputPanelListener onInputPanelListener) {
        this.mOnInputPanelListener = onInputPanelListener;
    }

    public void setVoiceMark(String mark) {
        if (mVoiceMark != null) {
            mVoiceMark.setText(mark);
        }
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.message_control_voice_view, this);
        mVoiceClose = view.findViewById(R.id.iv_control_voice_close);
        mLlControlVoice = view.findViewById(R.id.ll_control_voice_container);
        mRecordAnimation = view.findViewById(R.id.iv_control_voice_animation);
        mTvRecordTime = view.findViewById(R.id.tv_control_voice_time);
        mTvRecordStatus = view.findViewById(R.id.tv_control_voice_record);
        mVoiceView = view.findViewById(R.id.view_control_voice_time);
        mVoiceMark = view.findViewById(R.id.tv_voice_mark);
        setViewListener();
    }

    private void setViewListener() {
        mVoiceClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVoiceView();
            }
        });

        // Wired once from initView; each callback looks up the panel listener at call time rather
        // than capturing it.
        mVoiceView.setActionListener(new VoiceRecordProgressView.OnViewActionListener() {
            @Override
            public boolean onStartRecord() {
                // Returned to the progress view so it knows whether recording began; any path
                // without a listener ends as a denial.
                boolean isPermisson = true;
                // All three permissions must be reported as granted; with no listener, control
                // falls to the denial branch and no request is sent.
                if (mOnInputPanelListener != null && mOnInputPanelListener.hasPanelPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    mIsPermission = true;
                    startRecord();
                    if (mOnInputPanelListener != null) {
                        mOnInputPanelListener.onVoiceRequest(1, 0);
                    }
                } else {
                    if (mOnInputPanelListener != null) {
                        mOnInputPanelListener.onVoiceRequest(PanelVoiceUpCancelView.VOICE_PERMISSION, 0);
                    }
                    isPermisson = mIsPermission = false;
                }
                return isPermisson;
            }

            @Override
            public void onStopRecord(final int recordTime) {
                // A stop after a denied start is not reported, but the too-short toast and the
                // close still run.
                if (mIsPermission && mOnInputPanelListener != null) {
                    mOnInputPanelListener.onVoiceRequest(2, recordTime);
                }
                // recordTime is compared against 1, so a value of 0 shows the too-short prompt
                // before closing.
                if (recordTime < 1) {
                    ToastUtil.showTextViewPrompt(getContext().getString(R.string.message_voice_speak_short));
                }
                closeVoiceView();
            }

            @Override
            public void onRecordTime(String showTimeText) {
                mTvRecordTime.setText(showTimeText);
            }
        });


    }

    private void startRecord() {
        showRecordAnimation();
        mTvRecordStatus.setText(getResources().getText(R.string.message_voice_end_record));
    }

    private void stopRecord() {
        hideRecordAnimation();
        mTvRecordStatus.setText(getResources().getText(R.string.message_voice_start_record));
    }

    private void showRecordAnimation() {
        mLlControlVoice.setVisibility(View.VISIBLE);
        // A fresh AnimationDrawable is loaded and started on every recording start instead of
        // reusing the previous one.
        AnimationDrawable animationDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.helper_record_animation);
        mRecordAnimation.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    private void hideRecordAnimation() {
        mLlControlVoice.setVisibility(View.GONE);
        // Checks the view's own Animation, not the frame drawable set by showRecordAnimation.
        if (mRecordAnimation.getAnimation() != null) {
            mRecordAnimation.clearAnimation();
        }
    }

    /**
     * Builds a new wrapper with the same window parameters as addVoiceViewToWindow and re-adds
     * this instance. It assumes closeVoiceView has already detached the view from its old wrapper,
     * since a view with a parent cannot be added again.
     */
    public void showVoiceView() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        FrameLayout windowView = new FrameLayout(getContext());
        windowView.setFocusable(false);

        if (windowManager != null) {
            windowManager.addView(windowView, layoutParams);
        }
        windowView.addView(this);
    }

    /**
     * Resets the status text and progress view, sends code 3, then empties the wrapper, which
     * detaches this view, and drops the wrapper from the window. Any exception during removal is
     * printed and swallowed, so the reset and the notification have already happened.
     */
    public void closeVoiceView() {
        stopRecord();
        if (mOnInputPanelListener != null) {
            mOnInputPanelListener.onVoiceRequest(3, 0);
        }
        mVoiceView.resetRecording();
        try {
            if (getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) getParent();
                viewGroup.removeAllViews();
                // The wrapper is only removed from the WindowManager while it is still shown.
                if (viewGroup.isShown()) {
                    WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    if (windowManager != null) {
                        windowManager.removeView(viewGroup);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports false once closeVoiceView has detached this view, and otherwise reflects whether the
     * wrapper is currently visible on screen.
     */
    public boolean isShowVoiceView() {
        boolean isShow = false;
        if (getParent() != null) {
            View viewGroup = (View) getParent();
            if (viewGroup != null) {
                isShow = viewGroup.isShown();
            }
        }
        return isShow;
    }

}
