/*
 * A serializable holder for what a common dialog shows: title and content text, left and right
 * button labels and colours, and two flags. Being Serializable, it can travel as an Intent or
 * Bundle extra. Fields never set stay null, 0 or false.
 */
package com.syvero.toon.view.bean;

import java.io.Serializable;

/**
 * What a common dialog of the view module shows: title, content and two buttons.
 */
public class TCommonDialogBean implements Serializable {

    /**
     * With no serialVersionUID declared, the runtime derives one from the class shape, so adding
     * or removing fields changes it.
     */
    private String title;
    private String content;
    private String leftButText;
    /**
     * Colours are plain ints and stay 0 until set.
     */
    private int leftButColor;
    private String rightButText;
    private int rightButColor;
    private boolean notCancel;
    private boolean isShowMoreContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLeftButText() {
        return leftButText;
    }

    public void setLeftButText(String leftButText) {
        this.leftButText = leftButText;
    }

    public int getLeftButColor() {
        return leftButColor;
    }

    public void setLeftButColor(int leftButColor) {
        this.leftButColor = leftButColor;
    }

    public String getRightButText() {
        return rightButText;
    }

    public void setRightButText(String rightButText) {
        this.rightButText = rightButText;
    }

    public int getRightButColor() {
        return rightButColor;
    }

    public void setRightButColor(int rightButColor) {
        this.rightButColor = rightButColor;
    }

    public boolean isNotCancel() {
        return notCancel;
    }

    public void setNotCancel(boolean notCancel) {
        this.notCancel = notCancel;
    }

    public boolean isShowMoreContent() {
        return isShowMoreContent;
    }

    /**
     * The setter is named setIsShowMoreContent while the getter is isShowMoreContent, so tools
     * that pair bean accessors by name may not match them.
     */
    public void setIsShowMoreContent(boolean isShowMoreContent) {
        this.isShowMoreContent = isShowMoreContent;
    }

    /**
     * Only setters exist for these two colours in this class.
     */
    private int titleColor;
    private int contentColor;

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }
}
