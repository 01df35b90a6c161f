package com.syvero.tcontact.bean;

import com.syvero.tcreader.bean.VcardReaderBean;

/**
 * What the contact module opens the card reader with (toon://TcreaderProvider/openVcardDetails).
 */
public class ChatReaderBean extends VcardReaderBean {
}
