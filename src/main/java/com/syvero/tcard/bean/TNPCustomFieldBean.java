/*
 * Serializable, so it can go into an Intent or Bundle extra; both fields are Strings, which
 * serialize as they are.
 */
package com.syvero.tcard.bean;

import java.io.Serializable;

/**
 * A custom field of a card: its name and value.
 */
public class TNPCustomFieldBean implements Serializable {

    private String fieldName;
    private String fieldValue;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
