package com.syvero.tebackup.interfaces;

/**
 * Told when a temail's key has been backed up to the cloud disk.
 */
public interface ICPListener {
    void onCPBackup(String uid);
}
