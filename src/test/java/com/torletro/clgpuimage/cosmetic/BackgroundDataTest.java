/*
 * Checks how GPUImageBackgroundFilter.BackgroundData.Copy handles its segment map and rotation. It
 * also checks how TextureAlignmentUtil.calculateAlignedRegion crops an image whose aspect differs
 * from the output. The enabled helper builds filled sources, which Copy is given in turn.
 */
package com.torletro.clgpuimage.cosmetic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.torletro.clgpuimage.util.TextureAlignmentUtil;

import org.junit.Test;

public class BackgroundDataTest {

    /**
     * Builds an enabled source whose map bytes equal their own index, so a copy that lost or
     * reordered bytes would differ.
     */
    private static GPUImageBackgroundFilter.BackgroundData enabled(int rotation, int width, int height) {
        GPUImageBackgroundFilter.BackgroundData data = new GPUImageBackgroundFilter.BackgroundData();
        data.m_is_enabled = true;
        data.m_rotation = rotation;
        // The 3x3 case below expects 9 bytes, so the map holds width times height bytes.
        data.AllocByteArray(width, height);
        for (int i = 0; i < data.m_segment_map_data.length; i++) {
            data.m_segment_map_data[i] = (byte) i;
        }
        return data;
    }

    @Test
    public void copyKeepsItsOwnMapAndReusesItForTheSameSize() {
        GPUImageBackgroundFilter.BackgroundData copy = new GPUImageBackgroundFilter.BackgroundData();
        GPUImageBackgroundFilter.BackgroundData source = enabled(270, 2, 3);
        copy.Copy(source);
        // Copy gives the target its own array with equal content rather than sharing the source's.
        assertNotSame(source.m_segment_map_data, copy.m_segment_map_data);
        assertArrayEquals(source.m_segment_map_data, copy.m_segment_map_data);
        assertEquals(270, copy.m_rotation);
        byte[] map = copy.m_segment_map_data;
        copy.Copy(enabled(180, 2, 3));
        // A second source of the same 2x3 size keeps the same array, so Copy reuses it; a 3x3
        // source then brings a new 9-byte array.
        assertSame(map, copy.m_segment_map_data);
        copy.Copy(enabled(180, 3, 3));
        assertEquals(9, copy.m_segment_map_data.length);
    }

    @Test
    public void disabledSourceEmptiesTheMapAndKeepsTheRotation() {
        GPUImageBackgroundFilter.BackgroundData copy = new GPUImageBackgroundFilter.BackgroundData();
        copy.Copy(enabled(270, 4, 4));
        // A fresh BackgroundData is disabled; copying it empties the map, but the earlier rotation
        // of 270 survives.
        copy.Copy(new GPUImageBackgroundFilter.BackgroundData());
        assertFalse(copy.m_is_enabled);
        assertEquals(0, copy.m_segment_map_data.length);
        assertEquals(270, copy.m_rotation);
    }

    @Test
    public void alignedRegionCropsTheOverflowByMode() {
        // a 100x200 image on a 100x100 output shows half its height
        assertArrayEquals(new float[]{0f, 0f, 1f, 0.5f},
                TextureAlignmentUtil.calculateAlignedRegion(TextureAlignmentUtil.AlignMode.ALIGN_TOP, 100, 200, 100, 100), 1e-6f);
        // The four values act as left, top, right and bottom fractions, as the top and bottom
        // cases show; bottom alignment keeps the lower half, 0.5 to 1.
        assertArrayEquals(new float[]{0f, 0.5f, 1f, 1f},
                TextureAlignmentUtil.calculateAlignedRegion(TextureAlignmentUtil.AlignMode.ALIGN_BOTTOM, 100, 200, 100, 100), 1e-6f);
        // A 200x100 image on a square output overflows in width: 100 of its 200 columns show,
        // centred, so x runs from 0.25 to 0.75.
        assertArrayEquals(new float[]{0.25f, 0f, 0.75f, 1f},
                TextureAlignmentUtil.calculateAlignedRegion(TextureAlignmentUtil.AlignMode.ALIGN_CENTER, 200, 100, 100, 100), 1e-6f);
        // Stretch keeps the whole texture, 0 to 1 both ways, whatever the sizes.
        assertArrayEquals(new float[]{0f, 0f, 1f, 1f},
                TextureAlignmentUtil.calculateAlignedRegion(TextureAlignmentUtil.AlignMode.ALIGN_STRETCH, 200, 100, 100, 100), 1e-6f);
    }
}
