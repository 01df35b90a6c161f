/*
 * Robolectric tests of the full-text search model's two kinds of rows: messages and tmail infos.
 * Message rows are keyed by msgId, so inserting the same msgId replaces the row and its indexed
 * text. They are found by text prefix or by session, listed highest seqId first, and deleted one
 * by one or by session. Tmail info rows are found by their text fields or by the part of the
 * address before the shared suffix, replaced by argId, and deleted by argId or by address and
 * type.
 */
package com.syvero.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvero.db.bean.FullTextSearchMessageBean;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.db.model.FullTextSearchModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullTextSearchJobsTest {

    private final FullTextSearchModel model = new FullTextSearchModel();

    private static List<String> msgIds(List<FullTextSearchMessageBean> beans) {
        List<String> ids = new ArrayList<>();
        for (FullTextSearchMessageBean bean : beans) {
            ids.add(bean.getMsgId());
        }
        return ids;
    }

    private static List<String> argIds(List<FullTextSearchTmailInfoBean> beans) {
        List<String> ids = new ArrayList<>();
        for (FullTextSearchTmailInfoBean bean : beans) {
            ids.add(bean.getArgId() + ":" + bean.getBody2());
        }
        return ids;
    }

    @Test
    public void messagesAreInsertedReplacedSearchedAndDeleted() {
        // On success the returned row id is non-negative.
        long row = model.insertOrReplaceMessage("m1", "5", "bob@t", "bob@t", "1", "hello world");
        assertTrue(row >= 0);
        model.insertOrReplaceMessage("m2", "9", "ann@t", "me@t", "1", "hello there");
        // "hel" matches both as a prefix; m2 (seqId 9) comes before m1 (seqId 5).
        assertEquals(Arrays.asList("m2", "m1"), msgIds(model.getMessageResult("hel")));
        // m2 has me@t but not bob@t, so only m1 matches this session.
        assertEquals(Arrays.asList("m1"), msgIds(model.getMessageResultBySession("hello", "bob@t", "me@t")));

        // the same msgId again replaces its row
        assertEquals(row, model.insertOrReplaceMessage("m1", "5", "bob@t", "bob@t", "1", "goodbye"));
        // After the replace, m1's old text no longer matches.
        assertEquals(Arrays.asList("m2"), msgIds(model.getMessageResult("hello")));
        assertEquals(Arrays.asList("m1"), msgIds(model.getMessageResult("goodbye")));

        // Raising m1's seqId to 20 puts it ahead of m3 (7) in the next result.
        model.updateSeqIdByMsgId("m1", 20);
        model.insertOrReplaceMessage("m3", "7", "bob@t", "me@t", "2", "goodbye now");
        assertEquals(Arrays.asList("m1", "m3"), msgIds(model.getMessageResult("good")));

        // The list "2,3" covers m3's "2" but not m1's "1"; m3 is removed and m1 stays.
        model.deleteMessageBySession("bob@t", "2,3", "me@t");
        assertEquals(Arrays.asList("m1"), msgIds(model.getMessageResult("good")));
        // deleteMessage returns the number of rows removed.
        assertEquals(1L, model.deleteMessage("m1"));
        assertTrue(model.getMessageResult("goodbye").isEmpty());
    }

    @Test
    public void messageGuardsAndListsSplitNewRowsFromReplacedOnes() {
        // A third argument of "-1" is refused with -1, and nothing is stored.
        assertEquals(-1L, model.insertOrReplaceMessage("m1", "1", "-1", "a", "1", "text"));
        // An empty session address gives null rather than an empty list.
        assertNull(model.getMessageResultBySession("text", "", "me"));

        model.insertOrReplaceMessage("m1", "1", "bob", "bob", "1", "old text");
        // -1, plus one new row, plus one replaced row
        assertEquals(1L, model.insertOrReplaceMessageList(Arrays.asList(
                new FullTextSearchMessageBean("m1", "1", "bob", "bob", "1", "new text"), null,
                new FullTextSearchMessageBean("m2", "2", "bob", "me", "1", "more text"))));
        // The replaced m1 now holds "new text", so it and the new m2 both match; m2 (seqId 2)
        // comes first.
        assertEquals(Arrays.asList("m2", "m1"), msgIds(model.getMessageResult("text")));
        assertTrue(model.getMessageResult("old").isEmpty());
    }

    @Test
    public void tmailInfosAreSearchedByTextOrAddressWithoutTheSuffix() {
        long row = model.insertOrReplaceTmailInfo("c1", "anna@tmail.syvero.com", 1, "av1", "Anna Lee", "Design");
        model.insertOrReplaceTmailInfo("g1", "team@tmail.syvero.com", 2, null, "Team", "Lee group");

        // Matching ignores case: "lee" finds c1 by its name and g1 by its last field, "Lee group".
        assertEquals(Arrays.asList("c1:Anna Lee", "g1:Team"), argIds(model.getTmailInfoResult("lee")));
        // The extra arguments narrow the result to g1, the row inserted with 2.
        assertEquals(Arrays.asList("g1:Team"), argIds(model.getTmailInfoResult("lee", 2, 3)));
        // A substring of the address part before the suffix is enough to match.
        assertEquals(Arrays.asList("c1:Anna Lee"), argIds(model.getTmailInfoResult("nna")));
        // The suffix that every address shares is not searchable.
        assertTrue(model.getTmailInfoResult("syvero").isEmpty());

        // The same argId and address replace the row in place, and the null last field drops c1
        // from "lee".
        assertEquals(row, model.insertOrReplaceTmailInfo("c1", "anna@tmail.syvero.com", 1, "av2", "Anna Park", null));
        assertEquals(Arrays.asList("g1:Team"), argIds(model.getTmailInfoResult("lee")));

        // The list insert replaces c1's name and adds c2.
        model.insertOrReplaceTmailInfoList(Arrays.asList(
                new FullTextSearchTmailInfoBean("c1", "anna@tmail.syvero.com", 1, null, "Anna Kim", null),
                new FullTextSearchTmailInfoBean("c2", "kim@tmail.syvero.com", 1, null, "Kim", null)));
        assertEquals(Arrays.asList("c1:Anna Kim", "c2:Kim"), argIds(model.getTmailInfoResult("kim")));

        // g1 was inserted with 2, so deleting with only 1 removes nothing.
        model.deleteTmailInfo("team@tmail.syvero.com", "g1", 1);
        assertEquals(1, model.getTmailInfoResult("team").size());
        // Now that 2 is among the trailing values, g1 is deleted.
        model.deleteTmailInfo("team@tmail.syvero.com", "g1", 1, 2);
        // An argId with no row, such as "zz", is passed over and the others are deleted.
        model.deleteTmailInfo(new String[]{"c2", "zz"});
        // Only c1 is left to match "a".
        assertEquals(Arrays.asList("c1:Anna Kim"), argIds(model.getTmailInfoResult("a")));
    }
}
