package com.syvero.tebackup.router;

import android.app.Activity;

import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.operators.CPromise;

import java.util.HashMap;

/**
 * The cloud disk module (toon://tcloud): its login and the files stored for the logged-in user.
 */
public class TCloudRouter {
    private static final String SCHEME = "toon";
    private static final String HOST = "tcloud";

    /** The logged-in phone number, empty when nobody is logged in. */
    public CPromise getTelephoneNum() {
        return AndroidRouter.open(SCHEME, HOST, "/getTelephoneNum");
    }

    /** Logs in when needed; answers 1 once logged in. */
    public CPromise<Integer> loginCPDisk(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        return AndroidRouter.open(SCHEME, HOST, "/loginCPDisk", params);
    }

    public CPromise quitTCloudLogin() {
        return AndroidRouter.open(SCHEME, HOST, "/quitTCloudLogin");
    }

    /** Reports the user's data to the cloud disk. */
    public CPromise saveUserData() {
        return AndroidRouter.open(SCHEME, HOST, "/saveUserData");
    }

    /** Logs in again after the login token was refused; answers 1 once logged in. */
    public CPromise<Integer> reopenLogin(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        return AndroidRouter.open(SCHEME, HOST, "/reopenLogin", params);
    }

    /** Stores the file under name with its info; answers the file's id. */
    public CPromise<String> uploadFile(String path, String name, String info) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("path", path);
        params.put("name", name);
        params.put("info", info);
        return AndroidRouter.open(SCHEME, HOST, "/uploadFile", params);
    }

    /** Answers a JSON array of {fileId, info, time} for the user's files. */
    public CPromise<String> getFileList() {
        return AndroidRouter.open(SCHEME, HOST, "/getFileList");
    }

    /** Copies a stored file into dir; answers its local path. */
    public CPromise<String> downloadFile(String fileId, String dir) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fileId", fileId);
        params.put("dir", dir);
        return AndroidRouter.open(SCHEME, HOST, "/downloadFile", params);
    }
}
