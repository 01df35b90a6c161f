/*
 * Checks that TSearchSearchAdapter renders each result row either as a section title or as an item
 * whose text colours every match of the keyword, ignoring case.
 */
package com.syvero.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.search.adapter.TSearchSearchAdapter;
import com.syvero.search.bean.SearchResultVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.util.TSearchHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TSearchJobsTest {

    @Test
    public void searchAdapterShowsEachRowsItemWithTheKeywordMarked() {
        // The first row has no item and shows its own title. The second row has an item, whose
        // view type 2 and text replace the row's own type 1 and its "unused" title.
        TSearchSearchAdapter adapter = new TSearchSearchAdapter(RuntimeEnvironment.getApplication(),
                new TSearchHelp("ann", Color.BLUE), Arrays.asList(
                new SearchResultVo(1, "Contacts", null),
                new SearchResultVo(1, "unused", new TSearchBaseVo(2, "Joanna Annan"))));
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder section = adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(section, 0);
        assertEquals("Contacts", ((TextView) section.itemView).getText().toString());

        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 2);
        adapter.onBindViewHolder(row, 1);
        CharSequence text = ((TextView) row.itemView).getText();
        assertEquals("Joanna Annan", text.toString());
        ForegroundColorSpan[] marks = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, marks.length);
        // The matches are "ann" at index 2 and "Ann" at index 7 of "Joanna Annan". Summing the
        // starts checks both whatever order getSpans returns them in.
        assertEquals(2 + 7, ((Spanned) text).getSpanStart(marks[0]) + ((Spanned) text).getSpanStart(marks[1]));
        assertEquals(Color.BLUE, marks[0].getForegroundColor());
        // Item rows get a click listener.
        assertTrue(row.itemView.hasOnClickListeners());
    }
}
