package com.syvero.panel.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.syvero.panel.R;
import com.syvero.panel.bean.EmojiItem;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;
import com.tmail.common.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The built-in emojis (code text to image) and the recently used ones, kept as JSON in the
 * message modules' preferences (newest first).
 */
public class PanelModel {

    private static final String COMMON_EMOJI_KEY = "panelCommonEmoji";
    private static final int MAX_COMMON_EMOJI = 7;
    private static final String[] EMOJI_CODES = {"[ok]", "[hi]", "[lol]", "[wow]", "[cry]", "[yes]", "[no]", "[zzz]"};
    private static final int[] EMOJI_RES = {R.drawable.panel_emoji_ok, R.drawable.panel_emoji_hi,
            R.drawable.panel_emoji_lol, R.drawable.panel_emoji_wow, R.drawable.panel_emoji_cry,
            R.drawable.panel_emoji_yes, R.drawable.panel_emoji_no, R.drawable.panel_emoji_zzz};
    private static final PanelModel INSTANCE = new PanelModel();

    public static PanelModel getInstance() {
        return INSTANCE;
    }

    /** The built-in set, pack "0". */
    public List<EmojiItem> getEmojiItems() {
        List<EmojiItem> items = new ArrayList<>();
        for (int i = 0; i < EMOJI_CODES.length; i++) {
            items.add(new EmojiItem(EMOJI_CODES[i], EMOJI_RES[i], "0"));
        }
        return items;
    }

    public synchronized List<EmojiItem> getCommonEmojiItems() {
        EmojiItem[] items = SharedPreferencesUtil.getInstance().getObject(COMMON_EMOJI_KEY, EmojiItem[].class);
        return items == null ? new ArrayList<EmojiItem>() : new ArrayList<>(Arrays.asList(items));
    }

    /** Puts the emoji first among the recently used ones, once, keeping the newest few. */
    public synchronized void addCommonEmojiItem(EmojiItem item) {
        List<EmojiItem> items = getCommonEmojiItems();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(items.get(i).getEmojiDesc(), item.getEmojiDesc())) {
                items.remove(i);
            }
        }
        items.add(0, item);
        while (items.size() > MAX_COMMON_EMOJI) {
            items.remove(items.size() - 1);
        }
        SharedPreferencesUtil.getInstance().setObject(COMMON_EMOJI_KEY, items.toArray(new EmojiItem[0]));
    }

    /** The image of the emoji with this code text, or 0 for none. */
    public int getEmojiRes(String emojiDesc) {
        int index = Arrays.asList(EMOJI_CODES).indexOf(emojiDesc);
        return index < 0 ? 0 : EMOJI_RES[index];
    }

    /** The emoji image at text size, ready for an ImageSpan. */
    public Drawable smallTargetResource(int resId) {
        return target(resId, ScreenUtil.dp2px(20), ScreenUtil.dp2px(20));
    }

    private Drawable target(int resId, int width, int height) {
        Context context = TAppManager.getContext();
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * The text with each match of the pattern that is a known emoji code shown as its image; a
     * null size is the small one.
     */
    public SpannableString getExpressionString(String text, String pattern, Integer width, Integer height) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        while (matcher.find()) {
            int resId = getEmojiRes(matcher.group());
            if (resId > 0) {
                Drawable drawable = width == null || height == null ? smallTargetResource(resId) : target(resId, width, height);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
