/*
 * Describes one SKU as read by Gson: identifiers, category, name, description, pattern type,
 * profile id, a redirect URI and an active flag, plus a nested SkuDetails and lists of vendor
 * details and try-ons. Profile keeps a list of these. The getters return the stored objects and
 * lists themselves, so callers share them, and the setters replace fields as given, with no
 * checks.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A SKU entry, Serializable with its details, vendor details and try-ons.
 */
public class Skus implements Serializable {

    /**
     * A missing "active" key reads as false, since the field is a primitive boolean.
     */
    @SerializedName("active")
    private boolean active;

    @SerializedName("category")
    private String category;

    /**
     * clientSkuId and id are separate strings read from separate keys; nothing here keeps them in
     * step or checks either one for null.
     */
    @SerializedName("clientSkuId")
    private String clientSkuId;

    @SerializedName("cpId")
    private String cpId;

    @SerializedName("description")
    private String description;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("patternType")
    private String patternType;

    @SerializedName("profileId")
    private String profileId;

    /**
     * The URI is stored as a plain String; nothing here parses it or checks it as a URI.
     */
    @SerializedName("redirectURI")
    private String redirectURI;

    /**
     * This field is null when the JSON has no skuDetails object, so callers need a null check
     * before reading its product details.
     */
    @SerializedName("skuDetails")
    private SkuDetails skuDetails;

    /**
     * Both lists start empty, so a Skus with no vendorDetails or tryons key still returns an empty
     * list. Calling setVendorDetails or setTryons with null puts null back.
     */
    @SerializedName("vendorDetails")
    private ArrayList<VendorDetails> vendorDetails = new ArrayList<>();

    @SerializedName("tryons")
    private ArrayList<Tryons> tryons = new ArrayList<>();

    public boolean isActive() {
        return active;
    }

    public String getCategory() {
        return category;
    }

    public String getClientSkuId() {
        return clientSkuId;
    }

    public String getCpId() {
        return cpId;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPatternType() {
        return patternType;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getRedirectURI() {
        return redirectURI;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public ArrayList<Tryons> getTryons() {
        return tryons;
    }

    public ArrayList<VendorDetails> getVendorDetails() {
        return vendorDetails;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClientSkuId(String clientSkuId) {
        this.clientSkuId = clientSkuId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatternType(String patternType) {
        this.patternType = patternType;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setRedirectURI(String redirectURI) {
        this.redirectURI = redirectURI;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public void setTryons(ArrayList<Tryons> tryons) {
        this.tryons = tryons;
    }

    public void setVendorDetails(ArrayList<VendorDetails> vendorDetails) {
        this.vendorDetails = vendorDetails;
    }
}
