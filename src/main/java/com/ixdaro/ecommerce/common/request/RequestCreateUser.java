/*
 * A plain mutable Gson body. Each private field is written and read under its @SerializedName key,
 * and each getter and setter pair only reads or stores its field, with no checks, defaults or
 * conversion. Any field never set stays null.
 */
package com.ixdaro.ecommerce.common.request;

import com.google.gson.annotations.SerializedName;

/**
 * The member a social login (Facebook or Google) would sign up: the account's id, name, email, kind, gender and
 * birthday, with the campaign the app was opened from.
 */
public class RequestCreateUser {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    /**
     * type is a free string; nothing in this class limits it to particular login kinds.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("gender")
    private String gender;

    /**
     * dob is a free string; this class neither checks nor parses its format.
     */
    @SerializedName("dob")
    private String dob;

    /**
     * The four utm fields use the same keys as the first four of UTMParameters, so its source,
     * medium, campaign and content map one to one. Its term, ad group, creative and click id have
     * no field here.
     */
    @SerializedName("utmSource")
    private String utmSource;

    @SerializedName("utmMedium")
    private String utmMedium;

    @SerializedName("utmCampaign")
    private String utmCampaign;

    @SerializedName("utmContent")
    private String utmContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public void setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
    }

    public String getUtmContent() {
        return utmContent;
    }

    public void setUtmContent(String utmContent) {
        this.utmContent = utmContent;
    }
}
