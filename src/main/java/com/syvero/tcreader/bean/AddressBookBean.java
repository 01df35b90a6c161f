/*
 * Holds one address-book contact as plain mutable fields, each with a getter and a setter. Nothing
 * is validated or derived, so any field may be null until it is set. The list setters keep the
 * caller's list object and the getters return that same object, so a change made through either
 * side shows up in both.
 */
package com.syvero.tcreader.bean;

import android.graphics.Bitmap;

import java.util.List;

/**
 * One contact of the device's address book.
 */
public class AddressBookBean {

    private String contactId;
    private String name;
    /**
     * The decoded picture is held in memory here next to avatarId, which is only a string; setting
     * one does not touch the other.
     */
    private Bitmap avatarImg;
    private String avatarId;
    private String company;
    private String position;
    private String department;
    /**
     * A contact can have several addresses, emails and phone numbers, so each kind gets a list
     * rather than a single string.
     */
    private List<String> addressList;
    private List<String> emailList;
    private List<String> phoneList;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getAvatarImg() {
        return avatarImg;
    }

    public void setAvatarImg(Bitmap avatarImg) {
        this.avatarImg = avatarImg;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public List<String> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<String> addressList) {
        this.addressList = addressList;
    }

    public List<String> getEmailList() {
        return emailList;
    }

    public void setEmailList(List<String> emailList) {
        this.emailList = emailList;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }
}
