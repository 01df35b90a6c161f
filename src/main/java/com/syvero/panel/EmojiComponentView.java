/*
 * Builds the emoji pages from PanelModel: an optional first page of recently used emojis, then the
 * built-in set cut into chunks of 20. Each page is a 7-column grid whose last cell is a null
 * standing for the delete key. Each grid sends its clicks back here, and they are passed on to the
 * panel's listener.
 */
package com.syvero.panel;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.panel.adapter.ChatEmojiGridViewAdapter;
import com.syvero.panel.bean.EmojiItem;
import com.syvero.panel.model.PanelModel;
import com.syvero.panel.widgets.WrapGridView;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji grid: a page of the recently used ones (when there are any), then the built-in set, each
 * page ending with the delete key. An emoji reports type 9 with the item, the delete key type 0.
 */
public class EmojiComponentView extends BasePanel implements AdapterView.OnItemClickListener {

    private static final int NUM_COLUMNS = 7;
    /**
     * Three rows of seven cells less one, so 20 emojis leave the 21st cell for the delete key.
     */
    private static final int PAGE_EMOJIS = NUM_COLUMNS * 3 - 1;

    public EmojiComponentView(Context context) {
        super(context);
    }

    @Override
    public List<View> buildGridViews() {
        List<View> pages = new ArrayList<>();
        List<EmojiItem> common = PanelModel.getInstance().getCommonEmojiItems();
        if (!common.isEmpty()) {
            // The recent list goes on one unsplit page; PanelModel caps it at seven entries.
            pages.add(page(common));
        }
        List<EmojiItem> all = PanelModel.getInstance().getEmojiItems();
        int pageSize = getPageSize(all.size(), PAGE_EMOJIS);
        for (int i = 0; i < pageSize; i++) {
            // Chunk i covers items i*20 up to min(size, (i+1)*20), so the 8 built-in emojis give
            // one page of 8 plus the delete key.
            pages.add(page(all.subList(i * PAGE_EMOJIS, Math.min(all.size(), (i + 1) * PAGE_EMOJIS))));
        }
        return pages;
    }

    private View page(List<EmojiItem> emojis) {
        List<EmojiItem> items = new ArrayList<>(emojis);
        // The list is copied first, so the null delete cell never goes into the list PanelModel
        // returned.
        items.add(null);
        WrapGridView grid = new WrapGridView(getContext());
        grid.setNumColumns(NUM_COLUMNS);
        grid.setVerticalSpacing(ScreenUtil.dp2px(8));
        grid.setAdapter(new ChatEmojiGridViewAdapter(getContext(), items));
        grid.setOnItemClickListener(this);
        return grid;
    }

    @Override
    protected RelativeLayout.LayoutParams getViewPageLayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getOnPanelItemClickListener() != null) {
            Object item = parent.getItemAtPosition(position);
            // The null delete cell reports type 0 and an emoji reports type 9; time is always -1
            // and tag empty.
            getOnPanelItemClickListener().onPanelItemClick(item == null ? 0 : 9, position, item, -1, "");
        }
    }
}
