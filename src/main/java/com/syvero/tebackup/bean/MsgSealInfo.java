package com.syvero.tebackup.bean;

import java.io.Serializable;

/**
 * A temail's msgSeal key or one of its backups: uid is the temail, des its description, createtime
 * the backup's time in ms (0: none). A backup lives at path (SD card) or under fileId (cloud disk).
 */
public class MsgSealInfo implements Serializable {
    private String uid;
    private String type;
    private String des;
    private long createtime;
    private String path;
    private String fileId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * The description stored in a backup file.
     */
    public static class Tips implements Serializable {
        private String des;
        private String type;

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
