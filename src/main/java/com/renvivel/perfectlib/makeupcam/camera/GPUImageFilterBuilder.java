/*
 * Builds the live makeup camera filter from fixed sizes and the eye anchor points, choosing how
 * many blocks to split along X. A device that DeviceQuirks matches gets its forced count.
 * Otherwise the count is capped at 4 on newer Android with more memory and at 2 with large GL
 * textures and somewhat less memory, and every other device gets 1.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.PointF;
import android.os.Build;
import android.util.Pair;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.renvivel.common.opengl.GLInfo;
import com.renvivel.common.utility.CapacityUnit;
import com.renvivel.perfectlib.ymk.utility.DeviceInfoUtils;

public final class GPUImageFilterBuilder {

    public static CLMakeupLiveFilter createFilter(int interleavedBitmapOffsetY, int maxTextureSize) {
        final PointF[] olAnchorPoints;
        final int category;

        olAnchorPoints = EyeModel.anchorPoints;
        category = CLMakeupLiveFilter.Category.CATEGORY_ONE;

        // Block count: a device quirk wins, otherwise it depends on the memory size and the texture size.
        final int dividedBlockX;

        if (DeviceQuirks.quirkFlag > 0) {
            dividedBlockX = DeviceQuirks.quirkFlag;
        } else {
            final Integer totalMemory = DeviceInfoUtils.getMemTotal();
            // Both memory branches need getMemTotal to return a value; a null falls through to the
            // single block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && totalMemory != null && totalMemory > CapacityUnit.GBS.convert(4L)) {
                dividedBlockX = pickTileCount(4, maxTextureSize);
            } else if (GLInfo.maxTextureSize > 4096 &&
                    totalMemory != null &&
                    totalMemory > CapacityUnit.GBS.convert(3L)) {
                dividedBlockX = pickTileCount(2, maxTextureSize);
            } else {
                dividedBlockX = 1;
            }
        }

        return new CLMakeupLiveFilter(
                true,
                interleavedBitmapOffsetY,
                900,
                600,
                2,
                olAnchorPoints,
                200,
                200,
                300,
                300,
                category,
                dividedBlockX,
                true);
    }

    /**
     * Caps the block count at the number of times the requested texture size fits into the GL
     * maximum, rounded down to a power of two. Example: a GL maximum of 8192 with 4096 gives 2,
     * which is below 4, so 2; a GL maximum of 16384 gives 4, which reaches the cap of 4. A size of
     * zero or less returns max.
     */
    private static int pickTileCount (int max, int maxTextureSize) {
        if (maxTextureSize <= 0) return max;
        final int candidate = GLInfo.maxTextureSize / maxTextureSize;
        return (candidate < max) ? Integer.highestOneBit(candidate) : max;
    }

    private GPUImageFilterBuilder() {
    }

    static final class DeviceQuirks {

        private static final Pair<String, String>[] KNOWN_DEVICES = new Pair[]{
                Pair.create("Google", "Pixel 6a"),
        };

        /* Block count forced for a known device, 0 if the device has no quirk.
         */
        static final int quirkFlag;

        static {
            // A match on the listed manufacturer and model sets the forced count to 2; otherwise
            // it stays 0 and the memory and texture checks decide.
            int flag = 0;
            // Look for quirks.
            for (int k = 0; k <= flag; ++k) {
                final Pair<String, String> deviceName = KNOWN_DEVICES[k];
                if (Build.MANUFACTURER.equals(deviceName.first) && Build.MODEL.equals(deviceName.second)) {
                    flag = 2; break;
                }
            }
            quirkFlag = flag;
        }
    }
}
