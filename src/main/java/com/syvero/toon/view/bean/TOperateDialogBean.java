package com.syvero.toon.view.bean;

/**
 * What an operate dialog of the view module shows; handed to it unchanged.
 */
public class TOperateDialogBean implements java.io.Serializable {
}
