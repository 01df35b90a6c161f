package com.syvero.tcreader.bean;

import java.io.Serializable;

/**
 * A vCard as the message module builds vcf text from; handed to it unchanged.
 */
public class TcReaderModuleVCardInfo implements Serializable {
}
