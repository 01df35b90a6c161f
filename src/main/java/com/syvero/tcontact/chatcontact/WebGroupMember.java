package com.syvero.tcontact.chatcontact;

/**
 * A member in WebGroupParams.
 */
public class WebGroupMember {
}
