package com.syvero.vcard.bean;

import java.io.Serializable;

/**
 * A contact in the message module's form, handed on unchanged.
 */
public class VcardCdtpContact implements Serializable {
}
