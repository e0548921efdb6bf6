package com.renvivel.perfectlib.ph.clflurry;

import com.renvivel.perfectlib.NailPosition;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupDataEditor;
import com.renvivel.perfectlib.ph.utility.ApplyParams;
import com.renvivel.perfectlib.ymk.clflurry.BaseEvent;
import com.renvivel.perfectlib.ymk.model.YMKFeatures;
import com.torletro.clgpuimage.hand.CLHandARFilter;

import java.util.List;
import java.util.Locale;

/**
 * A usage event of the SDK's try-on features; its parameters are put before it is sent.
 */
public class ClflurryEvent extends BaseEvent {

    ClflurryEvent(String eventName) {
        super(eventName, "1");
        setParams(createBaseParams());
    }

    final void put(String key, String value) {
        if (value != null) {
            mParams.put(key, value);
        }
    }

    public final void setLookGuid(String lookGuid) {
        put("look_guid", lookGuid);
    }

    /**
     * Puts the SKU, item and intensity of each painted nail, keyed by its finger, and the look.
     */
    public static void addNailParameters(CLHandARFilter.HandARParameters parameters, ClflurryEvent event) {
        final NailPosition[] positions = NailPosition.values();
        for (int i = 0; i < positions.length; i++) {
            final CLHandARFilter.NailPbrFinish finish = parameters.nail_pbr_finish[i];
            if (finish.is_enabled) {
                final String finger = positions[i].name().toLowerCase(Locale.US);
                event.put(finger + "_sku_guid", finish.skuGuid);
                event.put(finger + "_item_guid", finish.skuItemGuid);
                event.put(finger + "_intensity", String.valueOf(100 - finish.transparency));
            }
        }
        event.setLookGuid(parameters.lookGuid);
    }

    public static void addHandParameter(ApplyParams parameter, ClflurryEvent event) {
        event.put("product_guid", parameter.productGuid);
        event.put("sku_guid", parameter.skuGuid);
    }

    /**
     * Puts the product, SKU, palette, pattern and intensity of a feature, keyed by the feature;
     * a feature without data (not applied) puts nothing.
     */
    public static void putFeatureData(YMKFeatures.EventFeature feature, MakeupDataEditor.MakeupData data, ClflurryEvent event) {
        putFeatureData(feature.getKey(), data, event);
    }

    /**
     * Puts each data of a feature that has several (highlight and contour); more than one are
     * keyed by the feature and their place in the list, counted from 1.
     */
    public static void putFeatureDataList(YMKFeatures.EventFeature feature, List<? extends MakeupDataEditor.MakeupData> dataList,
            ClflurryEvent event) {
        if (dataList.size() == 1) {
            putFeatureData(feature, dataList.get(0), event);
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            putFeatureData(feature.getKey() + "_" + (i + 1), dataList.get(i), event);
        }
    }

    private static void putFeatureData(String prefix, MakeupDataEditor.MakeupData data, ClflurryEvent event) {
        if (data == null) {
            return;
        }
        event.put(prefix + "_product_guid", data.getProductGuid());
        event.put(prefix + "_sku_guid", data.getSkuGuid());
        event.put(prefix + "_palette_guid", data.getPaletteGuid());
        event.put(prefix + "_pattern_guid", data.getPatternGuid());
        event.put(prefix + "_intensity", String.valueOf(data.getIntensity()));
    }
}
