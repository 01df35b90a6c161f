package com.syvero.tcreader.bean;

import com.syvero.tcard.bean.TCardModuleVCardInfo;

/**
 * A vCard as the message module builds vcf text from: the card module's one, under the reader's
 * name.
 */
public class TcReaderModuleVCardInfo extends TCardModuleVCardInfo {
}
