package com.syvero.tcontact.bean;

/**
 * A contact of one of the user's own temails: a friend, a phone contact or an organization member.
 */
public class CdtpContact {

    private String temail;
    private String myTemail;
    private String name;
    private String avartar;
    private String namePinyin;
    private String title;
    private int src;
    private String org;
    private int blackStatus;

    public String getTemail() {
        return temail;
    }

    public void setTemail(String temail) {
        this.temail = temail;
    }

    public String getMyTemail() {
        return myTemail;
    }

    public void setMyTemail(String myTemail) {
        this.myTemail = myTemail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvartar() {
        return avartar;
    }

    public void setAvartar(String avartar) {
        this.avartar = avartar;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 1 for a contact of an organization source. */
    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    /** Whether the contact is blacklisted (blackStatus 1). */
    public boolean getBlackStatus() {
        return blackStatus == 1;
    }
}
