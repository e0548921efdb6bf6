/*
 * Groups the makeup features and beauty options together with a base URL string into one
 * Serializable holder. Each MakeUpFeatures bundles a feature's id, code, name and icon path with
 * its Pattern list and BrandNames list, and each MakeUpBeauty carries a name, numeric id and icon
 * path. There are no Gson annotations, so any JSON mapping would use the field names as written.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import java.io.Serializable;
import java.util.ArrayList;

public class MakeUpData implements Serializable {

    /**
     * Both lists start empty, so a fresh MakeUpData can be iterated without null checks until a
     * setter swaps in null.
     */
    private ArrayList<MakeUpFeatures> makeUpFeatures=new ArrayList<>();
    private ArrayList<MakeUpBeauty> makeUpBeauty=new ArrayList<>();
    /**
     * Null until setBaseUrl is called; nothing here joins it with the icon paths.
     */
    private String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public ArrayList<MakeUpBeauty> getMakeUpBeauty() {
        return makeUpBeauty;
    }

    public ArrayList<MakeUpFeatures> getMakeUpFeatures() {
        return makeUpFeatures;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setMakeUpBeauty(ArrayList<MakeUpBeauty> makeUpBeauty) {
        this.makeUpBeauty = makeUpBeauty;
    }

    public void setMakeUpFeatures(ArrayList<MakeUpFeatures> makeUpFeatures) {
        this.makeUpFeatures = makeUpFeatures;
    }

    /**
     * Serializable, so when it is written each Pattern and BrandNames element in its lists must be
     * serializable as well.
     */
    public static class MakeUpFeatures implements Serializable {

        private ArrayList<Pattern> patterns=new ArrayList<>();
        private String featureId;
        private String featureCode;
        private ArrayList<BrandNames> brandNames=new ArrayList<>();
        private String featureName;
        private String featureIconPath;

        public ArrayList<BrandNames> getBrandNames() {
            return brandNames;
        }

        public String getFeatureCode() {
            return featureCode;
        }

        public String getFeatureIconPath() {
            return featureIconPath;
        }

        public String getFeatureId() {
            return featureId;
        }

        public String getFeatureName() {
            return featureName;
        }

        /**
         * Returns the stored list itself, so callers that add patterns modify this feature.
         */
        public ArrayList<Pattern> getPatterns() {
            return patterns;
        }

        public void setBrandNames(ArrayList<BrandNames> brandNames) {
            this.brandNames = brandNames;
        }

        public void setFeatureCode(String featureCode) {
            this.featureCode = featureCode;
        }

        public void setFeatureIconPath(String featureIconPath) {
            this.featureIconPath = featureIconPath;
        }

        public void setFeatureId(String featureId) {
            this.featureId = featureId;
        }

        public void setFeatureName(String featureName) {
            this.featureName = featureName;
        }

        public void setPatterns(ArrayList<Pattern> patterns) {
            this.patterns = patterns;
        }
    }

    public static class MakeUpBeauty implements Serializable {

        private String beautyName;
        /**
         * Starts at -1 instead of Java's default 0, so a beauty whose id was never set reads as
         * -1.
         */
        private int beautyId=-1;
        private String beautyIconPath;

        public String getBeautyIconPath() {
            return beautyIconPath;
        }

        public int getBeautyId() {
            return beautyId;
        }

        public String getBeautyName() {
            return beautyName;
        }

        public void setBeautyIconPath(String beautyIconPath) {
            this.beautyIconPath = beautyIconPath;
        }

        public void setBeautyId(int beautyId) {
            this.beautyId = beautyId;
        }

        public void setBeautyName(String beautyName) {
            this.beautyName = beautyName;
        }
    }
}
