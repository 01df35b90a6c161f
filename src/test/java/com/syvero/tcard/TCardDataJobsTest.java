package com.syvero.tcard;

import static com.syvero.TestSupport.args;
import static com.syvero.tcard.TCardTestSupport.await;
import static com.syvero.tcard.TCardTestSupport.createCard;
import static com.syvero.tcard.TCardTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.util.Pair;

import com.syvero.stubs.CardServer;
import com.syvero.tcard.bean.TNPCreateRemarkInputForm;
import com.syvero.tcard.bean.TNPUpdateCardInput;
import com.syvero.tcard.bean.TNPUpdateCardOutput;
import com.syvero.tcard.bean.net.TNPGetVCardFieldListOutput;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.AccountCard;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.CardService;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.model.VCardConfigDBMgr;
import com.syvero.tnetwork.response.MetaBean;
import com.tangxiaolv.router.AndroidRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;

/** The local card database and toon://tcardDBProvider, and the card server calls. */
@RunWith(RobolectricTestRunner.class)
public class TCardDataJobsTest {

    private static Object db(String path, Object... pairs) {
        return AndroidRouter.open("toon", "tcardDBProvider", path, args(pairs)).getValue();
    }

    private static Object card(String path, Object... pairs) {
        return AndroidRouter.open("toon", "tcardProvider", path, args(pairs)).getValue();
    }

    @SuppressWarnings("unchecked")
    private static <T> T first(Object observable) {
        // Routes whose value is an Observable are read by blocking on the first item emitted.
        return ((Observable<T>) observable).toBlocking().first();
    }

    @Test
    public void dbProviderAnswersFromStoredCardsAndFallsBackToTheServer() throws Exception {
        signIn();
        long cardId = createCard("ann@t.example", "Ann");
        // The card exists only on the server, so the local query is an empty JSON array until
        // getAllMyCards fetches and stores it.
        assertEquals("[]", db("/getAllMyCardsForLocal"));

        String fetched = first(db("/getAllMyCards"));
        assertTrue(fetched, fetched.contains("\"title\":\"Ann\""));
        String local = (String) db("/getAllMyCardsForLocal");
        assertTrue(local.contains("\"cardId\":" + cardId));
        assertTrue(((String) db("/getMyCard", "cardId", cardId)).contains("ann@t.example"));
        assertTrue((Boolean) db("/isMyCard", "cardId", cardId));
        assertFalse((Boolean) db("/isMyCard", "cardId", 5L));
        assertTrue(((String) first(db("/getTCardInfo", "cardId", cardId))).contains("Ann"));
        // An unknown card id gives an Observable whose first item is null.
        assertNull(first(db("/getTCardInfo", "cardId", 0L)));
        assertTrue(((String) db("/getTCardInfoByTcardUrl", "cardId", cardId)).contains("Ann"));

        // An account card inserted straight into the database is found by its id, and an absent id
        // comes back as the text "null".
        DBManager.getInstance().getSession().getAccountCardDao().insert(
                new AccountCard("a1", 77, "org@t.example", "Org", null, 2, null, null, 1));
        assertTrue(((String) db("/getAccountCardByTcardUrl", "cardId", 77L)).contains("\"title\":\"Org\""));
        assertEquals("null", db("/getAccountCardByTcardUrl", "cardId", 78L));
    }

    @Test
    public void myCardsJoinKeepsStatusOneOrderedByTypeThenNewestFirst() throws Exception {
        signIn();
        // Card 4 has status 0 and is dropped. The rest sort by cardType ascending, then createTime
        // descending: 3 (type 1, 300), 2 (type 1, 100), 1 (type 2).
        TCardInfoDBMgr.getInstance().addOrUpdateMyCards(java.util.Arrays.asList(
                info(1, 2, 100, 1), info(2, 1, 100, 1), info(3, 1, 300, 1), info(4, 1, 200, 0)));
        List<TCardInfo> cards = com.syvero.tcard.model.ToonCardInfoDBMgr.getInstance().getAllMyCards();
        assertEquals(3, cards.size());
        assertEquals(3, cards.get(0).getCardId());
        assertEquals(2, cards.get(1).getCardId());
        assertEquals(1, cards.get(2).getCardId());
        // The title shows that the joined row keeps the stored fields.
        assertEquals("t1", cards.get(2).getTitle());
    }

    /**
     * Builds a card with the given keys and the title "t" followed by the id.
     */
    private static TCardInfo info(long cardId, int cardType, long createTime, int status) {
        TCardInfo info = new TCardInfo();
        info.setCardId(cardId);
        info.setCardType(cardType);
        info.setCreateTime(createTime);
        info.setStatus(status);
        info.setTitle("t" + cardId);
        return info;
    }

    @Test
    public void uploadTemplateTagsAndRemarksGoThroughTheCardServer() throws Exception {
        signIn();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Files.write(file.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        // The server keeps the uploaded bytes under the returned key. Without filePath the route
        // rejects with a message.
        String fileKey = (String) await("toon", "tcardProvider", "/uploadFile", args("filePath", file.getPath()));
        assertEquals("PNGDATA", new String(CardServer.getInstance().getFile(fileKey), StandardCharsets.UTF_8));
        assertEquals("参数为空", ((Exception) await("toon", "tcardProvider", "/uploadFile", args())).getMessage());

        // Three fields with version "7", of which TEL has vCardStatus "0". The returned template
        // holds all three, but the local config keeps only the two with status "1", ORG (order 1)
        // before N (order 2), mapped by fieldId.
        CardServer.getInstance().setFieldList("[{\"fieldId\":\"N\",\"fieldName\":\"Name\",\"displayOrder\":2,\"vCardStatus\":\"1\"},"
                + "{\"fieldId\":\"TEL\",\"displayOrder\":1,\"vCardStatus\":\"0\"},"
                + "{\"fieldId\":\"ORG\",\"displayOrder\":1,\"vCardStatus\":\"1\"}]", "7");
        TNPGetVCardFieldListOutput template = (TNPGetVCardFieldListOutput) await("toon", "tcardProvider", "/loadListVCardConfig", args());
        assertEquals("7", template.getVersion());
        assertEquals(3, template.getFieldList().size());
        assertEquals("ORG", VCardConfigDBMgr.getInstance().getVCardFieldList().get(0).getFieldId());
        assertEquals(2, VCardConfigDBMgr.getInstance().getVCardFieldList().size());
        assertEquals("Name", VCardConfigDBMgr.getInstance().getVCardFieldListForMap().get("N").getFieldName());

        CardServer.getInstance().putOtherCard("{\"cardId\":9,\"tmail\":\"bob@t.example\",\"title\":\"Bob\"}");
        // Adding and deleting a tag change the server's state, and isAlreadyTag follows each
        // change.
        first(card("/addTag", "cardId", 9L));
        assertTrue(CardServer.getInstance().isTagged(9));
        assertTrue((Boolean) card("/isAlreadyTag", "cardId", 9L));
        first(card("/deleteTag", "cardId", 9L));
        assertFalse(CardServer.getInstance().isTagged(9));
        assertFalse((Boolean) card("/isAlreadyTag", "cardId", 9L));

        @SuppressWarnings("unchecked")
        List<TCardInfo> bobs = (List<TCardInfo>) await("toon", "tcardProvider", "/getOrgCardOfTmail", args("tNameOrTmail", "bob@t.example"));
        assertEquals("Bob", bobs.get(0).getTitle());
        assertEquals("Bob", TCardInfoDBMgr.getInstance().getTCardInfo(9).getTitle());

        TNPCreateRemarkInputForm remark = new TNPCreateRemarkInputForm();
        remark.setCardId(9);
        remark.setRemark("met at the fair");
        // A remark created through CardService is returned by getRemarkById.
        CardService.CreateRemark(remark).toBlocking().first();
        String remarkJson = first(card("/getRemarkById", "cardId", 9L));
        assertTrue(remarkJson, remarkJson.contains("met at the fair"));
    }

    @Test
    public void cardsAreMadeChangedDeletedAndDefaultedOnTheServer() throws Exception {
        signIn();
        long cardId = createCard("ann@t.example", "Ann");
        // loadAllMyCard resolves "succeed" and saves the server's cards locally.
        assertEquals("succeed", await("toon", "tcardProvider", "/loadAllMyCard", args()));
        assertEquals("Ann", TCardInfoDBMgr.getInstance().getTCardInfo(cardId).getTitle());

        TNPUpdateCardInput update = new TNPUpdateCardInput();
        update.setCardId(cardId);
        update.setTitle("Ann B");
        // An update changes both the returned card and the local copy. An unknown id, 404, comes
        // back as meta code 1001 rather than as an error.
        Pair<MetaBean, TNPUpdateCardOutput> updated = CardService.updateCard(update).toBlocking().first();
        assertEquals("Ann B", updated.second.getTitle());
        assertEquals("Ann B", TCardInfoDBMgr.getInstance().getTCardInfo(cardId).getTitle());
        update.setCardId(404);
        assertEquals(1001, CardService.updateCard(update).toBlocking().first().first.getCode());

        // Setting a default returns code 0, and the server then maps that tmail to the card.
        assertEquals(0, CardService.setDefaultCard(cardId, "ann@t.example").toBlocking().first().getCode());
        Map<String, Long> defaults = CardService.getDefaultCard(Collections.singletonList("ann@t.example")).toBlocking().first();
        assertEquals(Long.valueOf(cardId), defaults.get("ann@t.example"));

        // After a delete and a reload, deleting the same card again gives 1001.
        assertEquals(0, CardService.deleteCard(cardId, 1).toBlocking().first().first.getCode());
        assertEquals("succeed", await("toon", "tcardProvider", "/loadAllMyCard", args()));
        assertEquals(1001, CardService.deleteCard(cardId, 1).toBlocking().first().first.getCode());
    }

    @Test
    public void serverFailuresRejectOrResolveAsTheProviderSays() throws Exception {
        signIn();
        // Points the card server's domain at a loopback address through the httpdns property, so
        // the calls below fail, then checks how each route reports the failure.
        System.setProperty("httpdns." + CardServer.DOMAIN, "http://127.0.0.1:9");
        try {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.txt");
            Files.write(file.toPath(), new byte[]{1});
            Object rejected = await("toon", "tcardProvider", "/uploadFile", args("filePath", file.getPath()));
            // Upload rejects with a null message, loadAllMyCard resolves an empty string,
            // getOrgCardOfTmail resolves null and loadListVCardConfig rejects.
            assertNull(((Exception) rejected).getMessage());
            assertEquals("", await("toon", "tcardProvider", "/loadAllMyCard", args()));
            assertNull(await("toon", "tcardProvider", "/getOrgCardOfTmail", args("tNameOrTmail", "x@t.example")));
            assertTrue(await("toon", "tcardProvider", "/loadListVCardConfig", args()) instanceof Exception);
        } finally {
            // Runs even when an assertion above fails, so the card server is started again for
            // later tests.
            CardServer.start();
        }
    }
}
