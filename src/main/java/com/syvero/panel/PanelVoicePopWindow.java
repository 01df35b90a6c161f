/*
 * Drives one recording at a time through a Microphone, with a popup that reads "recording". Action
 * 1 makes a .amr file named by the current milliseconds under the app's files dir, starts the
 * microphone on it, and shows the popup centred when the context is an activity. Actions 2, 3 and
 * 4 stop the recording. Only action 2, with a duration of at least 1 and a listener set, hands the
 * path on; in every other case the file is deleted. recordMedia never dismisses the popup; callers
 * use dismissPop.
 */
package com.syvero.panel;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.stubs.device.Microphone;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message while it shows "recording": action 1 starts a new file, 2 finishes it
 * (a recording of at least a second goes to the listener with its length), 3 and 4 drop it.
 */
public class PanelVoicePopWindow extends PopupWindow {

    public interface OnVoiceRecordListener {
        void onRecordFinish(String filePath, long duration);
    }

    private final Context mContext;
    private final Microphone mMicrophone = new Microphone();
    private OnVoiceRecordListener mOnVoiceRecordListener;
    private File mRecordFile;

    public PanelVoicePopWindow(Context context) {
        super(context);
        mContext = context;
        TextView content = new TextView(context);
        content.setText(R.string.panel_voice_recording);
        content.setTextColor(context.getResources().getColor(R.color.white));
        content.setBackgroundColor(context.getResources().getColor(R.color.panel_background));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismissPop() {
        dismiss();
    }

    public void setOnVoiceRecordListener(OnVoiceRecordListener listener) {
        mOnVoiceRecordListener = listener;
    }

    public void recordMedia(int action, long duration, Object extra) throws IOException {
        if (action == 1) {
            File dir = new File(mContext.getFilesDir(), "voice");
            dir.mkdirs();
            mRecordFile = new File(dir, System.currentTimeMillis() + ".amr");
            mMicrophone.start(mRecordFile);
            if (mContext instanceof Activity && !isShowing()) {
                showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        } else if (mRecordFile != null && (action == 2 || action == 3 || action == 4)) {
            File file = mRecordFile;
            // The field is cleared before stopping, so a repeated stop action finds no file and
            // does nothing.
            mRecordFile = null;
            mMicrophone.stop();
            // A duration of 0, or no listener, deletes the file instead of handing it on.
            if (action == 2 && duration >= 1 && mOnVoiceRecordListener != null) {
                mOnVoiceRecordListener.onRecordFinish(file.getPath(), duration);
            } else {
                file.delete();
            }
        }
    }
}
