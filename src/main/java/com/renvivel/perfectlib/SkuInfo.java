/*
 * Describes one SKU of a product for callers: its names, thumbnail, action URL, flags and VTO
 * detail. The static create factory builds a Pattern when SkuTemplateUtils reports overlay mode
 * for the product's beauty mode, and a Palette otherwise. Both subclasses run the shared base
 * constructor, which turns null item fields into empty strings and derives the action URL, and
 * then each sets its own name and thumbnail. getColorIds fills a Palette's color list from the
 * local template data on first use and caches it. NULL is a placeholder with empty or "N/A" values
 * and a hidden action URL.
 */
package com.renvivel.perfectlib;

import android.net.Uri;
import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternItem;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternQuery;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord.SkuExtraInfo.EyewearInfo;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateConverter;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.renvivel.thirdparty.com.google.common.base.Function;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

@Keep
@KeepPublicClassMembers
public abstract class SkuInfo {
    /**
     * The url type.
     */
    @Keep
    @KeepPublicClassMembers
    public static enum ActionUrlType {
        /**
         * The url is a shopping url.
         */
        SHOPPING,
        /**
         * The url is a more info url.
         */
        MORE_INFO,
        /**
         * The url is hidden.
         */
        HIDDEN;

    }

    /**
     * Built through the private no-argument constructor, so vtoDetail is VtoDetail.EMPTY and the
     * override below returns that same field.
     */
    public static final SkuInfo NULL = new SkuInfo() {
        @Override
        public final String getName() {
            return "";
        }

        @Override
        public final String getThumbnailUrl() {
            return "";
        }

        @Override
        public final VtoDetail getVtoDetail() {
            return vtoDetail;
        }
    };

    private final PerfectEffect effect;

    final BeautyMode beautyMode;

    /**
     * Copied from the product's skuId, or empty when that is null; it is set only in the
     * constructors.
     */
    private String shortName;

    /**
     * The sku's guid.
     */
    final String skuGuid;

    private final String productGuid;

    /**
     * The mapped guid passed to create, which is separate from skuGuid (taken from the SKU item);
     * NULL uses "N/A".
     */
    private final String guid;

    private final String longName;

    private final String shoppingUrl;

    private final String moreInfoUrl;

    /**
     * Holds the more-info URL if present, else the shopping URL, with any ymk/amb wrapper replaced
     * by its RedirectUrl; empty when the type is HIDDEN.
     */
    private final String actionUrl;

    private final ActionUrlType actionUrlType;

    private final boolean isHot;

    private final String customerInfo;

    public abstract String getName();

    public abstract String getThumbnailUrl();

    /**
     * Get the action url.
     * @return The action url.
     */
    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * Get the action url type.
     * @return The action url type.
     */
    public ActionUrlType getActionUrlType() {
        return actionUrlType;
    }

    /**
     * Get the customer information of the product.
     * @return The customer information of the product.
     */
    public String getCustomerInfo() {
        return customerInfo;
    }

    /**
     * Get the mapped guid of this SKU.
     * @return The mapped guid of this SKU.
     */
    public String getGuid() {
        return guid;
    }

    /**
     * Get the long name of product.
     * @return The long name of product.
     */
    public String getLongName() {
        return longName;
    }

    /**
     * Get the effect type.
     * @return The PerfectEffect.
     * @see PerfectEffect
     */
    public PerfectEffect getPerfectEffect() {
        return effect;
    }

    /**
     * Get the product's product guid.
     * @return The product's product guid.
     */
    public String getProductGuid() {
        return productGuid;
    }

    /**
     * Get the VTO detail information of this product.
     * @return The vto detail information of this product.
     * @see VtoDetail
     */
    public VtoDetail getVtoDetail() {
        return vtoDetail;
    }

    /**
     * Whether current product is hot.
     * @return true if current product is hot, false otherwise.
     */
    public boolean isHot() {
        return isHot;
    }

    @Override
    public String toString() {
        // For example, skuGuid "a1" and guid "b2" give "guid:a1, mappedID:b2".
        return String.format("guid:%s, mappedID:%s", skuGuid, guid);
    }

    /**
     * Unwraps a ymk or amb URL into its RedirectUrl query parameter when that is non-empty, and
     * otherwise returns the input unchanged. For example, scheme ymk with RedirectUrl=X yields X,
     * while a ymk URL with no RedirectUrl, or any other scheme, comes back as given.
     */
    private static String resolveRedirectUrl(String actionUrl) {
        final Uri uri = Uri.parse(actionUrl);
        // getScheme returns null for a string with no scheme; the constant-first equals then gives
        // false, so such input falls through unchanged.
        if ("ymk".equals(uri.getScheme()) || "amb".equals(uri.getScheme())) {
            final String url = uri.getQueryParameter("RedirectUrl");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return actionUrl;
    }

    /**
     * Private, so only code inside SkuInfo can call it; NULL uses it to get fixed placeholder
     * values.
     */
    private SkuInfo() {
        effect = null;
        beautyMode = BeautyMode.UNDEFINED;
        skuGuid = "";
        productGuid = "N/A";
        guid = "N/A";
        // The chained assignment sets all four text fields to the empty string.
        shortName = longName = shoppingUrl = moreInfoUrl = "";
        actionUrl = "";
        actionUrlType = ActionUrlType.HIDDEN;
        isHot = false;
        customerInfo = "";
        vtoDetail = VtoDetail.EMPTY;
    }

    /**
     * Both productInfo and skuItem are dereferenced, so neither may be null. productGuid is copied
     * as is, while the other strings are turned from null into empty.
     */
    SkuInfo(final ProductInfo productInfo, final String guid, final SkuItem skuItem) {
        effect = productInfo.type;
        beautyMode = productInfo.beautyMode;
        shortName = Nulls.nullToEmpty(productInfo.skuId);
        skuGuid = Nulls.nullToEmpty(skuItem.getSkuGuid());
        productGuid = productInfo.guid;
        this.guid = Nulls.nullToEmpty(guid);
        longName = Nulls.nullToEmpty(skuItem.getLongName());
        shoppingUrl = Nulls.nullToEmpty(skuItem.getShoppingUrl());
        moreInfoUrl = Nulls.nullToEmpty(skuItem.getMoreInfoUrl());
        final ActionUrlType _actionUrlType;
        // More info takes priority. With both URLs set the type is MORE_INFO; with only a shopping
        // URL it is SHOPPING; with neither it is HIDDEN and the URL is empty.
        if (!TextUtils.isEmpty(moreInfoUrl)) {
            actionUrl = resolveRedirectUrl(moreInfoUrl);
            _actionUrlType = ActionUrlType.MORE_INFO;
        } else if (!TextUtils.isEmpty(shoppingUrl)) {
            actionUrl = resolveRedirectUrl(shoppingUrl);
            _actionUrlType = ActionUrlType.SHOPPING;
        } else {
            actionUrl = "";
            _actionUrlType = ActionUrlType.HIDDEN;
        }
        actionUrlType = _actionUrlType;
        isHot = skuItem.isHot();
        customerInfo = Nulls.nullToEmpty(skuItem.getCustomerInfo());
        // Runs after every base field is set, but before the subclass constructor assigns its name
        // and thumbnail, so VtoDetail.create receives this with those two fields not yet set.
        vtoDetail = VtoDetail.create(productInfo, this, skuItem);
    }

    /**
     * Package-private factory; the overlay-mode check on the beauty mode alone decides between the
     * pattern and the palette form.
     */
    static SkuInfo create(final ProductInfo productInfo, final String guid, final SkuItem skuItem) {
        if (SkuTemplateUtils.isOverlayMode(productInfo.beautyMode)) {
            return new Pattern(productInfo, guid, skuItem);
        }
        return new Palette(productInfo, guid, skuItem);
    }

    /**
     * Returns an empty list for anything other than a Palette. For NAIL, if the database has
     * pattern rows for this SKU, only the first pattern is used: it gives one color parsed from
     * its overlay path when both its texture and overlay paths are set, and an empty list
     * otherwise. With no pattern rows, and for every other mode, the palette colors are loaded
     * instead.
     */
    static List<Integer> getColorIds(SkuInfo skuInfo) {
        if (!(skuInfo instanceof Palette)) {
            return Collections.emptyList();
        }
        Palette palette = ((Palette) skuInfo);
        // A null field means the list has not been loaded yet; an empty result is cached too, so
        // the lookup is not repeated. Two threads can both compute the list, and the later write
        // wins.
        if (palette.colorIds != null) {
            return palette.colorIds;
        }
        List<Integer> colorIds;
        if (skuInfo.beautyMode == BeautyMode.NAIL) {
            List<PatternItem> patternItems = PatternQuery.getPatternPalettes(YMKDatabase.getReadableDb(), skuInfo.skuGuid, "1");
            if (!patternItems.isEmpty()) {
                YMKPrimitiveData.Pattern pritem = TemplateUtils.getPattern(patternItems.get(0).getPatternGuid());
                if (pritem != null && !TextUtils.isEmpty(pritem.texturePath) && !TextUtils.isEmpty(pritem.overlayPath)) {
                    colorIds = ImmutableList.of(TemplateUtils.parseColorFromPath(pritem.overlayPath));
                } else {
                    colorIds = Collections.<Integer>emptyList();
                }
            } else {
                colorIds = loadColorIds(skuInfo);
            }
        } else {
            colorIds = loadColorIds(skuInfo);
        }
        palette.colorIds = colorIds;
        return palette.colorIds;
    }

    /**
     * Reads the palette colors for skuGuid, treats a null result as empty and maps each color to
     * getColor() in order, so palette colors [c0, c1] become [c0.getColor(), c1.getColor()].
     * copyOf turns the lazy transform view into a fixed immutable list, so the conversion runs
     * once.
     */
    private static List<Integer> loadColorIds(SkuInfo skuInfo) {
        List<YMKPrimitiveData.MakeupColor> colors = Nulls.emptyIfNull(
                TemplateConverter.getPaletteColors(TemplateUtils.getPalette(skuInfo.skuGuid)));
        return ImmutableList.copyOf(Lists.transform(colors, new Function<YMKPrimitiveData.MakeupColor, Integer>() {
            @Override
            public Integer apply(YMKPrimitiveData.MakeupColor input) {
                return input.getColor();
            }
        }));
    }

    static final class Palette extends SkuInfo {

        /**
         * Volatile so that a list cached by one thread is seen by others reading through
         * getColorIds.
         */
        volatile List<Integer> colorIds;

        private final String paletteName;

        private final String thumbnailUrl;

        Palette(final ProductInfo productInfo, final String guid, final SkuItem skuItem) {
            super(productInfo, guid, skuItem);
            // Uses the fallback name when the item name is null or empty; the result is never
            // null.
            paletteName = !TextUtils.isEmpty(skuItem.getName()) ? skuItem.getName() : Nulls.nullToEmpty(skuItem.getFallbackName());
            // The thumbnail path is resolved against the product's image source.
            thumbnailUrl = DownloadImageHelper.resolveImageUri(productInfo.imageSource, Nulls.nullToEmpty(skuItem.getThumbnail()));
        }

        @Override
        public final String getName() {
            return paletteName;
        }

        @Override
        public final String getThumbnailUrl() {
            return thumbnailUrl;
        }

    }

    static final class Pattern extends SkuInfo {
        private final String patternName;

        private final String thumbnailUrl;

        Pattern(final ProductInfo productInfo, final String guid, final SkuItem skuItem) {
            super(productInfo, guid, skuItem);
            final EyewearInfo eyewearInfo = productInfo.eyewearInfo;
            patternName = Nulls.nullToEmpty(skuItem.getName());

            String thumbnailUrl_ = "";
            // Use the thumbnail of the eyewear frame that matches this SKU, if any.
            if (eyewearInfo != null) {
                final List<EyewearInfo.EyewearItem> _items = eyewearInfo.eyewear_items;
                final EyewearInfo.EyewearAttributes _attributes = eyewearInfo.eyewear_attributes;
                // Both lists must be non-empty. The loops find an item whose item_guid equals this
                // SKU's guid, and then a frame with that item's frame_id and a non-empty
                // thumbnail. The first such pair wins; if no frame matches, the search goes on to
                // later items.
                if (!_items.isEmpty() && !_attributes.frames.isEmpty()) {
                    for (final EyewearInfo.EyewearItem facepointItem : _items) {
                        if (skuGuid.equals(facepointItem.item_guid)) {
                            final String _facepointItemFrameId = facepointItem.frame_id;
                            for (final EyewearInfo.EyewearAttributes.Frame frame : _attributes.frames) {
                                if (_facepointItemFrameId.equals(frame.frame_id)
                                        && !TextUtils.isEmpty(frame.frame_thumbnail)) {
                                    this.thumbnailUrl = DownloadImageHelper.resolveImageUri(productInfo.imageSource,
                                            frame.frame_thumbnail);
                                    // The early return ends the constructor after the final field
                                    // is assigned once, so the template fallback below is skipped.
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // Earrings without a matching eyewear frame keep an empty thumbnail.
            if (productInfo.type != PerfectEffect.EARRINGS) {
                final String templateKey;
                // Ring, bracelet and watch look up their template by the accessory pattern guid;
                // every other type uses the pattern guid.
                switch (productInfo.type) {
                    case RING:
                    case BRACELET:
                    case WATCH:
                        templateKey = skuItem.getAccessoryPatternGuid();
                        break;

                    default:
                        templateKey = skuItem.getPatternGuid();
                        break;
                }

                final YMKPrimitiveData.Pattern primitive = TemplateUtils.getPattern(templateKey);
                // Uses the pattern's icon path as a file URI. If the template is not found, the
                // thumbnail is empty.
                thumbnailUrl_ = primitive != null ? SubItemInfo.toFileUri(Nulls.nullToEmpty(primitive.iconPath)) : "";
            }

            this.thumbnailUrl = thumbnailUrl_;
        }

        @Override
        public final String getName() {
            return patternName;
        }

        @Override
        public final String getThumbnailUrl() {
            return thumbnailUrl;
        }

    }

    /**
     * Assigned by both constructors and read by getVtoDetail.
     */
    final VtoDetail vtoDetail;
}
