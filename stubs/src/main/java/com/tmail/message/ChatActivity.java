/*
 * Stand-in for the message module's chat screen (not in this tree), opened by
 * tmail://message/accordingRecordOpenChat: it makes the talker the panel's current one, shows the
 * panel's MessageControlBar (whose MessageHelperView opens over the messages) and, as their
 * OnInputPanelListener, keeps and shows what they send; voice requests go back to the bar's recorder.
 */
package com.tmail.message;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.panel.MessageControlBar;
import com.syvero.panel.PanelVoicePopWindow;
import com.syvero.panel.adapter.ChatEmojiGridViewAdapter;
import com.syvero.panel.bean.EmojiItem;
import com.syvero.panel.bean.ItemApp;
import com.syvero.panel.bean.TNPNoticeMenu;
import com.syvero.panel.utils.InputConfigs;
import com.syvero.panel.widgets.MessageHelperView;
import com.syvero.panel.widgets.TextProgressBar;
import com.syvero.tutils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ChatActivity extends Activity implements MessageControlBar.OnInputPanelListener,
        PanelVoicePopWindow.OnVoiceRecordListener {

    public static final String EXTRA_TALKER = "talkerTmail";
    public static final String EXTRA_MY = "myTmail";
    public static final String EXTRA_INPUT_TYPE = "inputType";

    private final List<String> sent = new ArrayList<>();
    private MessageControlBar controlBar;
    private TextView messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String talker = getIntent().getStringExtra(EXTRA_TALKER);
        SPUtils.getInstance().put(InputConfigs.INPUT_CURRENT_TALKER, talker == null ? "" : talker);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(this);
        messages = new TextView(this);
        messages.setText(getIntent().getStringExtra(EXTRA_MY) + " -> " + talker);
        content.addView(messages);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        controlBar = new MessageControlBar(this);
        controlBar.setHelperViewGroup(content);
        controlBar.setOnInputPanelListener(this, getIntent().getIntExtra(EXTRA_INPUT_TYPE, MessageHelperView.CONTTROL_SINGLE_TYPE));
        root.addView(controlBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public MessageControlBar getControlBar() {
        return controlBar;
    }

    /** What the panel sent, in order, e.g. "text:hi", "photo:true", "voiceFile:/path:3". */
    public List<String> getSent() {
        return new ArrayList<>(sent);
    }

    private boolean keep(String what) {
        sent.add(what);
        messages.append("\n" + what);
        return true;
    }

    @Override
    public boolean onSendTextRequest(String text, Map<String, Object> extras, boolean atAll) {
        return keep("text:" + text);
    }

    @Override
    public boolean onSendLongClickRequest(String text, Map<String, Object> extras) {
        return keep("text:" + text);
    }

    @Override
    public void onSendAppRequest(ItemApp app) {
        keep("app");
    }

    @Override
    public void onSendGifFaceRequest(EmojiItem faceItem) {
        keep("face:" + faceItem.getEmojiDesc());
    }

    @Override
    public void onPhotoRequest(boolean isChoice) {
        keep("photo:" + isChoice);
    }

    @Override
    public void onVideoRequest() {
        keep("video");
    }

    @Override
    public void onVoiceRequest(int action, long duration) {
        keep("voice:" + action + ":" + duration);
        controlBar.onVoiceRequest(action, duration, this);
    }

    @Override
    public void onRecordFinish(String filePath, long duration) {
        keep("voiceFile:" + filePath + ":" + duration);
    }

    @Override
    public void onMessageInput() {
    }

    @Override
    public void onFunctionRequest(TNPNoticeMenu function) {
        keep("function:" + function.getTitle());
    }

    @Override
    public void onFunctionIconRequest() {
    }

    @Override
    public void openFaceDetail(String faceName, String iconUrl) {
    }

    @Override
    public void onDownloadEmoji(TextProgressBar pb_download, ChatEmojiGridViewAdapter adapter) {
    }

    @Override
    public void onGotoFaceShop() {
    }

    @Override
    public boolean onInterceptTouchPanelView(MotionEvent ev) {
        return false;
    }

    @Override
    public void onTextRequest(String text) {
        keep("textRequest:" + text);
    }

    @Override
    public void onHelperAction(int type) {
        keep("helper:" + type);
    }

    @Override
    public void onTagChanged(int tag) {
    }

    @Override
    public void onAfterTextChanged(Editable s) {
    }

    @Override
    public boolean onSendInputRequest(Map<String, Object> tagInputs, boolean isGroup) {
        return keep("input:" + new TreeMap<>(tagInputs) + ":" + isGroup);
    }

    @Override
    public void onChatAtMember() {
    }

    @Override
    public void onChatEditCopy(String otherkey, String channelId) {
    }

    @Override
    public boolean hasPanelPermission(String... permissions) {
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
