/*
 * Builds immutable sub-item records for a SKU from the pattern and palette database. getSubItems
 * is the entry point, and it must run on a worker thread. It returns empty for a blank GUID or for
 * certain beauty modes. For multi-part modes it builds palette entries through loadFromDatabase.
 * Otherwise it maps each pattern GUID through fromPattern, after dropping missing patterns and
 * those shouldSkipTexture rejects. Every item is made through Builder, and the constructor turns
 * the image path into a file URI.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternItem;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternQuery;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateConverter;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.renvivel.thirdparty.com.google.common.base.Function;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.Lists;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Represent skuItem's child items for a specified {@link BeautyMode}.
 */
final class SubItemInfo {
    private final String id;
    private final String name;
    private final String guid;
    /**
     * Holds color values (MakeupColor.getColor results) picked in loadFromDatabase, not positions;
     * pattern-based items keep the Builder's empty default.
     */
    private final List<Integer> colorIndexes;
    private final String imagePath;
    private final List<SubItemInfo> subItems;

    private SubItemInfo(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.guid = builder.guid;
        this.colorIndexes = builder.colorIndexes;
        this.imagePath = toFileUri(builder.imagePath);
        this.subItems = builder.subItems;
    }

    /**
     * The pattern ID serves as both id and guid; color indexes stay empty.
     */
    static SubItemInfo fromPattern(YMKPrimitiveData.Pattern pattern) {
        return new Builder().setId(pattern.getPatternId())
                .setGuid(pattern.getPatternId())
                .setImagePath(pattern.iconPath)
                .build();
    }

    /**
     * A null or empty path is returned as is. If building the URI throws, the failure is logged
     * and the raw path is returned, so callers may get either form.
     */
    static String toFileUri(String file) {
        if (!TextUtils.isEmpty(file)) {
            try {
                return Uri.fromFile(new File(file)).toString();
            } catch (Throwable t) {
                Log.f("SubItemInfo", "append file scheme failed with path=" + file, t);
            }
        }
        return file;
    }

    /**
     * Query the sub items of the given sku as a list of SubItemInfo.
     *
     * @return an empty list when
     * 1) the sku guid is empty
     * 2) the beauty mode of the sku doesn't have any sub items
     */
    static List<SubItemInfo> getSubItems(SkuInfo skuInfo) {
        final BeautyMode beautyMode = skuInfo.beautyMode;
        final String skuGuid = skuInfo.skuGuid;

        // Runs before any database work, so a call from the wrong thread fails even for a blank
        // GUID.
        Threads.assertWorkerThread();

        if (TextUtils.isEmpty(skuGuid)) {
            return Collections.emptyList();
        }

        final List<SubItemInfo> toReturn;
        // These five modes short-circuit to an empty list without touching the database or
        // logging.
        switch (beautyMode) {
            case SKIN_TONER:
            case EYE_CONTACT:
            case EYE_WEAR:
            case HAIR_BAND:
            case HAIR_DYE:
                return Collections.emptyList();
            default:
                toReturn = new LinkedList<>();
                // Multi-part modes yield one item per sub-palette rather than per pattern.
                if (isMultiPartMode(beautyMode)) {
                    toReturn.addAll(loadFromDatabase(skuGuid));
                } else if (SkuTemplateUtils.isOverlayMode(beautyMode)) {
                    // Overlay modes that are not multi-part throw instead of returning empty, so
                    // callers must not pass them.
                    throw new UnsupportedOperationException("Pattern major isn't supported.");
                } else {
                    final SQLiteDatabase db = YMKDatabase.getReadableDb();
                    final List<String> patternIds = !TextUtils.isEmpty(skuGuid)
                            ? PatternQuery.getPatternGuids(db, skuGuid, "", false)
                            : Collections.<String>emptyList();

                    for (String id : patternIds) {
                        final YMKPrimitiveData.Pattern pattern = TemplateUtils.getPattern(id);

                        if (pattern == null) {
                            Log.e("SubItemInfo", "[getSubItems] can not get pattern, ID=" + id);
                            continue;
                        }

                        // Items are dropped only for the modes shouldSkipTexture lists, and only
                        // when the pattern's texture mode reports unsupported.
                        if (shouldSkipTexture(beautyMode, pattern.getTextureSupportedMode())) {
                            continue;
                        }

                        toReturn.add(fromPattern(pattern));
                    }
                }

                // An empty result is logged as suspicious but still returned.
                if (toReturn.isEmpty()) {
                    Log.e("SubItemInfo", "[getSubItems] beautyMode=" + beautyMode + " skuItem guid=" + skuGuid
                            + " subItem size=" + toReturn.size() + ", is it correct?");
                }

                // The caller receives an immutable copy, so adding to or removing from the result
                // throws.
                return ImmutableList.copyOf(toReturn);
        }
    }

    /**
     * Returns the input list itself when indexes is empty, otherwise a new list in index order.
     * For example, all [a, b, c] with indexes [2, 0, 2] gives [c, a, c]. An index outside
     * 0..size-1 throws IndexOutOfBoundsException from get.
     */
    static <T> List<T> pickByIndexes(List<T> all, Collection<Integer> indexes) {
        if (MoreCollections.isEmpty(indexes)) { // no indexes: keep the whole list
            return all;
        }
        List<T> selected = new LinkedList<>();
        for (Integer i : indexes) {
            selected.add(all.get(i));
        }
        return selected;
    }

    static boolean isMultiPartMode(BeautyMode beautyMode) {
        switch (beautyMode) {
            case FACE_CONTOUR:
            case LIP_LINER:
            case EYE_SHADOW:
            case BRONZER:
            case CONCEALER:
                return true;
            default:
                return false;
        }
    }

    /**
     * The match is on ordinal positions, so reordering or inserting BeautyMode constants changes
     * which modes this selects.
     */
    static boolean shouldSkipTexture(final BeautyMode beautyMode, final YMKPrimitiveData.TextureSupportedMode textureMode) {
        // items of these beauty modes (matched by ordinal) are skipped when their texture isn't supported
        switch (beautyMode.ordinal()) {
            case 45:
            case 46:
            case 3:
            case 10:
            case 4:
            case 51:
            case 47:
            case 48:
                return !textureMode.isSupported();

            default:
                return false;
        }
    }

    /**
     * Builds one item per palette ID that PatternQuery returns for the SKU. Each item's id is
     * derived from the SKU GUID and palette ID, and its colors are a subset of the SKU palette
     * chosen by indexes parsed from that palette ID.
     */
    private static List<SubItemInfo> loadFromDatabase(String skuGuid) {
        SQLiteDatabase db = YMKDatabase.getReadableDb();
        // Lists.transform yields a lazy view; copying it fixes the colors once instead of calling
        // getColor on every access.
        List<Integer> allColors = ImmutableList.copyOf(Lists.transform(
                TemplateConverter.getPaletteColors(TemplateUtils.getPalette(skuGuid)),
                new Function<YMKPrimitiveData.MakeupColor, Integer>() {
                    @Override
                    public Integer apply(YMKPrimitiveData.MakeupColor input) {
                        return input.getColor();
                    }
                }));

        List<String> palettes = PatternQuery.getPaletteIds(db, skuGuid, false);
        List<SubItemInfo> toReturn = new LinkedList<>();

        for (String patternId : palettes) {
            // With allColors [c0, c1, c2] and parsed indexes [1], the item gets [c1]; if no
            // indexes parse, it gets all three.
            toReturn.add(new Builder().setId(ApplyEffectUtility.buildSubPaletteGuid(skuGuid, patternId))
                    .setColorIndexes(pickByIndexes(allColors, PatternItem.parseIndexes(patternId)))
                    .build());
        }

        return toReturn;
    }

    public final String getId() {
        return id;
    }

    public final String getGuid() {
        return guid;
    }

    public final List<Integer> getColorIndexes() {
        return colorIndexes;
    }

    public final String getImagePath() {
        return imagePath;
    }

    /**
     * Fields start as empty strings or lists rather than null, so anything not set builds as
     * empty.
     */
    static class Builder {
        private String id = "";
        private String name = "";
        private String guid = "";
        private List<Integer> colorIndexes = Collections.emptyList();
        private String imagePath = "";
        private List<SubItemInfo> subItems = Collections.emptyList();

        final Builder setId(String id) {
            this.id = Nulls.nullToEmpty(id);
            return this;
        }

        final Builder setColorIndexes(List<Integer> colorIndexes) {
            this.colorIndexes = Nulls.emptyIfNull(colorIndexes);
            return this;
        }

        final SubItemInfo build() {
            return new SubItemInfo(this);
        }

        final Builder setGuid(String guid) {
            this.guid = Nulls.nullToEmpty(guid);
            return this;
        }

        final Builder setImagePath(String imagePath) {
            this.imagePath = Nulls.nullToEmpty(imagePath);
            return this;
        }
    }

}
