package com.syvero.panel.bean;

/**
 * An app item sent from the input panel (OnInputPanelListener.onSendAppRequest).
 */
public class ItemApp {
}
