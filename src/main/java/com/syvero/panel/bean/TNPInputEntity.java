package com.syvero.panel.bean;

/**
 * A function item that an app adds to the input panel (InputBoardOutput.features).
 */
public class TNPInputEntity extends TNPNoticeMenu {
}
