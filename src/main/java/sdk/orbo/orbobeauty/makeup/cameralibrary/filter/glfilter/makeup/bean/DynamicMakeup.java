/*
 * Carries one makeup request: selected features, feature and category names, concealer, hair,
 * camera and eyeshadow, liner and kajal settings, plus a list of MakeupBaseData items. The
 * constructor copies each argument into its field and stores the category argument in optionType.
 * unzipPath starts null and makeupList starts as an empty list. The hairColor array and
 * selectedFeaturesData are kept by reference, so later changes by the caller show through.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup.bean;

import java.util.ArrayList;
import java.util.List;

import sdk.orbo.orbobeauty.makeup.makeuplibrary.models.SelectedFeaturesData;

public class DynamicMakeup {


    public String unzipPath;
    public List<MakeupBaseData> makeupList;
    public String optionType = "";
    public float isConcealer;
    public float hairIntensity = -1;
    public float[] hairColor;
    public int isGallery;
    public float isBackCamera;

    public int isShadowGlitter = 0;
    public int  shadowOmbre = 0;
    public String shadowFeatureFinish = "";
    public String linerFeatureFinish = "";
    public String kajalFeatureFinish = "";
    /**
     * This default instance is replaced by the constructor argument, which may be null.
     */
    public SelectedFeaturesData selectedFeaturesData = new SelectedFeaturesData();
    public String category, feature;

    /**
     * Only unzipPath and makeupList are printed; the other settings are left out.
     */
    @Override
    public String toString() {
        return "DynamicMakeup{" +
                "unzipPath='" + unzipPath + '\'' +
                ", makeupList=" + makeupList +
                '}';
    }

    public DynamicMakeup(SelectedFeaturesData selectedFeaturesData,
            String feature,
                         String category,
                         float isConcealer,
                         float hairIntensity,
                         float[] hairColor,
                         int isGallery,
                         float isBackCamera,
                         int isShadowGlitter, int shadowOmbre,
                         String shadowFeatureFinish, String linerFeatureFinish, String kajalFeatureFinish) {
        this.selectedFeaturesData = selectedFeaturesData;
        this.feature = feature;
        this.unzipPath = null;
        // A new, empty, growable list that callers fill with makeup items after construction.
        this.makeupList = new ArrayList<>();
        this.optionType = category;
        this.isConcealer = isConcealer;
        this.hairIntensity = hairIntensity;
        this.hairColor = hairColor;
        this.isGallery = isGallery;
        this.isBackCamera = isBackCamera;
        this.isShadowGlitter = isShadowGlitter;
        this.shadowOmbre = shadowOmbre;
        this.shadowFeatureFinish = shadowFeatureFinish;
        this.linerFeatureFinish = linerFeatureFinish;
        this.kajalFeatureFinish = kajalFeatureFinish;
    }


}
