/*
 * Robolectric tests for ChatContactFragment, opened the way the message module does. me() stores a
 * key for an own temail and adds friends through the chat contact stub. open() installs a
 * SelectContactHelper listener that records submitted JSON in chosen, starts the fragment through
 * ChatContactModuleRouter, builds the SingleFragmentActivity from the started intent into host,
 * and waits until the fragment's top view exists. waitFor() pumps the main looper until a
 * condition holds, and row() lays out a RecyclerView so a given adapter position has a view. Tests
 * then check list contents and what the message, web-app and organization stubs recorded.
 */
package com.syvero.tcontact.chatcontact;

import static com.syvero.TestSupport.findAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.chat.ChatProvider;
import com.syvero.orgweb.OrgWebProvider;
import com.syvero.stubs.StubServers;
import com.syvero.stubs.contacts.SystemContactsProvider;
import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.CdtpContact;
import com.syvero.tcontact.router.ChatContactModuleRouter;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontact.utils.SelectContactHelper;
import com.syvero.tcreader.vcard.view.VcardReaderActivity;
import com.syvero.tnwebappui.WebAppUIProvider;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.tangxiaolv.router.AndroidRouter;
import com.tmail.contact.ChatContactProvider;
import com.tmail.contact.SingleFragmentActivity;
import com.tmail.message.MessageProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ChatContactJobsTest {

    /**
     * Replaced by every open(), so list() and the finders always look at the latest screen.
     */
    private Application app;
    private SingleFragmentActivity host;
    /**
     * The JSON each confirm action of the selection listener receives, in order.
     */
    private final List<String> chosen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServers.startAll();
        app = RuntimeEnvironment.getApplication();
        // Makes t.example a temail domain, the domain me() gives every friend.
        ChatContactProvider.TEMAIL_DOMAINS.add("t.example");
    }

    /** An own temail (the chat module holds its key) with friends "name" at t.example; "-name" is blacklisted. */
    private void me(String me, String... friends) {
        // With a key stored for it, the temail counts as an own temail.
        app.getSharedPreferences(ChatProvider.KEYS, 0).edit().putString(me, "key").commit();
        for (String friend : friends) {
            String name = friend.replace("-", "");
            ChatContactProvider.addFriend(me, name.toLowerCase() + "@t.example", name, friend.startsWith("-"));
        }
    }

    /** Opens the contact screen as the message module does (toon://chatcontact/openSingleFragment). */
    private ChatContactFragment open(String myTmail, Object... params) {
        // Arguments alternate key, value, as in the selection parameters the helper receives.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put((String) params[i], params[i + 1]);
        }
        // Each open() installs a new listener; the back action does nothing.
        SelectContactHelper.getInstance().setSelectContact(map, new SelectContactHelper.SelectContactActionListener() {
            @Override
            public void onRightConfirmButtonAction(String selectJson, Activity activity) {
                chosen.add(selectJson);
            }

            @Override
            public void onLeftBackButtonAction() {
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("myTmail", myTmail);
        Activity starter = Robolectric.buildActivity(Activity.class).setup().get();
        // The router starts the fragment class inside SingleFragmentActivity; the started intent
        // is read from the starter's shadow.
        new ChatContactModuleRouter().openSingleFragment(starter, "", null, bundle, ChatContactFragment.class);
        host = Robolectric.buildActivity(SingleFragmentActivity.class, shadowOf(starter).getNextStartedActivity()).setup().get();
        // The host's first fragment is the contact fragment.
        final ChatContactFragment fragment = (ChatContactFragment) host.getSupportFragmentManager().getFragments().get(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.mTopView != null; // the extra rows have come
            }
        });
        return fragment;
    }

    /**
     * Polls until done returns true or 10 seconds pass, then idles once more so work posted by the
     * last step runs; a timeout returns silently and the caller's assertions fail, while an
     * exception from done becomes an AssertionError.
     */
    private static void waitFor(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!done.call() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Temails in list order.
     */
    private static List<String> temails(List<CdtpContact> contacts) {
        List<String> temails = new ArrayList<>();
        for (CdtpContact contact : contacts) {
            temails.add(contact.getTemail());
        }
        return temails;
    }

    /**
     * An exact 1080 by 8000 size lays out enough rows that the wanted position is bound; a
     * position left unbound makes findViewHolderForAdapterPosition return null and .itemView
     * throw.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * findAll collects matches in tree order; an index past the matches throws.
     */
    private static <T extends View> T find(View root, Class<T> type, int index) {
        return findAll(root, type, new ArrayList<T>()).get(index);
    }

    private RecyclerView list(ChatContactFragment fragment) {
        // The first RecyclerView in the host window is the contact list; the second is the search
        // results.
        return find(host.getWindow().getDecorView(), RecyclerView.class, 0);
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void browseListsFriendsByLetterOpensChatsAndTheCardReaderResultUpdatesTheContact() {
        me("me1@t.example", "Bob", "Amy", "-Eve");
        com.tmail.common.util.SharedPreferencesUtil.getInstance().setObject("registerUrl", null); // a first run
        final ChatContactFragment fragment = open("me1@t.example");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.getTopView().getChildCount() > 1; // the module registered its rows, which came
            }
        });
        // Eve is blacklisted and left out; Amy comes before Bob.
        assertEquals(Arrays.asList("amy@t.example", "bob@t.example"), temails(fragment.mContactAdapter.getList()));
        RecyclerView list = list(fragment);
        // Adapter rows 1 and 2 carry the lowercase letter headers of their friends.
        assertEquals("a", ((TextView) row(list, 1).findViewWithTag("header")).getText().toString());
        assertEquals("b", ((TextView) row(list, 2).findViewWithTag("header")).getText().toString());

        row(list, 2).performClick();
        assertEquals(Arrays.asList(null, "me1@t.example", "bob@t.example", null), last(MessageProvider.getOpenedChats()));

        // The avatar opens the card reader for a result rather than a chat.
        row(list, 2).findViewById(R.id.item_contact_avatar).performClick();
        ShadowActivity.IntentForResult reader = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(VcardReaderActivity.class.getName(), reader.intent.getComponent().getClassName());
        // The result names Bob as target with a vCard whose N is Robert, so Bob's entry, second in
        // the list, is renamed.
        Intent result = new Intent().putExtra("myTemail", "me1@t.example").putExtra("targetTmail", "bob@t.example")
                .putExtra("vcard_source", 4).putExtra("vCardInfo", "N:Robert\nTITLE:CTO");
        shadowOf(host).receiveResult(reader.intent, Activity.RESULT_OK, result);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Robert".equals(fragment.mContactAdapter.getList().get(1).getName());
            }
        });
        assertEquals("Robert", ((TextView) row(list, 2).findViewById(R.id.item_contact_title)).getText().toString());

        // a second visit starts from the cached feed: friends and phone contacts as one list
        assertEquals(Arrays.asList("amy@t.example", "bob@t.example"), temails(open("me1@t.example").mContactAdapter.getList()));
    }

    @Test
    public void importDeniedOffersSettingsGrantedListsPhoneContactsOnceAndSearchFindsThem() throws Exception {
        me("me2@t.example", "Dan");
        Robolectric.setupContentProvider(SystemContactsProvider.class, ContactsContract.AUTHORITY);
        addPhone("Carol", "13800000001");
        addPhone("Dan", "13800000002");
        AndroidRouter.open("toon://tcontactProvider/bindTemailMobile?mobile=13800000001&temail=carol@t.example").getValue();
        AndroidRouter.open("toon://tcontactProvider/bindTemailMobile?mobile=13800000002&temail=dan@t.example").getValue();
        app.getSharedPreferences("tcloud", 0).edit().putString("phone", "13900000000").commit();
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        final ChatContactFragment fragment = open("me2@t.example");

        // Clicking the banner without READ_CONTACTS asks for the permission.
        fragment.getTopView().getChildAt(0).performClick(); // the import banner
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        // Drops the started permission activity so the next started activity checked is the
        // settings one.
        shadowOf(host).getNextStartedActivity(); // the system's permission screen
        // A denial shows a dialog offering settings; its positive button starts the
        // Settings.ACTION_SETTINGS screen.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.contact_permissions_setting_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // With the permission granted the banner imports the phone book; Dan, already a friend,
        // still appears once.
        fragment.getTopView().getChildAt(0).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.mContactAdapter.getList().size() > 1;
            }
        });
        assertEquals(Arrays.asList("carol@t.example", "dan@t.example"), temails(fragment.mContactAdapter.getList()));
        TextView banner = (TextView) host.findViewById(R.id.tv_notice_friends_num);
        // The banner reports two new friends.
        assertEquals(app.getString(R.string.new_friends_increase_prompt, 2), banner.getText().toString());

        // Searching "Car" fills the second RecyclerView; clicking the first result opens a chat
        // with Carol.
        find(host.getWindow().getDecorView(), EditText.class, 0).setText("Car");
        final RecyclerView results = find(host.getWindow().getDecorView(), RecyclerView.class, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.getAdapter() != null && results.getAdapter().getItemCount() > 0;
            }
        });
        row(results, 0).performClick();
        assertEquals(Arrays.asList(null, "me2@t.example", "carol@t.example", null), last(MessageProvider.getOpenedChats()));
    }

    private void addPhone(String name, String number) {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        long id = Long.parseLong(app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact).getLastPathSegment());
        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.Data.CONTACT_ID, id);
        phone.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, phone);
    }

    @Test
    public void singleSelectSubmitsOneAndMultiSelectTogglesChecksAndFinishes() {
        me("me3@t.example", "Amy", "Bob");
        // Select type 1 submits on the first click; the operateUrl also receives the own temail
        // and the same JSON as a group chat.
        ChatContactFragment fragment = open("me3@t.example", "my_tmail", "me3@t.example", "item_select_type", 1,
                "operateUrl", "tmail://message/createGroupChat");
        row(list(fragment), 1).performClick();
        assertEquals("[{\"temail\":\"amy@t.example\",\"name\":\"Amy\"}]", last(chosen));
        assertEquals(Arrays.asList("me3@t.example", last(chosen)), last(MessageProvider.GROUP_CHATS));

        // Select type 2 with Bob chosen in advance: the finish button starts disabled with plain
        // text.
        fragment = open("me3@t.example", "my_tmail", "me3@t.example", "item_select_type", 2,
                "selected_list", new ArrayList<>(Arrays.asList("bob@t.example")), "operateUrl", "tmail://message/createGroupChat");
        TextView finish = (TextView) host.findViewById(R.id.member_choose_friend_ok_id);
        assertEquals(app.getString(R.string.finish), finish.getText().toString());
        assertTrue(!finish.isEnabled());
        // Choosing Amy adds "(1)"; clicking Bob changes nothing, clicking Amy again removes her,
        // and a third click chooses her again.
        row(list(fragment), 1).performClick();
        assertEquals(app.getString(R.string.finish) + "(1)", finish.getText().toString());
        row(list(fragment), 2).performClick(); // grey: chosen before
        row(list(fragment), 1).performClick();
        assertEquals(app.getString(R.string.finish), finish.getText().toString());
        row(list(fragment), 1).performClick();
        // Submits Amy only, and a second group chat is recorded.
        finish.performClick();
        assertEquals("[{\"temail\":\"amy@t.example\",\"name\":\"Amy\"}]", last(chosen));
        assertEquals(2, MessageProvider.GROUP_CHATS.size());
    }

    @Test
    public void webSourceIsSearchedOpenedAndItsPageChoosesMembersAndOpensChats() throws Exception {
        me("me4@t.example", "Amy");
        CdtpContact ann = new CdtpContact();
        ann.setTemail("ann@org.example");
        ann.setName("Ann");
        ChatProvider.addSourceContact("me4@t.example", "Org A", "Sales", ann);
        // Registers the organization web route as key 1, the source the search and top rows use.
        new MessageModuleRouter().registerDataInterface("1", "toon://orgWebProvider/getWebSources");
        final ChatContactFragment fragment = open("me4@t.example", "my_tmail", "me4@t.example", "item_select_type", 2);

        // Searching "A" fills the results; row 1 shows Ann from the web source.
        find(host.getWindow().getDecorView(), EditText.class, 0).setText("A");
        final RecyclerView results = find(host.getWindow().getDecorView(), RecyclerView.class, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.getAdapter() != null && results.getAdapter().getItemCount() > 1;
            }
        });
        assertEquals("ann@org.example", ((TextView) row(results, 1).findViewById(
                R.id.tv_item_view_feed_contact_basic_subtitle)).getText().toString());
        fragment.closeSearchDialog();

        // The source row opens the web page with the own temail URL-encoded, "@" as "%40", and the
        // select type.
        fragment.getTopView().getChildAt(1).performClick(); // the source row
        String page = last(WebAppUIProvider.getOpenedApps()).get(0);
        assertEquals(OrgWebProvider.PAGE + "?argId=me4%40t.example&selectType=2", page);

        final Activity pageHost = Robolectric.buildActivity(Activity.class).setup().get();
        // A bridge web view in its own activity; its JavaScript port is used to post messages as
        // the page would.
        BridgeWebView web = new BridgeWebView(pageHost);
        pageHost.setContentView(web);
        BridgeWebView.Port port = (BridgeWebView.Port) shadowOf(web).getJavascriptInterface(BridgeWebView.JS_NAME);
        // Selecting two members finishes the page host and brings the finish button to "(2)".
        port.postMessage("{\"group\":\"tcTemail\",\"module\":\"group\",\"method\":\"selectMember\",\"params\":{\"members\":["
                + "{\"tmail\":\"ann@org.example\",\"name\":\"Ann\"},{\"tmail\":\"cid@org.example\",\"name\":\"Cid\"}]}}");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pageHost.isFinishing();
            }
        });
        assertEquals(app.getString(R.string.finish) + "(2)",
                ((TextView) host.findViewById(R.id.member_choose_friend_ok_id)).getText().toString());

        // A session with myTmail opens a chat; one without it is recorded in NEW_CONTACTS with the
        // fragment's own temail.
        port.postMessage("{\"group\":\"tcTemail\",\"module\":\"chat\",\"method\":\"createSession\",\"params\":"
                + "{\"myTmail\":\"me4@t.example\",\"talkerTmail\":\"amy@t.example\"}}");
        port.postMessage("{\"group\":\"tcTemail\",\"module\":\"chat\",\"method\":\"createSession\",\"params\":"
                + "{\"talkerTmail\":\"zed@t.example\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(null, "me4@t.example", "amy@t.example", null), last(MessageProvider.getOpenedChats()));
        assertEquals(Arrays.asList("me4@t.example", "zed@t.example"), last(MessageProvider.NEW_CONTACTS));
    }
}
