/*
 * Names an earrings item and holds its left and right pattern lists, where each pattern has an id,
 * an image path, a mask path and a rotation. validate() accepts the payload when at least one side
 * has a pattern.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;

import java.util.List;

public final class EarringsPayload implements PayloadValidator
{
    public final String name;
    public final List<Pattern> leftPatterns, rightPatterns;

    public EarringsPayload(String name, List<Pattern> leftPatterns, List<Pattern> rightPatterns)
    {
        this.name = name;
        // ImmutableList.copyOf takes a snapshot, so later changes to the caller's lists do not
        // reach the payload; a null list or a null element throws NullPointerException here.
        this.leftPatterns = ImmutableList.<Pattern>copyOf(leftPatterns);
        this.rightPatterns = ImmutableList.<Pattern>copyOf(rightPatterns);
    }

    @Override
    public final void validate()
    {
        if (leftPatterns.isEmpty() && rightPatterns.isEmpty())
        {
            throw new IllegalArgumentException("no pattern can be used");
        }
    }

    public static final class Pattern
    {
        public final String patternId;
        public final String imagePath;
        public final String maskPath;
        public final int rotation;

        public Pattern(String patternId, String imagePath, String maskPath, int rotation)
        {
            this.patternId = patternId;
            this.imagePath = imagePath;
            this.maskPath = maskPath;
            this.rotation = rotation;
        }
    }
}
