/*
 * Models the profile document that Gson builds from JSON: a list of features, a list of
 * PrimaryColors entries, a list of Skus, and a version number. Each feature carries nested Pattern
 * objects, and each pattern pairs a Keys object (intensity and sub-type) with a Masks object
 * (image references). The getters return the stored lists and objects themselves, so changes made
 * through them are seen by every holder of the same Profile. Every class declared here implements
 * Serializable, so a whole Profile can also be passed with Java serialization.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Profile implements Serializable {

    /**
     * The three lists start empty, so a profile built by the default constructor, or from JSON
     * that leaves a key out, returns an empty list rather than null. A setter called with null
     * undoes that.
     */
    @SerializedName("features")
    private ArrayList<Features> features = new ArrayList<>();

    @SerializedName("primaryColors")
    private ArrayList<PrimaryColors> primaryColors = new ArrayList<>();

    @SerializedName("skus")
    private ArrayList<Skus> skus = new ArrayList<>();

    /**
     * This is a plain int read from the "version" key; it is 0 when the key is missing.
     */
    @SerializedName("version")
    private int version;

    public ArrayList<Features> getFeatures() {
        return features;
    }

    public ArrayList<PrimaryColors> getPrimaryColors() {
        return primaryColors;
    }

    public ArrayList<Skus> getSkus() {
        return skus;
    }

    public int getVersion() {
        return version;
    }

    public void setFeatures(ArrayList<Features> features) {
        this.features = features;
    }

    public void setPrimaryColors(ArrayList<PrimaryColors> primaryColors) {
        this.primaryColors = primaryColors;
    }

    public void setSkus(ArrayList<Skus> skus) {
        this.skus = skus;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * One entry of the features list. Because it is static, it holds no reference to an enclosing
     * Profile, so it can be created and serialized by itself.
     */
    public static class Features implements Serializable {

        @SerializedName("active")
        private boolean active;

        @SerializedName("featureCode")
        private String featureCode;

        @SerializedName("iconImage")
        private String featureIconImage;

        @SerializedName("name")
        private String featureName;

        @SerializedName("id")
        private String id;

        /**
         * Unlike patterns below, subTypes has no initializer and is null when the key is absent,
         * so callers must check it before iterating.
         */
        @SerializedName("subTypes")
        private ArrayList<String> subTypes;

        public ArrayList<String> getSubTypes() {
            return subTypes;
        }

        public void setSubTypes(ArrayList<String> subTypes) {
            this.subTypes = subTypes;
        }

        /**
         * This list starts empty, so getPatterns returns an empty list rather than null when the
         * JSON has no "patterns" key, unless setPatterns is given null.
         */
        @SerializedName("patterns")
        private ArrayList<Pattern> patterns = new ArrayList<>();

        public String getFeatureCode() {
            return featureCode;
        }

        public String getFeatureIconImage() {
            return featureIconImage;
        }

        public String getFeatureName() {
            return featureName;
        }

        public String getId() {
            return id;
        }

        public ArrayList<Pattern> getPatterns() {
            return patterns;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setFeatureCode(String featureCode) {
            this.featureCode = featureCode;
        }

        public void setFeatureIconImage(String featureIconImage) {
            this.featureIconImage = featureIconImage;
        }

        public void setFeatureName(String featureName) {
            this.featureName = featureName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPatterns(ArrayList<Pattern> patterns) {
            this.patterns = patterns;
        }

        /**
         * Like its enclosing classes and its own nested classes, Pattern implements
         * Serializable, so a Profile that holds patterns can be Java-serialized.
         */
        public static class Pattern implements Serializable {

            /**
             * keys and masks are nested objects in the JSON; either one is null when the pattern's
             * JSON has no such object.
             */
            @SerializedName("keys")
            private Keys keys;
            @SerializedName("masks")
            private Masks masks;
            @SerializedName("name")
            private String name;
            @SerializedName("id")
            private String patternId;

            public Keys getKeys() {
                return keys;
            }

            public Masks getMasks() {
                return masks;
            }

            public String getName() {
                return name;
            }

            public String getPatternId() {
                return patternId;
            }

            public void setKeys(Keys keys) {
                this.keys = keys;
            }

            public void setMasks(Masks masks) {
                this.masks = masks;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPatternId(String patternId) {
                this.patternId = patternId;
            }

            /**
             * Values that go with one pattern: a float intensity, which is 0.0f when missing, and
             * a sub-type string.
             */
            public static class Keys implements Serializable {

                @SerializedName("intensity")
                private float intensity;
                @SerializedName("subType")
                private String subType;

                public float getIntensity() {
                    return intensity;
                }

                public String getSubType() {
                    return subType;
                }

                public void setIntensity(float intensity) {
                    this.intensity = intensity;
                }

                public void setSubType(String subType) {
                    this.subType = subType;
                }
            }

            /**
             * Image references for a pattern, read from four keys. maskImage is a single string
             * while maskImages is a list, and the two are stored independently, so a pattern may
             * carry either, both or neither.
             */
            public static class Masks implements Serializable {

                @SerializedName("colorMaskImage")
                private String patternColorMaskImage;

                @SerializedName("iconImage")
                private String patternIconImage;

                @SerializedName("maskImage")
                private String patternMaskImage;

                /**
                 * This field is null when "maskImages" is absent, and the getter returns this list
                 * itself rather than a copy.
                 */
                @SerializedName("maskImages")
                private ArrayList<String> patternMaskImages;

                public String getPatternColorMaskImage() {
                    return patternColorMaskImage;
                }

                public String getPatternIconImage() {
                    return patternIconImage;
                }

                public String getPatternMaskImage() {
                    return patternMaskImage;
                }

                public ArrayList<String> getPatternMaskImages() {
                    return patternMaskImages;
                }

                public void setPatternColorMaskImage(String patternColorMaskImage) {
                    this.patternColorMaskImage = patternColorMaskImage;
                }

                public void setPatternIconImage(String patternIconImage) {
                    this.patternIconImage = patternIconImage;
                }

                public void setPatternMaskImage(String patternMaskImage) {
                    this.patternMaskImage = patternMaskImage;
                }

                public void setPatternMaskImages(ArrayList<String> patternMaskImages) {
                    this.patternMaskImages = patternMaskImages;
                }
            }
        }
    }
}
