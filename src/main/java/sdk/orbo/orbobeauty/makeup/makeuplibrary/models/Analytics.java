/*
 * Serializable analytics record for one session. Gson's @SerializedName maps each field to a
 * snake_case JSON key such as session_id or sku_tried. The record holds the session id, flags for
 * makeup use and SDK error, an error message, and a list of SkuTried entries.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Analytics implements Serializable {

    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("is_makeup_used")
    private boolean isMakeupUsed;
    @SerializedName("is_sdk_error")
    private boolean isSdkError;
    @SerializedName("sku_tried")
    private ArrayList<SkuTried> skuTried = new ArrayList<>();
    @SerializedName("sdk_error")
    private String sdkError;

    /**
     * Two overloads share the name setSdkError. This boolean one sets the is_sdk_error flag, the
     * String one sets the sdk_error message, and neither one changes the other field.
     */
    public void setSdkError(boolean sdkError) {
        isSdkError = sdkError;
    }

    public void setSdkError(String sdkError) {
        this.sdkError = sdkError;
    }

    public String getSdkError() {
        return sdkError;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns the live list, so adding entries to it changes this record.
     */
    public ArrayList<SkuTried> getSkuTried() {
        return skuTried;
    }

    public boolean isMakeupUsed() {
        return isMakeupUsed;
    }

    public boolean isSdkError() {
        return isSdkError;
    }

    public void setMakeupUsed(boolean makeupUsed) {
        isMakeupUsed = makeupUsed;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSkuTried(ArrayList<SkuTried> skuTried) {
        this.skuTried = skuTried;
    }

    /**
     * One tried SKU, written as an object with sku_name and sku_id keys.
     */
    public static class SkuTried{
        @SerializedName("sku_name")
        private String skuName;
        @SerializedName("sku_id")
        private String skuId;
        public String getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }


        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }
    }
}
