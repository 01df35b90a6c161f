/*
 * Robolectric tests for the assistant screen's bridge modules. Each test opens the screen through
 * BridgePage and sends module calls with call. It then checks either the JSON reply, where the
 * successful cases give code 0 and the failing ones -1 with data holding the result, or the
 * activity the call started, which next builds so the test can drive it. Replies that only arrive
 * after an activity result or a click in another screen are read later with page.reply. The last
 * test drives the audio player screen directly.
 */
package com.syvero.toongine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.assistant.view.AssistantFragmentActivity;
import com.syvero.toongine.nativeapi.common.media.audio.play.AudioMediaActivity;
import com.syvero.toongine.nativeapi.common.media.audio.record.AudioRecordActivity;
import com.syvero.toongine.nativeapi.common.media.video.play.VideoMediaActivity;
import com.syvero.toongine.nativeapi.common.media.video.record.VideoRecorderActivity;
import com.syvero.toongine.nativeapi.common.photoPick.ChooseImageActivity;
import com.syvero.toongine.nativeapi.common.previewImage.PreviewImgActivity;
import com.syvero.toongine.utils.FileHelper;
import com.tmail.message.MessageProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ToongineJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * appId and userInfo are put as extras as given, null included, for tests that need neither.
     */
    private BridgePage page(String appId, String userInfo) {
        return new BridgePage(new Intent(app, AssistantFragmentActivity.class)
                .putExtra("appId", appId).putExtra("userInfo", userInfo));
    }

    /**
     * Pairs alternate key and value; call(page, "media", "audioPlay", "url", "song.amr",
     * "urlType", "0") sends {"url":"song.amr","urlType":"0"} with an empty group. An odd count
     * throws ArrayIndexOutOfBoundsException, and every key must be a String.
     */
    private static JSONObject call(BridgePage page, String module, String method, Object... pairs) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        return page.send("", module, method, json);
    }

    private static JSONArray arr(String... items) {
        return new JSONArray(Arrays.asList(items));
    }

    /**
     * Asserts that the next started intent names the expected class, then builds that activity
     * from the same intent. If nothing was started, the null intent throws here.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void databaseRunsThePagesSqlInItsOwnDatabase() throws Exception {
        BridgePage page = page(null, null);
        assertEquals(0, call(page, "database", "createTable", "sqlStr", "CREATE TABLE t(a TEXT, b INTEGER)").getInt("code"));
        // The database file is named by the MD5 string of the page URL, so a page on another URL
        // gets another file.
        String url = page.activity.getExtraOpenPhxAppInfo().getUrl();
        assertTrue(app.getDatabasePath(FileHelper.getStringMD5String(url)).exists());
        // A second page on its own asset URL creates a different table in its own database without
        // affecting the first page's table t.
        BridgePage other = new BridgePage(new Intent(app, AssistantFragmentActivity.class).putExtra("url", "file:///android_asset/b.html"));
        assertEquals(0, call(other, "database", "createTable", "sqlStr", "CREATE TABLE u(c TEXT)").getInt("code"));
        // These results are not checked directly. The select below sees them: row x is updated to
        // b=5 and row y is deleted, which leaves one row.
        call(page, "database", "insert", "sqlStrs", arr("INSERT INTO t VALUES('x',1)", "INSERT INTO t VALUES('y',2)"));
        call(page, "database", "update", "sqlStrs", arr("UPDATE t SET b=5 WHERE a='x'"));
        assertEquals(0, call(page, "database", "delete", "sqlStrs", arr("DELETE FROM t WHERE a='y'")).getInt("code"));
        JSONObject select = call(page, "database", "select", "sqlStr", "SELECT a, b FROM t");
        // data is a JSON array string whose elements are themselves JSON object strings; column
        // values come back as strings, so b reads "5" and not the number 5.
        JSONArray rows = new JSONArray(select.getString("data"));
        assertEquals(1, rows.length());
        assertEquals("5", new JSONObject(rows.getString(0)).getString("b"));

        // A failing statement gives code -1, and the error text in data names the missing table.
        JSONObject bad = call(page, "database", "insert", "sqlStrs", arr("INSERT INTO nowhere VALUES(1)"));
        assertEquals(-1, bad.getInt("code"));
        assertTrue(bad.getString("data"), bad.getString("data").contains("nowhere"));
    }

    @Test
    public void chooseImageAndPreviewGoThroughTheirScreens() throws Exception {
        BridgePage page = page(null, null);
        call(page, "media", "chooseImage");
        ChooseImageActivity picker = next(page.activity, ChooseImageActivity.class);
        // The picker forwards to the system content chooser for a result; the test answers it
        // below with a file Uri.
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File png = new File(app.getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 960 by 480 PNG gives the picker a known width to shrink.
            Bitmap.createBitmap(960, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        JSONObject reply = page.reply();
        assertEquals(0, reply.getInt("code"));
        // The reply comes only after the picker's result, so it is read with page.reply. Its data
        // is Base64 JPEG scaled from 960 to 480 pixels wide.
        byte[] jpeg = Base64.decode(reply.getString("data"), Base64.DEFAULT);
        assertEquals(480, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());

        // previewImage answers code 0 at once and passes current and the image list through
        // unchanged as extras.
        assertEquals(0, call(page, "media", "previewImage", "current", 2, "images", arr("/a.png", "/b.png")).getInt("code"));
        Intent preview = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(PreviewImgActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getIntExtra("current", 0));
        assertEquals(Arrays.asList("/a.png", "/b.png"), preview.getStringArrayListExtra("images"));
    }

    @Test
    public void audioAndVideoPlayResolveNamesInsideTheAppsDownloadFolder() throws Exception {
        BridgePage page = page("app7", null);
        // With appId "app7" the download folder is FileHelper.getFileDir() + "/app7/download", and
        // the file must exist there before the call.
        File song = new File(FileHelper.getFileDir() + "/app7/download/song.amr");
        song.getParentFile().mkdirs();
        song.createNewFile();
        // With urlType "0" the bare name song.amr resolves to the file created above, and its full
        // path becomes the player's extra.
        call(page, "media", "audioPlay", "url", "song.amr", "urlType", "0");
        Intent play = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(AudioMediaActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(song.getPath(), play.getStringExtra(AudioMediaActivity.AUDIO_MEIDIA_URL));
        // A name that climbs out with ../ is refused with data "-1". With urlType "1", a path to a
        // missing file gives code -1.
        assertEquals("-1", call(page, "media", "audioPlay", "url", "../song.amr", "urlType", "0").getString("data"));
        assertEquals(-1, call(page, "media", "audioPlay", "url", "/no/such.amr", "urlType", "1").getInt("code"));

        // verticalFullScreen true reaches the video screen as the fullScreen extra.
        call(page, "media", "videoPlay", "url", "http://video.example/v.mp4", "verticalFullScreen", true);
        Intent video = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(VideoMediaActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getBooleanExtra("fullScreen", false));
    }

    @Test
    public void audioRecordWritesTheRecordingAndRepliesItsPath() throws Exception {
        BridgePage page = page("app7", null);
        call(page, "media", "audioRecord");
        String[] asked = shadowOf(page.activity).getLastRequestedPermission().requestedPermissions;
        // The denial is fed back by hand with request code 1, and it turns the pending reply into
        // code -1.
        page.activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(-1, page.reply().getInt("code"));

        // Once RECORD_AUDIO is granted, a second page on "app8" starts its own recording first.
        // The final null reply on that page shows the result went only to the caller.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        BridgePage other = page("app8", null);
        call(other, "media", "audioRecord", "filename", "left");
        call(page, "media", "audioRecord", "filename", "memo", "maxDuration", 5);
        // next reads page's own activity, so it picks up the recorder started by page and not the
        // one started by other.
        AudioRecordActivity recorder = next(page.activity, AudioRecordActivity.class);
        // Three seconds pass on the main looper before the tap, which gives a duration of 3 that
        // stays under maxDuration 5.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        ((ViewGroup) recorder.findViewById(android.R.id.content)).getChildAt(0).performClick();
        JSONObject result = new JSONObject(page.reply().getString("data"));
        // The path joins the app's download folder with the given filename and the .amr extension.
        assertEquals(FileHelper.getFileDir() + "/app7/download/memo.amr", result.getString("path"));
        assertEquals(3, result.getInt("duration"));
        assertTrue(new File(result.getString("path")).length() > 6);
        assertTrue(recorder.isFinishing());
        assertEquals(null, other.reply());
    }

    @Test
    public void chooseVideoFromTheDialogsCameraOrTheAlbum() throws Exception {
        // Both permissions are granted up front, so the test does not have to answer permission
        // requests.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        BridgePage page = page("app7", null);
        call(page, "media", "chooseVideo", "sourceType", 0);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The sheet's content holds one ViewGroup of items; the first item leads to the video
        // recorder.
        ViewGroup items = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        items.getChildAt(0).performClick();
        next(page.activity, VideoRecorderActivity.class);

        call(page, "media", "chooseVideo", "sourceType", 2);
        Intent album = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        // With sourceType 2 an album pick is started for a result, and the returned content Uri
        // comes back unchanged as videoPath.
        shadowOf(page.activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/video/9")));
        assertEquals("content://media/video/9", new JSONObject(page.reply().getString("data")).getString("videoPath"));
    }

    @Test
    public void chatOpensTheSingleChatAndRequestsTheInputApp() throws Exception {
        BridgePage page = page(null, "{\"myTmail\":\"me@a.example\",\"talkerTmail\":\"you@b.example\"}");
        call(page, "chat", "openChat", "myTmail", "me@a.example", "talkerTmail", "you@b.example");
        // Each opened chat is recorded as a list; the expected entry has null at both ends and the
        // two addresses in the middle.
        assertTrue(MessageProvider.getOpenedChats().contains(Arrays.asList(null, "me@a.example", "you@b.example", null)));
        // openChat without the address params fails with code -1.
        assertEquals(-1, call(page, "chat", "openChat").getInt("code"));

        JSONObject reply = call(page, "chat", "request", "type", "card", "content", "hello");
        // The request builds its item from the addresses given in userInfo, and here it carries
        // seq 1.
        JSONObject item = new JSONObject(reply.getString("data"));
        assertEquals("me@a.example", item.getString("myTmail"));
        assertEquals("you@b.example", item.getString("talkerTmail"));
        assertEquals(1, item.getInt("seq"));
    }

    @Test
    public void protocolOpensTheRouteItNames() throws Exception {
        BridgePage page = page(null, null);
        // query is a JSON string whose customSession value is itself a JSON string, hence the
        // double escaping. The route stores the session in CUSTOM_SESSIONS under its title.
        call(page, "protocol", "request", "scheme", "tmail", "domain", "message", "path", "addOrUpdateCustomSession",
                "query", "{\"customSession\":\"{\\\"title\\\":\\\"fromPage\\\",\\\"unReadCount\\\":4}\"}");
        assertEquals(4, MessageProvider.CUSTOM_SESSIONS.get("fromPage").getInt("unReadCount"));
        // A toon route to the settings provider starts its screen from the page's activity.
        call(page, "protocol", "request", "scheme", "toon", "domain", "tsettingProvider", "path", "/openSetLanguage", "query", "{}");
        next(page.activity, com.syvero.tsetting.view.MutiLangActivity.class);
        // A module the bridge does not know answers code -1.
        assertEquals(-1, call(page, "nosuch", "request").getInt("code"));
    }

    @Test
    public void audioScreenPlaysSeeksAndSetsTheVolume() throws Exception {
        File file = new File(app.getCacheDir(), "talk.amr");
        file.createNewFile();
        // Registers a 65000 ms duration for the file so the shadow player can prepare it; 65
        // seconds shows as 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The music stream starts at 5, so volume up and mute can be checked against fixed
        // numbers.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        AudioMediaActivity screen = Robolectric.buildActivity(AudioMediaActivity.class,
                new Intent(app, AudioMediaActivity.class).putExtra(AudioMediaActivity.AUDIO_MEIDIA_URL, file.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView current = screen.findViewById(R.id.toongine_audio_currenttime);
        assertEquals("01:05", ((TextView) screen.findViewById(R.id.toongine_audio_durationtime)).getText().toString());

        screen.findViewById(R.id.toongine_audio_btnPlayUrl).performClick();
        // 2.6 seconds of playback shows as 00:02, not 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(2600, TimeUnit.MILLISECONDS);
        assertEquals("00:02", current.getText().toString());

        SeekBar progress = screen.findViewById(R.id.toongine_audio_progress);
        // The test calls onStopTrackingTouch itself after setting half the maximum, and the seek
        // lands at 32.5 of 65 seconds, shown as 00:32.
        progress.setProgress(progress.getMax() / 2);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(progress).getOnSeekBarChangeListener();
        seek.onStopTrackingTouch(progress);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:32", current.getText().toString());
        // The second tap pauses playback, so the label stays at 00:32 after two more seconds.
        screen.findViewById(R.id.toongine_audio_btnPlayUrl).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("00:32", current.getText().toString());

        // Volume up raises the music stream by one step, from 5 to 6.
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        View mute = screen.findViewById(R.id.toongine_audio_volume);
        // The first tap mutes the stream to 0, and the second tap restores the 6 it had before.
        mute.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        mute.performClick();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
