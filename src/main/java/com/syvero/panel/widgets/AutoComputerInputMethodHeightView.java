package com.syvero.panel.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.syvero.panel.PanelContainer;

/**
 * A layout holding an input field and a panel that takes the soft keyboard's place: one of the two
 * shows at a time.
 */
public class AutoComputerInputMethodHeightView extends LinearLayout {

    public AutoComputerInputMethodHeightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoComputerInputMethodHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the panel and shows the keyboard for the focused field. */
    public void showKeyBoard(View panel) {
        if (panel instanceof PanelContainer) {
            ((PanelContainer) panel).hidePanel();
        } else if (panel != null) {
            panel.setVisibility(GONE);
        }
        View focused = findFocus();
        if (focused != null) {
            inputMethodManager().showSoftInput(focused, 0);
        }
    }

    public void dismissKeyBoard() {
        inputMethodManager().hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
