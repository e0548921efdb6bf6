package com.torletro.clgpuimage.cosmetic;

/**
 * Of the live make-up filter: the colour pass (the colour feature). Its shader is not in the tree, so it draws its input through.
 */
public class ColorFilter extends CosmeticBaseFilter {
}
