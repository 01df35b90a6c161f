package com.syvero.panel;

import static com.syvero.TestSupport.findAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.panel.bean.EmojiItem;
import com.syvero.panel.bean.TNPNoticeMenu;
import com.syvero.panel.model.PanelModel;
import com.syvero.panel.utils.InputConfigs;
import com.syvero.panel.utils.MessageInputExtensibleUtils;
import com.syvero.panel.utils.NoticeFastClickUtils;
import com.syvero.panel.widgets.MessageControlVoiceView;
import com.syvero.panel.widgets.MessageHelperView;
import com.syvero.panel.widgets.MessageInputView;
import com.syvero.panel.widgets.WrapGridView;
import com.syvero.tutils.SPUtils;
import com.tangxiaolv.router.AndroidRouter;
import com.tmail.message.ChatActivity;
import com.tmail.message.MessageProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PanelJobsTest {

    @Before
    public void setUp() {
        // Clearing the last click time keeps this test's first click from being throttled by a
        // click made in an earlier test.
        NoticeFastClickUtils.clearLastClickTime();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs everything due by then. This is how
        // the tests let delayed UI work and click-throttle windows pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The chat screen as tmail://message/accordingRecordOpenChat opens it. */
    private static ChatActivity openChat(String talker) {
        // The route starts the chat screen from this host, so the intent it started is taken from
        // the host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", host);
        params.put("talkerTmail", talker);
        params.put("mTmail", "me@t.example");
        AndroidRouter.open("tmail", "message", "/accordingRecordOpenChat", params).call();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // visible() attaches the window, so focus and soft-input changes take effect. idle(10)
        // then runs the work the screen posts while opening.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().visible().get();
        idle(10);
        return chat;
    }

    private static <V> V find(View view, Class<V> type) {
        // Returns the first match in findAll's order and throws IndexOutOfBoundsException when
        // there is none.
        return findAll(view, type, new ArrayList<V>()).get(0);
    }

    private static String last(ChatActivity chat) {
        // Throws if nothing has been sent yet.
        return chat.getSent().get(chat.getSent().size() - 1);
    }

    private static void clickItem(WrapGridView grid, int position) {
        // Passes no item view and uses the position as the item id, so the grid's listener has to
        // act on the position alone.
        grid.performItemClick(null, position, position);
    }

    @Test
    public void controlBarSendsTrimmedTextAndRoutesItsIcons() {
        ChatActivity chat = openChat("friend@t.example");
        // The newest opened-chat record holds the route's mTmail and talkerTmail in its second and
        // third places, with null in the first and fourth.
        assertEquals(Arrays.asList(null, "me@t.example", "friend@t.example", null),
                MessageProvider.getOpenedChats().get(MessageProvider.getOpenedChats().size() - 1));
        MessageControlBar bar = chat.getControlBar();
        EditText edit = bar.findViewById(R.id.et_content);
        TextView send = bar.findViewById(R.id.tv_send);
        LinearLayout icons = bar.findViewById(R.id.ll_control_icon);
        // Of the four icons, index 1 sends the photo event with true and index 2 sends the video
        // event.
        assertEquals(4, icons.getChildCount());
        icons.getChildAt(1).performClick();
        icons.getChildAt(2).performClick();
        assertEquals(Arrays.asList("photo:true", "video"), chat.getSent());

        bar.selectEdit(true);
        assertEquals(View.VISIBLE, send.getVisibility());
        // Text of only spaces leaves send disabled. Sent text is trimmed, and the field is cleared
        // after sending.
        edit.setText("   ");
        assertFalse(send.isEnabled());
        edit.setText("  hello ");
        assertTrue(send.isEnabled());
        send.performClick();
        assertEquals("text:hello", last(chat));
        assertEquals("", edit.getText().toString());

        // After the fast-click window, clicking send with blank text shows the toast and records
        // nothing.
        idle(600);
        edit.setText("  ");
        send.performClick();
        assertEquals("A message cannot be empty", ShadowToast.getTextOfLatestToast());
        assertEquals("text:hello", last(chat));

        // the draft moves to the placeholder when the field loses focus, and back when it regains it
        bar.selectEdit(true);
        edit.setText("draft");
        edit.clearFocus();
        assertEquals("", edit.getText().toString());
        assertEquals("draft", bar.getChatEditText());
        bar.requestEditTextFocus();
        assertEquals("draft", edit.getText().toString());

        // the edit icon toggles between the emoji panel and the keyboard
        InputMethodManager imm = (InputMethodManager) chat.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft-input state of the InputMethodManager shadow tells the two states of the edit
        // icon apart.
        bar.selectEdit(true);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        bar.findViewById(R.id.iv_edit_icon).performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // After the first toggle the bar holds exactly one emoji panel.
        assertEquals(1, findAll(bar, PanelNewEmojiView.class, new ArrayList<PanelNewEmojiView>()).size());
        idle(600);
        bar.findViewById(R.id.iv_edit_icon).performClick();
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertTrue(bar.isPanelShow());
        // hideAllControlView closes whatever panel is open, so isPanelShow turns false.
        bar.hideAllControlView();
        assertFalse(bar.isPanelShow());
    }

    @Test
    public void helperGridRoutesItemsByTitleAndReportsActions() {
        ChatActivity chat = openChat("friend@t.example");
        View helperIcon = chat.findViewById(R.id.iv_helper_icon);
        // The helper icon adds the helper view under the decor view; idle(10) lets it appear
        // before the search.
        helperIcon.performClick();
        idle(10);
        MessageHelperView helper = find(chat.getWindow().getDecorView(), MessageHelperView.class);
        assertTrue(chat.getControlBar().isPanelShow());
        WrapGridView grid = find(helper, WrapGridView.class);
        // Seven items: position 0 sends the photo event and closes the helper, and position 5 is
        // routed by its title and sends "function:Card".
        assertEquals(7, grid.getAdapter().getCount());
        clickItem(grid, 0);
        assertEquals("photo:true", last(chat));
        assertEquals(View.GONE, helper.getVisibility());

        // Waits out the fast-click window before clicking the icon again, which reopens the same
        // helper view.
        idle(600);
        helperIcon.performClick();
        assertEquals(View.VISIBLE, helper.getVisibility());
        clickItem(grid, 5);
        assertEquals("function:Card", last(chat));
        helper.findViewById(R.id.helper_search).performClick();
        helper.findViewById(R.id.helper_setting).performClick();
        helper.findViewById(R.id.helper_close).performClick();
        List<String> sent = chat.getSent();
        // Search, setting and close report helper actions 4, 6 and 5 in click order, and close
        // also hides the helper.
        assertEquals(Arrays.asList("helper:4", "helper:6", "helper:5"), sent.subList(sent.size() - 3, sent.size()));
        assertEquals(View.GONE, helper.getVisibility());
    }

    @Test
    public void functionGridTakesStoredMenusAppFeaturesAndPages() {
        // Builds a JSON array of twelve menus, F0 to F11. F0 to F10 each carry itemBg, itself a
        // JSON string naming a selected and a normal drawable. F11 has only an icon name for which
        // no resource exists.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 12; i++) {
            json.append(i == 0 ? "" : ",").append("{\"title\":\"F").append(i).append(i == 11 ? "\",\"icon\":\"no_such_icon\"}"
                    : "\",\"itemBg\":\"{\\\"selected\\\":\\\"input_func_card_selector\\\",\\\"normal\\\":\\\"input_func_file_selector\\\"}\"}");
        }
        // Stores the menus, and a tmail info record with the single feature Weather, before the
        // chat opens, so the helper grid is built from both.
        MessageInputExtensibleUtils.putExtensibleMessageInputDataListFromSp(false, json.append("]").toString());
        SPUtils.getInstance().put(InputConfigs.INPUT_TMAIL_INFO, "{\"features\":[{\"title\":\"Weather\"}]}");
        ChatActivity chat = openChat("a.weather@t.example");
        chat.findViewById(R.id.iv_helper_icon).performClick();
        idle(10);
        MessageHelperView helper = find(chat.getWindow().getDecorView(), MessageHelperView.class);
        List<WrapGridView> pages = findAll(helper, WrapGridView.class, new ArrayList<WrapGridView>());
        // Twelve menus plus the Weather feature make 13 items. They are split into a first page of
        // 10 and a second page of 3: F10, F11 and Weather.
        assertEquals(2, pages.size());
        assertEquals(10, pages.get(0).getAdapter().getCount());
        // F0's itemBg pair of drawables becomes a StateListDrawable.
        assertTrue(((TNPNoticeMenu) pages.get(0).getAdapter().getItem(0)).getSelectDrawable() instanceof StateListDrawable);
        assertEquals(3, pages.get(1).getAdapter().getCount());
        // F11 is still listed and routed by its title even though its icon does not exist.
        clickItem(pages.get(1), 1);
        assertEquals("function:F11", last(chat));
        clickItem(pages.get(1), 2);
        assertEquals("function:Weather", last(chat));
    }

    @Test
    public void emojiInsertsImageIsKeptAsRecentDeletesAndSends() {
        ChatActivity chat = openChat("friend@t.example");
        MessageControlBar bar = chat.getControlBar();
        EditText edit = bar.findViewById(R.id.et_content);
        bar.selectEdit(true);
        // With the field selected, the edit icon opens the emoji panel.
        bar.findViewById(R.id.iv_edit_icon).performClick();
        idle(10);
        PanelNewEmojiView emojiPanel = find(bar, PanelNewEmojiView.class);
        WrapGridView grid = find(emojiPanel, WrapGridView.class);
        // Position 0 inserts the code "[ok]", shown as a single ImageSpan over its four
        // characters. It also becomes the first common emoji, with tag pack id "-2".
        clickItem(grid, 0);
        assertEquals("[ok]", edit.getText().toString());
        assertEquals(1, edit.getText().getSpans(0, 4, ImageSpan.class).length);
        assertEquals("[ok]", PanelModel.getInstance().getCommonEmojiItems().get(0).getEmojiDesc());
        assertEquals("-2", PanelModel.getInstance().getCommonEmojiItems().get(0).getTagPackId());

        // The grid's last cell deletes: one click removes the whole four-character code and leaves
        // the field empty.
        clickItem(grid, grid.getAdapter().getCount() - 1);
        assertEquals("", edit.getText().toString());
        clickItem(grid, 1);
        // The panel's send key sends the field's text as a text event.
        emojiPanel.findViewById(R.id.send_emoji_id).performClick();
        assertEquals("text:[hi]", last(chat));

        // the rebuilt panel shows the recently used ones first
        idle(600);
        // Closing and then reopening the panel, each click after the fast-click window, rebuilds
        // it. Its grid then starts with the most recently used emoji.
        bar.findViewById(R.id.iv_edit_icon).performClick();
        idle(600);
        bar.findViewById(R.id.iv_edit_icon).performClick();
        idle(10);
        WrapGridView recent = find(find(bar, PanelNewEmojiView.class), WrapGridView.class);
        assertEquals("[hi]", ((EmojiItem) recent.getAdapter().getItem(0)).getEmojiDesc());
    }

    /**
     * Icon 3 opens the voice view in a window of its own. Every window the shadow window manager
     * holds is therefore searched, and the last match found is returned.
     */
    private static MessageControlVoiceView openVoiceView(ChatActivity chat) {
        LinearLayout icons = chat.findViewById(R.id.ll_control_icon);
        icons.getChildAt(3).performClick();
        ShadowWindowManagerImpl windows = Shadow.extract(chat.getWindowManager());
        List<MessageControlVoiceView> found = new ArrayList<>();
        for (View view : windows.getViews()) {
            findAll(view, MessageControlVoiceView.class, found);
        }
        return found.get(found.size() - 1);
    }

    private static void grantVoice() {
        // Grants the recording and storage permissions to the application; without them recording
        // is refused, as the next test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void voiceRecordsToTheCapAndHandsOnTheFile() {
        grantVoice();
        ChatActivity chat = openChat("friend@t.example");
        MessageControlVoiceView voice = openVoiceView(chat);
        View record = voice.findViewById(R.id.view_control_voice_time);
        // The first click starts recording; after idle(400) the start event "voice:1:0" is
        // expected.
        record.performClick();
        idle(400);
        assertEquals("voice:1:0", last(chat));
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        // Each turn draws the record view and advances the clock by one second. The loop stops
        // after 185 turns or as soon as a second event arrives, which is expected at 180 seconds.
        for (int i = 0; i < 185 && chat.getSent().size() == 1; i++) {
            record.draw(canvas);
            idle(1000);
        }
        // The time label stops at "02:59", while the stop event carries 180.
        assertEquals("02:59", ((TextView) voice.findViewById(R.id.tv_control_voice_time)).getText().toString());
        List<String> sent = chat.getSent();
        assertEquals("voice:2:180", sent.get(1));
        // The file event has the form voiceFile:path:seconds, so split(":") gives the path at
        // index 1 and the length at index 2.
        String[] file = sent.get(2).split(":");
        assertEquals("voiceFile", file[0]);
        assertEquals("180", file[2]);
        // The recorded file must be larger than 180 * 50 * 13 = 117,000 bytes.
        assertTrue(new File(file[1]).length() > 180 * 50 * 13);
        // The view then closes and reports "voice:3:0".
        assertEquals("voice:3:0", sent.get(3));
        assertFalse(voice.isShowVoiceView());
    }

    @Test
    public void voiceTooShortOrRefusedSendsNoFile() {
        ChatActivity chat = openChat("friend@t.example");
        MessageControlVoiceView voice = openVoiceView(chat);
        View record = voice.findViewById(R.id.view_control_voice_time);
        // Without the permissions, one click gives "voice:5:0" and then "voice:3:0", and no file
        // event.
        record.performClick();
        idle(400);
        assertEquals(Arrays.asList("voice:5:0", "voice:3:0"), chat.getSent());

        grantVoice();
        // Once the permissions are granted, a start click and a stop click 400 ms apart give
        // start, stop with 0 seconds, and close. A toast is shown in place of a file event.
        voice = openVoiceView(chat);
        record.performClick();
        idle(400);
        record.performClick();
        idle(400);
        assertEquals(Arrays.asList("voice:5:0", "voice:3:0", "voice:1:0", "voice:2:0", "voice:3:0"), chat.getSent());
        assertEquals("Too short to send", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textDialogShowsEmojiCodesAndSendsOnConfirm() {
        ChatActivity chat = openChat("friend@t.example");
        // addInputEdit opens a dialog holding the given text; idle(10) lets it show.
        chat.getControlBar().addInputEdit("hi [ok] [abcd]");
        idle(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.pop_input_content_edit);
        Spanned text = edit.getText();
        assertEquals("hi [ok] [abcd]", text.toString());
        // Only "[ok]" is a known code. It gets one ImageSpan starting at index 3, after "hi ",
        // while "[abcd]" stays plain text.
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, text.getSpanStart(spans[0]));
        // The new-line button appends "\n". Confirm sends the text untrimmed as a textRequest
        // event, and the dialog then closes.
        dialog.findViewById(R.id.iv_input_pop_new_line).performClick();
        dialog.findViewById(R.id.pop_input_confirm).performClick();
        assertEquals("textRequest:hi [ok] [abcd]\n", last(chat));
        idle(10);
        assertFalse(dialog.isShowing());

        // the emoji dialog sends the trimmed text with the panel's OK key; cancel sends nothing
        LinearLayout icons = chat.findViewById(R.id.ll_control_icon);
        // Icon 0 opens an emoji dialog. Grid position 2 is "[lol]", which the dialog's send key
        // sends as a textRequest.
        icons.getChildAt(0).performClick();
        idle(10);
        dialog = ShadowDialog.getLatestDialog();
        WrapGridView grid = find(dialog.getWindow().getDecorView(), WrapGridView.class);
        clickItem(grid, 2);
        dialog.findViewById(R.id.send_emoji_id).performClick();
        assertEquals("textRequest:[lol]", last(chat));
        int count = chat.getSent().size();
        chat.getControlBar().addInputEdit("draft");
        idle(10);
        // Cancel closes the dialog without adding to the sent list.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_input_cancel).performClick();
        assertEquals(count, chat.getSent().size());
    }

    @Test
    public void attachmentBarSendsPlainOrSecretAndCloses() {
        ChatActivity chat = openChat("friend@t.example");
        MessageControlBar bar = chat.getControlBar();
        // Shows the attachment bar for an image path, which counts as an open panel.
        bar.addInputSendView(new View(chat), "image", "/sdcard/a.jpg", null);
        MessageInputView input = find(chat.getWindow().getDecorView(), MessageInputView.class);
        assertTrue(bar.isPanelShow());
        LinearLayout buttons = input.findViewById(R.id.ll_send_container);
        // Both buttons send the same map from type to path, the first with the flag true and the
        // second with false.
        assertEquals(2, buttons.getChildCount());
        buttons.getChildAt(0).performClick();
        buttons.getChildAt(1).performClick();
        assertEquals(Arrays.asList("input:{image=/sdcard/a.jpg}:true", "input:{image=/sdcard/a.jpg}:false"), chat.getSent());

        // Closing reports helper action 5, as the helper's close does, and hides the panel.
        input.findViewById(R.id.iv_control_input_close).performClick();
        assertEquals("helper:5", last(chat));
        assertFalse(bar.isPanelShow());
    }
}
