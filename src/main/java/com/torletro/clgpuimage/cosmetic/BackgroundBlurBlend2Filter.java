package com.torletro.clgpuimage.cosmetic;

/**
 * Of the live make-up filter: the background blur blend pass. Its shader is not in the tree, so it draws its input through.
 */
public class BackgroundBlurBlend2Filter extends CosmeticBaseFilter {
}
