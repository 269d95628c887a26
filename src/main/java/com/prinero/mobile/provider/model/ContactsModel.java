/*
 * Plain holder pairing a contact's name with a mobile number.
 */
package com.prinero.mobile.provider.model;

public class ContactsModel {
    public String name;
    public String mobile;
}
