package com.renvivel.perfectlib.ph.database.ymk.background;

import com.renvivel.common.gson.GsonHelper;
import com.renvivel.perfectlib.makeupcam.camera.BackgroundPayload;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One downloaded background (a row of the background table): its GUID and its server payload.
 */
public final class BackgroundInfo {
    public final String guid;
    public final String payload;
    public final String rootFolder;
    public final String data;
    public final int version;

    BackgroundInfo(String guid, String payload, String rootFolder, String data, int version) {
        this.guid = guid;
        this.payload = payload;
        this.rootFolder = rootFolder;
        this.data = data;
        this.version = version;
    }

    /** The payload's list data and layers; null without a payload. */
    public SkuResponse.SkuResponseData getSkuData() {
        return payload == null ? null : GsonHelper.GSON.fromJson(payload, SkuResponse.SkuResponseData.class);
    }

    /** The background's own preview image (its data), shown when it has no list data. */
    public String getThumbnail() {
        return data;
    }

    /** The payload's image layers; null when it has none. */
    public SkuResponse.Content getContent() {
        final SkuResponse.SkuResponseData skuData = getSkuData();
        return skuData == null || skuData.makeup == null ? null : skuData;
    }

    /** The folder part of a path, up to and with its last slash. */
    /** The stickers drawn in front of the person: the payload's foreground layers, by file name; none without layers. */
    public List<BackgroundPayload.BackgroundSticker> getForegroundStickers() {
        final SkuResponse.Content content = getContent();
        return content == null ? Collections.<BackgroundPayload.BackgroundSticker>emptyList() : toStickers(content.makeup.foreground);
    }

    /** The stickers drawn behind the person: the payload's background layers, by file name; none without layers. */
    public List<BackgroundPayload.BackgroundSticker> getBackgroundStickers() {
        final SkuResponse.Content content = getContent();
        return content == null ? Collections.<BackgroundPayload.BackgroundSticker>emptyList() : toStickers(content.makeup.background);
    }

    private static List<BackgroundPayload.BackgroundSticker> toStickers(List<SkuResponse.Layer> layers) {
        final List<BackgroundPayload.BackgroundSticker> stickers = new ArrayList<>();
        for (SkuResponse.Layer layer : layers) {
            stickers.add(new BackgroundPayload.BackgroundSticker(getFileName(layer.imageUrl), layer.alignMode,
                    layer.animated ? "animated" : "static", layer.bestDisplayFrame));
        }
        return stickers;
    }

    public static String getFolderPath(String path) {
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static final class Builder {
        private String guid;
        private String payload;

        public Builder guid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder payload(String payload) {
            this.payload = payload;
            return this;
        }

        public BackgroundInfo build() {
            return new BackgroundInfo(guid, payload, "", null, 0);
        }
    }
}
