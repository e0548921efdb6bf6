/*
 * Parses a makeup template XML file into a TemplateData, writes what it describes into the
 * database tables, and reads rows back as YMKPrimitiveData objects. parseTemplate splits the
 * root's children: the look elements inside each looks element become metadata, and every other
 * child becomes a section. release walks the sections and looks. It clears earlier rows under the
 * same guids, then inserts patterns with their masks, palettes with their colours and pattern
 * pairings, and looks with their effects. The getters query the readable database. File attributes
 * are made absolute through TemplateData.resolve, so the folder given to parseTemplate must end in
 * a separator.
 */
package com.renvivel.perfectlib.ph.template;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;

import com.renvivel.common.io.IO;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.perfectlib.makeupcam.template.EffectInfo;
import com.renvivel.perfectlib.makeupcam.template.LocalizedString;
import com.renvivel.perfectlib.makeupcam.template.TemplateConsts;
import com.renvivel.perfectlib.makeupcam.template.TemplatePaths;
import com.renvivel.perfectlib.ph.database.ymk.mask.MaskDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternItem;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternQuery;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parsed makeup templates (makeup_template.xml) and the lookups on what they store.
 * <p>
 * A template is {@code <makeup>} holding one section per feature type, named by it
 * ({@code <lipstick>}, {@code <eye_wear>}, ...), each with {@code <patterns>} of {@code <pattern
 * guid name thumbnail texture_supported_mode>} (their {@code <pattern_mask>}s of {@code <mask src
 * ...>}) and {@code <palettes>} of {@code <palette guid color_set_guid name thumbnail extra_info>} (their
 * {@code <color color intensity>}s and the patterns they colour, {@code <palette_pattern pattern
 * color_index color_intensities radius hidden_intensity extra>}), and {@code <looks>} of {@code <look guid type name description
 * thumbnail version>} (type "Look" or "NailLook") (their {@code <effect type pattern palette intensities extras>}s). File
 * attributes (thumbnail, src, imagesrc) are relative to the template's folder.
 */
public final class TemplateUtils {

    /** How templates are built from a SKU's content; the SDK builds them one way. */
    public static final Options DEFAULT_OPTIONS = new Options();

    /** The newest look template version this SDK reads: that of its newest feature type. */
    public static final float MAKEUP_VERSION;

    static {
        // Takes the largest supported version over all feature types, starting from 0; for
        // example, versions 1, 3 and 2 give 3, stored as 3.0f.
        int version = 0;
        for (SkuBeautyMode.FeatureType type : SkuBeautyMode.FeatureType.values()) {
            version = Math.max(version, SkuBeautyMode.FeatureType.getSupportedVersion(type.toString()));
        }
        MAKEUP_VERSION = version;
    }

    private TemplateUtils() {
    }

    /** A deep copy of a template: its section and metadata elements are cloned, its id entries kept. */
    public static TemplateData copyTemplate(TemplateData data) {
        // cloneNode(true) copies each element with its whole subtree, so editing the copy's DOM
        // leaves the source template untouched; the id entry objects themselves are shared, which
        // is harmless because TemplateIdEntry is immutable.
        TemplateData copy = new TemplateData();
        for (Element section : data.sections) {
            copy.sections.add((Element) section.cloneNode(true));
        }
        for (Element metadata : data.metadata) {
            copy.metadata.add((Element) metadata.cloneNode(true));
        }
        copy.idEntries.putAll(data.idEntries);
        copy.folder = data.folder;
        copy.sourceType = data.sourceType;
        return copy;
    }

    /**
     * Reads the template file in the folder (a path ending in a separator).
     */
    public static TemplateSection parseTemplate(String folder, String fileName, YMKPrimitiveData.SourceType sourceType) {
        try {
            // Only the root element is kept; the file is looked up as folder plus fileName, but
            // the folder string is stored as given because resolve joins it to relative paths by
            // plain concatenation.
            final Element makeup = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(folder, fileName)).getDocumentElement();
            final TemplateData data = new TemplateData();
            data.folder = folder;
            data.sourceType = sourceType;
            // Only direct element children of the root are visited; if there are several looks
            // elements, their look children are all merged into metadata in document order.
            for (Element child : children(makeup, null)) {
                if ("looks".equals(child.getTagName())) {
                    data.metadata.addAll(children(child, "look"));
                } else {
                    data.sections.add(child);
                }
            }
            return new TemplateSection(data);
        } catch (Exception e) {
            // Parser configuration, I/O and XML errors all leave as unchecked exceptions, so a
            // caller gets no partial TemplateSection.
            throw Unchecked.propagate(e);
        }
    }

    /**
     * Stores the template's patterns (with their masks), palettes (with their colours) and looks
     * (with their effects), replacing what was stored under the same guids.
     */
    public static void release(TemplateSection section) {
        // Writes use the writable database, and every table name goes through liveTableName; each
        // insertOrThrow throws on a failed insert and stops the rest of the release.
        final SQLiteDatabase db = DatabaseOpenHelper.Union.INSTANCE.getWritableDatabase();
        final TemplateData data = section.getData();
        final String source = data.sourceType.name();
        for (Element feature : data.sections) {
            for (Element pattern : section.elements(feature, "patterns", "pattern")) {
                final String guid = pattern.getAttribute("guid");
                // Deleting the old row first makes a second release of the same template replace
                // the pattern instead of adding a duplicate GUID row.
                delete(db, "PatternInfo", "GUID", guid);
                final ContentValues values = new ContentValues();
                values.put("GUID", guid);
                // The pattern type is the tag of its enclosing section, e.g. "lipstick" for a
                // pattern inside the lipstick element.
                values.put("PatternType", feature.getTagName());
                values.put("Name", pattern.getAttribute("name"));
                values.put("ThumbPath", data.resolve(pattern.getAttribute("thumbnail")));
                values.put("Source", source);
                values.put("TextureSupportedMode", pattern.getAttribute("texture_supported_mode"));
                values.put("Positions", 0);
                db.insertOrThrow(DatabaseOpenHelper.liveTableName(db, "PatternInfo"), null, values);
                // The pattern's old masks are dropped before its masks are inserted again,
                // numbered 0, 1, 2 in document order.
                MaskDao.deleteByPatternIds(db, Arrays.asList(guid));
                int order = 0;
                for (Element mask : section.elements(pattern, "pattern_mask", "mask")) {
                    final ContentValues maskValues = new ContentValues();
                    maskValues.put("PatternId", guid);
                    maskValues.put("MaskOrder", String.valueOf(order++));
                    // MaskPath holds a serialized list with the single resolved src file; getMasks
                    // takes the first resource path back out of it.
                    maskValues.put("MaskPath", TemplatePaths.serialize(Arrays.asList(data.resolve(mask.getAttribute("src")))));
                    // Every attribute of the mask is kept as JSON, with file attributes resolved,
                    // so getMasks can read keys such as shapesrc or eyeshadow_side without schema
                    // columns for each one.
                    maskValues.put("ExtraData", attributes(mask, data).toString());
                    db.insertOrThrow(DatabaseOpenHelper.liveTableName(db, "MaskInfo"), null, maskValues);
                }
            }
            for (Element palette : section.elements(feature, "palettes", "palette")) {
                final String guid = palette.getAttribute("guid");
                final String colorSetGuid = palette.getAttribute("color_set_guid");
                final List<Element> colors = children(palette, "color");
                delete(db, "PaletteInfo", "GUID", guid);
                // Colours are cleared by colour set guid, not palette guid, so two palettes
                // sharing a colour set replace each other's colour rows.
                delete(db, "ColorInfo", "Set_GUID", colorSetGuid);
                final ContentValues values = new ContentValues();
                values.put("GUID", guid);
                values.put("ColorSetGUID", colorSetGuid);
                // The count is stored as a string; getPalette reads it back with Integer.parseInt.
                values.put("ColorCount", String.valueOf(colors.size()));
                values.put("Name", palette.getAttribute("name"));
                values.put("Thumbnail", data.resolve(palette.getAttribute("thumbnail")));
                values.put("Source", source);
                // Ext1 holds the section tag, which getPalette returns as the palette's tag.
                values.put("Ext1", feature.getTagName());
                values.put("Ext5", palette.getAttribute("extra_info"));
                db.insertOrThrow(DatabaseOpenHelper.liveTableName(db, "PaletteInfo"), null, values);
                for (Element color : colors) {
                    final ContentValues colorValues = new ContentValues();
                    colorValues.put("Set_GUID", colorSetGuid);
                    colorValues.put("PatternType", feature.getTagName());
                    colorValues.put("Color", color.getAttribute("color"));
                    colorValues.put("Intensity", color.getAttribute("intensity"));
                    colorValues.put("Source", source);
                    db.insertOrThrow(DatabaseOpenHelper.liveTableName(db, "ColorInfo"), null, colorValues);
                }
                // Each palette_pattern links one pattern guid to this palette; color_index and
                // color_intensities are stored as raw attribute text for PatternQuery to
                // interpret.
                for (Element pairing : children(palette, "palette_pattern")) {
                    final ContentValues pairingValues = new ContentValues();
                    pairingValues.put("PatternGUID", pairing.getAttribute("pattern"));
                    pairingValues.put("PaletteGUID", guid);
                    pairingValues.put("PaletteColorIndex", pairing.getAttribute("color_index"));
                    pairingValues.put("Source", source);
                    pairingValues.put("Type", feature.getTagName());
                    pairingValues.put("ColorCount", colors.size());
                    pairingValues.put("ColorIntensities", pairing.getAttribute("color_intensities"));
                    pairingValues.put("Radius", pairing.getAttribute("radius"));
                    pairingValues.put("HiddenIntensity", pairing.getAttribute("hidden_intensity"));
                    pairingValues.put("extra", pairing.getAttribute("extra"));
                    db.insertOrThrow(DatabaseOpenHelper.liveTableName(db, "PatternPaletteInfo"), null, pairingValues);
                }
            }
        }
        // LookInfo and EffectInfo rows are both keyed by the look's guid, so clearing both by that
        // guid replaces the look and all its effects.
        for (Element look : data.metadata) {
            final String guid = look.getAttribute("guid");
            delete(db, "LookInfo", "GUID", guid);
            delete(db, "EffectInfo", "GUID", guid);
            final ContentValues values = new ContentValues();
            values.put("GUID", guid);
            // A missing version attribute reads as an empty string and becomes 1.0; a non-numeric
            // one throws NumberFormatException.
            values.put("Version", parseFloat(look.getAttribute("version"), 1.0f));
            values.put("Name", look.getAttribute("name"));
            values.put("Description", look.getAttribute("description"));
            values.put("ThumbImage", data.resolve(look.getAttribute("thumbnail")));
            values.put("Source", source);
            values.put("LookType", look.getAttribute("type"));
            db.insertOrThrow(DatabaseOpenHelper.liveTableName(db, "LookInfo"), null, values);
            int order = 0;
            for (Element effect : children(look, "effect")) {
                final ContentValues effectValues = new ContentValues();
                effectValues.put("GUID", guid);
                effectValues.put("PatternGUID", effect.getAttribute("pattern"));
                effectValues.put("EffectType", effect.getAttribute("type"));
                effectValues.put("ColorSetGUID", effect.getAttribute("palette"));
                effectValues.put("Intensity", effect.getAttribute("intensities"));
                // ListOrder is stored as text, and getLook sorts by CAST(ListOrder AS INTEGER), so
                // effect 10 comes after effect 9 rather than after effect 1.
                effectValues.put("ListOrder", String.valueOf(order++));
                effectValues.put("ExtraData", effect.getAttribute("extras"));
                db.insertOrThrow(DatabaseOpenHelper.liveTableName(db, "EffectInfo"), null, effectValues);
            }
        }
    }

    /**
     * The stored pattern with the guid, null when none is.
     */
    public static YMKPrimitiveData.Pattern getPattern(String guid) {
        // The limit "1" keeps only the first match; the name becomes the LocalizedString's default
        // value only.
        final Cursor cursor = readableDatabase().query("PatternInfo", new String[]{"GUID", "Name", "SkuGUID", "TextureSupportedMode", "PatternType"},
                "GUID = ?", new String[]{guid}, null, null, null, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            final LocalizedString name = new LocalizedString();
            name.setDefaultValue(cursor.getString(1));
            return new YMKPrimitiveData.Pattern.Builder().patternId(cursor.getString(0)).displayName(name).skuGuid(cursor.getString(2))
                    .textureSupportedMode(YMKPrimitiveData.TextureSupportedMode.fromValue(cursor.getString(3))).subType(cursor.getString(4)).build();
        } finally {
            // Closing in finally releases the cursor on both the null return and the normal
            // return.
            IO.closeQuietly(cursor);
        }
    }

    /**
     * The stored palette with the guid and its colours, null when none is.
     */
    public static YMKPrimitiveData.Palette getPalette(String guid) {
        // Source must hold a SourceType constant name, as release writes it, or valueOf throws
        // IllegalArgumentException; ColorCount must be an integer string.
        final Cursor cursor = readableDatabase().query("PaletteInfo", new String[]{"GUID", "ColorSetGUID", "ColorCount", "Source", "SkuGUID", "Ext1", "Ext5"},
                "GUID = ?", new String[]{guid}, null, null, null, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            final YMKPrimitiveData.Palette palette = new YMKPrimitiveData.Palette.Builder().paletteGuid(cursor.getString(0))
                    .colorSetGuid(cursor.getString(1)).colorCount(Integer.parseInt(cursor.getString(2)))
                    .sourceType(YMKPrimitiveData.SourceType.valueOf(cursor.getString(3))).skuGuid(cursor.getString(4)).tag(cursor.getString(5)).extraInfo(cursor.getString(6)).build();
            // Colours come from ColorInfo by the palette's colour set guid, not by the palette
            // guid.
            palette.setColors(getColors(cursor.getString(1)));
            return palette;
        } finally {
            IO.closeQuietly(cursor);
        }
    }

    /**
     * The stored look with the guid and its effects in order, null when none is; its extra info is
     * its kind (LookConstants.LookKind's type).
     */
    public static YMKPrimitiveData.Look getLook(String guid) {
        // Both cursors are opened before the try and closed together in finally, including when no
        // look row exists.
        final SQLiteDatabase db = readableDatabase();
        final Cursor cursor = db.query("LookInfo", new String[]{"GUID", "ThumbImage", "Version", "Name", "Description", "Source", "LookType"},
                "GUID = ?", new String[]{guid}, null, null, null, "1");
        final Cursor effects = db.query("EffectInfo", new String[]{"PatternGUID", "EffectType", "ColorSetGUID", "Intensity", "ExtraData"},
                "GUID = ?", new String[]{guid}, null, null, "CAST(ListOrder AS INTEGER)");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            final LocalizedString name = new LocalizedString();
            name.setDefaultValue(cursor.getString(3));
            final LocalizedString description = new LocalizedString();
            description.setDefaultValue(cursor.getString(4));
            final YMKPrimitiveData.Look look = new YMKPrimitiveData.Look(cursor.getString(0), cursor.getString(1), cursor.getFloat(2), name, description,
                    YMKPrimitiveData.SourceType.valueOf(cursor.getString(5)), cursor.getString(6));
            final List<YMKPrimitiveData.Effect> lookEffects = new ArrayList<>();
            while (effects.moveToNext()) {
                // Each effect triggers its own palette query; a palette that is not stored gives
                // the effect an empty colour list instead of null.
                final YMKPrimitiveData.Palette palette = getPalette(effects.getString(2));
                lookEffects.add(new YMKPrimitiveData.Effect(effects.getString(0), BeautyMode.valueOfSkuFeatureType(effects.getString(1)), "",
                        palette == null ? new ArrayList<>() : palette.getColors(), EffectInfo.Intensities.fromJson(effects.getString(3)),
                        effects.getString(2), EffectInfo.Extras.fromJson(effects.getString(4))));
            }
            look.setEffects(lookEffects);
            return look;
        } finally {
            // closeAllQuietly releases the look and effect cursors together, whatever path the
            // method leaves by.
            IO.closeAllQuietly(cursor, effects);
        }
    }

    /**
     * The colour a file is named by (e.g. ".../FF8800.png" or "#FF8800"), as an ARGB int.
     */
    public static int parseColorFromPath(String path) {
        // Drops the last extension only: ".../FF8800.png" gives "FF8800", then "#FF8800", then
        // 0xFFFF8800, and "a.b.png" gives "a.b"; a name Color.parseColor cannot read throws
        // IllegalArgumentException.
        final String name = new File(path).getName().replaceFirst("\\.[^.]*$", "");
        return Color.parseColor(name.startsWith("#") ? name : "#" + name);
    }

    /**
     * The palette colours the pattern takes, empty when the two are not paired.
     */
    public static List<Integer> getColorIndexes(String patternGuid, String paletteGuid) {
        // findPatternPalette takes the palette guid before the pattern guid, the reverse of this
        // method's parameters.
        final Optional<PatternItem> item = PatternQuery.findPatternPalette(readableDatabase(), paletteGuid, patternGuid);
        return item.isPresent() ? item.get().getColorIndexes() : new ArrayList<Integer>();
    }

    /**
     * The pairing's first colour intensity, -1 when it sets none.
     */
    public static int getPatternIntensity(String patternGuid, String paletteGuid) {
        final Optional<PatternItem> item = PatternQuery.findPatternPalette(readableDatabase(), paletteGuid, patternGuid);
        // Only the first intensity is returned; a pairing with an empty intensity list gives -1,
        // the same as no pairing.
        return item.isPresent() && !item.get().getIntensities().isEmpty() ? item.get().getIntensities().get(0) : -1;
    }

    /**
     * The pairing's radius, -1 when it sets none.
     */
    public static int getRadius(String patternGuid, String paletteGuid) {
        final Cursor cursor = readableDatabase().query("PatternPaletteInfo", new String[]{"Radius"},
                "PatternGUID = ? AND PaletteGUID = ?", new String[]{patternGuid, paletteGuid}, null, null, null, "1");
        try {
            // The radius text is parsed as a float and truncated, so "12.7" gives 12, and empty
            // text or no row gives -1.
            return cursor.moveToFirst() ? (int) parseFloat(cursor.getString(0), -1) : -1;
        } finally {
            IO.closeQuietly(cursor);
        }
    }

    /**
     * The pattern's stored masks in order, from their template elements' attributes; the points a
     * template does not give are unset.
     */
    public static List<YMKPrimitiveData.Mask> getMasks(String patternGuid) {
        // Point fields the template cannot set are all filled with the shared UNSET_POINT value.
        final Point unset = TemplateConsts.UNSET_POINT;
        final List<YMKPrimitiveData.Mask> masks = new ArrayList<>();
        int order = 0;
        for (MaskInfo info : MaskDao.getByPatternId(readableDatabase(), patternGuid)) {
            try {
                // Missing keys fall back to the opt defaults: "" for strings, 0 for ints and false
                // for booleans; malformed ExtraData throws here and aborts the whole list.
                final JSONObject attributes = new JSONObject(info.getExtra());
                // The order argument renumbers masks 0, 1, 2 in the order MaskDao returns them; a
                // mask with no resource path gets "" as its path.
                masks.add(new YMKPrimitiveData.Mask(patternGuid, info.getResourcePaths().isEmpty() ? "" : info.getResourcePaths().get(0),
                    attributes.optString("shapesrc"), attributes.optString("imagesrc"), attributes.optString("secondsrc"),
                    YMKPrimitiveData.Mask.parsePosition(attributes.optString("position")), unset, unset, unset, unset,
                    YMKPrimitiveData.Mask.parseEyeShadowSide(attributes.optString("eyeshadow_side")), unset, unset, unset,
                    unset, unset, unset, unset, unset, unset, unset, unset, unset, unset, unset, unset,
                    attributes.optString("maskwidth"), order++, attributes.optString("thumbnail"),
                    attributes.optString("color_set_guid"), unset, unset, unset, unset, attributes.optString("reserved_path"),
                    attributes.optString("obb_path"), attributes.optString("model_path"),
                    attributes.optString("texture_path"), attributes.optString("occluder_path"),
                    attributes.optInt("hair_warping_strength"), attributes.optString("warp_path"), unset, unset, unset,
                    attributes.optInt("browpositionx"), attributes.optInt("browpositiony"),
                    attributes.optInt("browthickness"), attributes.optInt("browcurvature"),
                    attributes.optInt("browdefinition"), attributes.optInt("browoversizedratio"), unset, unset, unset, unset,
                    unset, unset, attributes.optString("feathersrc3d"), attributes.optBoolean("brow_golden_ratio"),
                    attributes.optBoolean("brow_match_thickness"), attributes.optInt("browheadlocation"),
                    attributes.optInt("browtaillocation"), attributes.optString("object_distance_ratio"),
                    attributes.optBoolean("rigid_body"), attributes.optString("object_distance_ratio_back"),
                    attributes.optString("object_distance_ratio_palm")));
            } catch (Exception e) {
                throw Unchecked.propagate(e);
            }
        }
        return masks;
    }

    /**
     * Ordered by _id, so for rows inserted by release the colours come back in the order of their
     * color elements.
     */
    private static List<YMKPrimitiveData.MakeupColor> getColors(String colorSetGuid) {
        final Cursor cursor = readableDatabase().query("ColorInfo", new String[]{"Color", "Intensity"},
                "Set_GUID = ?", new String[]{colorSetGuid}, null, null, "_id");
        try {
            final List<YMKPrimitiveData.MakeupColor> colors = new ArrayList<>();
            while (cursor.moveToNext()) {
                // The colour text must be in a format Color.parseColor accepts, such as "#RRGGBB";
                // the intensity is truncated, and an empty intensity becomes 0.
                final YMKPrimitiveData.MakeupColor color = new YMKPrimitiveData.MakeupColor(Color.parseColor(cursor.getString(0)));
                color.setIntensity((int) parseFloat(cursor.getString(1), 0));
                colors.add(color);
            }
            return colors;
        } finally {
            IO.closeQuietly(cursor);
        }
    }

    private static float parseFloat(String value, float defaultValue) {
        // Null or empty text gives the default; any other non-numeric text throws
        // NumberFormatException.
        return TextUtils.isEmpty(value) ? defaultValue : Float.parseFloat(value);
    }

    private static SQLiteDatabase readableDatabase() {
        return DatabaseOpenHelper.Union.INSTANCE.getReadableDatabase();
    }

    private static void delete(SQLiteDatabase db, String table, String column, String guid) {
        // Removes every row whose column equals the guid, in the live table that liveTableName
        // maps the name to.
        db.delete(DatabaseOpenHelper.liveTableName(db, table), column + " = ?", new String[]{guid});
    }

    /** The element's attributes, its files (*src, *_path) resolved against the template's folder. */
    private static JSONObject attributes(Element element, TemplateData data) {
        // Attributes whose names end in "src" or "_path" are resolved; for example, src="m.png"
        // with folder "/t/" is stored as "/t/m.png", while position stays as written.
        final JSONObject json = new JSONObject();
        final NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            final String name = attributes.item(i).getNodeName();
            final String value = attributes.item(i).getNodeValue();
            try {
                // JSONObject.put declares a checked JSONException, which is rethrown unchecked.
                json.put(name, name.endsWith("src") || name.endsWith("_path") ? data.resolve(value) : value);
            } catch (Exception e) {
                throw Unchecked.propagate(e);
            }
        }
        return json;
    }

    /** The child elements with the tag, or all of them for a null tag. */
    static List<Element> children(Element parent, String tag) {
        // Only direct children are visited, in document order; text and comment nodes are skipped.
        final List<Element> children = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (tag == null || tag.equals(((Element) node).getTagName()))) {
                children.add((Element) node);
            }
        }
        return children;
    }

    /** The options of building a template. */
    public static final class Options {
    }

    /** A component id the template refers to. */
    public static final class TemplateIdEntry {

        private final String id;

        public TemplateIdEntry(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * One template: its section elements, its metadata (look) elements, its id entries by id, the
     * folder its files are relative to (null when they are not) and where it came from.
     */
    public static final class TemplateData {

        /**
         * Sections and metadata keep document order; the lists are public and mutable and are
         * shared with any TemplateSection that wraps this data.
         */
        public final List<Element> sections = new ArrayList<>();
        public final List<Element> metadata = new ArrayList<>();
        public final Map<String, TemplateIdEntry> idEntries = new LinkedHashMap<>();
        public String folder;
        public YMKPrimitiveData.SourceType sourceType = YMKPrimitiveData.SourceType.DEFAULT;

        String resolve(String path) {
            // A relative path is appended to the folder, e.g. "/t/" plus "a.png" gives "/t/a.png".
            // A path that is empty, already starts with "/", or has no folder is returned
            // unchanged.
            return TextUtils.isEmpty(path) || folder == null || path.startsWith("/") ? path : folder + path;
        }
    }

    /** A parsed template file or a template built for a SKU. */
    public static final class TemplateSection {

        private final TemplateData data;

        public TemplateSection(TemplateData data) {
            // The data is kept by reference, so changes to its lists show through getEntries and
            // elements.
            this.data = data;
        }

        public TemplateData getData() {
            return data;
        }

        /** The template's section elements. */
        public List<Element> getEntries() {
            return data.sections;
        }

        /** The patterns of all sections, as they are stored. */
        public List<TemplateComponent> getComponents() {
            // The thumbnail is resolved against the folder; an empty one gives an empty path list.
            final List<TemplateComponent> components = new ArrayList<>();
            for (Element feature : data.sections) {
                for (Element pattern : elements(feature, "patterns", "pattern")) {
                    final String thumbnail = data.resolve(pattern.getAttribute("thumbnail"));
                    components.add(new TemplateComponent(pattern.getAttribute("guid"),
                            TextUtils.isEmpty(thumbnail) ? new ArrayList<String>() : Arrays.asList(thumbnail), "",
                            pattern.getAttribute("texture_supported_mode"), 0));
                }
            }
            return components;
        }

        /** The items of a parent's lists: {@code <list><item/>...</list>}. */
        List<Element> elements(Element parent, String list, String item) {
            // Flattens every list element of that tag; for example, two patterns elements with two
            // pattern items each yield four items.
            final List<Element> items = new ArrayList<>();
            for (Element child : children(parent, list)) {
                items.addAll(children(child, item));
            }
            return items;
        }
    }
}
