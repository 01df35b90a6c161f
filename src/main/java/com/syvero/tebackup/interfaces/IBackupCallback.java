package com.syvero.tebackup.interfaces;

/**
 * Outcome of an upload to the cloud disk; result is the disk's error code (-1 no network).
 */
public interface IBackupCallback {
    void backupsFinish(String backupSealId);

    void backupsError(String backupSealId, long result);
}
