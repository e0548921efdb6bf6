/*
 * Holds a vendor's logo URL and purchase URL, mapped by Gson from the JSON keys "logoUrl" and
 * "purchaseUrl". Both stay null when those keys are absent.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VendorDetails implements Serializable {

    @SerializedName("logoUrl")
    private String logoUrl;

    @SerializedName("purchaseUrl")
    private String purchaseUrl;

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPurchaseUrl(String purchaseUrl) {
        this.purchaseUrl = purchaseUrl;
    }
}
