/*
 * Builds a four-row number pad in code and reports taps to a listener. Each key's tag holds its
 * value: the click handler passes a digit on and treats a null tag as delete. The blank key is
 * disabled, so it never reports.
 */
package com.syvero.toon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.xiongantong.R;

/**
 * A number pad: rows 1-2-3, 4-5-6, 7-8-9 and (blank)-0-delete. A digit key hands its digit to the
 * listener, the delete key asks it to drop the last one.
 */
public class CustomNumberKeyboardView extends LinearLayout implements View.OnClickListener {

    /**
     * Twelve keys, three per row. The empty string is the blank key and null is the delete key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", null};

    private OnNumberClickListener listener;

    public CustomNumberKeyboardView(Context context) {
        this(context, null);
    }

    public CustomNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(ThemeConfigUtil.getColor("backgroundColor_dark"));
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Every third key starts a new row, at i = 0, 3, 6 and 9, which gives four rows for
            // twelve keys.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView key = new TextView(context);
            key.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, not dp, so key height depends on screen density.
            key.setPadding(0, 32, 0, 32);
            key.setTextSize(22);
            key.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
            // The delete key shows a label from resources in place of its null value.
            key.setText(KEYS[i] == null ? context.getString(R.string.number_keyboard_delete) : KEYS[i]);
            key.setTag(KEYS[i]);
            // Only the blank key is disabled, and a disabled view does not fire clicks.
            key.setEnabled(!"".equals(KEYS[i]));
            key.setOnClickListener(this);
            // Width 0 with weight 1 gives each of a row's three keys an equal third.
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnNumberClickListener(OnNumberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps made before a listener is set are dropped.
        if (listener == null) {
            return;
        }
        String number = (String) view.getTag();
        // A null tag marks the delete key. Any other tag is a digit string.
        if (number == null) {
            listener.onNumberDelete();
        } else {
            listener.onNumberReturn(number);
        }
    }

    public interface OnNumberClickListener {
        void onNumberReturn(String number);

        void onNumberDelete();
    }
}
