/*
 * Drives the card module under Robolectric through its public entry points and checks what each
 * one visibly produces. Each test sets up its own starting state in one of several ways:
 * publishing a login event on the message bus, signing in through the test helper, seeding temail
 * keys into shared preferences, or building an activity and polling a condition with waitFor.
 * Router paths are reached through AndroidRouter.open by scheme, provider and path, with arguments
 * built by args from alternating keys and values. Results are read either directly with getValue
 * or through the await helper. Providers such as CardServer, ScanProvider, ShareProvider,
 * MessageProvider and ChatProvider expose what they recorded, so tests can inspect calls
 * afterwards.
 */
package com.syvero.tcard;

import static com.syvero.TestSupport.args;
import static com.syvero.tcard.TCardTestSupport.await;
import static com.syvero.tcard.TCardTestSupport.createCard;
import static com.syvero.tcard.TCardTestSupport.signIn;
import static com.syvero.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinoren.mq.subjects.SubCollector;
import com.syvero.card.R;
import com.syvero.card.router.MessageModuleRouter;
import com.syvero.card.router.ShareModuleRouter;
import com.syvero.card.router.TViewModuleRouter;
import com.syvero.card.router.TmailModuleRouter;
import com.syvero.card.router.ViewModuleRouter;
import com.syvero.card.router.bean.CdtpVCard;
import com.syvero.scan.ScanProvider;
import com.syvero.stubs.CardServer;
import com.syvero.taccount.AccountCardProvider;
import com.syvero.tcard.bean.TCadModuleVCardTag;
import com.syvero.tcard.bean.TCardModuleVCardInfo;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.provider.TCardConfigInit;
import com.syvero.tcard.utils.TCardSPUtil;
import com.syvero.tcard.view.CardEditInfoActivity;
import com.syvero.tcard.view.CardLinkIconChooseActivity;
import com.syvero.tcardcommon.listener.DialogViewListener;
import com.syvero.tcardcommon.utils.AppContextUtils;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.syvero.tshare.ShareProvider;
import com.syvero.tview.TViewProvider;
import com.syvero.vcard.view.TmailQRCodeListActivity;
import com.syvero.vcard.view.VCardCreateinfoActivity;
import com.tangxiaolv.router.AndroidRouter;
import com.syvero.chat.ChatProvider;
import com.tmail.message.MessageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The MQ start of the module, account cards, local lookups, vCard text, adapters and card/router. */
@RunWith(RobolectricTestRunner.class)
public class TCardModuleJobsTest {

    @Test
    public void appStartAndLoginInitialiseTheCardModule() throws Exception {
        // Confirms that the module's context holder returns the Robolectric application before any
        // event is published.
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AppContextUtils.getAppContext());
        // Starts the card server and resets it, so data left by earlier tests does not show up in
        // the lookups below.
        CardServer.start();
        CardServer.getInstance().reset();
        // The returned id is what the local card list is later searched for.
        long cardId = createCard("me@t.example", "Me");

        // Publishing the login event with a userId and token triggers initialisation. The next
        // three checks cover its effects: the stored user id, a per-user directory under
        // tcard_keys, and an open database session.
        SubCollector.publish("System.loginEvent", args("application", app, "params", args("userId", "login-7", "token", "tk")));

        assertEquals("login-7", TCardSPUtil.getInstance().getUserId());
        assertTrue(new File(app.getFilesDir(), "tcard_keys/login-7").isDirectory());
        assertNotNull(DBManager.getInstance().getSession());
        // The result is a JSON string, matched textually; for example, id 42 must appear as
        // "cardId":42.
        String mine = (String) AndroidRouter.open("toon", "tcardDBProvider", "/getAllMyCardsForLocal").getValue();
        assertTrue(mine, mine.contains("\"cardId\":" + cardId));
    }

    @Test
    public void initTCardNeedsAUserIdAndAKeyPath() {
        Application app = RuntimeEnvironment.getApplication();
        // initTCard returns false when the JSON config has a userId but no keyPath, and also when
        // it has a keyPath but no userId.
        assertFalse(new TCardConfigInit().initTCard(app, "{\"userId\":\"u\"}"));
        assertFalse(new TCardConfigInit().initTCard(app, "{\"keyPath\":\"" + app.getFilesDir() + "\"}"));
    }

    @Test
    public void accountCardsLocalLookupsAndVCardText() throws Exception {
        signIn();
        // Two accounts are seeded: one with a valid card list and one whose JSON is cut off
        // mid-object. The load below must still report true despite the broken entry.
        AccountCardProvider.putCards("acc", "[{\"cardId\":31,\"title\":\"Org\",\"tmail\":\"org@t.example\",\"status\":0}]");
        AccountCardProvider.putCards("broken", "[{\"cardId\":");
        assertEquals(true, await("toon", "tcardProvider", "/loadAccountCards", args()));
        String account = (String) AndroidRouter.open("toon", "tcardDBProvider", "/getAccountCardByTcardUrl", args("cardId", 31L)).getValue();
        assertTrue(account, account.contains("\"title\":\"Org\""));
        TCardInfo org = TCardInfoDBMgr.getInstance().getTCardInfo(31);
        assertEquals("Org", org.getTitle());
        // The card is stored with status 1 even though the seeded JSON says 0, so loading account
        // cards sets the status itself.
        assertEquals(1, org.getStatus());

        @SuppressWarnings("unchecked")
        List<TCardInfo> byTmail = (List<TCardInfo>) await("toon", "tcardProvider", "/getCardListByTmail", args("tmail", "org@t.example"));
        // The lookup by tmail returns TCardInfo entities, and the first one is the account card
        // seeded above.
        assertEquals(31, byTmail.get(0).getCardId());

        // Called with no arguments, this path returns JSON of field labels; the check looks for
        // the entry for N.
        String names = (String) AndroidRouter.open("toon", "tcardProvider", "/getVCardInfo").getValue();
        assertTrue(names, names.contains("\"N\": \"姓名\""));

        // A LinkedHashMap keeps insertion order, and the expected text depends on it: the N line
        // comes before the TEL lines.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("N", "Ann;B");
        // The part of the key after # becomes the TYPE parameter, and each list item gets its own
        // line, so two numbers produce two TEL;TYPE=WORK lines.
        fields.put("TEL#WORK", Arrays.asList("1", "2"));
        // emailAddressMap maps an address to its type, and its EMAIL line comes after the lines
        // built from params.
        String vcard = (String) await("toon", "tcardProvider", "/BuilderDataToVCardStr", args("params", fields,
                "emailAddressMap", Collections.singletonMap("ann@t.example", "WORK")));
        // The expected text uses CRLF line endings, escapes the semicolon inside the N value with
        // a backslash, and wraps the fields in BEGIN/END with VERSION 3.0.
        assertEquals("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Ann\\;B\r\nTEL;TYPE=WORK:1\r\nTEL;TYPE=WORK:2\r\n"
                + "EMAIL;TYPE=WORK:ann@t.example\r\nEND:VCARD\r\n", vcard);
    }

    @Test
    public void linkIconGridPadsRowsAndHandsBackTheChosenIcon() throws Exception {
        signIn();
        // Five icon URLs are served. Since the icons arrive later, waitFor polls until the grid
        // adapter has padded them to 8 cells.
        CardServer.getInstance().setLinkIcons("[\"http://i.example/1.png\",\"http://i.example/2.png\",\"http://i.example/3.png\","
                + "\"http://i.example/4.png\",\"http://i.example/5.png\"]");
        CardLinkIconChooseActivity activity = Robolectric.buildActivity(CardLinkIconChooseActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.link_icon_grid);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() == 8;
            }
        });
        // Clicking position 1 selects the second icon, and that cell's background then takes color
        // c6.
        grid.performItemClick(null, 1, 1);
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals(activity.getResources().getColor(R.color.c6), ((ColorDrawable) cell.findViewById(R.id.link_icon_rl).getBackground()).getColor());
        // Position 6 lies past the five real icons, so it is a padding cell with its icon view set
        // to GONE.
        assertEquals(View.GONE, grid.getAdapter().getView(6, null, grid).findViewById(R.id.iv_icon).getVisibility());
        // onRightClick returns the selected icon's URL as the link_icon result extra.
        activity.onRightClick();
        assertEquals("http://i.example/2.png", shadowOf(activity).getResultIntent().getStringExtra("link_icon"));
    }

    /**
     * Rewrites the ChatProvider.KEYS preferences with exactly the given temails, each mapped to
     * "key-" plus its address. The clear() call stops entries from earlier tests from changing
     * counts, and commit() finishes the write before an activity reads it.
     */
    private static void seedTemails(String... temails) {
        SharedPreferences.Editor keys = RuntimeEnvironment.getApplication()
                .getSharedPreferences(ChatProvider.KEYS, Context.MODE_PRIVATE).edit().clear();
        for (String temail : temails) {
            keys.putString(temail, "key-" + temail);
        }
        keys.commit();
    }

    @Test
    public void qrListShowsOneQrPerTemail() {
        seedTemails("a@t.example", "b@t.example");
        TmailQRCodeListActivity activity = Robolectric.buildActivity(TmailQRCodeListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.tmail_qr_code_list);
        // RecyclerView only creates row views during layout, so the list is measured and laid out
        // by hand before getChildAt(0) is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // The row title is the part of the temail before the @ sign.
        assertEquals("a", ((TextView) row.findViewById(R.id.tv_activity_qr_code_title)).getText().toString());
        assertEquals("a@t.example", ((TextView) row.findViewById(R.id.temailText)).getText().toString());
        // ScanProvider.MADE maps each generated QR drawable back to the text it encodes, so this
        // check confirms the image encodes the temail.
        assertEquals("a@t.example", ScanProvider.MADE.get(((ImageView) row.findViewById(R.id.iv_activity_qr_code)).getDrawable()));
    }

    @Test
    public void personalCardScreenListsTemailsAndCreatesTheCard() throws Exception {
        signIn();
        seedTemails("a@t.example", "b@t.example");
        // A baseline is taken so the last assertion checks for exactly one increment caused by
        // saving.
        int modified = ChatProvider.getCardModified();
        final VCardCreateinfoActivity activity = Robolectric.buildActivity(VCardCreateinfoActivity.class,
                new Intent().putExtra("mTmail", "a@t.example")).setup().get();
        ListView temails = (ListView) activity.findViewById(R.id.vcard_temails);
        // With two temails, the divider is hidden on the last row (index 1) and shown on row 0.
        assertEquals(View.GONE, temails.getAdapter().getView(1, null, temails).findViewById(R.id.lineview).getVisibility());
        assertEquals(View.VISIBLE, temails.getAdapter().getView(0, null, temails).findViewById(R.id.lineview).getVisibility());
        // Picking the second temail replaces the one preselected through the mTmail extra.
        temails.performItemClick(null, 1, 1);
        assertEquals("b@t.example", ((TextView) activity.findViewById(R.id.vcard_tmail)).getText().toString());
        ((TextView) activity.findViewById(R.id.vcard_name)).setText("Bee");
        activity.findViewById(R.id.vcard_save).performClick();
        // Saving completes later, so the test waits for the activity to finish before reading the
        // database.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("Bee", TCardInfoDBMgr.getInstance().getTCardInfo("b@t.example").get(0).getTitle());
        assertEquals(modified + 1, ChatProvider.getCardModified());
    }

    @Test
    public void customFieldRowsAreRemovedFromTheEditScreen() throws Exception {
        signIn();
        // The screen starts from an empty intent, and the test waits until the save button is
        // enabled before it interacts.
        final CardEditInfoActivity activity = Robolectric.buildActivity(CardEditInfoActivity.class, new Intent()).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.card_edit_save).isEnabled();
            }
        });
        TNPCustomFieldBean bean = new TNPCustomFieldBean();
        bean.setFieldName("Hobby");
        bean.setFieldValue("chess");
        activity.findViewById(R.id.card_edit_add_custom).performClick();
        // Tapping add-custom starts a screen for result. The test answers it with RESULT_OK, the
        // bean under data, and type 1, which is the code used for an added field.
        Intent custom = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(custom, Activity.RESULT_OK, new Intent().putExtra("data", bean).putExtra("type", 1));
        ListView list = (ListView) activity.findViewById(R.id.card_edit_custom_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("chess", ((TextView) row.findViewById(R.id.textview)).getText().toString());
        // The row's delete icon removes the field from the adapter straight away, leaving it
        // empty.
        row.findViewById(R.id.del_icon).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void cardRoutersOpenTheirModules() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageModuleRouter message = new MessageModuleRouter();
        CdtpVCard card = new CdtpVCard();
        // createMyCard returns a call that only takes effect when call() is invoked;
        // MessageProvider then holds the card.
        message.createMyCard(card).call();
        assertTrue(MessageProvider.CARDS.contains(card));
        // The upload result is the temail, a slash, and the file name without its directory.
        assertEquals("a@t.example/x.png", message.uploadFile("a@t.example", "/tmp/x.png").getValue());
        TCardModuleVCardInfo info = new TCardModuleVCardInfo();
        info.FN = new TCadModuleVCardTag();
        info.FN.m_value = "Ann";
        // The FN tag's m_value is written out as an FN: line.
        String vcf = (String) message.buildCdtpVCardToVcf(info).getValue();
        assertTrue(vcf, vcf.contains("FN:Ann"));
        // The vcf built above is parsed back, and the result must be non-null.
        assertNotNull(message.parseVcfToCdtpVCard(vcf).getValue());
        message.JumpmyQrCodeList(activity, 2);
        // The last entry recorded by QR_LIST_OPENED is the argument passed to JumpmyQrCodeList.
        assertEquals(Integer.valueOf(2), MessageProvider.QR_LIST_OPENED.get(MessageProvider.QR_LIST_OPENED.size() - 1));

        new ShareModuleRouter().openSharePanel(activity, "ann@t.example", 0, null);
        // The panel opened with source 0 and no extras offers six channels and records a share
        // source of 2.
        assertEquals(6, ShareProvider.getLastShare().getList().size());
        assertEquals(2, ShareProvider.getLastShare().getShareSource());

        TOperateDialogBean operate = new TOperateDialogBean();
        // The router hands the very same bean object on to the view provider, which is why
        // assertSame is used.
        new TViewModuleRouter().operateDialogs(activity, operate).call();
        assertSame(operate, TViewProvider.getLastOperateBean());

        int modified = ChatProvider.getCardModified();
        new TmailModuleRouter().onCardModify();
        assertEquals(modified + 1, ChatProvider.getCardModified());

        // A one-element array lets the anonymous listener record which button fired, because
        // captured locals must be effectively final.
        final String[] pressed = new String[1];
        DialogViewListener listener = new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
                pressed[0] = "right";
            }

            @Override
            public void btnLeftCancel() {
                pressed[0] = "left";
            }
        };
        new ViewModuleRouter().dialogNoTitletTwoBtnHaveCallBack(activity, "sure?", "no", "yes", listener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("sure?", shadowOf(dialog).getMessage().toString());
        // The positive button maps to btnRightConfirm, and idling the main looper delivers the
        // click before the assertion.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("right", pressed[0]);
        // A second dialog is opened for the negative-button check.
        new ViewModuleRouter().dialogNoTitletTwoBtnHaveCallBack(activity, "sure?", "no", "yes", listener);
        // The negative button maps to btnLeftCancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("left", pressed[0]);
    }
}
