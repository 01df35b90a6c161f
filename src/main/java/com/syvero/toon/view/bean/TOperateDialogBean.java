package com.syvero.toon.view.bean;

/**
 * What an operate dialog of the view module shows; handed to it unchanged.
 */
public class TOperateDialogBean implements java.io.Serializable {

    private String bottomStr;
    private int bottomStrColor;
    private boolean notCancel;

    public void setBottomStr(String bottomStr) {
        this.bottomStr = bottomStr;
    }

    public void setBottomStrColor(int bottomStrColor) {
        this.bottomStrColor = bottomStrColor;
    }

    public void setNotCancel(boolean notCancel) {
        this.notCancel = notCancel;
    }
}
