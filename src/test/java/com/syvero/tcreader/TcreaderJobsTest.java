/*
 * Robolectric tests that drive the reader module through its router paths, its outgoing routers,
 * the toon protocol parser, the address-book helper and the topic subscribers, and check what each
 * one starts, resolves or records. Routes are opened with AndroidRouter under "TcreaderProvider".
 * The open helper captures the promise value in a one-slot array, which stays null until the
 * started VcardReaderActivity is built, finished and returns RESULT_OK. Card-database tests first
 * call seedCards, which sets a fresh user id and then opens the card module's init route before
 * inserting rows. Stub providers keep static lists of the calls they received, and the tests read
 * the newest entry of each list.
 */
package com.syvero.tcreader;

import static com.syvero.TestSupport.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.widget.TextView;

import com.prinoren.mq.subjects.SubCollector;
import com.syvero.contact.ContactProvider;
import com.syvero.stubs.contacts.SystemContactsProvider;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.utils.TCardSPUtil;
import com.syvero.tcard.view.CardEditInfoActivity;
import com.syvero.tcard.view.QRCodeActivity;
import com.syvero.tcardcommon.utils.AppContextUtils;
import com.syvero.tcreader.bean.AddressBookBean;
import com.syvero.tcreader.bean.VcardReaderBean;
import com.syvero.tcreader.mutual.ParseToonProtocol;
import com.syvero.tcreader.mwap.appui.bean.OpenMwapInfo;
import com.syvero.tcreader.mwap.appui.bean.OpenVcardInfo;
import com.syvero.tcreader.mwap.appui.view.PhotoPreViewActivity;
import com.syvero.tcreader.router.MessageRouter;
import com.syvero.tcreader.router.TCardModuleRouter;
import com.syvero.tcreader.router.TViewModuleRouter;
import com.syvero.tcreader.utils.AddressBookSaveUtil;
import com.syvero.tcreader.vcard.view.VcardReaderActivity;
import com.syvero.tnwebappui.WebAppUIProvider;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.syvero.tview.TViewProvider;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Resolve;
import com.tmail.message.MessageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric supplies the shadows these tests read back: started intents, toasts, logs, granted
 * permissions and the content resolver.
 */
@RunWith(RobolectricTestRunner.class)
public class TcreaderJobsTest {

    /**
     * Runs a bare Activity through its full lifecycle so it can start other activities; its shadow
     * queues every intent it starts so the tests can inspect them.
     */
    private static Activity starter() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Counter for seedCards; together with nanoTime it keeps each seeded user id distinct within a
     * run.
     */
    private static int users;

    /** A new user's card database through the card module's route, holding the given cards. */
    private static void seedCards(long[]... cards) {
        // The user id is set before the init route is opened, so the database that route prepares
        // belongs to the new user, for example "reader-1-<nanos>" on the first call.
        TCardSPUtil.getInstance().putUserId("reader-" + (++users) + "-" + System.nanoTime());
        AndroidRouter.open("toon", "tcardDBProvider", "/initTCardDB").call();
        for (long[] card : cards) {
            TCardInfo info = new TCardInfo();
            info.setCardId(card[0]);
            info.setCardType((int) card[1]);
            info.setTmail("card" + card[0] + "@t.example");
            TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(info);
        }
    }

    private static OpenVcardInfo openReader(Activity activity, long cardId, long sCardId, String myTmail, String relation) {
        open("/openVcardReader", args("activity", activity, "vcardUrl", "tcard://card/" + cardId, "cardId", cardId,
                "sCardId", sCardId, "myTmail", myTmail, "relation", relation, "resultCode", 5));
        // getNextStartedActivityForResult takes the entry off the shadow's queue, so repeated
        // openReader calls in one test each read the intent of their own call.
        return (OpenVcardInfo) shadowOf(activity).getNextStartedActivityForResult().intent.getSerializableExtra("vCardInfo");
    }

    /** Opens a reader route and returns what its promise resolves with (null until it does). */
    private static Object[] open(String path, Map<String, Object> params) {
        // A one-element array lets the anonymous Resolve write its result into a final local.
        // Callers read slot 0 later, after the reader has run and the callback has fired.
        final Object[] resolved = new Object[1];
        AndroidRouter.open("toon", "TcreaderProvider", path, params).call(new Resolve<Object>() {
            @Override
            public void call(Object result) {
                resolved[0] = result;
            }
        });
        return resolved;
    }

    /** Runs the reader the starter was asked to open, closes it and returns its result. */
    private static Intent runReader(ShadowActivity.IntentForResult started, String shown) {
        // The component is checked first so that a route that starts the wrong screen fails here
        // with a class-name mismatch.
        assertEquals(VcardReaderActivity.class.getName(), started.intent.getComponent().getClassName());
        // The reader is built from the exact intent the route started, so every extra the route
        // set, including promiseTag, reaches it.
        VcardReaderActivity reader = Robolectric.buildActivity(VcardReaderActivity.class, started.intent).setup().get();
        TextView card = (TextView) reader.findViewById(R.id.tv_vcard_reader_card);
        // The shown text is also passed as the failure message, so a mismatch prints what the card
        // view actually displayed.
        assertTrue(card.getText().toString(), card.getText().toString().contains(shown));
        // Finishing the reader is what lets the route's pending promise resolve. The tests read
        // their resolved slot only after this helper returns.
        reader.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());
        return shadowOf(reader).getResultIntent();
    }

    @Test
    public void openVcardReaderShowsTheCardAndResolvesWhenClosed() {
        Activity activity = starter();
        Object[] resolved = open("/openVcardReader", args("activity", activity, "vcardUrl", "tcard://card/77",
                "cardId", 77L, "myTmail", "me@t.example", "relation", "1", "resultCode", 5));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        OpenVcardInfo info = (OpenVcardInfo) started.intent.getSerializableExtra("vCardInfo");
        assertEquals(3, info.getIsMySelf());
        assertEquals(77L, info.getToCardId());
        assertNotNull(started.intent.getStringExtra("promiseTag"));
        // Nothing resolves while the reader is open; the value 77 appears only once runReader has
        // finished the reader.
        assertNull(resolved[0]);

        runReader(started, "tcard://card/77");
        assertEquals(77L, resolved[0]);
    }

    @Test
    public void readerTellsMyCardsThroughTheCardDatabase() {
        seedCards(new long[]{21, 1}, new long[]{22, 2}, new long[]{23, 1});
        Activity activity = starter();
        OpenVcardInfo info = openReader(activity, 21, 0, "", "2");
        assertEquals(1, info.getIsMySelf());
        assertEquals(21L, info.getmCardId());
        assertEquals("card21@t.example", info.getmTmail());
        info = openReader(activity, 22, 23, "me@t.example", "2");
        assertEquals(2, info.getIsMySelf());
        assertEquals(23L, info.getmCardId());
        assertEquals("me@t.example", info.getmTmail());
        assertEquals(0, openReader(activity, 99, 0, "", "2").getIsMySelf());

        // With null myTmail and relation, seeded card 22 still yields 1 with its database tmail.
        // Unseeded card 99 with relation "x" yields 0 with mCardId 0 and a null tmail, so no
        // database row fills the fields.
        info = openReader(activity, 22, 0, null, null);
        assertEquals(1, info.getIsMySelf());
        assertEquals("card22@t.example", info.getmTmail());
        assertEquals(1, openReader(activity, 21, 0, null, "0").getIsMySelf());
        info = openReader(activity, 99, 0, "me@t.example", "x");
        assertEquals(0, info.getIsMySelf());
        assertEquals(0L, info.getmCardId());
        assertNull(info.getmTmail());
    }

    @Test
    public void openTcreaderForScanOpensTheScannedCard() {
        seedCards(new long[]{5, 1});
        Activity activity = starter();
        open("/openTcreaderForScan", args("activity", activity, "scanResult", "qr#x:tcard://card/5#cardId:5", "resultCode", 8));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8, started.requestCode);
        OpenVcardInfo info = (OpenVcardInfo) started.intent.getSerializableExtra("vCardInfo");
        assertEquals("tcard://card/5", info.getToCardUrl());
        assertEquals(5L, info.getToCardId());
        assertEquals(1, info.getIsMySelf());
        runReader(started, "tcard://card/5");
    }

    @Test
    public void outgoingRoutersReachTheirModules() {
        Activity activity = starter();
        // Arguments are activity, card id, the vCard JSON, an isfriend flag and isRemark; each
        // must reach CardEditInfoActivity as the matching extra.
        new TCardModuleRouter().openCardEditInfoActivity(activity, 3, "{\"N\":\"Li\"}", true, 1);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CardEditInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("{\"N\":\"Li\"}", edit.getStringExtra("vCardInfo"));
        assertTrue(edit.getBooleanExtra("isfriend", false));
        assertEquals(1, edit.getIntExtra("isRemark", 0));

        new TCardModuleRouter().openQRActivity(activity, 7, "tcard://card/7", 3);
        ShadowActivity.IntentForResult qr = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, qr.requestCode);
        assertEquals(QRCodeActivity.class.getName(), qr.intent.getComponent().getClassName());
        assertEquals(7L, qr.intent.getLongExtra("cardId", 0));

        // Passing 0 must record the chat as ["101", my tmail, the other tmail, null] in
        // MessageProvider's opened-chat list.
        new MessageRouter().openChat(activity, 0, "me@t.example", "friend@t.example");
        assertEquals(Arrays.asList("101", "me@t.example", "friend@t.example", null), last(MessageProvider.getOpenedChats()));
        // isOrgDomain must accept an address whose domain is in MessageProvider.ORG_DOMAINS and
        // reject one whose domain is not.
        MessageProvider.ORG_DOMAINS.add("org.example");
        assertTrue(new MessageRouter().isOrgDomain("hr@org.example"));
        assertFalse(new MessageRouter().isOrgDomain("hr@home.example"));
        TOperateDialogBean bean = new TOperateDialogBean();
        // The router's operateDialogs result must be called before TViewProvider has recorded the
        // bean; the same instance must come out.
        new TViewModuleRouter().operateDialogs(activity, bean).call();
        assertSame(bean, TViewProvider.getLastOperateBean());
    }

    @Test
    public void readerRoutesToastOnMissingParams() {
        Activity activity = starter();
        // A zero cardId with an empty vcardUrl counts as missing parameters, and so does
        // /openVcardDetails without openReaderParams.
        open("/openVcardReader", args("activity", activity, "cardId", 0L, "vcardUrl", ""));
        assertEquals(activity.getString(R.string.tcreader_params_error), ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the next assertion prove that the second route showed
        // its own toast.
        ShadowToast.reset();
        open("/openVcardDetails", args("activity", activity));
        assertEquals(activity.getString(R.string.tcreader_params_error), ShadowToast.getTextOfLatestToast());
        // Neither route with bad parameters may start any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openVcardDetailsAnswersThePromiseWithTheReadersResult() {
        Activity activity = starter();
        // Each bean field must come back in the reader's result intent under its own key, and the
        // bean's resultCode of 1000 must become the request code.
        VcardReaderBean bean = new VcardReaderBean();
        bean.setTargetTmail("friend@t.example");
        bean.setMyTemail("me@t.example");
        bean.setCardId(9);
        bean.setSource(4);
        bean.setVcardInfo("BEGIN:VCARD");
        bean.setResultCode(1000);
        Object[] resolved = open("/openVcardDetails", args("activity", activity, "openReaderParams", bean));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);

        Intent result = runReader(started, "friend@t.example");
        // The details route resolves with the bean's cardId, 9, once the reader has closed with
        // RESULT_OK.
        assertEquals(9L, resolved[0]);
        assertEquals("me@t.example", result.getStringExtra("myTemail"));
        assertEquals("friend@t.example", result.getStringExtra("targetTmail"));
        assertEquals(4, result.getIntExtra("vcard_source", 0));
        assertEquals("BEGIN:VCARD", result.getStringExtra("vCardInfo"));
    }

    @Test
    public void openTcreaderForScanToastsOnABadScan() {
        Activity activity = starter();
        // The four inputs cover a missing "#x:" marker, a missing "#cardId:", an empty url and a
        // non-numeric id. Each must only show the parameter-error toast.
        for (String scan : Arrays.asList("no-marker", "a#x:tcard://c", "a#x:#cardId:3", "a#x:tcard://c#cardId:x")) {
            // Reset on each pass so every scan is judged by its own toast; the scan string is the
            // failure message.
            ShadowToast.reset();
            open("/openTcreaderForScan", args("activity", activity, "scanResult", scan));
            assertEquals(scan, activity.getString(R.string.tcreader_params_error), ShadowToast.getTextOfLatestToast());
        }
        // Checked once after the loop: none of the four bad scans started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Fills every OpenMwapInfo field the parser routes read. Only fromWhere changes between calls,
     * and the recorded chats differ by it.
     */
    private static OpenMwapInfo mwapInfo(int fromWhere) {
        OpenMwapInfo info = new OpenMwapInfo();
        info.setPublishDomain("pub.example");
        info.setFromCardUrl("tcard://me");
        info.setToCardUrl("tcard://friend");
        info.setMyCardId("1");
        info.setCardId("2");
        info.setCardDomain("friend.example");
        info.setFromWhere(fromWhere);
        info.setmTmail("me@t.example");
        info.setTalkerTmail("friend@t.example");
        return info;
    }

    /**
     * Newest entry of a provider's record; an empty list throws IndexOutOfBoundsException.
     */
    private static List<String> last(List<List<String>> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void parseToonProtocolOpensEachModuleRoute() {
        Activity activity = starter();
        ParseToonProtocol parser = new ParseToonProtocol();

        // exchangeCardView must pass seven values to ContactProvider in this order: publish
        // domain, from url, to url, my card id, card id, card domain and fromWhere.
        parser.parseToonProtocol(activity, "toon://contact/exchangeCardView", mwapInfo(2));
        List<List<Object>> exchanges = ContactProvider.getExchanges();
        assertEquals(Arrays.<Object>asList("pub.example", "tcard://me", "tcard://friend", "1", "2", "friend.example", 2),
                exchanges.get(exchanges.size() - 1));

        // openQRActivity uses the info's toCardUrl, and the string card id "2" must arrive as the
        // long extra 2.
        parser.parseToonProtocol(activity, "toon://tcardprovider/openQRActivity", mwapInfo(1));
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("tcard://friend", qr.getStringExtra("tcardUrl"));
        assertEquals(2L, qr.getLongExtra("cardId", 0));

        // openChat with fromWhere 1 records "52", while openTmail with fromWhere 0 records "101"
        // with a null sender; both take the talker tmail from the info.
        parser.parseToonProtocol(activity, "toon://message/openChat", mwapInfo(1));
        assertEquals(Arrays.asList("52", "me@t.example", "friend@t.example", "1"), last(MessageProvider.getOpenedChats()));
        parser.parseToonProtocol(activity, "toon://cardreader/openTmail", mwapInfo(0));
        assertEquals(Arrays.asList("101", null, "friend@t.example", "1"), last(MessageProvider.getOpenedChats()));
        parser.parseToonProtocol(activity, "toon://cardreader/openLink?params={\"linkUrl\":\"Bob@TMAIL.syvero.com\"}", mwapInfo(1));
        assertEquals(Arrays.asList("101", "me@t.example", "bob@tmail.syvero.com", "1"), last(MessageProvider.getOpenedChats()));

        // openapp must record url and appId first, then the params JSON with "url" removed and the
        // other keys kept in their order.
        parser.parseToonProtocol(activity, "toon://tnwebappui/openapp?params={\"appId\":\"a1\",\"url\":\"http://app.example\","
                + "\"authFlag\":\"1\",\"publicFlag\":1,\"cardId\":\"2\",\"cardAppRelationId\":\"r3\"}", mwapInfo(1));
        List<String> app = last(WebAppUIProvider.getOpenedApps());
        assertEquals(Arrays.asList("http://app.example", "a1"), app.subList(0, 2));
        assertEquals("{\"appId\":\"a1\",\"authFlag\":\"1\",\"publicFlag\":1,\"cardId\":\"2\",\"cardAppRelationId\":\"r3\"}", app.get(2));
        parser.parseToonProtocol(activity, "toon://cardreader/openLink?params={\"linkUrl\":\"www.site.example\"}", mwapInfo(1));
        assertEquals("http://www.site.example", last(WebAppUIProvider.getOpenedApps()).get(0));
        // The app count taken here shows that an ftp link and the two truncated JSON inputs open
        // no app.
        int apps = WebAppUIProvider.getOpenedApps().size();
        parser.parseToonProtocol(activity, "toon://cardreader/openLink?params={\"linkUrl\":\"ftp://site.example\"}", mwapInfo(1));
        parser.parseToonProtocol(activity, "toon://cardreader/openLink?params={\"linkUrl\":", mwapInfo(1));
        parser.parseToonProtocol(activity, "toon://tnwebappui/openapp?params={\"appId\":", mwapInfo(1));
        assertEquals(apps, WebAppUIProvider.getOpenedApps().size());
    }

    @Test
    public void parseToonProtocolDialsMailsAndShowsThePhoto() {
        Activity activity = starter();
        ParseToonProtocol parser = new ParseToonProtocol();
        String phone = "toon://cardreader/openPhone?params={\"phoneNumber\":\"13800000000\"}";
        // Without READ_CONTACTS granted the phone route starts nothing. After the grant, the same
        // call starts ACTION_DIAL on the "tel:" uri of the number.
        parser.parseToonProtocol(activity, phone, mwapInfo(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        parser.parseToonProtocol(activity, phone, mwapInfo(1));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13800000000"), dial.getData());

        parser.parseToonProtocol(activity, "toon://cardreader/openEmail?params={\"emailAddress\":\"bob@mail.example\"}", mwapInfo(1));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:bob@mail.example"), mail.getData());

        // savePhoto must pass only imagePath, with no imageIcon extra. The preview is then built
        // from that intent to show it starts with just that extra.
        parser.parseToonProtocol(activity, "toon://cardreader/savePhoto?params={\"avatar\":\"http://img.example/a.png\"}", mwapInfo(1));
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPreViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("http://img.example/a.png", photo.getStringExtra("imagePath"));
        assertFalse(photo.hasExtra("imageIcon"));
        Robolectric.buildActivity(PhotoPreViewActivity.class, photo).setup();

        // operationMark with empty params must start no activity.
        parser.parseToonProtocol(activity, "toon://cardreader/operationMark?params={}", mwapInfo(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Inserts the contact row first, because the data rows need its id, which is the last path
     * segment of the returned uri. Each extra row is then tagged with CONTACT_ID and inserted into
     * Data.
     */
    private static long addContact(ContentResolver resolver, String name, ContentValues... rows) {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        contact.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1);
        long id = Long.parseLong(resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact).getLastPathSegment());
        for (ContentValues row : rows) {
            row.put(ContactsContract.Data.CONTACT_ID, id);
            resolver.insert(ContactsContract.Data.CONTENT_URI, row);
        }
        return id;
    }

    /**
     * Pairs alternate key and value. byte[] values use the byte[] put, any other value is cast to
     * String, so other types throw ClassCastException and an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static ContentValues row(String mimeType, Object... pairs) {
        ContentValues row = new ContentValues();
        row.put(ContactsContract.Data.MIMETYPE, mimeType);
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof byte[]) {
                row.put((String) pairs[i], (byte[]) pairs[i + 1]);
            } else {
                row.put((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return row;
    }

    @Test
    public void addressBookSaveUtilInsertsFromTheCardMap() {
        Activity activity = starter();
        Map<String, Object> map = new HashMap<>();
        // TEL holds two numbers; only the first, "13800000001", must land in the PHONE extra.
        map.put("TEL#WORK", Arrays.asList("13800000001", "13800000002"));
        map.put("EMAIL#WORK", "li@mail.example");
        map.put("ADR", "1 Road");
        map.put("ORG", "Acme");
        map.put("TITLE", "Engineer");
        // A non-null photo array plus ORG and TITLE must produce exactly two DATA rows, the photo
        // first and then one organization row carrying both company and title.
        new AddressBookSaveUtil().startSavePhone(activity, null, 0, "Li", map, new byte[]{1, 2}, null);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The insert screen must be started for result with request code 10005.
        assertEquals(10005, started.requestCode);
        Intent intent = started.intent;
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals("vnd.android.cursor.dir/raw_contact", intent.getType());
        assertEquals("Li", intent.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("13800000001", intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("li@mail.example", intent.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("1 Road", intent.getStringExtra(ContactsContract.Intents.Insert.POSTAL));
        ArrayList<ContentValues> data = intent.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA);
        assertEquals(2, data.size());
        assertEquals(2, data.get(0).getAsByteArray(CommonDataKinds.Photo.PHOTO).length);
        assertEquals("Acme", data.get(1).getAsString(CommonDataKinds.Organization.COMPANY));
        assertEquals("Engineer", data.get(1).getAsString(CommonDataKinds.Organization.TITLE));
    }

    @Test
    public void addressBookSaveUtilEditsAndReadsBackAContact() {
        // Registers the stub provider under the contacts authority so the resolver's inserts and
        // queries reach it.
        Robolectric.setupContentProvider(SystemContactsProvider.class, ContactsContract.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The display name has two spaces, and the read-back bean name must be "TomLee", so
        // whitespace is removed.
        long id = addContact(resolver, "Tom  Lee",
                row(CommonDataKinds.Nickname.CONTENT_ITEM_TYPE, CommonDataKinds.Nickname.NAME, "Tom"),
                row(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, CommonDataKinds.Phone.NUMBER, "13900000000"),
                row(CommonDataKinds.Email.CONTENT_ITEM_TYPE, CommonDataKinds.Email.DATA, "tom@mail.example"),
                row(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, "2 Street"),
                row(CommonDataKinds.Organization.CONTENT_ITEM_TYPE, CommonDataKinds.Organization.COMPANY, "Acme",
                        CommonDataKinds.Organization.TITLE, "Boss", CommonDataKinds.Organization.DEPARTMENT, "Sales"),
                row(CommonDataKinds.Photo.CONTENT_ITEM_TYPE, CommonDataKinds.Photo.PHOTO, png()));
        long bare = addContact(resolver, "Ann");
        AddressBookSaveUtil util = new AddressBookSaveUtil();

        Activity activity = starter();
        Intent picked = new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id)));
        // Picking an existing contact must start ACTION_EDIT on the picked uri. Its first DATA row
        // must combine the stored nickname with the card name as "Tom(Li)".
        util.parseSpecIntent(activity, picked, "Li", new HashMap<String, Object>(), null);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(picked.getData(), edit.getData());
        ArrayList<ContentValues> data = edit.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA);
        assertEquals("Tom(Li)", data.get(0).getAsString(CommonDataKinds.Nickname.NAME));

        AddressBookBean bean = util.getPhoneContactById(String.valueOf(id));
        assertEquals("TomLee", bean.getName());
        assertEquals(Arrays.asList("13900000000"), bean.getPhoneList());
        assertEquals(Arrays.asList("tom@mail.example"), bean.getEmailList());
        assertEquals(Arrays.asList("2 Street"), bean.getAddressList());
        assertEquals(Arrays.asList("Acme", "Boss", "Sales"), Arrays.asList(bean.getCompany(), bean.getPosition(), bean.getDepartment()));
        assertNotNull(bean.getAvatarImg());
        assertNotNull(util.getPhotoById(String.valueOf(id)));
        // A contact with no photo row yields a null photo.
        assertNull(util.getPhotoById(String.valueOf(bare)));
        // An unknown id still returns a bean, with a null contact id.
        assertNull(util.getPhoneContactById("999").getContactId());
    }

    /**
     * Encodes a real 2x2 PNG so the stored photo bytes form a valid image.
     */
    private static byte[] png() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void initClassesRunOnTheirTopics() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AppContextUtils.getAppContext());
        // Clearing the context and publishing the onCreate topic must set the application back.
        AppContextUtils.initApp(null);
        SubCollector.publish("ApplicationTopic.onCreate", args("application", app));
        assertSame(app, AppContextUtils.getAppContext());

        // Clears earlier logs so the empty check covers only the three topics published below.
        ShadowLog.clear();
        SubCollector.publish("System.loginEvent", args("application", app, "params", new HashMap<String, Object>()));
        SubCollector.publish("MainOnCreate", null);
        SubCollector.publish("System.logoutEvent", args("application", app, "params", new HashMap<String, Object>()));
        assertTrue(ShadowLog.getLogsForTag("SubCollector").isEmpty());
    }
}
