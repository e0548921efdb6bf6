/*
 * Holds a detected face's feature points and rotation behind an abstract type that has only two
 * nested subclasses, chosen by the package-level create factory. When the filter data is null, its
 * m_is_data_valid flag is false, or the point list is null, create hands back one shared Invalid
 * instance that reports no points and rotation 0. Otherwise it builds an Impl that keeps its own
 * align data and its own list of the given points. isValid tells the two cases apart.
 */
package com.renvivel.perfectlib;

import android.graphics.PointF;

import com.torletro.clgpuimage.cosmetic.CLShowAlignFilter;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Face alignment data: the feature points and rotation of a detected face.
 */
@Keep
@KeepPublicClassMembers
public abstract class FaceAlignmentData
{
    /**
     * Invalid has no state, so this one instance serves every failed create call.
     */
    private static final FaceAlignmentData INVALID_DATA = new Invalid();

    static FaceAlignmentData create(final CLShowAlignFilter.ShowAlignData data, final List<PointF> faceFeaturePoint)
    {
        return (data == null || !data.m_is_data_valid || faceFeaturePoint == null) ?
                INVALID_DATA : new Impl(data, faceFeaturePoint);
    }

    /**
     * The private constructor means no class outside this one can extend it, so Impl and Invalid
     * are the only kinds.
     */
    private FaceAlignmentData()
    {
    }

    public abstract boolean isValid();

    public abstract List<PointF> getFeaturePoints();

    public abstract int getRotation();

    private static final class Impl extends FaceAlignmentData
    {
        private final CLShowAlignFilter.ShowAlignData alignData = new CLShowAlignFilter.ShowAlignData();
        private final List<PointF> featurePoints;
        Impl(final CLShowAlignFilter.ShowAlignData data, final List<PointF> featurePoints)
        {
            // alignData is a fresh object filled through Copy rather than the caller's reference.
            alignData.Copy(data);
            // Copying into a new ArrayList means later adds or removes on the caller's list don't
            // show here, but the PointF objects themselves are shared.
            this.featurePoints = new ArrayList<>(featurePoints);
        }

        @Override
        public final List<PointF> getFeaturePoints()
        {
            // Returns the internal list itself, so a caller that changes it changes this
            // instance's points.
            return featurePoints;
        }

        @Override
        public final int getRotation()
        {
            return alignData.rotation;
        }

        @Override
        public final boolean isValid()
        {
            return true;
        }
    }

    private static final class Invalid extends FaceAlignmentData
    {
        @Override
        public final List<PointF> getFeaturePoints()
        {
            // The empty list is immutable, so callers must not add to it.
            return Collections.emptyList();
        }

        @Override
        public final int getRotation()
        {
            return 0;
        }

        @Override
        public final boolean isValid()
        {
            return false;
        }
    }
}
