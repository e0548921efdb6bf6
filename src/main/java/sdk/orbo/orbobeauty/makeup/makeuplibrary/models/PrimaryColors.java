/*
 * Holds one colour entry read from JSON. Gson binds each field to the key named in its
 * SerializedName annotation, and the getters and setters only read and replace those fields, with
 * no checks. Profile keeps a list of these, and because the class implements Serializable, that
 * list can be written with Java serialization along with the Profile.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryColors implements Serializable {

    /**
     * This field has no initializer, so it stays null when the JSON omits the key, unlike the
     * lists in Profile, which start empty. The getter hands back the stored list itself, so edits
     * made by a caller change this object.
     */
    @SerializedName("brandIds")
    private ArrayList<String> brandIds;
    @SerializedName("featureId")
    private String featureId;
    /**
     * These are primitive fields, so when the key is absent they keep the Java default: 0 for
     * index and 0.0f for intensity. A missing value therefore can't be told apart from a real
     * zero.
     */
    @SerializedName("index")
    private int index;
    @SerializedName("intensity")
    private float intensity;
    /**
     * The JSON key is "active", not the field name. isPrimaryColorActive and setPrimaryColorActive
     * read and write this field, and a missing key reads as false.
     */
    @SerializedName("active")
    private boolean isPrimaryColorActive;
    @SerializedName("code")
    private String primaryColorCode;
    @SerializedName("hexValue")
    private String primaryColorHexValue;
    @SerializedName("id")
    private String primaryColorId;
    @SerializedName("name")
    private String primaryColorName;
    @SerializedName("rgbValue")
    private String primaryColorRgbValue;
    @SerializedName("profileId")
    private String profileId;
    @SerializedName("subType")
    private String subType;

    public ArrayList<String> getBrandIds() {
        return brandIds;
    }

    public String getFeatureId() {
        return featureId;
    }

    public int getIndex() {
        return index;
    }

    public float getIntensity() {
        return intensity;
    }

    public String getPrimaryColorCode() {
        return primaryColorCode;
    }

    public String getPrimaryColorHexValue() {
        return primaryColorHexValue;
    }

    public String getPrimaryColorId() {
        return primaryColorId;
    }

    public String getPrimaryColorName() {
        return primaryColorName;
    }

    public String getPrimaryColorRgbValue() {
        return primaryColorRgbValue;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getSubType() {
        return subType;
    }

    public boolean isPrimaryColorActive() {
        return isPrimaryColorActive;
    }

    public void setBrandIds(ArrayList<String> brandIds) {
        this.brandIds = brandIds;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setPrimaryColorActive(boolean isPrimaryColorActive) {
        this.isPrimaryColorActive = isPrimaryColorActive;
    }

    public void setPrimaryColorCode(String primaryColorCode) {
        this.primaryColorCode = primaryColorCode;
    }

    public void setPrimaryColorHexValue(String primaryColorHexValue) {
        this.primaryColorHexValue = primaryColorHexValue;
    }

    public void setPrimaryColorId(String primaryColorId) {
        this.primaryColorId = primaryColorId;
    }

    public void setPrimaryColorName(String primaryColorName) {
        this.primaryColorName = primaryColorName;
    }

    public void setPrimaryColorRgbValue(String primaryColorRgbValue) {
        this.primaryColorRgbValue = primaryColorRgbValue;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
