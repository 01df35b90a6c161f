/*
 * Pairs the template's fields with a version string; TNPVersion carries such a version back with a
 * template id. fieldList is null until set.
 */
package com.syvero.tcard.bean.net;

import java.util.List;

/**
 * The card template (/user/getVCardFieldList): its fields and version.
 */
public class TNPGetVCardFieldListOutput {

    private String version;
    private List<TNPGetVCardInfo> fieldList;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<TNPGetVCardInfo> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<TNPGetVCardInfo> fieldList) {
        this.fieldList = fieldList;
    }
}
