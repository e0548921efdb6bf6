package com.torletro.clgpuimage.cosmetic;

/**
 * Of the live make-up filter: the colour adjustment pass. Its shader is not in the tree, so it draws its input through.
 */
public class ColorAdjustFilter extends CosmeticBaseFilter {
}
