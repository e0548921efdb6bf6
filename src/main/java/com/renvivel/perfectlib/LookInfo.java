/*
 * Read-only view of one look that prefers the full Look data when present and otherwise falls back
 * to the LookItem metadata for description, name and thumbnail, turning null strings into empty
 * ones in every string getter. The Look can be supplied at construction or found later in the
 * shared map keyed by GUID. isDownloaded performs that late lookup and caches a hit in the
 * volatile field, so getDescription and getName switch to Look data afterwards.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;
import com.renvivel.thirdparty.com.google.common.base.Strings;

import java.util.Map;
import java.util.Objects;

/**
 * Look data container for the {@link YMKPrimitiveData.Look Look} class.
 */
@Keep
@KeepPublicClassMembers
public final class LookInfo {
    private final String thumbnailUrl;

    private final LookItem makeupItemMetadata;

    private final Map<String, YMKPrimitiveData.Look> downloadedLookDatas;

    private volatile YMKPrimitiveData.Look look;

    LookInfo(Map<String, YMKPrimitiveData.Look> downloadedLookDatas,
             LookItem makeupItemMetadata,
             YMKPrimitiveData.Look look,
             Configuration.ImageSource sampleImageSource) {
        this.downloadedLookDatas = Objects.requireNonNull(downloadedLookDatas, "downloadedLookDatas can't be null");
        this.makeupItemMetadata = Objects.requireNonNull(makeupItemMetadata, "makeupItemMetadata can't be null");
        this.look = look;
        if (this.look == null) {
            // A look passed in wins; otherwise the map entry for the metadata's GUID is used, or
            // null if there is none.
            this.look = this.downloadedLookDatas.get(getGuid());
        }
        // Tests the look parameter, not the field, so a look found only in the map still gets the
        // metadata thumbnail URL; the URL is fixed at construction.
        this.thumbnailUrl = Strings.nullToEmpty(look != null
                ? DownloadImageHelper.resolveImageUri(sampleImageSource, look.getThumbnail())
                : makeupItemMetadata.getThumbnailUrl());
    }

    final LookItem getMakeupItemMetadata() {
        return makeupItemMetadata;
    }

    /**
     * @return Look description in string.
     */
    public String getDescription() {
        return Strings.nullToEmpty(look != null ? look.getDescription() : makeupItemMetadata.getDescription());
    }

    /**
     * @return Look GUID in string.
     */
    public String getGuid() {
        return Strings.nullToEmpty(makeupItemMetadata.getGuid());
    }

    /**
     * @return Look name in string.
     */
    public String getName() {
        return Strings.nullToEmpty(look != null
                ? look.getName().getLocalized()
                : makeupItemMetadata.getName());
    }

    /**
     * @return url that specifies the location of thumbnail images for the look in string.
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * @return whether this look has been downloaded
     */
    public boolean isDownloaded() {
        // A look downloaded after construction is picked up here and kept; a miss leaves the field
        // null, so later calls look again.
        if (look == null) {
            look = downloadedLookDatas.get(getGuid());
        }
        return look != null;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(LookInfo.class)
                .add("Guid", getGuid())
                .add("Name", getName())
                .add("isDownloaded", isDownloaded())
                .toString();
    }
}
