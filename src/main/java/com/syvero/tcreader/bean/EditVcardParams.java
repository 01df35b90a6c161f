package com.syvero.tcreader.bean;

import java.io.Serializable;

/**
 * What the vCard edit screen is opened with; handed to the card module unchanged.
 */
public class EditVcardParams implements Serializable {
}
