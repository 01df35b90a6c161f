package com.syvero.tcreader.bean;

/**
 * What the vCard edit screen is opened with: the card module's own params, under the reader's name.
 */
public class EditVcardParams extends com.syvero.vcard.bean.EditVcardParams {
}
