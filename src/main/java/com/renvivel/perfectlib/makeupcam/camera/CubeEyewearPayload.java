/*
 * Pairs a map of named texture bitmaps with the cube-eyewear filter info, storing both as passed.
 * validate() checks the map first and throws if it is empty per MoreCollections.isMapEmpty, then
 * throws if the info is null.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.Bitmap;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveCubeEyewearFilter;
import com.renvivel.common.utility.MoreCollections;

import java.util.Map;

public final class CubeEyewearPayload implements PayloadValidator
{
    final Map<String, Bitmap> textureMap;
    final CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearInfo eyewearInfo;

    public CubeEyewearPayload(Map<String, Bitmap> textureMap, CLMakeupLiveCubeEyewearFilter.LiveCubeEyewearInfo eyewearInfo)
    {
        this.textureMap = textureMap;
        this.eyewearInfo = eyewearInfo;
    }

    @Override
    public final void validate()
    {
        if (MoreCollections.isMapEmpty(textureMap))
        {
            throw new IllegalArgumentException("textureList is empty");

        }
        if (eyewearInfo == null)
        {
            throw new IllegalArgumentException("eyewearInfo is null");

        }
    }
}
