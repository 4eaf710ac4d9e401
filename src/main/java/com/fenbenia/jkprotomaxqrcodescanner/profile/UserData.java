/*
 * Holds five public string fields with getters and setters; each constructor sets only some of
 * them and leaves the rest null. ProfileActivity uses the two-argument form, putting a date label
 * in name and a day count in organization.
 */
package com.fenbenia.jkprotomaxqrcodescanner.profile;

public class UserData {
    public String getLoc() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getOrg() {
        return organization;
    }

    public String getPho() {
        return phone;
    }

    public String getcount() {
        return count;
    }

    public void setLoc(String loc) {
        location = loc;
    }

    public void setName(String n) {
        name = n;
    }

    public void setOrg(String org) {
        organization = org;
    }

    public void setPho(String pho) {
        phone = pho;
    }

    public void setcount(String c) {
        count = c;
    }

    public UserData(String name) {
        this.name = name;
    }

    public UserData(String name, String organization) {
        this.organization = organization;
        this.name = name;
    }

    public UserData(String name, String organization, String phone, String location) {
        this.name = name;
        this.organization = organization;
        this.phone = phone;
        this.location = location;
    }

    public String name, organization, phone, location, count;
}
