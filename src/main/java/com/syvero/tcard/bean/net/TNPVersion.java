package com.syvero.tcard.bean.net;

/**
 * The query of the card template: its id and the version held locally.
 */
public class TNPVersion {

    private int templateId;
    private String version;

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
