/*
 * Serializable Gson model of a wish-listed shade: the sku and colour ids and a time value. All
 * three are set once in the constructor and read through getters.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A shade the user put on the wish list during a session.
 */
public class WishListData implements Serializable {
    @SerializedName("skuId")
    private String skuId;
    @SerializedName("colorId")
    private String colorId;
    /**
     * Stored as a JSON number under the key "time".
     */
    @SerializedName("time")
    private long time;

    public WishListData(String skuId, String colorId, long time) {
        this.skuId = skuId;
        this.colorId = colorId;
        this.time = time;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getColorId() {
        return colorId;
    }

    public long getTime() {
        return time;
    }
}
