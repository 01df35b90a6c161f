/*
 * Declares only a private tmailId field, with no constructor or accessors.
 */
package com.syvero.tcard.bean;

public class TmailqrBean {

    private String tmailId;

}
