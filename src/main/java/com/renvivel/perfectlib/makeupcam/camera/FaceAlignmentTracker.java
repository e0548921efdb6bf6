package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.PointF;
import android.graphics.Rect;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.torletro.clgpuimage.cosmetic.CLShowAlignFilter.ShowAlignData;
import com.torletro.clgpuimage.cosmetic.GPUImageBackgroundFilter;
import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.jniproxy.CUIMakeupLive;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Follows the faces the engine found in a frame: per face slot, its alignment (validity, rotation) and key points
 * (the corners of its box, in frame pixels), and which slots the make-up and background filters draw.
 */
public final class FaceAlignmentTracker {

    private final BaseVenus venus;
    private final CLMakeupLiveFilter makeupFilter;
    private final GPUImageBackgroundFilter backgroundFilter;
    private final Rect[] faceRects;
    private final boolean[] found;
    private final ShowAlignData[] alignData;
    private final List<PointF>[] alignPoints;

    @SuppressWarnings("unchecked")
    public FaceAlignmentTracker(BaseVenus venus, CLMakeupLiveFilter makeupFilter, GPUImageBackgroundFilter backgroundFilter) {
        this.venus = venus;
        this.makeupFilter = makeupFilter;
        this.backgroundFilter = backgroundFilter;
        int faces = CUIMakeupLive.getMaxDetectedFaceCount();
        faceRects = new Rect[faces];
        found = new boolean[faces];
        alignData = new ShowAlignData[faces];
        alignPoints = new List[faces];
        for (int i = 0; i < faces; i++) {
            faceRects[i] = new Rect();
            alignData[i] = new ShowAlignData();
            alignPoints[i] = Collections.emptyList();
        }
    }

    /**
     * Aligns the faces of the frame the engine last analysed (width x height): each slot's alignment and key
     * points. False when no face was found.
     */
    public boolean align(int width, int height) {
        Arrays.fill(found, false);
        if (!venus.getFaceRectangle(faceRects, found)) {
            Arrays.fill(found, false);
        }
        boolean any = false;
        for (int i = 0; i < found.length; i++) {
            alignData[i].m_is_data_valid = found[i];
            alignData[i].rotation = 0;
            if (found[i]) {
                Rect r = new Rect(faceRects[i]);
                r.intersect(0, 0, width, height);
                alignPoints[i] = Arrays.asList(new PointF(r.left, r.top), new PointF(r.right, r.top),
                        new PointF(r.right, r.bottom), new PointF(r.left, r.bottom));
                any = true;
            } else {
                alignPoints[i] = Collections.emptyList();
            }
        }
        return any;
    }

    /** Per face slot, the last alignment. */
    public ShowAlignData[] getAlignData() {
        return alignData;
    }

    /** Per face slot, the last key points (none for a slot without a face). */
    public List<PointF>[] getAlignPoints() {
        return alignPoints;
    }

    /** The filters draw the slots marked found, in the frame's rotation. */
    public void applyToFilters(boolean[] faceFound) {
        makeupFilter.setFaceEnabled(faceFound);
        for (int i = 0; i < faceFound.length && i < alignData.length; i++) {
            if (faceFound[i]) {
                backgroundFilter.setInputRotation(alignData[i].rotation);
                break;
            }
        }
    }
}
