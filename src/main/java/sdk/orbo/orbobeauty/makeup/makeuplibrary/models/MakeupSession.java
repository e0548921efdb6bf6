/*
 * Records one makeup try-on session as Gson reads or writes it: device and session ids, creation
 * time, usage flags, average screen times, the SKUs, presets and wish-list items tried, and
 * feedback. JSON keys are snake_case through @SerializedName while the Java fields are camelCase.
 * The nested SkuTried and PresetsTried classes have only argument constructors, so code creates
 * them with every value given at once. Adding one to a session means appending to the list from
 * getSkuTrieds or getPresetsTried, since those getters return the stored lists.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MakeupSession implements Serializable {

    /**
     * Boxed Long, so an absent "avg_makeup_screen_time" leaves null, and unboxing it into a long
     * throws NullPointerException; avgPresetsScreenTime behaves the same way.
     */
    @SerializedName("avg_makeup_screen_time")
    private Long avgMakeupScreenTime;
    @SerializedName("avg_presets_screen_time")
    private Long avgPresetsScreenTime;
    /**
     * Primitive long, so a missing "created_at" reads as 0 rather than null.
     */
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("device_id")
    private String deviceId;
    /**
     * The three usage flags are primitives and default to false when their keys are missing.
     */
    @SerializedName("is_makeup_used")
    private boolean isMakeupUsed;
    @SerializedName("is_preset_used")
    private boolean isPresetUsed;
    @SerializedName("is_session_completed")
    private boolean isSessionCompleted;
    @SerializedName("session_id")
    private String sessionId;
    /**
     * The three lists and feedBackData are created up front so a new session can be filled without
     * null checks; a JSON null for one of these keys still overwrites it with null.
     */
    @SerializedName("sku_tried")
    private ArrayList<SkuTried> skuTrieds=new ArrayList<>();
    @SerializedName("preset_tried")
    private ArrayList<PresetsTried> presetsTried=new ArrayList<>();
    @SerializedName("wishListData")
    private ArrayList<WishListData> wishListData=new ArrayList<>();
    /**
     * Default FeedBackData instance, replaced wholesale by setFeedBackData or by a "feedback_data"
     * object in the JSON.
     */
    @SerializedName("feedback_data")
    private FeedBackData feedBackData=new FeedBackData();

    public Long getAvgMakeupScreenTime() {
        return avgMakeupScreenTime;
    }

    public Long getAvgPresetsScreenTime() {
        return avgPresetsScreenTime;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public FeedBackData getFeedBackData() {
        return feedBackData;
    }

    public ArrayList<PresetsTried> getPresetsTried() {
        return presetsTried;
    }

    public String getSessionId() {
        return sessionId;
    }

    public ArrayList<SkuTried> getSkuTrieds() {
        return skuTrieds;
    }

    public ArrayList<WishListData> getWishListData() {
        return wishListData;
    }

    public boolean isMakeupUsed() {
        return isMakeupUsed;
    }

    public boolean isPresetUsed() {
        return isPresetUsed;
    }

    public boolean isSessionCompleted() {
        return isSessionCompleted;
    }

    public void setAvgMakeupScreenTime(Long avgMakeupScreenTime) {
        this.avgMakeupScreenTime = avgMakeupScreenTime;
    }

    public void setAvgPresetsScreenTime(Long avgPresetsScreenTime) {
        this.avgPresetsScreenTime = avgPresetsScreenTime;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFeedBackData(FeedBackData feedBackData) {
        this.feedBackData = feedBackData;
    }

    public void setMakeupUsed(boolean makeupUsed) {
        isMakeupUsed = makeupUsed;
    }

    public void setPresetUsed(boolean presetUsed) {
        isPresetUsed = presetUsed;
    }

    public void setPresetsTried(ArrayList<PresetsTried> presetsTried) {
        this.presetsTried = presetsTried;
    }

    public void setSessionCompleted(boolean sessionCompleted) {
        isSessionCompleted = sessionCompleted;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSkuTrieds(ArrayList<SkuTried> skuTrieds) {
        this.skuTrieds = skuTrieds;
    }

    public void setWishListData(ArrayList<WishListData> wishListData) {
        this.wishListData = wishListData;
    }

    /**
     * One preset tried during the session, written as "category" and "preset_name".
     */
    public static class PresetsTried {
        @SerializedName("category")
        private String category;
        @SerializedName("preset_name")
        private String presetName;

        /**
         * Sole constructor takes both values; with no no-argument constructor, Gson creates
         * instances on its own when reading JSON and bypasses this constructor.
         */
        public PresetsTried(String category, String presetName) {
            this.category = category;
            this.presetName = presetName;
        }

        public String getCategory() {
            return category;
        }

        public String getPresetName() {
            return presetName;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setPresetName(String presetName) {
            this.presetName = presetName;
        }
    }

    /**
     * One SKU tried during the session, serialized with snake_case keys such as "sku_id" and
     * "primary_color".
     */
    public static class SkuTried {

        @SerializedName("feature_name")
        private String featureName;
        @SerializedName("sku_name")
        private String skuName;
        /**
         * sku_color and primary_color are separate strings, both stored exactly as passed with no
         * format checks.
         */
        @SerializedName("sku_color")
        private String skuColor;
        @SerializedName("primary_color")
        private String primaryColor;
        @SerializedName("brand_name")
        private String brandName;
        @SerializedName("sku_id")
        private String skuId;

        /**
         * All six parameters are Strings, so swapping two arguments compiles without error; the
         * order is featureName, skuName, skuColor, primaryColor, brandName, skuId.
         */
        public SkuTried(String featureName, String skuName, String skuColor, String primaryColor, String brandName, String skuId) {
            this.featureName = featureName;
            this.skuName = skuName;
            this.skuColor = skuColor;
            this.primaryColor = primaryColor;
            this.brandName = brandName;
            this.skuId = skuId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getFeatureName() {
            return featureName;
        }

        public String getPrimaryColor() {
            return primaryColor;
        }

        public String getSkuColor() {
            return skuColor;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setFeatureName(String featureName) {
            this.featureName = featureName;
        }

        public void setPrimaryColor(String primaryColor) {
            this.primaryColor = primaryColor;
        }

        public void setSkuColor(String skuColor) {
            this.skuColor = skuColor;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }
    }

}
