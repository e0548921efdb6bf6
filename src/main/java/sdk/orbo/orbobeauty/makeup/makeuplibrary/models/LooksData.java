/*
 * Holds one makeup look as Gson reads it from JSON: the annotated fields take the server keys, and
 * the list of LooksTryons entries carries per-feature product choices such as brand, finish,
 * colors, pattern, vendor and SKU details. Each LooksTryons keeps the server-typed color and
 * pattern (Tryons.Color, Profile.Features.Pattern) beside unannotated slots of the SDK types Color
 * and Pattern, which callers fill through setters. No logic runs here, and the getters hand back
 * the stored references, so edits to a returned list change this object.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements java.io.Serializable, so Java serialization writes every non-transient field,
 * including the looksTryons list and its elements.
 */
public class LooksData implements Serializable {

    /**
     * Maps the JSON key "active"; a missing key leaves it at Java's default false.
     */
    @SerializedName("active")
    private boolean active;
    @SerializedName("category")
    private String category;
    @SerializedName("id")
    private String id;
    @SerializedName("imageName")
    private String imageName;
    /**
     * The field is named lookName but binds to the JSON key "name", so renaming the field keeps
     * parsing intact while changing the annotation string breaks it.
     */
    @SerializedName("name")
    private String lookName;
    @SerializedName("profileId")
    private String profileId;
    private boolean isSelected=false;
    /**
     * Starts as an empty list rather than null, so when the "tryons" key is absent getLooksTryons
     * still returns an iterable list; an explicit JSON null would still replace it with null.
     */
    @SerializedName("tryons")
    private ArrayList<LooksTryons> looksTryons=new ArrayList<>();

    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }

    public String getLookName() {
        return lookName;
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries changes this look directly.
     */
    public ArrayList<LooksTryons> getLooksTryons() {
        return looksTryons;
    }

    public String getProfileId() {
        return profileId;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setLookName(String lookName) {
        this.lookName = lookName;
    }

    /**
     * Replaces the list reference; passing null makes later getLooksTryons calls return null.
     */
    public void setLooksTryons(ArrayList<LooksTryons> looksTryons) {
        this.looksTryons = looksTryons;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * One product applied to one face feature within the look; the server supplies brand, feature,
     * finish, colors, pattern, vendor and SKU data under the annotated keys.
     */
    public static class LooksTryons{

        @SerializedName("brandId")
        private String brandId;
        @SerializedName("brandName")
        private String brandName;
        @SerializedName("featureId")
        private String featureId;
        @SerializedName("finish")
        private String finish;
        /**
         * Bound to the JSON key "feature" and typed as Profile.Features, the same nested type
         * whose Pattern member backs looksServerPattern.
         */
        @SerializedName("feature")
        private Profile.Features looksFeature;
        /**
         * looksColor and looksPattern have no annotation and use SDK types rather than the server
         * types below, so Gson fills them only if the JSON uses these exact field names; otherwise
         * they are set through setLooksColor and setLooksPattern.
         */
        private Color looksColor;
        private Pattern looksPattern;
        /**
         * Single server color under "color", kept apart from the list under "colors"; either, both
         * or neither may be present, and a missing one stays null.
         */
        @SerializedName("color")
        private Tryons.Color looksServerColor;
        @SerializedName("colors")
        private ArrayList<Tryons.Color> looksServerColors;
        /**
         * Server pattern object under "pattern"; patternId is a separate key, so the two are read
         * independently.
         */
        @SerializedName("pattern")
        private Profile.Features.Pattern looksServerPattern;
        /**
         * Unannotated SDK-typed color list, null until setLooksColors is called or the JSON
         * carries a "looksColors" key.
         */
        private ArrayList<Color> looksColors;
        @SerializedName("vendorDetails")
        private ArrayList<VendorDetails> looksVendorDetails;
        @SerializedName("patternId")
        private String patternId;
        /**
         * Nested SKU object under "skuDetails", null when the key is absent.
         */
        @SerializedName("skuDetails")
        private SkuDetails skuDetails;

        public String getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getFeatureId() {
            return featureId;
        }

        public String getFinish() {
            return finish;
        }

        public Color getLooksColor() {
            return looksColor;
        }

        public ArrayList<Color> getLooksColors() {
            return looksColors;
        }

        public Profile.Features getLooksFeature() {
            return looksFeature;
        }

        public Pattern getLooksPattern() {
            return looksPattern;
        }

        public Tryons.Color getLooksServerColor() {
            return looksServerColor;
        }

        public ArrayList<Tryons.Color> getLooksServerColors() {
            return looksServerColors;
        }

        public Profile.Features.Pattern getLooksServerPattern() {
            return looksServerPattern;
        }

        public ArrayList<VendorDetails> getLooksVendorDetails() {
            return looksVendorDetails;
        }

        public String getPatternId() {
            return patternId;
        }

        public SkuDetails getSkuDetails() {
            return skuDetails;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setFeatureId(String featureId) {
            this.featureId = featureId;
        }

        public void setFinish(String finish) {
            this.finish = finish;
        }

        public void setLooksColor(Color looksColor) {
            this.looksColor = looksColor;
        }

        public void setLooksColors(ArrayList<Color> looksColors) {
            this.looksColors = looksColors;
        }

        public void setLooksFeature(Profile.Features looksFeature) {
            this.looksFeature = looksFeature;
        }

        public void setLooksPattern(Pattern looksPattern) {
            this.looksPattern = looksPattern;
        }

        public void setLooksServerColor(Tryons.Color looksServerColor) {
            this.looksServerColor = looksServerColor;
        }

        public void setLooksServerColors(ArrayList<Tryons.Color> looksServerColors) {
            this.looksServerColors = looksServerColors;
        }

        public void setLooksServerPattern(Profile.Features.Pattern looksServerPattern) {
            this.looksServerPattern = looksServerPattern;
        }

        public void setLooksVendorDetails(ArrayList<VendorDetails> looksVendorDetails) {
            this.looksVendorDetails = looksVendorDetails;
        }

        public void setPatternId(String patternId) {
            this.patternId = patternId;
        }

        public void setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
        }
    }

}
