/*
 * Boots the app under Robolectric with the stub servers running. It then opens one Activity,
 * chosen by the activity system property or else by the start_activity_name meta-data, and prints
 * its visible view tree as an indented outline.
 */
package com.syvero.phoenix;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvero.stubs.StubServers;
import com.syvero.tutils.TAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The app's start under Robolectric (README): boots the Application, starts the stub servers, opens
 * the Activity named by -Dactivity (else the start activity) and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Starts the stub servers before any Activity is built, so the screen's requests have
        // servers to answer them.
        StubServers.startAll();
        System.out.println("started " + RuntimeEnvironment.getApplication().getClass().getName());
        String name = System.getProperty("activity");
        if (name == null || name.isEmpty()) {
            name = TAppManager.getStringMetaData("start_activity_name");
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Runs what the Activity has posted to the main looper, so the printed tree is the settled
        // screen.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("screen of " + name + ":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Skips invisible and gone views together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // Ids of 0 or below, including View.NO_ID (-1), print no name.
            id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException e) {
            // an id made in code has no name
        }
        // Text views show their text in quotes and web views their URL; other views print only
        // their class and id.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof WebView ? " " + ((WebView) view).getUrl() : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
