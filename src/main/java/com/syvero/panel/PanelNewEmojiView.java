/*
 * Shows an emoji panel on a dark background with an OK button pinned to the bottom. obtainView
 * builds the children once, on its first call: the 50dp button, a hairline divider aligned to the
 * button's top, and the emoji component filling the space above the divider. A tap on the button
 * reports code 14 to the panel item listener, and the same listener is handed to the emoji
 * component. The permission callbacks do nothing.
 */
package com.syvero.panel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.panel.R;
import com.syvero.panel.interfaces.IPanel;
import com.syvero.panel.interfaces.OnPanelItemClickListener;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.List;

/**
 * 表情面板
 */

public class PanelNewEmojiView extends RelativeLayout implements IPanel {

    private OnPanelItemClickListener mOnPanelItemClickListener;

    /**
     * Also serves as the built flag: children are added only while it is null, so later obtainView
     * calls return this view unchanged.
     */
    private EmojiComponentView mEmojiView;
    private TextView mSendEmojiView;

    public PanelNewEmojiView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#2E3039"));
    }

    public PanelNewEmojiView(Context context, OnPanelItemClickListener listener) {
        this(context);
        // Only the listener constructor requires an Activity; the plain one accepts any context.
        if (! (context instanceof Activity)) {
            throw new IllegalArgumentException("context not instanceof activity!");
        }

        this.mOnPanelItemClickListener = listener;
    }

    @Override
    public View obtainView() {
        if (mEmojiView == null) {
            RelativeLayout.LayoutParams sendParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(50));
            sendParams.addRule(ALIGN_PARENT_BOTTOM);
            mSendEmojiView = new TextView(getContext());
            // Ids are set because the divider and the emoji view place themselves relative to them
            // through layout rules.
            mSendEmojiView.setId(R.id.send_emoji_id);
            mSendEmojiView.setText(getContext().getString(R.string.ok));
            mSendEmojiView.setGravity(Gravity.CENTER);
            mSendEmojiView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            mSendEmojiView.setTextColor(getContext().getResources().getColor(R.color.white));
            mSendEmojiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPanelItemClickListener != null) {
                        mOnPanelItemClickListener.onPanelItemClick(14, -1,null,-1,"");
                    }
                }
            });
            this.addView(mSendEmojiView,sendParams);
            View line = new View(getContext());
            line.setId(R.id.send_emoji_line_id);
            line.setBackgroundColor(getContext().getResources().getColor(R.color.guide_divider));
            LayoutParams lineParams = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,ScreenUtil.dp2px(0.3f));
            // ALIGN_TOP puts the divider at the button's top edge, marking the border between the
            // button and the emoji area.
            lineParams.addRule(RelativeLayout.ALIGN_TOP,mSendEmojiView.getId());
            this.addView(line,lineParams);

            RelativeLayout.LayoutParams emojiViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            emojiViewParams.addRule(ABOVE,line.getId());
            // The cast means the component's obtainView must return the component itself.
            mEmojiView = (EmojiComponentView) new EmojiComponentView(getContext()).obtainView();
            this.addView(mEmojiView,emojiViewParams);
            if (mOnPanelItemClickListener != null) {
                mEmojiView.setOnPanelItemClickListener(mOnPanelItemClickListener);
            }
        }
        return this;

    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {

    }
}
