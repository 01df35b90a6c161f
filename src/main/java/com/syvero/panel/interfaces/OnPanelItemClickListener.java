package com.syvero.panel.interfaces;

import com.syvero.panel.adapter.ChatEmojiGridViewAdapter;
import com.syvero.panel.widgets.TextProgressBar;

/**
 * Told of a panel item's click. Types: 0 delete, 6 function item, 9 emoji, 14 send.
 */
public interface OnPanelItemClickListener {

    void onPanelItemClick(int type, int position, Object item, long time, String tag);

    void onEmojiDownloadClick(ChatEmojiGridViewAdapter adapter, TextProgressBar progressBar);

    void onGotoFaceShop();

    boolean hasPanelPermission(String... permissions);
}
