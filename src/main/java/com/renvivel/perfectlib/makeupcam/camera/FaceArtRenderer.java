package com.renvivel.perfectlib.makeupcam.camera;

import android.content.Context;
import android.graphics.Bitmap;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter.LiveFaceArtTemplate;
import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.jniproxy.CUIMakeupLive;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

import java.util.Arrays;

/**
 * The face art (face paint) of the frames: the texture of each layer (FACE_ART, FACE_ART_LAYER_2), handed to the
 * make-up filter, and what the engine's parameters say of it (whether its textures changed, which faces wear it).
 * Changes are made under the engine's lock.
 */
public final class FaceArtRenderer {

    private final Context context;
    private final BaseVenus venus;
    private final CLMakeupLiveFilter makeupFilter;
    private final Object lock;
    private final LiveFaceArtTemplate template = new LiveFaceArtTemplate();
    private final LiveFaceArtTemplate layer2Template = new LiveFaceArtTemplate();
    /** Per face slot, whether the face art is drawn on it. */
    private final boolean[] faceFlags = new boolean[CUIMakeupLive.getMaxDetectedFaceCount()];
    private boolean textureChanged;

    private FaceArtRenderer(Context context, BaseVenus venus, CLMakeupLiveFilter makeupFilter, Object lock) {
        this.context = context;
        this.venus = venus;
        this.makeupFilter = makeupFilter;
        this.lock = lock;
    }

    public static FaceArtRenderer create(Context context, BaseVenus venus, CLMakeupLiveFilter makeupFilter, Object lock) {
        return new FaceArtRenderer(context, venus, makeupFilter, lock);
    }

    /** The layer's texture (FACE_ART or FACE_ART_LAYER_2); null clears it. */
    public void setTexture(BeautyMode layer, Bitmap texture) {
        synchronized (lock) {
            LiveFaceArtTemplate target = layer == BeautyMode.FACE_ART_LAYER_2 ? layer2Template : template;
            target.Clear();
            if (texture != null) {
                target.faceart_template = texture;
                target.texture_width = texture.getWidth();
                target.texture_height = texture.getHeight();
            }
            // The filter guards its plain face art template with its layer 2 lock: the second layer is drawn flat,
            // the first is mapped onto the face.
            if (layer == BeautyMode.FACE_ART_LAYER_2) {
                makeupFilter.setFaceArtTemplate(layer2Template);
            } else {
                makeupFilter.setFaceArt3DTemplate(template);
            }
            Arrays.fill(faceFlags, template.IsUseTexture() || layer2Template.IsUseTexture());
            textureChanged = true;
        }
    }

    /** True once after a texture was set: the engine takes the face art's textures anew with the next parameters. */
    public boolean takeTextureChanged() {
        synchronized (lock) {
            boolean changed = textureChanged;
            textureChanged = false;
            return changed;
        }
    }

    /** Per face slot, whether the face art is drawn on it (every face while a layer has a texture). */
    public boolean[] getFaceFlags() {
        synchronized (lock) {
            return faceFlags.clone();
        }
    }
}
