package com.syvero.assistant;

import static com.syvero.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.prinoren.mq.subjects.SubCollector;
import com.syvero.assistant.assistant.R;
import com.syvero.assistant.db.AssistantDBManager;
import com.syvero.assistant.db.entity.AssistantMessage;
import com.syvero.assistant.model.AssistantModel;
import com.syvero.assistant.view.AssistantFragmentActivity;
import com.syvero.assistant.view.GroupGuideFragmentActivity;
import com.syvero.chat.ChatProvider;
import com.syvero.stubs.AssistantServer;
import com.syvero.stubs.StubServers;
import com.syvero.toongine.BridgePage;
import com.tangxiaolv.router.AndroidRouter;
import com.tmail.message.MessageProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssistantJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AssistantServer server = AssistantServer.getInstance();

    @Before
    public void ownTemails() throws Exception {
        StubServers.startAll();
        server.reset();
        MessageProvider.CUSTOM_SESSIONS.clear();
        // commit writes synchronously, so the keys are present before the test body runs; test 583
        // shows that only messages for these two addresses are stored.
        app.getSharedPreferences(ChatProvider.KEYS, 0).edit().putString("a@x.example", "k").putString("b@x.example", "k").commit();
    }

    private List<AssistantMessage> stored() {
        return new AssistantDBManager(app).findCurrent(100, Arrays.asList("a@x.example", "b@x.example", "c@x.example"));
    }

    /**
     * pairs alternates names and values; for example "size", 2 becomes {"size":2}, sent as the
     * "assistant" bridge call of the "tcTemail" handler.
     */
    private static JSONObject ask(BridgePage page, String method, Object... pairs) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        return page.send("tcTemail", "assistant", method, json);
    }

    private static JSONArray messages(JSONObject reply) throws Exception {
        // The reply's "data" field is itself a JSON string, so it is parsed a second time to reach
        // the messages array.
        return new JSONObject(reply.getString("data")).getJSONArray("messages");
    }

    /** The page's messages' contents, comma-separated. */
    private static String contents(JSONObject reply) throws Exception {
        JSONArray messages = messages(reply);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < messages.length(); i++) {
            // For messages m3 and new this gives "m3,new", and an empty page gives "".
            text.append(i == 0 ? "" : ",").append(messages.getJSONObject(i).getString("content"));
        }
        return text.toString();
    }

    @Test
    public void openFetchesThenLoadsTheAssistantPageAndGroupGuideOpens() throws Exception {
        // Sent before the route is opened, so the open step has this message to fetch and store.
        server.send("a@x.example", "hello", 1000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The route starts the screen from the given activity; the started Intent is taken from
        // the shadow and replayed into a BridgePage.
        AndroidRouter.open("toon", "assistant", "/open", Collections.singletonMap("activity", host)).call();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(AssistantFragmentActivity.class.getName(), open.getComponent().getClassName());
        BridgePage page = new BridgePage(open);
        // The page URL is loaded only after the fetch, so the test waits for it before checking
        // the store.
        waitFor(() -> shadowOf(page.web).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/assistant/index.html", shadowOf(page.web).getLastLoadedUrl());
        assertEquals(1, stored().size());

        AndroidRouter.open("toon", "assistant", "/openGroupGuide", Collections.singletonMap("activity", host)).call();
        assertEquals(GroupGuideFragmentActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetCountSendsTheSessionWithNoUnread() throws Exception {
        // No waiting here: the session is already in CUSTOM_SESSIONS when the call returns.
        AndroidRouter.open("toon", "assistant", "/resetCount").call();
        JSONObject session = MessageProvider.CUSTOM_SESSIONS.get("title_assistant");
        assertEquals(0, session.getInt("unReadCount"));
        assertEquals("toon://assistant/resetCount", session.getString("handleRouter"));
        assertEquals("drawable://" + R.drawable.icon_assistant_notice, session.getString("avatar"));
    }

    @Test
    public void updateAssistantStoresTheOwnTemailsMessagesOnceAndCountsThem() throws Exception {
        server.send("a@x.example", "one", 1000);
        server.send("a@x.example", "two", 2000);
        server.send("b@x.example", "three", 1500);
        server.send("c@x.example", "not mine", 1200);
        AndroidRouter.open("toon", "assistant", "/updateAssistant").call();
        waitFor(() -> MessageProvider.CUSTOM_SESSIONS.containsKey("title_assistant"));
        assertEquals(3, MessageProvider.CUSTOM_SESSIONS.get("title_assistant").getInt("unReadCount"));
        // Stored order follows send time: one (1000), three (1500), two (2000), so index 1 is
        // "three".
        assertEquals("three", stored().get(1).getContent());

        // The sessions are cleared so that waitFor sees the second update's new session and not
        // the first one's.
        MessageProvider.CUSTOM_SESSIONS.clear();
        AndroidRouter.open("toon", "assistant", "/updateAssistant").call();
        waitFor(() -> MessageProvider.CUSTOM_SESSIONS.containsKey("title_assistant"));
        // A second fetch of the same three messages leaves the count at 3 and adds no duplicates.
        assertEquals(3, stored().size());

        // It starts at -1 so that "callback not yet called" can be told apart from a size of 0.
        final int[] fetched = {-1};
        new AssistantModel().getServerUrlList(Arrays.asList("a@x.example"), "/no/such/", size -> fetched[0] = size);
        waitFor(() -> fetched[0] >= 0);
        assertEquals(0, fetched[0]);
    }

    @Test
    public void loginRespReachesTheAssistant() throws Exception {
        server.send("a@x.example", "hi", 1000);
        // A login response with code 0 on this topic starts a fetch; the single entry is copied
        // into a HashMap.
        SubCollector.publish("OnCdtpConnectionTopic.onLoginResp", new java.util.HashMap<String, Object>(Collections.singletonMap("code", 0)));
        waitFor(() -> MessageProvider.CUSTOM_SESSIONS.containsKey("title_assistant"));
        assertEquals("hi", stored().get(0).getContent());
    }

    @Test
    public void pageUpdatesAndPagesThroughStoredMessages() throws Exception {
        server.send("a@x.example", "m1", 1000);
        server.send("a@x.example", "m2", 2000);
        server.send("b@x.example", "m3", 3000);
        // The page is built straight from an Intent for the activity, without going through the
        // open route.
        BridgePage page = new BridgePage(new Intent(app, AssistantFragmentActivity.class));
        waitFor(() -> shadowOf(page.web).getLastLoadedUrl() != null);
        server.send("a@x.example", "new", 4000);
        // With size 2, update returns the two newest messages, oldest first: m3 (3000) and new
        // (4000).
        ask(page, "update", "size", 2);
        waitFor(() -> contents(page.reply()).equals("m3,new"));

        // With id "-1" and a size larger than the store, loadBefore returns all four messages,
        // oldest first, so index 0 is m1 and index 3 is new.
        JSONArray all = messages(ask(page, "loadBefore", "id", "-1", "size", 10));
        assertEquals(4, all.length());
        String first = all.getJSONObject(0).getString("id");
        String last = all.getJSONObject(3).getString("id");
        // Without sendTime, the anchor message itself is included.
        assertEquals("m1,m2,m3,new", contents(ask(page, "findAfter", "id", first, "size", 10)));
        // With sendTime 1000, the page starts after m1 and is capped at two messages.
        assertEquals("m2,m3", contents(ask(page, "findAfter", "id", first, "sendTime", 1000, "size", 2)));
        // The two messages just before new, still in ascending order.
        assertEquals("m2,m3", contents(ask(page, "loadBefore", "id", last, "size", 2)));
        // An id that matches no message yields an empty page.
        assertEquals("", contents(ask(page, "findAfter", "id", "0", "size", 2)));

        ask(page, "invoke", "scheme", "toon", "domain", "assistant", "path", "openGroupGuide", "query", "{}");
        assertEquals(GroupGuideFragmentActivity.class.getName(), shadowOf(page.activity).getNextStartedActivity().getComponent().getClassName());
    }
}
