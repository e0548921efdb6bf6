/*
 * Turns one pattern from the server's content JSON into a template. buildTemplateWithMapper builds
 * a new DOM document nested as makeup, feature type, patterns, pattern, and adds one pattern_mask
 * element per mask list and one pattern_mask_cube_eyewear element per eyewear list. It returns a
 * TemplateData whose only section is the feature element. Every file path it writes, the thumbnail
 * included, goes through the mask provider keyed by the pattern's guid. buildTemplate is the same
 * call with PatternMaskProvider.DEFAULT_PROVIDER, and the nested types are the Gson shapes of the
 * two kinds of mask list.
 */
package com.renvivel.perfectlib.ph.template.idc;

import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.PatternMaskProvider;
import com.renvivel.perfectlib.ph.template.TemplateUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A pattern of a SKU item's content as the SDK's server sends it (read with Gson): the attributes
 * of its template element as attr_*, its masks as pattern_mask (an eyewear's as
 * pattern_mask_cube_eyewear).
 */
@Keep
public final class IdcPattern {
    /**
     * Keys the pattern three ways: its element's guid, the template's id entry, and the first
     * argument of every mask provider lookup.
     */
    public String attr_guid;
    public String attr_name;
    public String attr_thumbnail;
    public String attr_texture_supported_mode;
    /** The content ZIP's component id, for patterns served as a content ZIP (3D, rings, ...). */
    public String attr_patternGuid;
    public String attr_itemZIP;
    /**
     * Both lists start empty, so a response without either field makes the matching loop below add
     * nothing.
     */
    public List<PatternMask> pattern_mask = Collections.emptyList();
    public List<EyewearMask> pattern_mask_cube_eyewear = Collections.emptyList();

    public TemplateUtils.TemplateData buildTemplate(String folder, YMKPrimitiveData.SourceType sourceType, String featureType,
                                                    TemplateUtils.Options options) {
        return buildTemplateWithMapper(folder, sourceType, featureType, options, PatternMaskProvider.DEFAULT_PROVIDER);
    }

    /**
     * The pattern as a template of the feature type, laid out as makeup_template.xml is:
     * {@code <makeup><type><patterns><pattern ...><pattern_mask><mask src imagesrc obb_path/>}; its
     * mask files are where the provider finds them. The pattern's guid is the template's component.
     */
    public TemplateUtils.TemplateData buildTemplateWithMapper(String folder, YMKPrimitiveData.SourceType sourceType, String featureType,
                                                              TemplateUtils.Options options, PatternMaskProvider maskProvider) {
        // Any exception from building the document or mapping paths is rethrown through
        // Unchecked.propagate, so a failure never comes back as a partial template.
        try {
            final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            final Element makeup = document.createElement("makeup");
            final Element feature = document.createElement(featureType);
            final Element patterns = document.createElement("patterns");
            final Element pattern = document.createElement("pattern");
            pattern.setAttribute("guid", attr_guid);
            // Name and texture mode fall back to an empty string when null, but the guid is
            // written as it came.
            pattern.setAttribute("name", attr_name == null ? "" : attr_name);
            pattern.setAttribute("thumbnail", maskProvider.map(attr_guid, attr_thumbnail));
            pattern.setAttribute("texture_supported_mode", attr_texture_supported_mode == null ? "" : attr_texture_supported_mode);
            for (PatternMask patternMask : pattern_mask) {
                final Element maskList = document.createElement("pattern_mask");
                for (Mask mask : patternMask.mask) {
                    final Element maskElement = document.createElement("mask");
                    maskElement.setAttribute("src", maskProvider.map(attr_guid, mask.attr_src));
                    maskElement.setAttribute("imagesrc", maskProvider.map(attr_guid, mask.attr_imagesrc));
                    maskElement.setAttribute("obb_path", maskProvider.map(attr_guid, mask.attr_obb_path));
                    maskList.appendChild(maskElement);
                }
                pattern.appendChild(maskList);
            }
            for (EyewearMask eyewearMask : pattern_mask_cube_eyewear) {
                final Element maskList = document.createElement("pattern_mask_cube_eyewear");
                for (EyewearCube cube : eyewearMask.mask) {
                    final Element maskElement = document.createElement("mask");
                    // Keys lose only a leading attr_, so attr_front_src becomes the attribute
                    // front_src and a key without that prefix is kept whole; each value is mapped
                    // like the other mask paths.
                    for (Map.Entry<String, String> attribute : cube.entrySet()) {
                        maskElement.setAttribute(attribute.getKey().replaceFirst("^attr_", ""), maskProvider.map(attr_guid, attribute.getValue()));
                    }
                    maskList.appendChild(maskElement);
                }
                pattern.appendChild(maskList);
            }
            // Each appendChild returns the node it added, so this one chain nests makeup under the
            // document and each element under the one before; the children added above come along
            // with pattern.
            document.appendChild(makeup).appendChild(feature).appendChild(patterns).appendChild(pattern);
            final TemplateUtils.TemplateData data = new TemplateUtils.TemplateData();
            data.folder = folder;
            data.sourceType = sourceType;
            // Only the feature element is a section, not makeup, and only the pattern's guid
            // becomes an id entry; mask paths are not components.
            data.sections.add(feature);
            data.idEntries.put(attr_guid, new TemplateUtils.TemplateIdEntry(attr_guid));
            return data;
        } catch (Exception e) {
            throw Unchecked.propagate(e);
        }
    }

    @Keep
    public static final class PatternMask {
        public List<Mask> mask = Collections.emptyList();
    }

    @Keep
    public static final class Mask {
        public String attr_src;
        public String attr_imagesrc;
        /**
         * Unlike src and imagesrc, this defaults to an empty string when the JSON leaves it out.
         */
        public String attr_obb_path = "";
    }

    @Keep
    public static final class EyewearMask {
        public List<EyewearCube> mask = Collections.emptyList();

        /**
         * Reads the index-th cube in the list's order; an index outside 0 to size minus 1 throws
         * IndexOutOfBoundsException.
         */
        public EyewearCube getCube(int index) {
            return mask.get(index);
        }
    }

    /** An eyewear's cube of images: front_src, left_src, right_src and its environment maps, as attr_*. */
    @Keep
    public static final class EyewearCube extends HashMap<String, String> {
        /**
         * Takes the name without prefix: getAttribute("front_src") reads the key attr_front_src,
         * and a missing or empty value comes back as an empty string, never null.
         */
        public String getAttribute(String name) {
            return TextUtils.isEmpty(get("attr_" + name)) ? "" : get("attr_" + name);
        }
    }
}
