/*
 * Robolectric tests for settings screens reached through AndroidRouter "toon" and
 * "tsettingProvider" routes. open runs a route with a blank host activity and returns the intent
 * it started, and start builds the target screen and idles the looper. Other helpers read the
 * header title, lay out a RecyclerView row, tap the custom number keyboard, and read or seed the
 * safe password and sign-in flag in shared preferences. The safe password flows are driven step by
 * step, each screen built from the intent the one before it started.
 */
package com.syvero.tsetting;

import static com.syvero.TestSupport.findAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.view.CustomNumberKeyboardView;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.tmaillogin.TmailLoginProvider;
import com.syvero.tsb.TSBProvider;
import com.syvero.tsetting.view.AboutTemailActivity;
import com.syvero.tsetting.view.FontSizeActivity;
import com.syvero.tsetting.view.MutiLangActivity;
import com.syvero.tsetting.view.NewFeatureActivity;
import com.syvero.tsetting.view.SafePasswordChangeActivity;
import com.syvero.tsetting.view.SafePasswordSetActivity;
import com.syvero.tsetting.view.TemailProtocolActivity;
import com.syvero.tutils.Multilingual.MultilingualUtil;
import com.syvero.tutils.SPUtils;
import com.syvero.tutils.font.FontConvertUtil;
import com.tangxiaolv.router.AndroidRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TSettingJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static Activity host() {
        // A plain Activity is enough, since routes only take it from the "activity" param to start
        // their screen.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent open(String path, Activity activity) {
        // call() runs the route, which starts its screen from the passed activity. The next
        // started intent on that activity is therefore what the route opened, or null if it opened
        // nothing.
        AndroidRouter.open("toon", "tsettingProvider", path, Collections.singletonMap("activity", activity)).call();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup lets posted work settle before assertions read the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String headerTitle(Activity activity) {
        // The title is taken as the second child of the first NavigationBar under the decor view,
        // so it depends on that child order.
        NavigationBar bar = findAll(activity.getWindow().getDecorView(), NavigationBar.class, new java.util.ArrayList<NavigationBar>()).get(0);
        return ((TextView) bar.getChildAt(1)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out at a fixed 1080 by 1920 so the layout manager creates row views.
        // Without this, findViewByPosition returns null, and it still does for a row outside that
        // area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the number pad: digits, and '<' for the delete key. */
    private static void type(Activity activity, String keys) {
        CustomNumberKeyboardView keyboard = (CustomNumberKeyboardView) activity.findViewById(R.id.am_nkv_keyboard);
        for (char key : keys.toCharArray()) {
            for (int r = 0; r < keyboard.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) keyboard.getChildAt(r);
                for (int k = 0; k < row.getChildCount(); k++) {
                    Object tag = row.getChildAt(k).getTag();
                    // Digit keys are tagged with their digit string and the delete key is the
                    // untagged child. Every match is clicked, so "12349<56" types 12349, deletes
                    // the 9, then types 56, giving 123456.
                    if (key == '<' ? tag == null : String.valueOf(key).equals(tag)) {
                        row.getChildAt(k).performClick();
                    }
                }
            }
        }
        // One idle after all keys lets whatever the sixth digit triggers run before the test
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tip(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_safe_password_tip)).getText().toString();
    }

    private String storedPwd() {
        // Returns null when no safe password has been stored.
        return app.getSharedPreferences(TSBProvider.PREFS_NAME, Context.MODE_PRIVATE).getString("pwd", null);
    }

    private void seedPwd(String pwd) {
        // commit writes synchronously, so the screens built afterwards already read the seeded
        // value.
        app.getSharedPreferences(TSBProvider.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("pwd", pwd).commit();
    }

    private boolean signedIn() {
        // Defaults to false when the flag was never written.
        return app.getSharedPreferences(TmailLoginProvider.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("signedIn", false);
    }

    @Test
    public void aboutTemailShowsTheVersionAndOpensEachAgreement() {
        Intent intent = open("/openAboutTemail", host());
        assertEquals(AboutTemailActivity.class.getName(), intent.getComponent().getClassName());
        AboutTemailActivity about = start(AboutTemailActivity.class, intent);

        assertEquals("About", headerTitle(about));
        assertEquals("Xiongan Tong", ((TextView) about.findViewById(R.id.tv_about_temail_app_name)).getText().toString());
        assertEquals("Version 1.4.0 (build 1902151453)",
                ((TextView) about.findViewById(R.id.tv_about_temail_version)).getText().toString());
        RecyclerView list = (RecyclerView) about.findViewById(R.id.rv_about_temail);
        // Five agreement rows are expected, in the order of the table below.
        assertEquals(5, list.getAdapter().getItemCount());
        String[][] rows = {{"User Agreement", "userAgreement"}, {"Privacy Policy", "secretAgreement"},
                {"Cloud Service Agreement", "tcloudUseProtocol"}, {"Cloud Storage Agreement", "tcloudSaveProtocol"},
                {"Group Agreement", "groupProtocol"}};
        for (int i = 0; i < rows.length; i++) {
            View row = row(list, i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.tv_other_item_name)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.iv_other_item_icon).getVisibility());
            row.performClick();
            Intent opened = shadowOf(about).getNextStartedActivity();
            assertEquals(TemailProtocolActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(rows[i][0], opened.getStringExtra("title"));
            assertEquals("file:///android_asset/TSetting_" + rows[i][1] + "_en.html", opened.getStringExtra("url"));
        }
    }

    @Test
    public void agreementRoutesOpenTheirPageInTheCurrentLanguageWithItsTitle() throws Exception {
        // Switching to zh first makes every route pick the _zh asset; the titles checked are still
        // the English strings.
        MultilingualUtil.switchMultilingual(app, "zh");
        String[][] routes = {{"/openTemailUserAgreement", "userAgreement", "User Agreement"},
                {"/openPrivacyAgreement", "secretAgreement", "Privacy Policy"},
                {"/openGroupAgreement", "groupProtocol", "Group Agreement"},
                {"/openTcloudSaveProtocol", "tcloudSaveProtocol", "Cloud Storage Agreement"},
                {"/openTcloudUseProtocol", "tcloudUseProtocol", "Cloud Service Agreement"}};
        Activity host = host();
        for (String[] route : routes) {
            Intent intent = open(route[0], host);
            String url = "file:///android_asset/TSetting_" + route[1] + "_zh.html";
            assertEquals(url, intent.getStringExtra("url"));
            TemailProtocolActivity page = start(TemailProtocolActivity.class, intent);
            assertEquals(route[2], headerTitle(page));
            WebView web = (WebView) page.findViewById(R.id.wv_temail_protocol);
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            // A loading dialog shows while the page loads and is hidden once the WebViewClient's
            // onPageFinished runs.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // AssetManager.open throws if a file is missing, so this checks that both language
            // versions of each agreement exist.
            for (String language : new String[]{"zh", "en"}) {
                app.getAssets().open("TSetting_" + route[1] + "_" + language + ".html").close();
            }
        }
    }

    @Test
    public void newFeaturesLoadsTheKeptLanguageAndSwitchesBackOnDestroy() throws Exception {
        // zh is set before the screen opens. The test then switches to en while the screen is
        // open, and destroying the screen brings back zh in the stored setting, the current
        // language and the resource locale.
        MultilingualUtil.switchMultilingual(app, "zh");
        Intent intent = open("/openNewFeatures", host());
        ActivityController<NewFeatureActivity> controller = Robolectric.buildActivity(NewFeatureActivity.class, intent).setup();
        assertEquals("New Features", headerTitle(controller.get()));
        WebView web = (WebView) controller.get().findViewById(R.id.wv_new_features);
        assertEquals("file:///android_asset/TSetting_newFeatures_zh.html", shadowOf(web).getLastLoadedUrl());
        app.getAssets().open("TSetting_newFeatures_zh.html").close();
        app.getAssets().open("TSetting_newFeatures_en.html").close();

        MultilingualUtil.switchMultilingual(app, "en");
        controller.pause().stop().destroy();
        assertEquals("zh", SPUtils.getInstance().getString("language"));
        assertEquals("zh", MultilingualUtil.currentLanguage());
        assertEquals("zh", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void newFeaturesOnAFreshInstallOfAFrenchDeviceUseEnglish() {
        // A French default locale with no language chosen yet gives the English page, and after
        // destroy the resource locale is en.
        java.util.Locale.setDefault(java.util.Locale.FRENCH);
        ActivityController<NewFeatureActivity> controller =
                Robolectric.buildActivity(NewFeatureActivity.class, open("/openNewFeatures", host())).setup();
        WebView web = (WebView) controller.get().findViewById(R.id.wv_new_features);
        assertEquals("file:///android_asset/TSetting_newFeatures_en.html", shadowOf(web).getLastLoadedUrl());
        controller.pause().stop().destroy();
        assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void fontSizeTapKeepsTheSizeThatDxTextScalesBy() {
        // DX1 at 16 stays 16 at the starting size. After Large is picked it becomes 18.4, which is
        // 16 times 1.15.
        assertEquals(16f, FontConvertUtil.getRealFloatValue("DX1", 16), 0.001f);
        FontSizeActivity screen = start(FontSizeActivity.class, open("/openSetFontSize", host()));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_muti_lang);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 carries the check icon at the start; after the tap, a fresh screen shows it on row
        // 1, so the choice is kept.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_other_item_icon).getVisibility());
        View large = row(list, 1);
        assertEquals("Large", ((TextView) large.findViewById(R.id.tv_other_item_name)).getText().toString());
        large.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(18.4f, FontConvertUtil.getRealFloatValue("DX1", 16), 0.001f);
        assertEquals(View.VISIBLE, row((RecyclerView) start(FontSizeActivity.class, new Intent(app, FontSizeActivity.class))
                .findViewById(R.id.rv_muti_lang), 1).findViewById(R.id.iv_other_item_icon).getVisibility());
    }

    @Test
    public void fontSizeAndLanguageScreensOpenAndALanguageTapSwitchesTheApp() {
        Activity host = host();
        Intent font = open("/openSetFontSize", host);
        assertEquals("Font Size", headerTitle(start(FontSizeActivity.class, font)));

        // English is current at the start, so row 0 (zh) is unchecked and row 1 is checked.
        assertEquals("en", MultilingualUtil.currentLanguage());
        MutiLangActivity languages = start(MutiLangActivity.class, open("/openSetLanguage", host));
        assertEquals("Language", headerTitle(languages));
        RecyclerView list = (RecyclerView) languages.findViewById(R.id.rv_muti_lang);
        View zh = row(list, 0);
        assertEquals("中文", ((TextView) zh.findViewById(R.id.tv_other_item_name)).getText().toString());
        assertEquals(View.INVISIBLE, zh.findViewById(R.id.iv_other_item_icon).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_other_item_icon).getVisibility());

        // Tapping zh switches both the current language and the resource locale, then closes the
        // screen.
        zh.performClick();
        assertEquals("zh", MultilingualUtil.currentLanguage());
        assertEquals("zh", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(languages.isFinishing());
    }

    @Test
    public void safePasswordSetTakesSixDigitsThenTheSameAgainAndSignsIn() {
        SafePasswordSetActivity first = start(SafePasswordSetActivity.class, new Intent(app, SafePasswordSetActivity.class));
        assertEquals("Set a 6-digit safe password", tip(first));
        // Six digits on the first step start a second step with type 2 carrying the typed
        // password, and close the first step.
        type(first, "12349<56");
        Intent again = shadowOf(first).getNextStartedActivity();
        assertTrue(first.isFinishing());
        assertEquals(2, again.getIntExtra("type", 0));
        assertEquals("123456", again.getStringExtra("input_password"));

        SafePasswordSetActivity second = start(SafePasswordSetActivity.class, again);
        assertEquals("Enter the safe password again", tip(second));
        // Typing the same six digits stores the password. After 100 ms the status image shows
        // success, the sign-in flag is set and the screen closes.
        type(second, "123456");
        assertEquals("123456", storedPwd());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.pwd_set_success,
                shadowOf(((ImageView) second.findViewById(R.id.iv_input_status)).getDrawable()).getCreatedFromResId());
        assertTrue(signedIn());
        assertTrue(second.isFinishing());
    }

    @Test
    public void safePasswordSetMismatchOrWrongOldPasswordShowsItsTipAndAGoodOldOneSignsIn() {
        // The second step is built directly with type 2 and a first password that the typed one
        // will not match.
        Intent again = new Intent(app, SafePasswordSetActivity.class).putExtra("type", 2).putExtra("input_password", "123456");
        SafePasswordSetActivity second = start(SafePasswordSetActivity.class, again);
        type(second, "654321");
        assertEquals("The two passwords do not match", tip(second));
        assertNull(storedPwd());
        // A mismatch stores nothing and restarts the flow with a type extra of 0 or none, since
        // getIntExtra defaults to 0.
        assertEquals(0, shadowOf(second).getNextStartedActivity().getIntExtra("type", 0));
        assertTrue(second.isFinishing());

        seedPwd("111111");
        // Type 3 checks the typed digits against the stored password. A wrong one shows its tip
        // and does not sign in, so a fresh screen is built for the right one.
        Intent check = new Intent(app, SafePasswordSetActivity.class).putExtra("type", 3);
        SafePasswordSetActivity wrong = start(SafePasswordSetActivity.class, check);
        assertEquals("Enter your safe password", tip(wrong));
        type(wrong, "222222");
        assertEquals("Wrong safe password", tip(wrong));
        assertFalse(signedIn());

        SafePasswordSetActivity right = start(SafePasswordSetActivity.class, check);
        type(right, "111111");
        assertTrue(signedIn());
        assertTrue(right.isFinishing());
    }

    @Test
    public void safePasswordChangeChecksTheOldOneThenResetsAndClosesTheChain() {
        seedPwd("111111");
        SafePasswordChangeActivity old = start(SafePasswordChangeActivity.class, new Intent(app, SafePasswordChangeActivity.class));
        assertEquals("Enter your current safe password", tip(old));
        type(old, "111111");
        // The correct current password starts the next step for a result with type 4 and the old
        // password attached.
        ShadowActivity.IntentForResult toNew = shadowOf(old).getNextStartedActivityForResult();
        assertEquals(4, toNew.intent.getIntExtra("type", 0));
        assertEquals("111111", toNew.intent.getStringExtra("old_password"));

        SafePasswordChangeActivity enterNew = start(SafePasswordChangeActivity.class, toNew.intent);
        assertEquals("Enter a new safe password", tip(enterNew));
        type(enterNew, "222222");
        ShadowActivity.IntentForResult toConfirm = shadowOf(enterNew).getNextStartedActivityForResult();
        assertEquals(5, toConfirm.intent.getIntExtra("type", 0));

        SafePasswordChangeActivity confirm = start(SafePasswordChangeActivity.class, toConfirm.intent);
        assertEquals("Enter the safe password again", tip(confirm));
        // Matching digits at type 5 replace the stored password, show a toast and close this step.
        type(confirm, "222222");
        assertEquals("222222", storedPwd());
        assertEquals("Safe password changed", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());

        // Robolectric does not deliver these results itself, so each one is passed back by hand.
        // Each earlier step then closes in turn.
        shadowOf(enterNew).callOnActivityResult(toConfirm.requestCode, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertTrue(enterNew.isFinishing());
        shadowOf(old).callOnActivityResult(toNew.requestCode, shadowOf(enterNew).getResultCode(), shadowOf(enterNew).getResultIntent());
        assertTrue(old.isFinishing());
    }

    @Test
    public void safePasswordChangeShowsTipsForAWrongOldPasswordOrAMismatchAndTheArrowClosesAll() {
        seedPwd("111111");
        SafePasswordChangeActivity old = start(SafePasswordChangeActivity.class, new Intent(app, SafePasswordChangeActivity.class));
        // A wrong current password shows the tip and starts no next step.
        type(old, "333333");
        assertEquals("Wrong safe password", tip(old));
        assertNull(shadowOf(old).getNextStartedActivity());
        // The back arrow finishes the screen with result code 10109.
        old.findViewById(R.id.iv_safe_pwd_change_arrow).performClick();
        assertEquals(10109, shadowOf(old).getResultCode());
        assertTrue(old.isFinishing());

        // The confirm step is built directly with both passwords. A mismatch there shows its tip
        // and leaves the stored 111111 unchanged.
        Intent confirmIntent = new Intent(app, SafePasswordChangeActivity.class).putExtra("type", 5)
                .putExtra("old_password", "111111").putExtra("input_password", "222222");
        SafePasswordChangeActivity confirm = start(SafePasswordChangeActivity.class, confirmIntent);
        type(confirm, "444444");
        assertEquals("The two passwords do not match", tip(confirm));
        assertEquals("111111", storedPwd());
    }
}
