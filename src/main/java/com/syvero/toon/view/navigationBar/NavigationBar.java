/*
 * Builds a horizontal header of three tappable text views (back, title and right), coloured from
 * ThemeConfigUtil. init reads a NavigationBuilder to set the texts, show or hide the back and
 * right views, insert any custom views and keep its listener. Every tap goes to onClick, which
 * passes it on only when the listener implements the interface that has the matching callback.
 */
package com.syvero.toon.view.navigationBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.xiongantong.R;

/**
 * A screen's header: back button, title and an optional right button, as a NavigationBuilder says.
 * A builder without a listener keeps the one the bar has.
 */
public class NavigationBar extends LinearLayout implements View.OnClickListener {

    /**
     * Created once in the constructor in this order, so they sit left to right; onClick tells taps
     * apart by comparing the tapped view with these references.
     */
    private final TextView back;
    private final TextView title;
    private final TextView right;
    private INavigationBarBackListener listener;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ThemeConfigUtil.getColor("backgroundColor"));
        back = addText(context.getString(R.string.navigation_back), 0);
        title = addText(null, 1);
        title.setGravity(Gravity.CENTER);
        right = addText(null, 0);
        right.setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
    }

    private TextView addText(String text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(24, 24, 24, 24);
        view.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
        view.setOnClickListener(this);
        // A weight above zero gives a zero width, so the view takes the space left over; the
        // title, with weight 1, fills the middle while back and right wrap their text.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void init(NavigationBuilder builder) {
        if (builder.getListener() != null) {
            listener = builder.getListener();
        }
        title.setText(builder.getTitle());
        // Type 2 makes back INVISIBLE rather than GONE, so it still takes its width; any type
        // other than 3, including the default 1, hides the right view.
        back.setVisibility(builder.getType() == 2 ? INVISIBLE : VISIBLE);
        right.setText(builder.getRight());
        right.setVisibility(builder.getType() == 3 ? VISIBLE : GONE);
        if (builder.getCustomLeft() != null) {
            back.setVisibility(GONE);
            // Index 0 puts the custom view before the hidden back view, at the left end of the
            // bar.
            addView(builder.getCustomLeft(), 0);
        }
        if (builder.getCustomRight() != null) {
            addView(builder.getCustomRight());
        }
    }

    public void refreshTitle(String text) {
        title.setText(text);
    }

    @Override
    public void onClick(View view) {
        if (view == back && listener != null) {
            listener.onBackClick();
        } else if (view == title && listener instanceof INavigationBarBTListener) {
            ((INavigationBarBTListener) listener).onTitleClick(title.getText().toString());
        } else if (view == right && listener instanceof INavigationBarRightListener) {
            ((INavigationBarRightListener) listener).onRightClick();
        }
    }
}
