/*
 * Gson model that pairs a featureId with a list of BrandNames entries, read from the JSON keys
 * featureId and brandNames.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BrandNamesData {

    @SerializedName("featureId")
    private String featureId;
    /**
     * No initializer, so the list stays null unless the JSON or setBrandNames provides one.
     */
    @SerializedName("brandNames")
    private ArrayList<BrandNames> brandNames;

    public ArrayList<BrandNames> getBrandNames() {
        return brandNames;
    }
    public String getFeatureId() {
        return featureId;
    }
    public void setBrandNames(ArrayList<BrandNames> brandNames) {
        this.brandNames = brandNames;
    }
    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

}
