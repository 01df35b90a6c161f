package com.syvero.card.router.bean;

import java.io.Serializable;

/**
 * A card in the message module's form, handed on unchanged.
 */
public class CdtpVCard implements Serializable {
}
