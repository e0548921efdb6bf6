/*
 * Holds a byte buffer with its width, height, row stride and m_roi_start point as public fields;
 * the buffer is sized by AllocByteArray or filled with a fixed 16 by 16 pattern by
 * InitWithDummyData.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.Point;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepClassMembers;

import java.util.Arrays;

@Keep
@KeepClassMembers
public class FaceContourProfile
{
    public static FaceContourProfile  newProfile() { return new FaceContourProfile(); }
    public byte[] m_data = null;
    public Point m_roi_start = new Point(0, 0);
    public int m_width = 0;
    public int m_height = 0;
    public int m_stride = 0;

    FaceContourProfile(){
    }

    /**
     * Reallocates only when a dimension changes, so a repeat call with the same size keeps the old
     * array and its contents; the size is stride times height, e.g. stride 128 and height 50 give
     * 6400 bytes.
     */
    public void AllocByteArray(int width, int height, int stride) {
        if (this.m_width != width || this.m_height != height || this.m_stride != stride) {
            this.m_width = width;
            this.m_height = height;
            this.m_stride = stride;
            this.m_data = new byte[stride * height];
        }
    }

    public void InitWithDummyData() {
        this.m_stride = 16;
        this.m_height = 16;
        this.m_width = 16;
        this.m_data = new byte[this.m_stride * this.m_height];
        Arrays.fill(m_data, (byte) 2);
        this.m_roi_start = new Point(0, 0);
    }
}
