package com.renvivel.perfectlib.ph.template.idc;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.PatternMaskProvider;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.thirdparty.com.google.common.base.Optional;

import java.util.Collections;
import java.util.List;

/**
 * A colour set of a SKU item's content as the SDK's server sends it: its guid and its colours.
 */
@Keep
public final class IdcColor {
    public String attr_guid;
    public List<IdcPalette.Color> color = Collections.emptyList();

    /**
     * The colour set as a template of the feature type: a palette of its guid holding its colours.
     */
    public Optional<TemplateUtils.TemplateData> createTemplate(String featureType, YMKPrimitiveData.SourceType sourceType) {
        final IdcPalette palette = new IdcPalette();
        palette.attr_guid = attr_guid;
        palette.color = color;
        return palette.createTemplate(null, featureType, sourceType, PatternMaskProvider.DEFAULT_PROVIDER);
    }
}
