package com.syvero.panel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.syvero.panel.interfaces.IPanel;
import com.syvero.panel.interfaces.OnPanelItemClickListener;
import com.syvero.panel.utils.MessageInputExtensibleUtils;
import com.syvero.panel.utils.PanelHelper;

/**
 * Shows one panel in the keyboard's place: style 6 the function grid, 13 the emoji panel.
 */
public class PanelContainer extends FrameLayout {

    public static final int STYLE_FUNCTION = 6;
    public static final int STYLE_EMOJI = 13;

    public PanelContainer(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void showPanel(int style, OnPanelItemClickListener listener) {
        showPanel(style, listener, MessageInputExtensibleUtils.INPUT_COMMON_TYPE);
    }

    /** Builds the panel of the style anew for the input type and shows it. */
    public void showPanel(int style, OnPanelItemClickListener listener, int inputType) {
        IPanel panel;
        if (style == STYLE_FUNCTION) {
            PanelFunctionView functionView = new PanelFunctionView(getContext(), listener);
            functionView.setInputType(inputType);
            panel = functionView;
        } else if (style == STYLE_EMOJI) {
            panel = new PanelNewEmojiView(getContext(), listener);
        } else {
            return;
        }
        removeAllViews();
        addView(panel.obtainView(), new LayoutParams(LayoutParams.MATCH_PARENT, PanelHelper.getPanelContainerHeight(getContext())));
        showPanel();
    }

    public void showPanel() {
        setVisibility(VISIBLE);
    }

    public void hidePanel() {
        setVisibility(GONE);
    }

    /** The emoji panel's send key is enabled only for non-blank text. */
    public void onTextChanged(String text, OnPanelItemClickListener listener) {
        View send = findViewById(R.id.send_emoji_id);
        if (send != null) {
            send.setEnabled(!TextUtils.isEmpty(text.trim()));
        }
    }
}
