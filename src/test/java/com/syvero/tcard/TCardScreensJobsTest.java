/*
 * Exercises the tcardProvider router paths that open screens, and then the screens those paths
 * start, under Robolectric. The open helper puts the calling activity first in the router
 * arguments, runs the path, and returns the next intent started for result. It returns null when
 * nothing was started, which is how rejected input is detected alongside the expected toast. The
 * screen tests build each activity from crafted intents, drive its views, and check results
 * through the activity shadow, the alert dialogs shown, and providers such as CardServer,
 * ScanProvider and ShareProvider. Tests that touch stored cards call signIn first and use waitFor
 * where work completes later.
 */
package com.syvero.tcard;

import static com.syvero.TestSupport.args;
import static com.syvero.tcard.TCardTestSupport.signIn;
import static com.syvero.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvero.card.R;
import com.syvero.scan.ScanProvider;
import com.syvero.stubs.CardServer;
import com.syvero.tcard.bean.SettingImageBean;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.view.CardCustomFieldActivity;
import com.syvero.tcard.view.CardEditInfoActivity;
import com.syvero.tcard.view.QRCodeTmailActivity;
import com.syvero.tcard.view.SettingImageActivity;
import com.syvero.tshare.ShareProvider;
import com.syvero.vcard.bean.EditVcardParams;
import com.syvero.vcard.view.TmailQRCodeListActivity;
import com.syvero.vcard.view.VCardCreateinfoActivity;
import com.syvero.vcard.view.VCardEditInfoActivity;
import com.tangxiaolv.router.AndroidRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** The toon://tcardProvider screen openers and the screens they start. */
@RunWith(RobolectricTestRunner.class)
public class TCardScreensJobsTest {

    /**
     * Builds the argument array with the activity first and the given pairs after it. For example,
     * open(a, p, "k", 1) passes "activity", a, "k", 1 and returns the next intent started for
     * result, or null if there is none.
     */
    private static ShadowActivity.IntentForResult open(Activity activity, String path, Object... pairs) {
        Object[] all = new Object[pairs.length + 2];
        all[0] = "activity";
        all[1] = activity;
        System.arraycopy(pairs, 0, all, 2, pairs.length);
        AndroidRouter.open("toon", "tcardProvider", path, args(all)).call();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void openersStartTheirScreensWithTheirExtrasOrToastOnBadInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // /openCreateCard opens the edit screen in mode 17, the mode the create test below uses,
        // and passes the temail and request code through.
        ShadowActivity.IntentForResult create = open(activity, "/openCreateCard", "mTmail", "a@t.example", "requestCode", 5);
        assertEquals(CardEditInfoActivity.class.getName(), create.intent.getComponent().getClassName());
        assertEquals(17, create.intent.getIntExtra("edit_or_create_card", 0));
        assertEquals("a@t.example", create.intent.getStringExtra("mTmail"));
        assertEquals(5, create.requestCode);

        // An empty temail is rejected: nothing is started and an error toast is shown.
        assertNull(open(activity, "/openCreateVCard", "mTmail", ""));
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        Intent vcard = open(activity, "/openCreateVCard", "mTmail", "a@t.example", "requestCode", 6).intent;
        assertEquals(VCardCreateinfoActivity.class.getName(), vcard.getComponent().getClassName());
        assertEquals("a@t.example", vcard.getStringExtra("mTmail"));

        // The toast shadow is reset between checks, so the latest toast read comes from that call
        // alone.
        ShadowToast.reset();
        // /openEditVCard is rejected both with no params and with params whose temail is unset.
        assertNull(open(activity, "/openEditVCard"));
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        EditVcardParams params = new EditVcardParams();
        ShadowToast.reset();
        assertNull(open(activity, "/openEditVCard", "params", params));
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        params.setmTmail("a@t.example");
        Intent edit = open(activity, "/openEditVCard", "params", params).intent;
        assertEquals(VCardEditInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("a@t.example", ((EditVcardParams) edit.getSerializableExtra("edit_vcard_params")).getmTmail());

        // The router reads vcardInfoJson but puts it on the intent as vCardInfo. userDomain
        // arrives as an empty string when it is not supplied.
        Intent info = open(activity, "/openCardEditInfoActivity", "cardId", 8L, "vcardInfoJson", "{\"N\":\"Bob\"}",
                "isfriend", true, "isRemark", 1, "requestCode", 101).intent;
        // Opening an existing card uses mode 18 rather than the create mode 17.
        assertEquals(18, info.getIntExtra("edit_or_create_card", 0));
        assertEquals(8L, info.getLongExtra("cardId", 0));
        assertEquals("", info.getStringExtra("userDomain"));
        assertEquals("{\"N\":\"Bob\"}", info.getStringExtra("vCardInfo"));
        assertTrue(info.getBooleanExtra("isfriend", false));
        assertEquals(1, info.getIntExtra("isRemark", 0));

        SettingImageBean bean = new SettingImageBean();
        // The bean travels under the settingImage extra.
        Intent image = open(activity, "/openSettingImage", "bean", bean, "requestCode", 3).intent;
        assertEquals(SettingImageActivity.class.getName(), image.getComponent().getClassName());
        assertTrue(image.hasExtra("settingImage"));

        // This path takes its request code under the key requstCode, and the value 9 comes back as
        // the request code. The qr* argument keys map to the snake-case extras checked below.
        ShadowActivity.IntentForResult qr = open(activity, "/openQRActivity", "qrTitle", "T", "qrIcon", "http://i.example/a.png",
                "qrMessage", "m@t.example", "qrShowMessage", "show", "type", 1, "requstCode", 9);
        assertEquals(QRCodeTmailActivity.class.getName(), qr.intent.getComponent().getClassName());
        assertEquals("T", qr.intent.getStringExtra("qr_title"));
        assertEquals("http://i.example/a.png", qr.intent.getStringExtra("qr_icon"));
        assertEquals("m@t.example", qr.intent.getStringExtra("qr_message"));
        assertEquals("show", qr.intent.getStringExtra("qr_showmessage"));
        assertEquals(1, qr.intent.getIntExtra("qr_type", 0));
        assertEquals(9, qr.requestCode);
        ShadowToast.reset();
        // An empty qrMessage starts nothing and shows a toast with different text from the
        // parameter errors above.
        assertNull(open(activity, "/openQRActivity", "qrMessage", ""));
        assertEquals("名片数据错误", ShadowToast.getTextOfLatestToast());

        // /openQRTmail starts its screen without asking for a result, so the intent is read with
        // getNextStartedActivity. The title is taken from the message's part before @.
        AndroidRouter.open("toon", "tcardProvider", "/openQRTmail", args("activity", activity, "qrMessage", "ann@t.example", "type", 2)).call();
        Intent tmailQr = shadowOf(activity).getNextStartedActivity();
        assertEquals("ann", tmailQr.getStringExtra("qr_title"));
        assertEquals(2, tmailQr.getIntExtra("qr_type", 0));

        // /openQRGroup opens the temail QR list screen.
        assertEquals(TmailQRCodeListActivity.class.getName(),
                open(activity, "/openQRGroup", "requestCode", 4).intent.getComponent().getClassName());
    }

    @Test
    public void qrScreenShowsTheQrOfItsMessageAndSharesIt() {
        Intent intent = new Intent().putExtra("qr_title", "ann").putExtra("qr_message", "ann@t.example").putExtra("qr_type", 1);
        QRCodeTmailActivity activity = Robolectric.buildActivity(QRCodeTmailActivity.class, intent).setup().get();
        ImageView qr = (ImageView) activity.findViewById(R.id.qr_code);
        // The QR image encodes the qr_message extra, as recorded in ScanProvider.MADE.
        assertEquals("ann@t.example", ScanProvider.MADE.get(qr.getDrawable()));

        // Sharing offers seven channels, and the first one's text contains .png, so an image file
        // of the QR is shared.
        activity.findViewById(R.id.qr_share).performClick();
        List<?> channels = ShareProvider.getLastShare().getList();
        assertEquals(7, channels.size());
        assertTrue(channels.get(0).toString().contains(".png"));
        int scans = ScanProvider.getScansOpened();
        // The scan button opens the scanner once, shown by the counter rising by exactly one.
        activity.findViewById(R.id.qr_scan).performClick();
        assertEquals(scans + 1, ScanProvider.getScansOpened());
    }

    @Test
    public void editScreenCreatesACardFromTheTemplateFieldsAndChecksThem() throws Exception {
        signIn();
        // The template has N as a required field and TEL checked against [0-9]+. The screen
        // renders one row per field, which is what waitFor polls for.
        CardServer.getInstance().setFieldList("[{\"fieldId\":\"N\",\"fieldName\":\"Name\",\"displayOrder\":1,\"vCardStatus\":\"1\",\"isRequire\":\"1\"},"
                + "{\"fieldId\":\"TEL\",\"fieldName\":\"Tel\",\"displayOrder\":2,\"vCardStatus\":\"1\",\"validateRegex\":\"[0-9]+\"}]", "1");
        Intent intent = new Intent().putExtra("edit_or_create_card", 17).putExtra("mTmail", "ann@t.example");
        final CardEditInfoActivity activity = Robolectric.buildActivity(CardEditInfoActivity.class, intent).setup().get();
        final LinearLayout fields = (LinearLayout) activity.findViewById(R.id.card_edit_fields);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fields.getChildCount() == 2;
            }
        });
        final Button save = (Button) activity.findViewById(R.id.card_edit_save);
        // In each field row, child 1 is the EditText the user types into.
        EditText name = (EditText) ((LinearLayout) fields.getChildAt(0)).getChildAt(1);
        EditText tel = (EditText) ((LinearLayout) fields.getChildAt(1)).getChildAt(1);

        // Saving with N empty fails the required check; the alert message begins with the field's
        // fieldName.
        save.performClick();
        assertEquals("Name不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        name.setText("Ann");
        // "12a" passes the required check but fails [0-9]+, so the format message for Tel is
        // shown.
        tel.setText("12a");
        save.performClick();
        assertEquals("Tel格式不正确", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        TNPCustomFieldBean hobby = new TNPCustomFieldBean();
        hobby.setFieldName("Hobby");
        hobby.setFieldValue("chess");
        activity.findViewById(R.id.card_edit_add_custom).performClick();
        Intent custom = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CardCustomFieldActivity.class.getName(), custom.getComponent().getClassName());
        // The custom field screen is started in submit mode.
        assertTrue(custom.getBooleanExtra("isSubmit", false));
        shadowOf(activity).receiveResult(custom, Activity.RESULT_OK, new Intent().putExtra("data", hobby).putExtra("type", 1));
        assertEquals(1, ((ListView) activity.findViewById(R.id.card_edit_custom_list)).getAdapter().getCount());

        // The Tel input is fetched again after the custom field comes back, and it still holds the
        // earlier text.
        tel = (EditText) ((LinearLayout) fields.getChildAt(1)).getChildAt(1);
        assertEquals("12a", tel.getText().toString());
        tel.setText("123");
        save.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<TCardInfo> cards = TCardInfoDBMgr.getInstance().getTCardInfo("ann@t.example");
        assertEquals("Ann", cards.get(0).getTitle());
        // The stored vcardInfo lists template fields in display order, then the custom field keyed
        // by its name.
        assertEquals("{\"N\":\"Ann\",\"TEL\":\"123\",\"Hobby\":\"chess\"}", cards.get(0).getVcardInfo());
    }

    @Test
    public void backOnTheEditScreenAsksBeforeLeaving() throws Exception {
        signIn();
        CardEditInfoActivity activity = Robolectric.buildActivity(CardEditInfoActivity.class, new Intent()).setup().get();
        // Back opens a confirmation dialog. The negative button keeps the screen open; the
        // positive one finishes it.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smallScreensHandBackWhatWasEntered() {
        SettingImageBean bean = new SettingImageBean();
        bean.setTitle("old");
        SettingImageActivity image = Robolectric.buildActivity(SettingImageActivity.class,
                new Intent().putExtra("settingImage", bean)).setup().get();
        ((EditText) image.findViewById(R.id.setting_title)).setText("new");
        image.findViewById(R.id.setting_save).performClick();
        // The image settings screen returns the edited bean under settingImage.
        assertEquals("new", ((SettingImageBean) shadowOf(image).getResultIntent().getSerializableExtra("settingImage")).getTitle());

        CardCustomFieldActivity field = Robolectric.buildActivity(CardCustomFieldActivity.class,
                new Intent().putExtra("type", 2).putExtra("position", 3).putExtra("data", new TNPCustomFieldBean())).setup().get();
        ((EditText) field.findViewById(R.id.field_value)).setText("v");
        // Opened with type 2 at position 3, the custom field screen answers delete with type 3 and
        // the same position, so the caller knows which row to drop.
        field.findViewById(R.id.field_delete).performClick();
        Intent result = shadowOf(field).getResultIntent();
        assertEquals(3, result.getIntExtra("type", 0));
        assertEquals(3, result.getIntExtra("position", 0));
    }
}
