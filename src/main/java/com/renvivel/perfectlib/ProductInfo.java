/*
 * Builds the public description of a product from either a SKU record or a background entry. The
 * SKU path reads the text fields, parses room JSON for the first SKU template, and picks a
 * thumbnail from its main image, thumbnail or preview; it then parses extra-info JSON for eyewear
 * data. The background path takes its text and thumbnail from optional SKU data, or else uses
 * empty names and the background's own thumbnail. SKU entries are appended later through addSkus.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuResponse;
import com.renvivel.perfectlib.ph.template.RoomTemplate;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.utility.Nulls;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@Keep
@KeepPublicClassMembers
public final class ProductInfo {

    private final String name;
    private final String thumbnailUrl;
    private final String longName;
    private final String vendor;
    /**
     * Wrapped with Collections.synchronizedList, so single calls such as addAll are atomic.
     * getSkus returns a live unmodifiable view of this list, not a copy, so later additions show
     * through.
     */
    private final List<SkuInfo> skus = Collections.synchronizedList(new LinkedList<>());
    /**
     * guid is the mapped id supplied by the caller. skuId comes from the record's or the
     * background's own guid.
     */
    final String guid, skuId;
    final PerfectEffect type;
    final BeautyMode beautyMode;
    final Configuration.ImageSource imageSource;
    final SkuRecord.SkuExtraInfo.EyewearInfo eyewearInfo;

    ProductInfo(BeautyMode beautyMode, String guid, Sku record, Configuration.ImageSource imageSource) {
        // Derives the effect type from the beauty mode and the item subtype found by keyword from
        // the record's subtype, then delegates to the main constructor.
        this(PerfectEffect.of(beautyMode, ItemSubType.findByKeyword(beautyMode, record.getSubType())), guid, record, imageSource);
    }

    ProductInfo(final PerfectEffect type, final String guid, final Sku record, Configuration.ImageSource image_source) {
        this.type = type;
        this.beautyMode = type.beautyMode;
        this.guid = guid;
        this.imageSource = image_source;
        this.skuId = Nulls.nullToEmpty(record.getGuid());

        this.name = Nulls.nullToEmpty(record.getName());
        this.longName = Nulls.nullToEmpty(record.getLongName());
        this.vendor = Nulls.nullToEmpty(record.getVendor());

        // Room info is JSON and may be missing or malformed. A parse error, a null result, or
        // missing nested lists, fail below and are caught there.
        RoomTemplate.SkuTemplate s;
        try {
            final SkuRecord.SkuRoomData roomData = GsonHelper.GSON.fromJson(record.getRoomInfo(), SkuRecord.SkuRoomData.class);
            // Only the first entry of room.skus and the first entry of its sku list are used.
            s = roomData.room.skus.get(0).sku.get(0);
        } catch (final Throwable t) {
            Log.e("ProductInfo", "this SKU without room info, id=" + record.getGuid());
            // The EMPTY template keeps the image lookups below running, so a SKU without room info
            // still yields a ProductInfo.
            s = RoomTemplate.SkuTemplate.EMPTY;
        }
        // eat holds the main image URI. Example: an empty main image with a set thumbnail picks
        // the thumbnail. If all three are empty, the preview value is stored as it is.
        final String eat = DownloadImageHelper.resolveImageUri(imageSource, s.getMainImage(record));
        final String thumb = DownloadImageHelper.resolveImageUri(imageSource, s.getThumbnail(record));
        final String prev = DownloadImageHelper.resolveImageUri(imageSource, s.getPreview(record));
        // Use the first non-empty image URI
        if (!TextUtils.isEmpty(eat)) {
            this.thumbnailUrl = eat;
        } else if (!TextUtils.isEmpty(thumb)) {
            this.thumbnailUrl = thumb;
        } else {
            this.thumbnailUrl = prev;
        }

        // A Gson parse error here is not caught and leaves the constructor. A null result, as Gson
        // returns for null JSON text, leaves eyewearInfo null.
        SkuRecord.SkuExtraInfo info = GsonHelper.GSON.fromJson(record.getExtraInfo(), SkuRecord.SkuExtraInfo.class);
        this.eyewearInfo = info == null ? null : info.eyewearInfo;
    }

    // for Background
    ProductInfo(final String guid, final BackgroundInfo background, final Configuration.ImageSource imageSource) {
        type = PerfectEffect.BACKGROUND;
        beautyMode = type.beautyMode;
        this.guid = guid;
        this.imageSource = imageSource;
        this.skuId = Nulls.nullToEmpty(background.guid);

        final String thumbnailUrl;
        // When skuData is present, the names come from its name and description and its thumbnail
        // is resolved against the image source. Otherwise both names are empty and the background
        // thumbnail is used unresolved.
        final SkuResponse.SkuResponseData skuData = background.getSkuData();
        if (skuData != null) {
            name = Nulls.nullToEmpty(skuData.data.name);
            longName = Nulls.nullToEmpty(skuData.data.description);
            thumbnailUrl = DownloadImageHelper.resolveImageUri(imageSource, skuData.data.thumbnail);
        } else {
            name = "";
            longName = "";
            thumbnailUrl = background.getThumbnail();
        }
        this.thumbnailUrl = thumbnailUrl;
        this.vendor = "";
        eyewearInfo = null;
    }

    final void addSkus(final List<SkuInfo> skuInfos) {
        // Appends in the given order without filtering duplicates. A null argument makes addAll
        // throw NullPointerException.
        skus.addAll(skuInfos);
    }

    public final String getGuid() {
        return guid;
    }

    public final String getLongName() {
        return longName;
    }

    public final String getName() {
        return name;
    }

    public final PerfectEffect getPerfectEffect() {
        return type;
    }

    public final List<SkuInfo> getSkus() {
        return Collections.unmodifiableList(skus);
    }

    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public final String getVendor() {
        return vendor;
    }

    @Override
    public final String toString() {
        // Prints skuId under the guid label and the mapped guid under mappedID, followed by the
        // SKU list's own toString.
        return "guid:" + skuId + ", mappedID:" + guid + ", items:" + skus;
    }

}
