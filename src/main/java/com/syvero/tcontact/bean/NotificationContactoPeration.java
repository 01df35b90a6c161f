package com.syvero.tcontact.bean;

/**
 * The notice, sent through RxBus, that a contact operation finished and the contact list is to close.
 */
public class NotificationContactoPeration {
}
