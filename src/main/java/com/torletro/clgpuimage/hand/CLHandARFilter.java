/*
 * Plain holders for the hand AR engine's nail settings, one slot per nail in fixed arrays of five.
 * HandARParameters fills every slot in its constructor, so a fresh instance has no null entries.
 * duplicate builds an independent copy of the per-nail values, while the image buffers, strings
 * and payload objects stay shared with the source.
 */
package com.torletro.clgpuimage.hand;

import java.nio.ByteBuffer;

/**
 * The hand AR engine's nail parameters: one finish, art image, tip shape and tip setting per nail,
 * indexed thumb (0) to little finger (4).
 */
public class CLHandARFilter {

    /**
     * NailPbrFinish.finish_type is a plain int, not this enum, so nothing here ties its values to
     * these constants.
     */
    public enum NailFinishType {
        NailFinishCream, NailFinishMatte, NailFinishMetallic, NailFinishPearl, NailFinishShimmerCoarse,
        NailFinishSheer, NailFinishShimmerFine, NailFinishJelly, NailFinishTextured
    }

    /**
     * NailTipParameter.m_nail_tip_mode is an int, so nothing here ties it to these constants.
     */
    public enum NailTipMode {
        NAIL_TIP_DEFAULT, NAIL_TIP_CUSTOMIZED
    }

    public static final class HandARMetadata {
        public enum CurrentVTOMode {
            NailPolishVTOMode, NailTipVTOMode
        }
    }

    /**
     * An RGBA image, uploaded to the engine once and then dropped.
     */
    public static final class NailArtImage {
        public ByteBuffer buffer;
        public int width;
        public int height;
    }

    public static final class NailTipShape {
        public ByteBuffer buffer;
        public int width;
        public int height;
    }

    public static final class NailTipParameter {
        public int m_nail_tip_mode;
        public float m_aspect_ratio;
    }

    public static final class NailPbrFinish {
        public boolean is_enabled;
        public boolean is_nail_art;
        /**
         * Three ints; duplicate clones this array, so it must not be null there.
         */
        public int[] color = new int[3];
        public int transparency;
        public int roughness;
        public int reflection;
        public int contrast;
        public int glitter_opacity;
        public int texture_granularity;
        public int shimmer_granularity;
        public int finish_type;
        /**
         * Starts as NailPolishVTOMode, so a fresh finish is in polish mode unless it is set
         * otherwise.
         */
        public HandARMetadata.CurrentVTOMode vtoMode = HandARMetadata.CurrentVTOMode.NailPolishVTOMode;
        public String skuGuid;
        public String skuItemGuid;
        public String paletteGuid;
        public String wearingStyleGuid;
        /**
         * duplicate copies this reference only, so the copy and the source share the same payload
         * object.
         */
        public Object payload;
    }

    public static final class HandARParameters {
        public final NailPbrFinish[] nail_pbr_finish = new NailPbrFinish[5];
        public final NailArtImage[] nail_art_images = new NailArtImage[5];
        /**
         * Parallel to nail_art_images by index, as is_nail_tip_shape_changed is to
         * nail_tip_shapes; duplicate copies both flag arrays as they are.
         */
        public final boolean[] is_nail_art_image_changed = new boolean[5];
        public final NailTipShape[] nail_tip_shapes = new NailTipShape[5];
        public final boolean[] is_nail_tip_shape_changed = new boolean[5];
        public final NailTipParameter[] nail_tip_parameter = new NailTipParameter[5];
        public boolean is_pbr;
        public int skin_smooth_intensity;
        public int skin_smooth_color_intensity;
        public String lookGuid;

        public HandARParameters() {
            for (int i = 0; i < 5; i++) {
                nail_pbr_finish[i] = new NailPbrFinish();
                nail_art_images[i] = new NailArtImage();
                nail_tip_shapes[i] = new NailTipShape();
                nail_tip_parameter[i] = new NailTipParameter();
            }
        }

        /**
         * A copy whose per-nail settings can be changed without touching these; the image buffers
         * are shared.
         */
        public HandARParameters duplicate() {
            // Each slot of the source must be non-null here, as the constructor leaves it; a slot
            // set to null makes the loop throw NullPointerException.
            final HandARParameters copy = new HandARParameters();
            for (int i = 0; i < 5; i++) {
                final NailPbrFinish from = nail_pbr_finish[i];
                final NailPbrFinish to = copy.nail_pbr_finish[i];
                to.is_enabled = from.is_enabled;
                to.is_nail_art = from.is_nail_art;
                // Cloned so that changing a colour component on the copy leaves the source's
                // colour unchanged.
                to.color = from.color.clone();
                to.transparency = from.transparency;
                to.roughness = from.roughness;
                to.reflection = from.reflection;
                to.contrast = from.contrast;
                to.glitter_opacity = from.glitter_opacity;
                to.texture_granularity = from.texture_granularity;
                to.shimmer_granularity = from.shimmer_granularity;
                to.finish_type = from.finish_type;
                to.vtoMode = from.vtoMode;
                to.skuGuid = from.skuGuid;
                to.skuItemGuid = from.skuItemGuid;
                to.paletteGuid = from.paletteGuid;
                to.wearingStyleGuid = from.wearingStyleGuid;
                to.payload = from.payload;
                // Buffer references are shared: writing into the pixels shows in both objects,
                // while pointing one object's buffer field at another buffer does not touch the
                // other.
                copy.nail_art_images[i].buffer = nail_art_images[i].buffer;
                copy.nail_art_images[i].width = nail_art_images[i].width;
                copy.nail_art_images[i].height = nail_art_images[i].height;
                copy.nail_tip_shapes[i].buffer = nail_tip_shapes[i].buffer;
                copy.nail_tip_shapes[i].width = nail_tip_shapes[i].width;
                copy.nail_tip_shapes[i].height = nail_tip_shapes[i].height;
                // Tip parameters are copied field by field into the copy's own objects, so the two
                // stay independent.
                copy.nail_tip_parameter[i].m_nail_tip_mode = nail_tip_parameter[i].m_nail_tip_mode;
                copy.nail_tip_parameter[i].m_aspect_ratio = nail_tip_parameter[i].m_aspect_ratio;
            }
            System.arraycopy(is_nail_art_image_changed, 0, copy.is_nail_art_image_changed, 0, 5);
            System.arraycopy(is_nail_tip_shape_changed, 0, copy.is_nail_tip_shape_changed, 0, 5);
            copy.is_pbr = is_pbr;
            copy.skin_smooth_intensity = skin_smooth_intensity;
            copy.skin_smooth_color_intensity = skin_smooth_color_intensity;
            copy.lookGuid = lookGuid;
            return copy;
        }
    }
}
