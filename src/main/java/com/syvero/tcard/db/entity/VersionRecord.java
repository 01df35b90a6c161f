package com.syvero.tcard.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * The version last fetched of a server list, under its key.
 */
@Entity(nameInDb = "version_record")
public class VersionRecord {

    @Id
    private String key;
    private String version;

    @Generated
    public VersionRecord(String key, String version) {
        this.key = key;
        this.version = version;
    }

    @Generated
    public VersionRecord() {
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
