package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.utility.ValueChecker;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

/**
 * Specify a type of reshape.
 * To use with {@link ReshapeEffectId}.
 *
 * @see ReshapeEffectId
 */
@Keep
@KeepPublicClassMembers
public enum ReshapeEffect {
    /**
     * See the descriptions in {@link #FACE_SHAPE_LEFT}.
     */
    FACE_SHAPE_OVERALL(BeautyMode.FACE_RESHAPE),
    /**
     * Adjusting the shape of the left face.
     */
    FACE_SHAPE_LEFT(BeautyMode.FACE_RESHAPE_LEFT),
    /**
     * See the descriptions in {@link #FACE_SHAPE_LEFT}.
     */
    FACE_SHAPE_RIGHT(BeautyMode.FACE_RESHAPE_RIGHT),
    /**
     * Adjusts the width of the entire face.
     */
    FACE_WIDTH(BeautyMode.FACE_WIDTH),
    /**
     * Adjust the Jaw-line.
     */
    JAW(BeautyMode.FACE_JAW),
    /**
     * Adjusts the cheekbones.
     */
    CHEEKBONE(BeautyMode.FACE_CHEEKBONE),
    /**
     * Adjusts the length of the chin.
     */
    CHIN_LENGTH(BeautyMode.CHIN_LENGTH),
    /**
     * See the descriptions in {@link #CHIN_SHAPE_LEFT}.
     */
    CHIN_SHAPE_OVERALL(BeautyMode.CHIN_RESHAPE),
    /**
     * Adjusting the shape of the left chin.
     */
    CHIN_SHAPE_LEFT(BeautyMode.CHIN_RESHAPE_LEFT),
    /**
     * See the descriptions in {@link #CHIN_SHAPE_LEFT}.
     */
    CHIN_SHAPE_RIGHT(BeautyMode.CHIN_RESHAPE_RIGHT),
    /**
     * Adjusts the size of the nose.
     */
    NOSE_SIZE(BeautyMode.NOSE_SIZE),
    /**
     * Adjusts the length of the nose.
     */
    NOSE_LIFT(BeautyMode.NOSE_LENGTH),
    /**
     * Adjusts the nose-bridge.
     */
    NOSE_BRIDGE(BeautyMode.NOSE_BRIDGE),
    /**
     * Adjusts the tip of the nose.
     */
    NOSE_TIP(BeautyMode.NOSE_TIP),
    /**
     * Adjusts the nose-wings.
     */
    NOSE_WING(BeautyMode.NOSE_WING),
    /**
     * Adjusts the width of the nose.
     */
    NOSE_WIDTH(BeautyMode.NOSE_WIDTH),
    /**
     * Adjusts the size of the lips.
     */
    LIP_SIZE(BeautyMode.LIP_SIZE),
    /**
     * Adjusts the width of the lips.
     */
    LIP_WIDTH(BeautyMode.LIP_WIDTH),
    /**
     * See the descriptions in {@link #LIP_HEIGHT_UPPER}.
     */
    LIP_HEIGHT_OVERALL(BeautyMode.LIP_HEIGHT),
    /**
     * Adjusts the height of the upper lip.
     */
    LIP_HEIGHT_UPPER(BeautyMode.LIP_HEIGHT_UPPER),
    /**
     * See the descriptions in {@link #LIP_HEIGHT_UPPER}.
     */
    LIP_HEIGHT_LOWER(BeautyMode.LIP_HEIGHT_LOWER),
    /**
     * Adjusts the lip peak.
     */
    LIP_PEAK(BeautyMode.LIP_PEAK),
    /**
     * See the descriptions in {@link #EYE_SIZE_LEFT}.
     */
    EYE_SIZE_OVERALL(BeautyMode.EYE_SIZE),
    /**
     * Adjusts the size of a left eye.
     */
    EYE_SIZE_LEFT(BeautyMode.EYE_SIZE_LEFT),
    /**
     * See the descriptions in {@link #EYE_SIZE_LEFT}.
     */
    EYE_SIZE_RIGHT(BeautyMode.EYE_SIZE_RIGHT),
    /**
     * Adjusts the width of the eye's shape.
     */
    EYE_WIDTH(BeautyMode.EYE_WIDTH),
    /**
     * Adjusts the height of the eye's shape.
     */
    EYE_HEIGHT(BeautyMode.EYE_HEIGHT),
    /**
     * Adjusts the distance between the eyes.
     */
    EYE_DISTANCE(BeautyMode.EYE_DISTANCE),
    /**
     * Adjusts the slant of the eyes.
     */
    EYE_ANGLE(BeautyMode.EYE_SLANT);


    /**
     * The beauty mode decides which value range applies in checkValue and which engine effect a
     * reshape maps to.
     */
    final BeautyMode beautyMode;

    ReshapeEffect(final BeautyMode beautyMode) {
        this.beautyMode = beautyMode;
    }

    /**
     * Jaw and cheekbone are checked with the face-contour rule. Every other reshape uses the
     * general ValueChecker rule, so the allowed range differs by effect. Failures from either
     * checker propagate to the caller.
     */
    final int checkValue(final int value, final String argName) {
        return beautyMode == BeautyMode.FACE_CHEEKBONE || beautyMode == BeautyMode.FACE_JAW ?
                ValueChecker.checkFaceContourValue(value, argName) : ValueChecker.checkValue(value, argName);
    }

    /**
     * Lenient variant: any value that checkValue rejects, or any other throwable, becomes 0
     * instead of an exception. Use it where a bad intensity should silently fall back, not fail.
     */
    final int checkIntensity(final int intensity) {
        try {
            return checkValue(intensity, "intensity");
        } catch (Throwable ignored) {
            return 0;
        }
    }
}
