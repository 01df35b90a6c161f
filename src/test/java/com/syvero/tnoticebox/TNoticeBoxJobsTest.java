/*
 * Drives the notice box end to end under Robolectric against the local NoticeServer stub. Each
 * test logs in by publishing System.loginEvent on the MQ bus and waits until the box reports it is
 * registered. It then feeds messages through the stub and checks both what the stub recorded
 * (bindings, read indexes) and what the screens and the local database show. setUp resets the stub
 * and writes the user's id, phone, token and org list into shared preferences, so every login must
 * come after it. Asynchronous work is awaited by polling Callables with waitFor, and RxBus events
 * stand in for network changes and refresh requests.
 */
package com.syvero.tnoticebox;

import static com.syvero.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinoren.mq.subjects.SubCollector;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvero.stubs.NoticeServer;
import com.syvero.tnoticebox.db.BoxDbService;
import com.syvero.tnoticebox.db.SessionItem;
import com.syvero.tnoticebox.items.ItemWrapper;
import com.syvero.tnoticebox.ui.adpter.MessageAdapter;
import com.syvero.tnoticebox.ui.adpter.SessionAdapter;
import com.syvero.tnoticebox.ui.view.MessageActivity;
import com.syvero.tnoticebox.ui.view.SessionListActivity;
import com.syvero.tnoticebox.util.BoxSpUtils;
import com.syvero.tnoticebox.util.tab.RefreshSessionViewEvent;
import com.syvero.tnoticebox.util.tab.RefreshTabCountEvent;
import com.syvero.toon.scan.bean.EventNetChange;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.tpush.TPushClient;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.functions.Action1;

/** Login binding, session list and message list, through the MQ topic and the screens. */
@RunWith(RobolectricTestRunner.class)
public class TNoticeBoxJobsTest {

    /**
     * User id written into preferences in setUp and used as the key for every stub lookup; the
     * first test later switches the stored id to u43.
     */
    private static final String USER = "u42";
    private Application app;
    /**
     * Reset in setUp and again partway through tests, so the assertions that follow see only what
     * was recorded after that point.
     */
    private NoticeServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NoticeServer.start();
        server = NoticeServer.getInstance();
        server.reset();
        // The mobile value here is what the bind request is expected to carry as cellPhone in the
        // first test.
        app.getSharedPreferences(UserSharedPreferenceUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("userId", USER).putString("mobile", "13800000000").putString("token", "tk").commit();
        // Org ids are stored per user under orgIds_ plus the user id; the first test expects o2 as
        // the second orgUserInfos entry, so the stored order is kept.
        app.getSharedPreferences("orginazation", Context.MODE_PRIVATE).edit().putString("orgIds_" + USER, "o1,o2").commit();
    }

    /**
     * Publishes the login event with the application and an empty params map, then polls until the
     * registration flag is true. When the flag is already set from an earlier login, the wait ends
     * at once.
     */
    private void login() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("application", app);
        args.put("params", new HashMap<String, Object>());
        SubCollector.publish("System.loginEvent", args);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BoxSpUtils.getInstance().getRegStatus();
            }
        });
    }

    /**
     * Builds a poll condition that holds once the adapter reports exactly n items; getAdapter is
     * read on each poll, so an adapter swapped after this is built is still seen.
     */
    private static Callable<Boolean> count(final RecyclerView list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == n;
            }
        };
    }

    /**
     * Replaces the active network seen through the shadowed ConnectivityManager; passing null
     * makes the app see no connection.
     */
    private void setNetwork(NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void loginBindsUserOrgsAndPushIdOnce() throws Exception {
        login();
        JsonObject bind = server.getBinding(USER);
        assertEquals("13800000000", bind.get("cellPhone").getAsString());
        assertEquals(TPushClient.getPushId(app), bind.get("pushId").getAsString());
        assertEquals(100, bind.get("toonType").getAsInt());
        assertEquals("android", bind.get("platform").getAsString());
        // get(1) reads the second org, so the bind must list orgs in the stored o1,o2 order.
        assertEquals("o2", bind.getAsJsonArray("orgUserInfos").get(1).getAsJsonObject().get("orgId").getAsString());
        assertEquals(USER, BoxSpUtils.getInstance().getUserId());

        // bound: a second login sends no bind
        server.reset();
        login();
        // The second login does not wait for anything, so a fixed pause gives any stray bind
        // request time to reach the stub before asserting that none was recorded.
        Thread.sleep(300);
        assertEquals(null, server.getBinding(USER));

        // log out, another user logs in: that user is bound
        SubCollector.publish("System.logoutEvent", new HashMap<String, Object>());
        // Only userId changes; mobile stays the same, which is why u43's binding is checked
        // against the same number.
        app.getSharedPreferences(UserSharedPreferenceUtils.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("userId", "u43").commit();
        login();
        assertEquals("13800000000", server.getBinding("u43").get("cellPhone").getAsString());
    }

    @Test
    public void sessionListShowsCountsOpensMarksAndDeletes() throws Exception {
        login();
        // Two messages for app 1 and one for app 2 should give two session rows and three unread
        // in all, the last tab count checked below.
        server.send(USER, 1, "Bank", "a", "pay");
        server.send(USER, 1, "Bank", "b", "due");
        // send returns the message's index; the read mark for app 2 must reach this value once the
        // row is marked read.
        final long last = server.send(USER, 2, "Post", "c", "parcel");
        final List<Integer> tab = new ArrayList<>();
        // Subscribed before the screen opens so every tab count it publishes is captured; only the
        // last one is asserted.
        RxBus.getInstance().toObservable(RefreshTabCountEvent.class).subscribe(new Action1<RefreshTabCountEvent>() {
            @Override
            public void call(RefreshTabCountEvent event) {
                tab.add(event.getCount());
            }
        });
        ActivityController<SessionListActivity> controller = Robolectric.buildActivity(SessionListActivity.class).setup();
        Activity screen = controller.get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        waitFor(count(list, 2));
        assertEquals(3, (int) tab.get(tab.size() - 1));
        final SessionAdapter adapter = (SessionAdapter) list.getAdapter();
        // Row order is not fixed, so the row holding app 2 is found from the adapter; the other
        // row, 1 - post, is app 1.
        int post = adapter.getItem(0).getAppId() == 2 ? 0 : 1;

        // long press -> mark read: server read mark and the row
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(post).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_mark_read).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.getReadIndex(USER, 2) == last;
            }
        });
        assertEquals(0, adapter.getItem(post).getUnReadCount());

        // tap -> MessageActivity with the app's id and title; the row is read in the table
        list.getChildAt(1 - post).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        // appId is read as a long defaulting to 0, so a missing or int-typed extra fails against
        // 1.
        assertEquals(1L, open.getLongExtra("appId", 0));
        assertEquals("Bank", open.getStringExtra("appTitle"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BoxDbService.getInstance().getSessionItemDao().load(1L).getUnReadCount() == 0;
            }
        });

        // long press -> delete -> confirm: the row and its table row go
        list.getChildAt(0).performLongClick();
        // The app id is read before deleting, because the adapter's row 0 changes once the row is
        // removed.
        long deleted = adapter.getItem(0).getAppId();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(count(list, 1));
        assertEquals(null, BoxDbService.getInstance().getSessionItemDao().load(deleted));

        // a reconnect reloads; RefreshSessionViewEvent marks all read, on the server too
        final long next = server.send(USER, 3, "Shop", "d", "sale");
        RxBus.getInstance().send(new EventNetChange(true));
        waitFor(count(list, 3));
        RxBus.getInstance().send(new RefreshSessionViewEvent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.getReadIndex(USER, 3) == next;
            }
        });
        // Every stored session must be at zero unread, not only app 3.
        for (SessionItem item : BoxDbService.getInstance().getSessionItemDao().loadAll()) {
            assertEquals(0, item.getUnReadCount());
        }

        // a closed list no longer listens (a listener left behind would crash on its presenter)
        List<Throwable> crashes = new ArrayList<>();
        // The current thread's handler is swapped to collect exceptions raised while the looper
        // runs, and put back before asserting so it is not left replaced.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        controller.destroy();
        RxBus.getInstance().send(new RefreshSessionViewEvent());
        // Runs queued main-thread work, so a handler for the event that is still subscribed would
        // run now.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void sessionListToastsOfflineAndShowsServerErrors() throws Exception {
        login();
        server.send(USER, 1, "Bank", "a", "pay");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The current network is saved first so it can be restored after the offline case.
        setNetwork(null);
        Activity screen = Robolectric.buildActivity(SessionListActivity.class).setup().get();
        // Drains the main looper so the offline toast has been posted before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.no_net_work), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        setNetwork(network);
        // The reset drops the binding made by login, so the retried load is expected to end in the
        // error view with the stub's not-bound text.
        server.reset();
        screen.findViewById(R.id.btn_error_try_agin).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("user not bound1002", ((TextView) screen.findViewById(R.id.tv_error_tip)).getText().toString());

        // unbound, and the bind request fails: the error view too
        BoxSpUtils.getInstance().setRegStatus(false);
        // Points the stub domain's httpdns property at port 1 on the loopback address, where
        // nothing accepts connections, so the bind request fails.
        System.setProperty("httpdns." + NoticeServer.DOMAIN, "http://127.0.0.1:1");
        final Activity unbound = Robolectric.buildActivity(SessionListActivity.class).setup().get();
        waitFor(() -> unbound.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void messageListLoadsPagesHistoryAndKeepsNewestDuplicate() throws Exception {
        login();
        long newest = 0;
        // Twenty-five messages for one app: the first page shows 20, newest first, so the older
        // five can come only from a second page.
        for (int i = 1; i <= 25; i++) {
            newest = server.send(USER, 1000, "Bank", "m" + i, "msg " + i);
        }
        Intent intent = new Intent(app, MessageActivity.class).putExtra("appId", 1000L).putExtra("appTitle", "Bank");
        Activity screen = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        waitFor(count(list, 20));
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();
        assertEquals("msg 25", adapter.getItems().get(0).getBody().getTitle().getText());
        // The table holds exactly the 20 loaded messages, and opening the screen moves the
        // server's read mark to the newest index.
        assertEquals(20, BoxDbService.getInstance().getMsgItemDao().count());
        assertEquals(newest, server.getReadIndex(USER, 1000));

        // pull-down: nothing older stored, so the server's older page
        SmartRefreshLayout refresh = (SmartRefreshLayout) screen.findViewById(R.id.refreshLayout);
        // autoRefresh returns true when it starts a refresh; afterwards all 25 rows are shown and
        // the layout has stopped refreshing.
        assertTrue(refresh.autoRefresh());
        waitFor(count(list, 25));
        assertFalse(refresh.isRefreshing());

        // a message sent again under a new index replaces the shown one on retry
        long resent = server.send(USER, 1000, "Bank", "m3", "msg 3 again");
        screen.findViewById(R.id.btn_error_try_agin).performClick();
        waitFor(count(list, 25));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "msg 3 again".equals(((MessageAdapter) list.getAdapter()).getItems().get(0).getBody().getTitle().getText());
            }
        });
        assertEquals(resent, adapter.getItems().get(0).getMsg().getIndexNo());

        // a new screen shows the stored newest first and older ones from the table, the server down
        server.reset();
        Activity again = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        RecyclerView list2 = (RecyclerView) again.findViewById(R.id.recyclerview);
        waitFor(count(list2, 20));
        ((SmartRefreshLayout) again.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(count(list2, 25));
        List<String> ids = new ArrayList<>();
        for (ItemWrapper item : ((MessageAdapter) list2.getAdapter()).getItems()) {
            ids.add(item.getMsg().getMsgId());
        }
        assertEquals("m3", ids.get(0));
        // Twenty-five distinct ids across twenty-five rows shows no message appears twice.
        assertEquals(25, new java.util.HashSet<>(ids).size());
    }
}
