/*
 * Holds a pair of file path strings, one for the seal file and one for its JSON file, with plain
 * getters and setters.
 */
package com.syvero.tebackup.bean;

public class MsgSealPath {
    private String msgSealPath;
    private String jsonPath;

    public String getMsgSealPath() {
        return msgSealPath;
    }

    public void setMsgSealPath(String msgSealPath) {
        this.msgSealPath = msgSealPath;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }
}
