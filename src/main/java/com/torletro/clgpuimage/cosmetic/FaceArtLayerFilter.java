package com.torletro.clgpuimage.cosmetic;

/**
 * The second layer of the live face art: drawn like the first, from the layer-2 part of the face art data.
 */
public class FaceArtLayerFilter extends CLMakeupLiveFaceArtFilter {

    @Override
    boolean isLayerValid() {
        return data.is_layer2_valid;
    }
}
