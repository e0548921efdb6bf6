package com.torletro.clgpuimage.cosmetic;

/**
 * Of the live make-up filter: the colour pipeline pass, drawn last when the render mode asks for it. Its shader is not in the tree, so it draws its input through.
 */
public class ColorPipelineFilter extends CosmeticBaseFilter {
}
