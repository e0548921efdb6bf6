package com.torletro.clgpuimage.cosmetic;

/**
 * Of the live make-up filter: the hair pass. Its shader is not in the tree, so it draws its input through.
 */
public class HairFilter extends CosmeticBaseFilter {
}
