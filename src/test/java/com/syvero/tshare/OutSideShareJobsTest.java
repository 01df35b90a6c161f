/*
 * Checks the external share entry point under Robolectric by starting OutSideShareActivity with
 * ACTION_SEND intents and reading what it leaves behind: its result code, its latest toast, and
 * the last entry of MessageProvider.NEW_TMAILS. In that entry, index 2 is the shared file's path
 * and index 3 is its MIME type. The share helper is called first by every test, and each test then
 * asserts on the finished activity.
 */
package com.syvero.tshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.syvero.tshare.third.share.view.OutSideShareActivity;
import com.tmail.message.MessageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OutSideShareJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the activity through setup, then polls at most 100 times 20 ms (about 2 s), idling
     * the main looper each round so that work posted back to it can finish the activity. The
     * activity is returned even if it never finished, so callers assert isFinishing themselves.
     */
    private static Activity share(Intent intent) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(OutSideShareActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void aSharedFileOpensANewTmailWithItAndCloses() throws Exception {
        List<ResolveInfo> receivers = app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_SEND).setType("image/png"), 0);
        // The manifest must make this activity the first match for an image/png send.
        assertEquals(OutSideShareActivity.class.getName(), receivers.get(0).activityInfo.name);

        File file = File.createTempFile("report", ".txt");
        Activity activity = share(new Intent(Intent.ACTION_SEND).setDataAndType(Uri.fromFile(file), "text/plain"));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The newest entry is the one this share created, because entries are only appended.
        List<String> last = MessageProvider.NEW_TMAILS.get(MessageProvider.NEW_TMAILS.size() - 1);
        assertEquals(Arrays.asList(null, null, file.getPath(), "text/plain"), last);
    }

    @Test
    public void theFirstClipItemOfAnotherAppIsCopiedBeforeItIsSent() throws Exception {
        Uri uri = Uri.parse("content://com.other.files/docs/note.txt");
        // The shadow content resolver serves "hi" for this content URI, so the test passes only if
        // the activity copies the stream into a local file.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("hi".getBytes(StandardCharsets.UTF_8)));
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        intent.setClipData(new ClipData("files", new String[]{"text/plain"}, new ClipData.Item(uri)));

        share(intent);

        String path = MessageProvider.NEW_TMAILS.get(MessageProvider.NEW_TMAILS.size() - 1).get(2);
        // The copy keeps the URI's last path segment, note.txt, as its file name.
        assertEquals("note.txt", new File(path).getName());
        assertEquals("hi", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void appPrivateFilesAndEmptySharesAreRefused() throws Exception {
        int opened = MessageProvider.NEW_TMAILS.size();
        // The ".." detour still resolves into the app's own files directory, so the refusal must
        // hold for the resolved path and not only for the literal string.
        File own = new File(app.getApplicationInfo().dataDir, "files/../files/key.db");
        Activity activity = share(new Intent(Intent.ACTION_SEND).setDataAndType(Uri.fromFile(own), "*/*"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(app.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());

        // The reset makes the next toast assertion see only the toast from the empty share.
        ShadowToast.reset();
        // This intent carries no data and no clip data.
        assertTrue(share(new Intent(Intent.ACTION_SEND)).isFinishing());
        assertEquals(app.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());
        // Neither refused share added an entry.
        assertEquals(opened, MessageProvider.NEW_TMAILS.size());
    }
}
