/*
 * Serializable Gson model of one brand, holding its id and display name, read-only after parsing.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One brand offered for a feature.
 */
public class BrandNames implements Serializable {
    /**
     * Gson leaves this null when the JSON lacks the brandId key.
     */
    @SerializedName("brandId")
    private String brandId;
    @SerializedName("brandName")
    private String brandName;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }
}
