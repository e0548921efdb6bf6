package com.renvivel.perfectlib.ph.template.idc;

import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.PatternMaskProvider;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.gson.annotations.SerializedName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A palette of a SKU item's content as the SDK's server sends it (read with Gson): the attributes
 * of its template element as attr_*, its colours as color.
 */
@Keep
public final class IdcPalette {
    public String attr_guid;
    public String attr_color_set_guid;
    public String attr_name;
    public String attr_thumbnail;
    /** The palette's extra info, JSON read as ExtraInfo (a nail polish's finish). */
    public String attr_extra_info;
    public List<Color> color = Collections.emptyList();
    public List<PalettePattern> palette_pattern = Collections.emptyList();

    /**
     * The palette as a template of the feature type, laid out as makeup_template.xml is:
     * {@code <makeup><type><palettes><palette ...><color .../>}. Absent when it has no colours.
     * A palette has no masks, so the mask provider is not asked. The template's components are the
     * palette's guid and the patterns it colours.
     */
    public Optional<TemplateUtils.TemplateData> createTemplate(String folder, String featureType,
                                                               YMKPrimitiveData.SourceType sourceType,
                                                               PatternMaskProvider maskProvider) {
        if (TextUtils.isEmpty(attr_guid) || color.isEmpty()) {
            return Optional.absent();
        }
        try {
            final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            final Element makeup = document.createElement("makeup");
            final Element feature = document.createElement(featureType);
            final Element palettes = document.createElement("palettes");
            final Element palette = document.createElement("palette");
            palette.setAttribute("guid", attr_guid);
            palette.setAttribute("color_set_guid", TextUtils.isEmpty(attr_color_set_guid) ? attr_guid : attr_color_set_guid);
            palette.setAttribute("name", attr_name == null ? "" : attr_name);
            palette.setAttribute("thumbnail", attr_thumbnail == null ? "" : attr_thumbnail);
            palette.setAttribute("extra_info", attr_extra_info == null ? "" : attr_extra_info);
            for (Color entry : color) {
                final Element colorElement = document.createElement("color");
                colorElement.setAttribute("color", entry.attr_color);
                colorElement.setAttribute("intensity", entry.attr_intensity == null ? "" : entry.attr_intensity);
                palette.appendChild(colorElement);
            }
            for (PalettePattern entry : palette_pattern) {
                final Element pairing = document.createElement("palette_pattern");
                pairing.setAttribute("pattern", entry.attr_pattern);
                pairing.setAttribute("color_index", entry.attr_color_index == null ? "" : entry.attr_color_index);
                pairing.setAttribute("color_intensities", entry.attr_color_intensities == null ? "" : entry.attr_color_intensities);
                pairing.setAttribute("radius", entry.attr_radius == null ? "" : entry.attr_radius);
                pairing.setAttribute("hidden_intensity", entry.attr_hidden_intensity == null ? "" : entry.attr_hidden_intensity);
                pairing.setAttribute("extra", entry.attr_extra == null ? "" : entry.attr_extra);
                palette.appendChild(pairing);
            }
            document.appendChild(makeup).appendChild(feature).appendChild(palettes).appendChild(palette);
            final TemplateUtils.TemplateData data = new TemplateUtils.TemplateData();
            data.folder = folder;
            data.sourceType = sourceType;
            data.sections.add(feature);
            data.idEntries.put(attr_guid, new TemplateUtils.TemplateIdEntry(attr_guid));
            for (PalettePattern entry : palette_pattern) {
                data.idEntries.put(entry.attr_pattern, new TemplateUtils.TemplateIdEntry(entry.attr_pattern));
            }
            return Optional.of(data);
        } catch (Exception e) {
            throw Unchecked.propagate(e);
        }
    }

    @Keep
    public static final class Color {
        /** "#RRGGBB" or "#AARRGGBB". */
        public String attr_color;
        public String attr_intensity;
    }

    /** A pattern the palette colours: at which colour indexes, with which intensities and radius. */
    @Keep
    public static final class PalettePattern {
        public String attr_pattern;
        /** The palette colours the pattern takes, "0,1". */
        public String attr_color_index;
        public String attr_color_intensities;
        public String attr_radius;
        public String attr_hidden_intensity;
        /** The shape, ombre, brow and lip liner settings, JSON (PatternItem.Params). */
        public String attr_extra;
    }

    /** A nail polish's finish. */
    @Keep
    public static final class ExtraInfo {
        public String transparency;
        public String roughness;
        public String reflection;
        public String contrast;
        @SerializedName("finish_type")
        public String finishType;
    }
}
