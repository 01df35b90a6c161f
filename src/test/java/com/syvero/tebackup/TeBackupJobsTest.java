/*
 * Robolectric tests for the backup module: key manager, backup and registration-backup screens,
 * import selection, recover lists and screens, prompt and protocol pages, and password strength.
 * setUp grants permissions, deletes BACKUP_PATH, stores PHONE under "mobile" and saves the active
 * NetworkInfo so setNetwork can drop and restore it. A key held on the device is a row in
 * ChatProvider.KEYS. An SD backup is a file "<temail>.cfs" in BACKUP_PATH, and cloud backups go
 * through TCloudRouter after loginCloud. Screens are opened and clicked through helpers that idle
 * the main looper, and results are fed back through result().
 */
package com.syvero.tebackup;

import static com.syvero.TestSupport.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.chat.ChatProvider;
import com.syvero.tcloud.TCloudProvider;
import com.syvero.tebackup.activity.BackupActivity;
import com.syvero.tebackup.activity.BackupCPListActivity;
import com.syvero.tebackup.activity.BackupNextActivity;
import com.syvero.tebackup.activity.CPManagerActivity;
import com.syvero.tebackup.activity.KeyManagerPromptActivity;
import com.syvero.tebackup.activity.ProtocolActivity;
import com.syvero.tebackup.activity.RecoverActivity;
import com.syvero.tebackup.activity.RecoverCPListActivity;
import com.syvero.tebackup.activity.RegisterBackupActivity;
import com.syvero.tebackup.activity.RegisterBackupNextActivity;
import com.syvero.tebackup.activity.SelectImportActivity;
import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.constants.BackupConstants;
import com.syvero.tebackup.interfaces.ICPListener;
import com.syvero.tebackup.mutual.OpenBackupAssist;
import com.syvero.tebackup.router.TCloudRouter;
import com.syvero.tebackup.router.TemailRouter;
import com.syvero.tebackup.utils.FileUtil;
import com.syvero.tebackup.utils.PwdUtils;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tutils.JsonConversionUtil;
import com.tangxiaolv.router.AndroidRouter;
import com.tmail.message.MessageProvider;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TeBackupJobsTest {
    /**
     * Two temails let the list tests tell a saved key from an unsaved one.
     */
    private static final String A = "a@t.example";
    private static final String B = "b@t.example";
    /**
     * Stored as "mobile" in setUp; the cloud account text and cloudPhone after login must show it.
     */
    private static final String PHONE = "13800000000";
    private Application app;
    private Activity host;
    /**
     * The network at setup, kept so setNetwork(true) can put it back after going offline.
     */
    private NetworkInfo network;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Deleting the backup folder first means each test starts with no SD backups.
        new FileUtil().deleteFile(new File(BackupConstants.BACKUP_PATH));
        app.getSharedPreferences(UserSharedPreferenceUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("mobile", PHONE).commit();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        network = connectivity().getActiveNetworkInfo();
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Each key is stored as "key-<temail>"; the recover test expects that exact value after an
     * import.
     */
    private void holdKeys(String... temails) {
        for (String temail : temails) {
            app.getSharedPreferences(ChatProvider.KEYS, Context.MODE_PRIVATE).edit().putString(temail, "key-" + temail).commit();
        }
    }

    private void dropKey(String temail) {
        app.getSharedPreferences(ChatProvider.KEYS, Context.MODE_PRIVATE).edit().remove(temail).commit();
    }

    /**
     * Builds the certificate through the temail router; the returned value is used as a file path
     * by both backup helpers.
     */
    private String makeCertificate(String temail, String password) {
        MsgSealInfo.Tips tips = new MsgSealInfo.Tips();
        tips.setDes(temail);
        tips.setType("1");
        return (String) new TemailRouter().makeCertificates(temail, password, JsonConversionUtil.toJson(tips)).getValue();
    }

    private void sdBackup(String temail, String password) throws Exception {
        // Copies the certificate to "<temail>.cfs" in BACKUP_PATH, the same name the backup screen
        // writes.
        new FileUtil().copyFile(new File(makeCertificate(temail, password)), new File(BackupConstants.BACKUP_PATH, temail + ".cfs"));
    }

    private boolean loginCloud() {
        // True only when the route's value is Integer 1; calling equals on the constant also copes
        // with a null value.
        return Integer.valueOf(1).equals(new TCloudRouter().loginCPDisk(host).getValue());
    }

    private void cloudBackup(String temail, String password) {
        MsgSealInfo info = new MsgSealInfo();
        info.setUid(temail);
        info.setDes(temail);
        // The upload's value must not be null, so a failed upload stops the test here.
        assertNotNull(new TCloudRouter().uploadFile(makeCertificate(temail, password), temail + ".cfs", JsonConversionUtil.toJson(info)).getValue());
    }

    private String cloudPhone() {
        return (String) new TCloudRouter().getTelephoneNum().getValue();
    }

    private void setNetwork(boolean on) {
        // A null active NetworkInfo makes the screens report "No network connection".
        shadowOf(connectivity()).setActiveNetworkInfo(on ? network : null);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling runs work the screen posted while starting, such as list loads, before the test
        // reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the adapter for a fresh row view, so the text reflects the adapter's current data even
     * after a reload.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void tapRow(ListView list, int position) {
        // The fresh row view is passed as the clicked view, with the position also used as the id.
        list.performItemClick(row(list, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void result(Activity activity, ShadowActivity.IntentForResult started, int code, Intent data) {
        // Delivers the result to the screen as a reply to that started intent, then idles so any
        // reload it posts finishes.
        shadowOf(activity).receiveResult(started.intent, code, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent successList(String... temails) {
        // Wrapped in an ArrayList because the extra is stored as a Serializable; callers compare
        // it to Arrays.asList by list equality.
        return new Intent().putExtra("successList", new ArrayList<>(Arrays.asList(temails)));
    }

    @Test
    public void keyManagerListsCloudBackupsAndImportLogsIntoTheFirstTemail() throws Exception {
        holdKeys(A, B);
        assertTrue(loginCloud());
        cloudBackup(A, "pass1");
        AndroidRouter.open("toon", "tebackupProvider", "/openKeyManager", args("activity", host)).call();
        CPManagerActivity manager = open(CPManagerActivity.class, shadowOf(host).getNextStartedActivity());

        assertEquals("Cloud disk account: " + PHONE, text(manager, R.id.tv_tebackup_cp_manager_tcloud_num));
        assertEquals(View.GONE, manager.findViewById(R.id.tv_tebackup_cp_manager_login_tcloud).getVisibility());
        ListView list = manager.findViewById(R.id.lv_tebackup_tooncloud_backup_list);
        assertEquals(A, rowText(list, 0, R.id.tv_tebackup_tooncloud_save_des));
        assertTrue(rowText(list, 0, R.id.tv_tebackup_tooncloud_save_time).endsWith(" saved"));
        assertEquals("Back up again", rowText(list, 0, R.id.tv_tebackup_tooncloud_save_hint));
        assertEquals("Not saved", rowText(list, 1, R.id.tv_tebackup_tooncloud_save_time));
        assertEquals("Back up", rowText(list, 1, R.id.tv_tebackup_tooncloud_save_hint));

        // Tapping B opens BackupActivity with accessType 2. Uploading B before sending RESULT_OK
        // makes the reloaded row read "Back up again".
        tapRow(list, 1);
        ShadowActivity.IntentForResult backup = nextForResult(manager);
        assertEquals(BackupActivity.class.getName(), backup.intent.getComponent().getClassName());
        assertEquals(2, backup.intent.getIntExtra("accessType", 0));
        assertEquals(B, ((MsgSealInfo) backup.intent.getSerializableExtra("data")).getUid());
        cloudBackup(B, "pass2");
        result(manager, backup, Activity.RESULT_OK, null);
        assertEquals("Back up again", rowText(list, 1, R.id.tv_tebackup_tooncloud_save_hint));

        click(manager, R.id.tv_tebackup_cp_manager_local_save);
        ShadowActivity.IntentForResult localSave = nextForResult(manager);
        assertEquals(BackupCPListActivity.class.getName(), localSave.intent.getComponent().getClassName());
        assertEquals(1, localSave.intent.getIntExtra("accessType", 0));

        click(manager, R.id.tv_tebackup_cp_manager_tooncloud_import);
        ShadowActivity.IntentForResult cloudImport = nextForResult(manager);
        assertEquals(RecoverCPListActivity.class.getName(), cloudImport.intent.getComponent().getClassName());
        assertEquals(2, cloudImport.intent.getIntExtra("accessType", 0));
        // With successList [B, A], the first entry, B, must become loginTmail.
        result(manager, cloudImport, Activity.RESULT_OK, successList(B, A));
        assertEquals(B, app.getSharedPreferences(MessageProvider.PREFS, Context.MODE_PRIVATE).getString("loginTmail", null));

        click(manager, R.id.tv_tebackup_cp_manager_local_import);
        assertEquals(1, nextForResult(manager).intent.getIntExtra("accessType", 0));

        // Logging out clears the cloud phone, shows the login entry and hides the list; logging in
        // brings both back.
        click(manager, R.id.tv_tebackup_cp_manager_logout_tcloud);
        assertEquals("", cloudPhone());
        assertEquals(View.VISIBLE, manager.findViewById(R.id.tv_tebackup_cp_manager_login_tcloud).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        click(manager, R.id.tv_tebackup_cp_manager_login_tcloud);
        assertEquals(PHONE, cloudPhone());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void backupListShowsTheKeysOrNoDataAndReloadsAfterABackup() throws Exception {
        // With no keys held, the list must show its "No key to back up" text.
        new OpenBackupAssist().openBackupCPListActivity(host, 1, 7);
        BackupCPListActivity empty = open(BackupCPListActivity.class, nextForResult(host).intent);
        assertTrue(((TextView) findText(empty, "No key to back up")).isShown());
        assertTrue(loginCloud());
        BackupCPListActivity cloud = open(BackupCPListActivity.class, new Intent(app, BackupCPListActivity.class).putExtra("accessType", 2));
        // On the cloud list, "Log out" must clear the phone and finish the screen.
        findText(cloud, "Log out").performClick();
        assertEquals("", cloudPhone());
        assertTrue(cloud.isFinishing());

        holdKeys(A);
        BackupCPListActivity screen = open(BackupCPListActivity.class, new Intent(app, BackupCPListActivity.class).putExtra("accessType", 1));
        ListView list = screen.findViewById(R.id.lv_listview);
        assertEquals("Not saved", rowText(list, 0, R.id.tv_tebackup_tooncloud_save_time));
        tapRow(list, 0);
        ShadowActivity.IntentForResult backup = nextForResult(screen);
        assertEquals(BackupActivity.class.getName(), backup.intent.getComponent().getClassName());
        assertEquals(1, backup.intent.getIntExtra("accessType", 0));

        // Writing A's SD backup before the result arrives lets the reloaded list show it as saved.
        // The list is looked up again after the result.
        sdBackup(A, "pass1");
        result(screen, backup, Activity.RESULT_OK, null);
        assertEquals("Back up again", rowText((ListView) screen.findViewById(R.id.lv_listview), 0, R.id.tv_tebackup_tooncloud_save_hint));
    }

    /**
     * Returns the first view showing the text, or null; callers that then call isShown throw
     * NullPointerException when nothing matches.
     */
    private static View findText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private static Intent backupIntent(Class<?> type, String temail, int accessType) {
        MsgSealInfo info = new MsgSealInfo();
        info.setUid(temail);
        info.setDes(temail);
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("data", info).putExtra("accessType", accessType);
    }

    @Test
    public void backupWritesThePasswordProtectedKeyToTheSdCardAndReturnsOk() throws Exception {
        holdKeys(A);
        BackupActivity backup = open(BackupActivity.class, backupIntent(BackupActivity.class, A, 1));
        // "abcd" must rate Weak with save disabled, "abcd1" Medium with save enabled, and a long
        // mixed-case password with digits Strong.
        type(backup, R.id.et_backup_pwd, "abcd");
        assertEquals("Weak", text(backup, R.id.tv_tebackup_backup_pwd_strength));
        assertFalse(backup.findViewById(R.id.tv_save_know).isEnabled());
        type(backup, R.id.et_backup_pwd, "abcd1");
        assertEquals("Medium", text(backup, R.id.tv_tebackup_backup_pwd_strength));
        assertTrue(backup.findViewById(R.id.tv_save_know).isEnabled());
        type(backup, R.id.et_backup_pwd, "abcd1234abcd1234AB");
        assertEquals("Strong", text(backup, R.id.tv_tebackup_backup_pwd_strength));
        assertTrue(backup.findViewById(R.id.tv_save_know).isEnabled());
        TextView protocol = backup.findViewById(R.id.tv_backup_protocol);
        assertEquals("Saving means you accept the Cloud Disk Use Terms", protocol.getText().toString());
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        assertTrue(shadowOf(backup).getNextStartedActivity().getStringExtra("url").contains("tcloudUseProtocol"));
        type(backup, R.id.et_backup_pwd, "Abcd1");
        click(backup, R.id.tv_save_know);
        ShadowActivity.IntentForResult next = nextForResult(backup);
        // The first screen only forwards the password to the confirm screen.
        assertEquals("Abcd1", next.intent.getStringExtra("password"));

        BackupNextActivity confirm = open(BackupNextActivity.class, next.intent);
        // A differing confirmation must toast and keep the screen open. A match must finish it
        // with RESULT_OK, write "<A>.cfs" and add A to the "backedUp" set.
        type(confirm, R.id.et_backup_pwd, "Abcd2");
        click(confirm, R.id.tv_save_know);
        assertEquals("The passwords differ", toast());
        assertFalse(confirm.isFinishing());
        type(confirm, R.id.et_backup_pwd, "Abcd1");
        click(confirm, R.id.tv_save_know);
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        File saved = new File(BackupConstants.BACKUP_PATH, A + ".cfs");
        assertTrue(saved.isFile());
        assertTrue(app.getSharedPreferences(ChatProvider.CERTS, Context.MODE_PRIVATE).getStringSet("backedUp", null).contains(A));

        // The confirm screen's OK reaching BackupActivity must finish it with RESULT_OK too.
        result(backup, next, Activity.RESULT_OK, null);
        assertTrue(backup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(backup).getResultCode());
    }

    @Test
    public void cloudBackupUploadsForTheLoggedInUserOrShowsBackupsError() throws Exception {
        holdKeys(A);
        // accessType 2 uploads to the cloud. Before login, saving must toast that the login
        // expired and keep the screen open.
        BackupNextActivity confirm = open(BackupNextActivity.class,
                backupIntent(BackupNextActivity.class, A, 2).putExtra("password", "pass1"));
        type(confirm, R.id.et_backup_pwd, "pass1");
        click(confirm, R.id.tv_save_know);
        assertEquals("The cloud disk login has expired, please log in again", toast());
        assertFalse(confirm.isFinishing());

        assertTrue(loginCloud());
        // Offline after login gives the network toast. Online, the upload succeeds and the file
        // list holds exactly one entry, "<A>.cfs".
        setNetwork(false);
        click(confirm, R.id.tv_save_know);
        assertEquals("No network connection", toast());
        setNetwork(true);
        click(confirm, R.id.tv_save_know);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        JSONArray files = new JSONArray((String) new TCloudRouter().getFileList().getValue());
        assertEquals(A + ".cfs", files.getJSONObject(0).getString("fileId"));
        assertEquals(1, files.length());

        // Without a held key, even an SD save (accessType 1) must fail with "Saving the backup
        // failed".
        dropKey(A);
        BackupNextActivity noKey = open(BackupNextActivity.class,
                backupIntent(BackupNextActivity.class, A, 1).putExtra("password", "pass1"));
        type(noKey, R.id.et_backup_pwd, "pass1");
        click(noKey, R.id.tv_save_know);
        assertEquals("Saving the backup failed", toast());
    }

    @Test
    public void registrationBackupUploadsTellsTheListenerAndLogsIn() {
        holdKeys(A);
        assertTrue(loginCloud());
        final ArrayList<String> told = new ArrayList<>();
        // A listener registered with type "1" must be told the uid of the registration backup.
        AndroidRouter.open("toon", "tebackupProvider", "/addCPListener", args("type", "1", "listener", new ICPListener() {
            @Override
            public void onCPBackup(String uid) {
                told.add(uid);
            }
        })).call();
        AndroidRouter.open("toon", "tebackupProvider", "/openRegisterBackup", args("activity", host, "temail", A)).call();
        RegisterBackupActivity register = open(RegisterBackupActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("Save to the cloud disk", text(register, R.id.tv_save_know));
        assertEquals("Saving means you accept the Cloud Disk Use Terms and the Cloud Disk Save Terms",
                text(register, R.id.tv_backup_protocol));
        type(register, R.id.et_backup_pwd, "pass1");
        click(register, R.id.tv_save_know);
        ShadowActivity.IntentForResult next = nextForResult(register);
        assertEquals(RegisterBackupNextActivity.class.getName(), next.intent.getComponent().getClassName());

        RegisterBackupNextActivity confirm = open(RegisterBackupNextActivity.class, next.intent);
        // The confirm screen shows the entered password. Saving must toast, store
        // "userData_<PHONE>" in TCloudProvider's preferences, tell the listener [A] and set
        // loginTmail to A.
        assertEquals("pass1", text(confirm, R.id.tv_backup_pwd_hint));
        click(confirm, R.id.tv_save_know);
        assertEquals("Backup saved", toast());
        assertTrue(app.getSharedPreferences(TCloudProvider.PREFS, Context.MODE_PRIVATE).contains("userData_" + PHONE));
        assertEquals(Arrays.asList(A), told);
        assertEquals(A, app.getSharedPreferences(MessageProvider.PREFS, Context.MODE_PRIVATE).getString("loginTmail", null));
    }

    @Test
    public void registrationBackupErrorsAreToldAndAnExpiredLoginIsReopened() {
        holdKeys(A);
        // No cloud login yet; first offline gives the network toast.
        RegisterBackupNextActivity confirm = open(RegisterBackupNextActivity.class,
                new Intent(app, RegisterBackupNextActivity.class).putExtra("password", "pass1").putExtra("temail", A));
        setNetwork(false);
        click(confirm, R.id.tv_save_know);
        assertEquals("No network connection", toast());
        setNetwork(true);

        // Online, an expired login toasts and reopens login, so the cloud phone becomes PHONE.
        click(confirm, R.id.tv_save_know);
        assertEquals("The cloud disk login has expired, please log in again", toast());
        assertEquals(PHONE, cloudPhone());

        // The click is made without idling and the network is dropped before idling. The network
        // toast shows the check runs when the looper handles the queued work, not at the click.
        confirm.findViewById(R.id.tv_save_know).performClick();
        setNetwork(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No network connection", toast());
        setNetwork(true);

        // Without the key the save fails and loginTmail stays unset.
        dropKey(A);
        click(confirm, R.id.tv_save_know);
        assertEquals("Saving the backup failed", toast());
        assertNull(app.getSharedPreferences(MessageProvider.PREFS, Context.MODE_PRIVATE).getString("loginTmail", null));
    }

    @Test
    public void selectImportOpensTheOnlyBackupOrTheListAndForwardsTheResult() throws Exception {
        holdKeys(A, B);
        sdBackup(A, "pass1");
        AndroidRouter.open("toon", "tebackupProvider", "/openSelectImport", args("activity", host, "requestCode", 5)).call();
        SelectImportActivity select = open(SelectImportActivity.class, nextForResult(host).intent);
        // A single SD backup goes straight to RecoverActivity for A. After B's file is added there
        // are two, so the same button opens RecoverCPListActivity with accessType 1.
        click(select, R.id.rl_backup_import_local);
        ShadowActivity.IntentForResult recover = nextForResult(select);
        assertEquals(RecoverActivity.class.getName(), recover.intent.getComponent().getClassName());
        assertEquals(A, ((MsgSealInfo) recover.intent.getSerializableExtra("data")).getUid());

        sdBackup(B, "pass2");
        click(select, R.id.rl_backup_import_local);
        ShadowActivity.IntentForResult list = nextForResult(select);
        assertEquals(RecoverCPListActivity.class.getName(), list.intent.getComponent().getClassName());
        assertEquals(1, list.intent.getIntExtra("accessType", 0));

        assertTrue(loginCloud());
        cloudBackup(B, "pass2");
        // A single cloud backup also goes straight to RecoverActivity, with accessType 2 and the
        // cloud fileId.
        click(select, R.id.rl_backup_import_tooncloud);
        ShadowActivity.IntentForResult cloud = nextForResult(select);
        assertEquals(RecoverActivity.class.getName(), cloud.intent.getComponent().getClassName());
        assertEquals(2, cloud.intent.getIntExtra("accessType", 0));
        assertEquals(B + ".cfs", ((MsgSealInfo) cloud.intent.getSerializableExtra("data")).getFileId());

        // A result from the list screen is passed on: select finishes with RESULT_OK and the same
        // successList.
        result(select, list, Activity.RESULT_OK, successList(B));
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(Arrays.asList(B), shadowOf(select).getResultIntent().getSerializableExtra("successList"));
    }

    @Test
    public void selectImportForAUserListsOnlyThatUsersBackups() throws Exception {
        holdKeys(A, B);
        sdBackup(B, "pass2");
        // Given uid A, only A's backups are listed; B's file is skipped, so the SD list is empty.
        AndroidRouter.open("toon", "tebackupProvider", "/openSelectImport", args("activity", host, "uid", A, "requestCode", 5)).call();
        SelectImportActivity select = open(SelectImportActivity.class, nextForResult(host).intent);
        click(select, R.id.rl_backup_import_local);
        RecoverCPListActivity list = open(RecoverCPListActivity.class, nextForResult(select).intent);
        assertTrue(findText(list, "No backup on the SD card").isShown());
    }

    @Test
    public void recoverListDisablesImportedKeysAndOpensTheOthers() throws Exception {
        holdKeys(A, B);
        sdBackup(A, "pass1");
        sdBackup(B, "pass2");
        // A's key is still held and B's is dropped, so only A reads "Imported" and is disabled.
        dropKey(B);
        new OpenBackupAssist().openRecoverCPListActivity(host, null, 1, 3);
        RecoverCPListActivity screen = open(RecoverCPListActivity.class, nextForResult(host).intent);
        ListView list = screen.findViewById(R.id.lv_listview);
        assertEquals(2, list.getAdapter().getCount());
        // Rows are located by name because the test does not rely on the order of the two files.
        int a = A.equals(rowText(list, 0, R.id.tv_item_keys_save_cloud_name)) ? 0 : 1;
        assertEquals("Imported", rowText(list, a, R.id.tv_item_keys_save_cloud_time));
        assertFalse(row(list, a).isEnabled());
        // Tapping the disabled A row must start nothing, while tapping B opens the recover screen
        // for B.
        tapRow(list, a);
        assertNull(nextForResult(screen));
        tapRow(list, 1 - a);
        ShadowActivity.IntentForResult recover = nextForResult(screen);
        assertEquals(B, ((MsgSealInfo) recover.intent.getSerializableExtra("data")).getUid());
        result(screen, recover, Activity.RESULT_OK, successList(B));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void emptyRecoverListsShowTheirTextAndCloudLogoutLeaves() {
        // An empty backup folder must show the SD empty text.
        RecoverCPListActivity sd = open(RecoverCPListActivity.class, new Intent(app, RecoverCPListActivity.class).putExtra("accessType", 1));
        assertTrue(findText(sd, "No backup on the SD card").isShown());

        assertTrue(loginCloud());
        AndroidRouter.open("toon", "tebackupProvider", "/recoverCPList",
                args("activity", host, "accessType", 2, "requestCode", 4)).call();
        RecoverCPListActivity cloud = open(RecoverCPListActivity.class, nextForResult(host).intent);
        assertTrue(findText(cloud, "No backup on the cloud disk").isShown());
        View logout = findText(cloud, "Log out");
        assertTrue(logout.isShown());
        // Logging out of an empty cloud list must clear the phone and finish with RESULT_CANCELED.
        logout.performClick();
        assertEquals("", cloudPhone());
        assertTrue(cloud.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cloud).getResultCode());
    }

    @Test
    public void recoverImportsTheKeyWithItsPasswordAndReturnsTheSuccessList() throws Exception {
        holdKeys(B);
        sdBackup(B, "pass2");
        dropKey(B);
        MsgSealInfo info = new MsgSealInfo();
        info.setUid(B);
        // The info carries the SD file path, which RecoverActivity reads for the import.
        info.setPath(new File(BackupConstants.BACKUP_PATH, B + ".cfs").getPath());
        new OpenBackupAssist().openRecoverActivity(host, 1, info, 9);
        RecoverActivity recover = open(RecoverActivity.class, nextForResult(host).intent);
        assertEquals("Enter the backup password of " + B, text(recover, R.id.tv_title_recover_hint));
        // "pass" keeps import disabled; "pass1" enables it but is the wrong password, so it toasts
        // and the screen stays open.
        type(recover, R.id.et_recover_pwd, "pass");
        assertFalse(recover.findViewById(R.id.tv_import_know).isEnabled());

        type(recover, R.id.et_recover_pwd, "pass1");
        click(recover, R.id.tv_import_know);
        assertEquals("Wrong backup password", toast());
        assertFalse(recover.isFinishing());

        // The right password restores "key-<B>", adds B to the "imported" set and finishes with
        // successList [B].
        type(recover, R.id.et_recover_pwd, "pass2");
        click(recover, R.id.tv_import_know);
        assertTrue(recover.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recover).getResultCode());
        assertEquals(Arrays.asList(B), shadowOf(recover).getResultIntent().getSerializableExtra("successList"));
        assertEquals("key-" + B, app.getSharedPreferences(ChatProvider.KEYS, Context.MODE_PRIVATE).getString(B, null));
        assertTrue(app.getSharedPreferences(ChatProvider.CERTS, Context.MODE_PRIVATE).getStringSet("imported", null).contains(B));
    }

    @Test
    public void cloudRecoverDownloadsTheBackupFirst() {
        holdKeys(A);
        assertTrue(loginCloud());
        cloudBackup(A, "pass1");
        dropKey(A);
        MsgSealInfo info = new MsgSealInfo();
        info.setUid(A);
        info.setFileId(A + ".cfs");
        // accessType 2 with a fileId downloads first. Offline gives the network toast; online, the
        // file lands in BACKUP_TEMP_DOWNLOAD_PATH and the screen returns RESULT_OK.
        RecoverActivity recover = open(RecoverActivity.class, new Intent(app, RecoverActivity.class).putExtra("accessType", 2).putExtra("data", info));
        type(recover, R.id.et_recover_pwd, "pass1");
        setNetwork(false);
        click(recover, R.id.tv_import_know);
        assertEquals("No network connection", toast());
        setNetwork(true);
        click(recover, R.id.tv_import_know);
        assertEquals(Activity.RESULT_OK, shadowOf(recover).getResultCode());
        assertTrue(new File(BackupConstants.BACKUP_TEMP_DOWNLOAD_PATH, A + ".cfs").isFile());
    }

    @Test
    public void promptAndProtocolScreensShowTheirTextsAndPage() {
        // Type 1 shows the key prompt with the fourth line hidden; type 0 shows the password
        // prompt with that line visible.
        new OpenBackupAssist().openKeyManagerPromptActivity(host, 1);
        KeyManagerPromptActivity key = open(KeyManagerPromptActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("Keep your key safe", text(key, R.id.tv_tebackup_key_manager_prompt));
        assertEquals("It lives only on this phone.", text(key, R.id.tv_tebackup_key_manager_key_content_2));
        assertEquals(View.GONE, key.findViewById(R.id.tv_tebackup_key_manager_key_content_4).getVisibility());
        new OpenBackupAssist().openKeyManagerPromptActivity(host, 0);
        KeyManagerPromptActivity pwd = open(KeyManagerPromptActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("Do not forget the backup password", text(pwd, R.id.tv_tebackup_key_manager_prompt));
        assertEquals("Write it down somewhere safe.", text(pwd, R.id.tv_tebackup_key_manager_key_content_4));

        // Type 0 must load the use-terms asset page, and type 1 must show the save-terms title.
        new OpenBackupAssist().openProtocolActivity(host, 0);
        ProtocolActivity use = open(ProtocolActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("file:///android_asset/tebackup_protocol_use.html",
                shadowOf((WebView) use.findViewById(R.id.wv_backup_protocol)).getLastLoadedUrl());
        assertNotNull(findText(use, "Cloud Disk Use Terms"));
        new OpenBackupAssist().openProtocolActivity(host, 1);
        ProtocolActivity save = open(ProtocolActivity.class, shadowOf(host).getNextStartedActivity());
        assertNotNull(findText(save, "Cloud Disk Save Terms"));
    }

    @Test
    public void passwordStrengthCountsKindsOfCharacters() {
        // An empty password rates -1, and each extra kind of character raises the score by one:
        // "12345" is 1, "abc45" is 2 and "aB_45" is 3.
        assertEquals(-1, PwdUtils.getPwdStrength(""));
        assertEquals(1, PwdUtils.getPwdStrength("12345"));
        assertEquals(2, PwdUtils.getPwdStrength("abc45"));
        assertEquals(3, PwdUtils.getPwdStrength("aB_45"));
    }
}
