/*
 * Robolectric tests that drive the contact module through its tcontactProvider routes, its screens
 * and its outbound router classes, against stub servers and the recording stubs of other modules.
 * setUp starts the stubs and stores a key for ME in the chat module's key preferences, so ME
 * counts as an own temail. route() and upload() start an asynchronous call, then pump the main
 * looper until a resolve or reject arrives. find() locates views for the UI steps. Results are
 * checked through what the stubs recorded, such as MessageProvider.getOpenedChats, LookupServer
 * books and the stored upload token and version.
 */
package com.syvero.tcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.chat.ChatProvider;
import com.syvero.stubs.LookupServer;
import com.syvero.stubs.StubServers;
import com.syvero.stubs.contacts.SystemContactsProvider;
import com.syvero.tcardcommon.utils.AppContextUtils;
import com.syvero.tcontact.bean.CdtpContact;
import com.syvero.tcontact.bean.CdtpVCardInfo;
import com.syvero.tcontact.bean.ExtraCustomViewBean;
import com.syvero.tcontact.enlarge.ContactEnlargeConfigUtils;
import com.syvero.tcontact.enlarge.ContactEnlargeModel;
import com.syvero.tcontact.router.ChatContactModuleRouter;
import com.syvero.tcontact.router.TCreaderModuleRouter;
import com.syvero.tcontact.view.ContactNewFriendsListActivity;
import com.syvero.tcontact.view.ContactSourceActivity;
import com.syvero.tcontact.view.MainActivity;
import com.syvero.tcontactcommon.utils.SharedPreferencesUtil;
import com.syvero.tcreader.bean.VcardReaderBean;
import com.syvero.tcreader.vcard.view.VcardReaderActivity;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;
import com.tmail.contact.ChatContactProvider;
import com.tmail.message.MessageProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TContactJobsTest {

    /**
     * The signed-in temail; the chats these tests open are expected to carry it as the second
     * element of the recorded list.
     */
    private static final String ME = "me@t.example";
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before every test so routes and uploads reach the stub servers rather than the
        // network.
        StubServers.startAll();
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the key for ME is in place before the test body opens
        // any route.
        app.getSharedPreferences(ChatProvider.KEYS, 0).edit().putString(ME, "key").commit();
    }

    /** Opens a tcontactProvider route; [0] what it resolved, [1] what it rejected, once either came. */
    private static Object[] route(String path, Object... pairs) throws Exception {
        // Arguments alternate key, value; an odd count throws ArrayIndexOutOfBoundsException on
        // pairs[i + 1], and a non-String key throws ClassCastException.
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put((String) pairs[i], pairs[i + 1]);
        }
        // Slot 0 holds the resolved value, slot 1 the rejecting Exception; at most one is expected
        // to be filled.
        final Object[] box = new Object[2];
        AndroidRouter.open("toon", "tcontactProvider", path, params).call(new Resolve<Object>() {
            @Override
            public void call(Object result) {
                // A null result is stored as the string "null" so the wait loop still sees an
                // answer; callers get "null" rather than null in that case.
                box[0] = result == null ? "null" : result;
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                box[1] = e;
            }
        });
        // Polls for up to 10 seconds: idling the main looper runs callbacks posted to it, and the
        // 10 ms sleep gives background work time. On timeout both slots stay null and no error is
        // thrown here; the caller's assertion fails instead.
        long end = System.currentTimeMillis() + 10000;
        while (box[0] == null && box[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return box;
    }

    /**
     * Depth-first, pre-order search that returns the first view whose class equals type exactly,
     * so subclasses of type are not matched; null when none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (root.getClass() == type) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static CdtpContact contact(String temail, String name) {
        CdtpContact contact = new CdtpContact();
        contact.setTemail(temail);
        contact.setName(name);
        return contact;
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void startRegistersTheModuleDataUrlsWithTheMessageModule() {
        // Reads the route map the module stored at start; key 3 is a route whose value describes
        // the phone-book entry, with its url equal to key 2 and imported false before any upload.
        Map<String, String> urls = com.tmail.common.util.SharedPreferencesUtil.getInstance().getObject("registerUrl", Map.class);
        assertEquals("toon://tcontactProvider/getSourceParams", urls.get("0"));
        assertEquals("toon://tcontactProvider/selectSourceParams", urls.get("1"));
        assertEquals("toon://tcontactProvider/getMobileContacts", urls.get("2"));
        Map<String, Object> mobile = (Map<String, Object>) AndroidRouter.open(urls.get("3")).getValue();
        assertEquals(urls.get("2"), mobile.get("url"));
        assertEquals(false, mobile.get("imported"));
        // Start also keeps the application as the shared app context.
        assertEquals(app, AppContextUtils.getAppContext());
    }

    @Test
    public void sourceRowsOpenTheOrganizationToBrowseSearchAndChoose() throws Exception {
        // Three contacts in one organization across two departments; Cy has an empty temail so the
        // search below shows it is still found by name.
        ChatProvider.addSourceContact(ME, "Org A", "Sales", contact("ann@org.example", "Ann"));
        ChatProvider.addSourceContact(ME, "Org A", "R&D", contact("bob@org.example", "Bob"));
        ChatProvider.addSourceContact(ME, "Org A", "R&D", contact("", "Cy"));
        Map<String, String> urls = com.tmail.common.util.SharedPreferencesUtil.getInstance().getObject("registerUrl", Map.class);
        // One row for "Org A", not one per contact or department.
        List<ExtraCustomViewBean> rows = (List<ExtraCustomViewBean>) AndroidRouter.open(urls.get("0")).getValue();
        assertEquals(1, rows.size());
        assertEquals("Org A", rows.get(0).getShowTitle());

        // Opening the row's url starts ContactSourceActivity; the intent is taken from the
        // application shadow and the screen is built from it.
        AndroidRouter.open(rows.get(0).getUrl()).call();
        Intent browse = shadowOf(app).getNextStartedActivity();
        View screen = Robolectric.buildActivity(ContactSourceActivity.class, browse).setup().get().getWindow().getDecorView();
        ExpandableListView list = find(screen, ExpandableListView.class);
        // Two groups, one per department.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Flat position 1 is expected to be Ann's row, and clicking it opens a chat from ME to
        // Ann.
        list.performItemClick(null, 1, 0);
        assertEquals(Arrays.asList(null, ME, "ann@org.example", null), last(MessageProvider.getOpenedChats()));
        // Typing "Bo" makes the result list visible with exactly one match, Bob.
        find(screen, EditText.class).setText("Bo");
        ListView results = find(screen, ListView.class);
        assertEquals(View.VISIBLE, results.getVisibility());
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_contact_result_title)).getText().toString());
        assertEquals(1, results.getAdapter().getCount());
        find(screen, EditText.class).setText("Cy");
        row = results.getAdapter().getView(0, null, results);
        assertEquals("Cy", ((TextView) row.findViewById(R.id.tv_contact_result_title)).getText().toString());

        // Key 1 lists the same organization for choosing; its url resolves with the chosen
        // contacts as a JSON string.
        List<ExtraCustomViewBean> selectRows = (List<ExtraCustomViewBean>) AndroidRouter.open(urls.get("1")).getValue();
        final Object[] chosen = new Object[1];
        Map<String, Object> params = new HashMap<>();
        // selectType 2 with Bob chosen in advance.
        params.put("selectType", 2);
        params.put("selectedList", new ArrayList<>(Arrays.asList("bob@org.example")));
        AndroidRouter.open(selectRows.get(0).getUrl(), params).call(new Resolve<String>() {
            @Override
            public void call(String json) {
                chosen[0] = json;
            }
        });
        Activity picker = Robolectric.buildActivity(ContactSourceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        list = find(picker.getWindow().getDecorView(), ExpandableListView.class);
        // Clicks flat positions 1 and 3; the submitted result holds Ann alone, so the click at
        // position 3 adds nothing.
        list.performItemClick(null, 1, 0);
        list.performItemClick(null, 3, 0);
        NavigationBar bar = find(picker.getWindow().getDecorView(), NavigationBar.class);
        // The bar's third child submits the choice, which resolves the JSON above and finishes the
        // picker.
        bar.getChildAt(2).performClick();
        List<CdtpContact> picked = new com.google.gson.Gson().fromJson((String) chosen[0],
                new com.google.gson.reflect.TypeToken<List<CdtpContact>>() {
                }.getType());
        assertEquals(1, picked.size());
        assertEquals("ann@org.example", picked.get(0).getTemail());
        // A contact picked here is expected to have getSrc equal to 1.
        assertEquals(1, picked.get(0).getSrc());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void phoneBookIsUploadedAndItsTemailsBecomeNewFriendsShownOnTheirScreen() throws Exception {
        // Registers the stub contacts provider under the contacts authority so the module's
        // phone-book queries reach it.
        Robolectric.setupContentProvider(SystemContactsProvider.class, ContactsContract.AUTHORITY);
        // Carol's number has spaces; the book read below reports it as "13800000001", so spaces
        // are removed before matching the binding.
        addPhone(app.getContentResolver(), "Carol", "138 0000 0001");
        addPhone(app.getContentResolver(), "Dan", "13800000002");
        assertEquals(true, route("/bindTemailMobile", "mobile", "13800000001", "temail", "carol@t.example")[0]);
        // The own phone number under "tcloud"; the uploaded book is stored under this number on
        // the lookup stub.
        app.getSharedPreferences("tcloud", 0).edit().putString("phone", "13900000000").commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Without READ_CONTACTS the route rejects with a SecurityException and the book counts as
        // not imported.
        Object[] denied = route("/getMobileContacts", "activity", activity);
        assertTrue(denied[1] instanceof SecurityException);
        assertEquals(false, route("/isImported")[0]);

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Two entries in insertion order: Carol with the temail bound above, Dan with none.
        List<Map<String, String>> book = (List<Map<String, String>>) route("/getMobileContacts", "activity", activity)[0];
        assertEquals(2, book.size());
        assertEquals("13800000001", book.get(0).get("mobile"));
        assertEquals("carol@t.example", book.get(0).get("tmail"));
        assertNull(book.get(1).get("tmail"));
        assertEquals(true, route("/isImported")[0]);
        // Both entries reach the server book and the upload version becomes 1.
        assertEquals(2, LookupServer.getInstance().getBook("13900000000").getAsJsonArray("contacts").size());
        assertEquals(1L, ContactEnlargeConfigUtils.getContactUploadVersion());

        // Only Carol has a temail, so she alone is a new friend, titled with her phone-book name.
        List<Map<String, String>> friends = (List<Map<String, String>>) route("/getNewFriend")[0];
        assertEquals(1, friends.size());
        assertEquals("Carol", friends.get(0).get("title"));
        assertEquals(1, route("/getNewFriendNum")[0]);

        route("/openNewFriendsActivity", "context", activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactNewFriendsListActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ContactNewFriendsListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.content_list);
        // Waits up to 500 rounds of 10 ms until the screen's adapter holds an item.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A RecyclerView creates child views only after measure and layout, so an exact 800 by
        // 1200 size is given first.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        assertEquals(1, list.getChildCount());
        TextView subtitle = (TextView) list.getChildAt(0).findViewById(R.id.item_contact_subtitle);
        assertEquals("carol@t.example", subtitle.getText().toString());
        // Clicking the new friend's row opens a chat from ME to Carol.
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList(null, ME, "carol@t.example", null), last(MessageProvider.getOpenedChats()));
    }

    /**
     * Inserts a contact row, then a phone data row linked to it by the id parsed from the last
     * segment of the returned uri; the number is stored exactly as given.
     */
    private static void addPhone(ContentResolver resolver, String name, String number) {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        long id = Long.parseLong(resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact).getLastPathSegment());
        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.Data.CONTACT_ID, id);
        phone.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        resolver.insert(ContactsContract.Data.CONTENT_URI, phone);
    }

    @Test
    public void findabilityFollowsTheBindingAndTheSwitch() throws Exception {
        // An unknown temail is rejected with a cause whose message is "gone".
        assertEquals("gone", ((Exception) route("/getTemailFindable", "temail", "nobody@t.example")[1]).getCause().getMessage());
        // An empty mobile is rejected and nothing is stored for erin, so her findability stays
        // null.
        assertNotNull(route("/bindTemailMobile", "mobile", "", "temail", "erin@t.example")[1]);
        assertNull(LookupServer.getInstance().getFindable("erin@t.example"));

        route("/bindTemailMobile", "mobile", "13700000005", "temail", "erin@t.example");
        assertEquals("erin@t.example", LookupServer.getInstance().getTemailByMobile("13700000005"));
        // After binding, the temail is findable until setTemailFindable turns it off.
        assertEquals(true, route("/getTemailFindable", "temail", "erin@t.example")[0]);
        route("/setTemailFindable", "temail", "erin@t.example", "searchStatus", false);
        assertEquals(false, route("/getTemailFindable", "temail", "erin@t.example")[0]);
    }

    @Test
    public void uploadWithAnInvalidTokenResetsItAndTheNextUploadStartsAnew() throws Exception {
        // The own number under which the lookup stub keeps the uploaded book.
        app.getSharedPreferences("tcloud", 0).edit().putString("phone", "13600000006").commit();
        // A stale token with version 4 makes the server answer TOKEN_INVALID.
        SharedPreferencesUtil.getInstance().setObject("upload_contact_token", "stale");
        SharedPreferencesUtil.getInstance().setObject("upload_contact_version", 4L);
        List<Map<String, Object>> contacts = new ArrayList<>();
        Map<String, Object> frank = new HashMap<>();
        frank.put("name", "Frank");
        frank.put("mobile", "13500000007");
        contacts.add(frank);
        Object[] failed = upload(contacts);
        assertEquals(LookupServer.TOKEN_INVALID, ((RxError) failed[1]).errorCode);
        // The failure clears the stored token to "" and the version to 0, so the next upload
        // starts anew.
        assertEquals("", ContactEnlargeConfigUtils.getContactUploadToken());
        assertEquals(0L, ContactEnlargeConfigUtils.getContactUploadVersion());

        // The fresh upload stores a new non-empty token; a second upload with it brings the
        // version to 2 and the book to two entries.
        assertNotNull(upload(contacts)[0]);
        String token = ContactEnlargeConfigUtils.getContactUploadToken();
        assertFalse(token.isEmpty());
        assertNotNull(upload(contacts)[0]);
        assertEquals(2L, ContactEnlargeConfigUtils.getContactUploadVersion());
        assertEquals(2, LookupServer.getInstance().getBook("13600000006").getAsJsonArray("contacts").size());

        // With the own phone removed the upload fails.
        app.getSharedPreferences("tcloud", 0).edit().remove("phone").commit();
        assertNotNull(upload(contacts)[1]);
    }

    /**
     * Same slot layout as route(): slot 0 the success object, slot 1 the Throwable; waits up to
     * 1000 rounds of 10 ms and returns unfilled slots on timeout.
     */
    private static Object[] upload(List<Map<String, Object>> contacts) throws Exception {
        final Object[] box = new Object[2];
        new ContactEnlargeModel().uploadContact(contacts, new ContactEnlargeModel.ContactEnlargeCallBack() {
            @Override
            public void success(Object object) {
                box[0] = object;
            }

            @Override
            public void fail(Throwable throwable) {
                box[1] = throwable;
            }
        });
        for (int i = 0; i < 1000 && box[0] == null && box[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return box;
    }

    @Test
    public void testScreenAsksForStorageOnce() {
        // Building the screen without storage permission requests WRITE_EXTERNAL_STORAGE.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once both storage permissions are granted, a new screen requests nothing.
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission());
    }

    @Test
    public void outboundRoutersReachModulesThatKeepState() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument, 9, is the request code of the reader started for result; the target
        // temail travels in the serializable "openReaderParams" extra.
        new TCreaderModuleRouter().openVcardDetails(activity, "gina@t.example", ME, 7, "BEGIN:VCARD", false, 9);
        ShadowActivity.IntentForResult reader = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VcardReaderActivity.class.getName(), reader.intent.getComponent().getClassName());
        assertEquals(9, reader.requestCode);
        assertEquals("gina@t.example", ((VcardReaderBean) reader.intent.getSerializableExtra("openReaderParams")).getTargetTmail());

        // Hal is not blacklisted, Ivy is; the list keeps that order and reports Ivy's blacklist
        // status.
        ChatContactProvider.addFriend(ME, "hal@t.example", "Hal", false);
        ChatContactProvider.addFriend(ME, "ivy@t.example", "Ivy", true);
        ChatContactModuleRouter router = new ChatContactModuleRouter();
        List<CdtpContact> friends = router.getContactList(ME);
        assertEquals(2, friends.size());
        assertTrue(friends.get(1).getBlackStatus());
        assertEquals("Hal", router.getContact("hal@t.example", ME).getName());
        assertEquals(1, router.searchContact(ME, "Iv").size());
        // Adding t.example to the temail domains makes an address there not an email address,
        // while another domain still is.
        ChatContactProvider.TEMAIL_DOMAINS.add("t.example");
        assertFalse(router.isEmailAddress("hal@t.example"));
        assertTrue(router.isEmailAddress("hal@mail.example"));

        // Reading all marks earlier contacts read, so Jo, imported after it, is the only unread
        // one until the next read.
        router.readAllPhoneContacts();
        router.importPhoneContacts(new ArrayList<>(Arrays.asList(contact("jo@t.example", "Jo")))).call();
        assertEquals("jo@t.example", router.getUnreadPhoneContacts().get(0).getTemail());
        router.readAllPhoneContacts();
        assertEquals(0, router.getUnreadPhoneContacts().size());
        assertEquals("Jo", last(router.getAllPhoneContacts()).getName());
        assertEquals("Jo", last(router.getPhoneContactsByPhoneNumber("13800000001")).getName());

        // Parses N and a typed EMAIL line; building and reparsing the card keeps the email value.
        CdtpVCardInfo card = router.parseVcard("BEGIN:VCARD\r\nN:Kim\r\nEMAIL;TYPE=work:kim@t.example\r\nEND:VCARD\r\n");
        assertEquals("Kim", card.N.m_value);
        assertEquals("work", card.EMAIL.get(0).m_stype);
        assertEquals("kim@t.example", router.parseVcard(router.buildVcard(card)).EMAIL.get(0).m_value);

        ChatContactProvider.addGroup(ME, "team@t.example", "Team");
        assertEquals(1, router.getMyGroupList(ME).size());
        // Registers the group list under key 4 of the stored route map; opening that route lists
        // the group by title.
        router.registerGroupCustomExtra(ME);
        String groups = (String) com.tmail.common.util.SharedPreferencesUtil.getInstance().getObject("registerUrl", Map.class).get("4");
        List<ExtraCustomViewBean> rows = (List<ExtraCustomViewBean>) AndroidRouter.open(groups).getValue();
        assertEquals("Team", rows.get(0).getShowTitle());
    }
}
