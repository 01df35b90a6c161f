package com.syvero.tcontact.bean;

import com.syvero.tcard.bean.TCardModuleVCardInfo;

/**
 * A parsed vCard, as the card module holds it.
 */
public class CdtpVCardInfo extends TCardModuleVCardInfo {
}
