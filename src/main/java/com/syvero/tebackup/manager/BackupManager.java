/*
 * Lists, makes and describes key backups for the presenters, which create a fresh instance per
 * call. loadBackups reads either the .cfs files in the SD card folder (through the chat module) or
 * the cloud disk's file list, and turns each into a MsgSealInfo. loadKeys builds on loadBackups,
 * keeping the latest backup time per temail the device holds. backupToCPDisk uploads a made
 * backup, and getErrorCode turns a refused request into the numeric code the presenters compare
 * against BackupConstants. The listener map is static, so every instance shares it.
 */
package com.syvero.tebackup.manager;

import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.constants.BackupConstants;
import com.syvero.tebackup.interfaces.IBackupCallback;
import com.syvero.tebackup.interfaces.ICPListener;
import com.syvero.tebackup.router.TCloudRouter;
import com.syvero.tebackup.router.TemailRouter;
import com.syvero.tutils.JsonConversionUtil;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backups of msgSeal keys on the SD card (BackupConstants.BACKUP_PATH) and the cloud disk, and the
 * listeners told of cloud backups, by type.
 */
public class BackupManager {
    /**
     * Static so that a listener added through one short-lived instance (as the provider does) is
     * still found through any later one; all access is guarded by locking this map.
     */
    private static final Map<String, List<ICPListener>> CP_LISTENERS = new HashMap<>();

    /**
     * Appends without checking for duplicates, so adding the same listener twice makes it appear
     * twice in the type's list.
     */
    public void addCPListener(String type, ICPListener listener) {
        synchronized (CP_LISTENERS) {
            List<ICPListener> list = CP_LISTENERS.get(type);
            if (list == null) {
                list = new ArrayList<>();
                CP_LISTENERS.put(type, list);
            }
            list.add(listener);
        }
    }

    /**
     * Returns the live list held in the map, not a copy, or null when no listener was ever added
     * for the type.
     */
    public List<ICPListener> getCPListener(String type) {
        synchronized (CP_LISTENERS) {
            return CP_LISTENERS.get(type);
        }
    }

    /**
     * Uploads the backup file at path as "uid.cfs" with the info as its description.
     */
    public void backupToCPDisk(String path, final MsgSealInfo msgSealInfo, final IBackupCallback callback) {
        // The description uploaded here is the full info as JSON, which loadBackups later parses
        // back from the listing's info field; the file id answered on success is passed to
        // backupsFinish.
        new TCloudRouter().uploadFile(path, msgSealInfo.getUid() + BackupConstants.FILE_EXTENSION,
                JsonConversionUtil.toJson(msgSealInfo)).call(new Resolve<String>() {
            @Override
            public void call(String fileId) {
                callback.backupsFinish(fileId);
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                callback.backupsError(msgSealInfo.getUid(), getErrorCode(e));
            }
        });
    }

    /**
     * The backups on the SD card (accessType 1) or the cloud disk (2).
     */
    public void loadBackups(int accessType, final Resolve<List<MsgSealInfo>> resolve, Reject reject) {
        // SD card branch: only names ending in the backup extension count; a missing or unreadable
        // folder (listFiles answers null) leaves the list empty rather than failing.
        if (accessType == BackupConstants.ACCESS_TYPE_SD) {
            ArrayList<String> files = new ArrayList<>();
            File[] children = new File(BackupConstants.BACKUP_PATH).listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.getName().endsWith(BackupConstants.FILE_EXTENSION)) {
                        files.add(child.getPath());
                    }
                }
            }
            // The chat module reads each file; its tips field holds the JSON made from
            // MsgSealInfo.Tips when the backup was written, from which des and type are restored.
            new TemailRouter().tsbGetBackFileInfo(files).call(new Resolve<String>() {
                @Override
                public void call(String json) {
                    List<MsgSealInfo> list = new ArrayList<>();
                    for (BackFileInfo file : JsonConversionUtil.fromJsonList(json, BackFileInfo.class)) {
                        MsgSealInfo.Tips tips = JsonConversionUtil.fromJson(file.tips, MsgSealInfo.Tips.class);
                        MsgSealInfo info = new MsgSealInfo();
                        info.setUid(file.temail);
                        info.setDes(tips.getDes());
                        info.setType(tips.getType());
                        info.setCreatetime(file.createtime);
                        info.setPath(file.path);
                        list.add(info);
                    }
                    resolve.call(list);
                }
            }, reject);
        } else {
            // Cloud branch: each entry's info is the description written by backupToCPDisk, while
            // createtime and fileId come from the listing itself, overriding whatever the stored
            // JSON held.
            new TCloudRouter().getFileList().call(new Resolve<String>() {
                @Override
                public void call(String json) {
                    List<MsgSealInfo> list = new ArrayList<>();
                    for (CloudFile file : JsonConversionUtil.fromJsonList(json, CloudFile.class)) {
                        MsgSealInfo info = JsonConversionUtil.fromJson(file.info, MsgSealInfo.class);
                        info.setCreatetime(file.time);
                        info.setFileId(file.fileId);
                        list.add(info);
                    }
                    resolve.call(list);
                }
            }, reject);
        }
    }

    /**
     * The keys this device holds, one per temail, each with the time of its backup on the SD card
     * (accessType 1) or the cloud disk (2), or 0 when it has none there.
     */
    public void loadKeys(int accessType, final Resolve<List<MsgSealInfo>> resolve, Reject reject) {
        // Reads the device's temails synchronously; when that answers null the method stops
        // without calling resolve.
        final List<String> temails = new TemailRouter().getTemailList().getValue(reject);
        if (temails == null) {
            return;
        }
        // Each held temail yields exactly one entry even with no backups; backups of temails this
        // device doesn't hold are dropped. Example: backups of "a" at 100 and 250 and of "b" at
        // 300, with temails ["a", "c"], give "a" at 250 and "c" at its initial time.
        loadBackups(accessType, new Resolve<List<MsgSealInfo>>() {
            @Override
            public void call(List<MsgSealInfo> backups) {
                List<MsgSealInfo> keys = new ArrayList<>();
                for (String temail : temails) {
                    MsgSealInfo key = new MsgSealInfo();
                    key.setUid(temail);
                    key.setDes(temail);
                    key.setType("1");
                    for (MsgSealInfo backup : backups) {
                        // Keeps the maximum, so the order of the backup list does not matter.
                        if (temail.equals(backup.getUid()) && backup.getCreatetime() > key.getCreatetime()) {
                            key.setCreatetime(backup.getCreatetime());
                        }
                    }
                    keys.add(key);
                }
                resolve.call(keys);
            }
        }, reject);
    }

    /**
     * The code of a refused request ("code:message"), 0 when it has none.
     */
    public static long getErrorCode(Exception e) {
        // A null exception or message, a message without ':', or a non-numeric prefix all raise a
        // RuntimeException that is caught as 0. Example: "-1:no network" gives -1.
        String message = e == null ? null : e.getMessage();
        try {
            return Long.parseLong(message.substring(0, message.indexOf(':')));
        } catch (RuntimeException notCoded) {
            return 0;
        }
    }

    /**
     * Shape of one element of the chat module's JSON answer for the SD card files.
     */
    private static class BackFileInfo {
        String path;
        String temail;
        String tips;
        long createtime;
    }

    /**
     * Shape of one element of the cloud disk's file list JSON.
     */
    private static class CloudFile {
        String fileId;
        String info;
        long time;
    }
}
