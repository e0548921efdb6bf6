/*
 * Top-level Gson model for the SDK's server response: a success flag and status code, the Profile,
 * grouped ProfileGroup entries, brand names and an image base URI, each bound to its JSON key.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MakeUpSdkData implements Serializable {

    @SerializedName("success")
    private boolean success;
    @SerializedName("profilegroup")
    private ArrayList<ArrayList<ProfileGroup>> profileGroup;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("profile")
    private Profile profile;
    @SerializedName("imageBaseURI")
    private String imageBaseURI;
    @SerializedName("brandNames")
    private ArrayList<BrandNamesData> brandNamesData;

    public ArrayList<BrandNamesData> getBrandNamesData() {
        return brandNamesData;
    }

    /**
     * Appends "/mask/" on every call, so a stored "base" comes back as "base/mask/" and a null
     * field yields "null/mask/"; passing a getter result back into setImageBaseURI would append
     * the suffix a second time.
     */
    public String getImageBaseURI() {
        return imageBaseURI+"/mask/";
    }

    public Profile getProfile() {
        return profile;
    }

    public ArrayList<ArrayList<ProfileGroup>> getProfileGroup() {
        return profileGroup;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setBrandNamesData(ArrayList<BrandNamesData> brandNamesData) {
        this.brandNamesData = brandNamesData;
    }

    public void setImageBaseURI(String imageBaseURI) {
        this.imageBaseURI = imageBaseURI;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setProfileGroup(ArrayList<ArrayList<ProfileGroup>> profileGroup) {
        this.profileGroup = profileGroup;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
