/*
 * Pairs a face rectangle with its alignment data and an index. The package-private constructor
 * sets all three, and the getters read them back. The index has no getter and is read directly,
 * only from within the package.
 */
package com.renvivel.perfectlib;

import android.graphics.Rect;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Encapsulates face data: the face rectangle and its alignment data.
 */
@Keep
@KeepPublicClassMembers
public final class FaceData
{
    private Rect faceRect;
    private FaceAlignmentData faceAlignmentData;
    final int index;

    FaceData(Rect faceRect, FaceAlignmentData faceAlignmentData, int index) {
        this.faceRect = faceRect;
        this.faceAlignmentData = faceAlignmentData;
        this.index = index;
    }

    public final FaceAlignmentData getFaceAlignmentData()
    {
        return faceAlignmentData;
    }

    public final Rect getFaceRect()
    {
        return faceRect;
    }
}
