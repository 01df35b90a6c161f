/*
 * Stand-in for the cloud disk module (not in this tree), reached as toon://tcloud: it logs in with
 * the app user's phone number (tuser_info "mobile") and keeps each user's files under the app's
 * files dir (tcloud/<phone>/), their infos and the login in SharedPreferences "tcloud". Disk
 * requests need the network (else code -1) and a login (else code 20002).
 */
package com.syvero.tcloud;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tutils.NetworkUtils;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.VPromise;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;

@RouterModule(scheme = "toon", host = "tcloud")
public class TCloudProvider {
    public static final String PREFS = "tcloud";
    private static final int NET_ERROR = -1;
    private static final int TOKEN_ERROR = 20002;

    @RouterPath("/getTelephoneNum")
    public String getTelephoneNum(Context context) {
        return prefs(context).getString("phone", "");
    }

    /** Answers 1 once logged in, 0 when the app has no user phone to log in with. */
    @RouterPath("/loginCPDisk")
    public int loginCPDisk(Activity activity) {
        if (!TextUtils.isEmpty(getTelephoneNum(activity))) {
            return 1;
        }
        String mobile = activity.getSharedPreferences(UserSharedPreferenceUtils.PREFS_NAME, Context.MODE_PRIVATE)
                .getString("mobile", "");
        if (TextUtils.isEmpty(mobile)) {
            return 0;
        }
        prefs(activity).edit().putString("phone", mobile).commit();
        return 1;
    }

    @RouterPath("/reopenLogin")
    public int reopenLogin(Activity activity) {
        quitTCloudLogin(activity);
        return loginCPDisk(activity);
    }

    @RouterPath("/quitTCloudLogin")
    public boolean quitTCloudLogin(Context context) {
        prefs(context).edit().remove("phone").commit();
        return true;
    }

    /** Records when the logged-in user's data was last reported. */
    @RouterPath("/saveUserData")
    public void saveUserData(Context context, VPromise promise) {
        String phone = loggedIn(context, promise);
        if (phone != null) {
            prefs(context).edit().putLong("userData_" + phone, System.currentTimeMillis()).commit();
            promise.resolve(true);
        }
    }

    /** Stores a copy of the file under name, replacing one of that name; answers the name as the file's id. */
    @RouterPath("/uploadFile")
    public void uploadFile(Context context, String path, String name, String info, VPromise promise) throws Exception {
        String phone = loggedIn(context, promise);
        if (phone != null) {
            copy(new File(path), new File(disk(context, phone), name));
            JSONObject index = index(context, phone);
            index.put(name, new JSONObject().put("info", info).put("time", System.currentTimeMillis()));
            prefs(context).edit().putString("files_" + phone, index.toString()).commit();
            promise.resolve(name);
        }
    }

    /** Answers a JSON array of {fileId, info, time} for the logged-in user's files. */
    @RouterPath("/getFileList")
    public void getFileList(Context context, VPromise promise) throws Exception {
        String phone = loggedIn(context, promise);
        if (phone != null) {
            JSONObject index = index(context, phone);
            JSONArray files = new JSONArray();
            for (Iterator<String> names = index.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONObject file = index.getJSONObject(name);
                files.put(new JSONObject().put("fileId", name).put("info", file.getString("info"))
                        .put("time", file.getLong("time")));
            }
            promise.resolve(files.toString());
        }
    }

    /** Copies the user's file into dir; answers the copy's path. */
    @RouterPath("/downloadFile")
    public void downloadFile(Context context, String fileId, String dir, VPromise promise) throws Exception {
        String phone = loggedIn(context, promise);
        if (phone != null) {
            File target = new File(dir, fileId);
            copy(new File(disk(context, phone), fileId), target);
            promise.resolve(target.getPath());
        }
    }

    private String loggedIn(Context context, VPromise promise) {
        String phone = getTelephoneNum(context);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            promise.reject(NET_ERROR, "no network");
        } else if (TextUtils.isEmpty(phone)) {
            promise.reject(TOKEN_ERROR, "not logged in");
        } else {
            return phone;
        }
        return null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JSONObject index(Context context, String phone) throws Exception {
        return new JSONObject(prefs(context).getString("files_" + phone, "{}"));
    }

    private static File disk(Context context, String phone) {
        return new File(context.getFilesDir(), "tcloud/" + phone);
    }

    private static void copy(File from, File to) throws IOException {
        to.getParentFile().mkdirs();
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
