/*
 * Holds the fixed finish of one nail, built through Builder. The constructor copies most builder
 * values straight across and derives two: nailType from the texture path through NailType.of, and
 * secondaryColor from the overlay path when that is a colour string. The raw texture and overlay
 * paths are kept privately so that Builder(CameraSetting) can restore exactly the inputs, letting
 * a caller change one value and build again with the same derived results.
 */
package com.renvivel.perfectlib.ph.camera;

import android.graphics.Color;
import android.text.TextUtils;

import com.renvivel.perfectlib.NailPosition;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

/**
 * The finish of one nail: its colour and PBR values, and for nail art or tips the image to draw.
 * The template's texture path names the nail type, its source is the image, its overlay the tip
 * colour and its scale the tip's aspect ratio.
 */
public final class CameraSetting {

    /**
     * Each type carries the name matched against the texture path and two flags: only NAIL_ART has
     * art, only the two tip types have a tip, and plain polish has neither.
     */
    public enum NailType {
        POLISH_COLOR("color", false, false),
        NAIL_ART("art", true, false),
        TIP_SHAPE("tip_shape", false, true),
        TIP_IMAGE("tip_image", false, true);

        public final String typeName;
        private final boolean nailArt;
        private final boolean nailTip;

        NailType(String typeName, boolean nailArt, boolean nailTip) {
            this.typeName = typeName;
            this.nailArt = nailArt;
            this.nailTip = nailTip;
        }

        public boolean hasNailArt() {
            return nailArt;
        }

        public boolean hasNailTip() {
            return nailTip;
        }

        /**
         * A missing or unknown name is plain polish.
         */
        static NailType of(String typeName) {
            // The match ignores case, so "ART" or "Tip_Image" still maps; a null name matches
            // nothing because equalsIgnoreCase returns false for null.
            for (NailType type : values()) {
                if (type.typeName.equalsIgnoreCase(typeName)) {
                    return type;
                }
            }
            return POLISH_COLOR;
        }
    }

    public final NailPosition position;
    public final YMKPrimitiveData.MakeupColor color;
    public final YMKPrimitiveData.MakeupColor secondaryColor;
    public final int transparency;
    public final int roughness;
    public final int reflection;
    public final int contrast;
    public final int glitterOpacity;
    public final int textureGranularity;
    public final int shimmerGranularity;
    public final String finishName;
    public final NailType nailType;
    public final String imagePath;
    public final float aspectRatio;
    /**
     * Kept only for Builder(CameraSetting); readers use nailType and secondaryColor instead.
     */
    private final String texturePath;
    private final String overlayPath;

    private CameraSetting(Builder builder) {
        position = builder.position;
        color = builder.color;
        transparency = builder.transparency;
        roughness = builder.roughness;
        reflection = builder.reflection;
        contrast = builder.contrast;
        glitterOpacity = builder.glitterOpacity;
        textureGranularity = builder.textureGranularity;
        shimmerGranularity = builder.shimmerGranularity;
        // The builder's finishType is published under the name finishName.
        finishName = builder.finishType;
        // A builder with no texture path set yields POLISH_COLOR.
        nailType = NailType.of(builder.texturePath);
        imagePath = builder.src;
        // Only an overlay starting with '#' becomes a colour, e.g. "#FF0000" gives red; an empty,
        // null or path-like overlay gives null, and a malformed one such as "#12" makes
        // Color.parseColor throw IllegalArgumentException out of build.
        secondaryColor = TextUtils.isEmpty(builder.overlayPath) || builder.overlayPath.charAt(0) != '#'
                ? null : new YMKPrimitiveData.MakeupColor(Color.parseColor(builder.overlayPath));
        // Copied as given; an unset scale leaves 0.
        aspectRatio = builder.scale;
        texturePath = builder.texturePath;
        overlayPath = builder.overlayPath;
    }

    /**
     * Unset fields keep Java defaults, zero numbers and null references, so an empty builder makes
     * a polish nail with no image and no secondary colour; each build makes a new setting from the
     * current values, so a builder can be reused.
     */
    public static final class Builder {
        private NailPosition position;
        private YMKPrimitiveData.MakeupColor color;
        private int transparency;
        private int roughness;
        private int reflection;
        private int contrast;
        private int glitterOpacity;
        private int textureGranularity;
        private int shimmerGranularity;
        private String finishType;
        private String texturePath;
        private String src;
        private String overlayPath;
        private float scale;

        public Builder() {
        }

        /**
         * Starts from the values the given setting was built with.
         */
        public Builder(CameraSetting setting) {
            // The private paths are copied rather than the derived nailType and secondaryColor, so
            // build recomputes both from the same inputs.
            position = setting.position;
            color = setting.color;
            transparency = setting.transparency;
            roughness = setting.roughness;
            reflection = setting.reflection;
            contrast = setting.contrast;
            glitterOpacity = setting.glitterOpacity;
            textureGranularity = setting.textureGranularity;
            shimmerGranularity = setting.shimmerGranularity;
            finishType = setting.finishName;
            texturePath = setting.texturePath;
            src = setting.imagePath;
            overlayPath = setting.overlayPath;
            scale = setting.aspectRatio;
        }

        public Builder setPosition(NailPosition position) {
            this.position = position;
            return this;
        }

        public Builder setColor(YMKPrimitiveData.MakeupColor color) {
            this.color = color;
            return this;
        }

        public Builder setTransparency(int transparency) {
            this.transparency = transparency;
            return this;
        }

        public Builder setRoughness(int roughness) {
            this.roughness = roughness;
            return this;
        }

        public Builder setReflection(int reflection) {
            this.reflection = reflection;
            return this;
        }

        public Builder setContrast(int contrast) {
            this.contrast = contrast;
            return this;
        }

        public Builder setGlitterOpacity(int glitterOpacity) {
            this.glitterOpacity = glitterOpacity;
            return this;
        }

        public Builder setTextureGranularity(int textureGranularity) {
            this.textureGranularity = textureGranularity;
            return this;
        }

        public Builder setShimmerGranularity(int shimmerGranularity) {
            this.shimmerGranularity = shimmerGranularity;
            return this;
        }

        public Builder setFinishType(String finishType) {
            this.finishType = finishType;
            return this;
        }

        /**
         * The only input to nailType; within this class the value is only matched against the type
         * names and copied.
         */
        public Builder setTexturePath(String texturePath) {
            this.texturePath = texturePath;
            return this;
        }

        public Builder setSrc(String src) {
            this.src = src;
            return this;
        }

        /**
         * Parsed as a colour only when it starts with '#'; otherwise it is kept for copying but
         * yields no secondaryColor.
         */
        public Builder setOverlayPath(String overlayPath) {
            this.overlayPath = overlayPath;
            return this;
        }

        /**
         * Stored unchanged as aspectRatio.
         */
        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        /**
         * Checks nothing beyond the colour parse; a null position or colour is passed through as
         * it is.
         */
        public CameraSetting build() {
            return new CameraSetting(this);
        }
    }
}
