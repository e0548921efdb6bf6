package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.torletro.clgpuimage.hand.CLHandARFilter;
import com.renvivel.perfectlib.jniproxy.CUIHandAR;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListeningExecutorService;
import com.renvivel.thirdparty.com.google.common.util.concurrent.MoreExecutors;

import java.nio.ByteBuffer;
import java.util.concurrent.Executors;

/**
 * The hand AR engine of a {@link HandCam} or a {@link PhotoHandAr}: holds the one effect in force (nails, a ring or a
 * wrist object) and renders on its own thread. A render answers the photo with the effect (the live camera shows its
 * frames itself and gets null).
 */
final class HandEngineCtrl {
    /**
     * A model the engine draws: a ring or wrist object read from its file, or the nails' textures.
     */
    static final class Object3d {
        final Functionality functionality;
        final ByteBuffer[] data;

        Object3d(Functionality functionality, ByteBuffer... data) {
            this.functionality = functionality;
            this.data = data;
        }
    }

    private final CUIHandAR engine = new CUIHandAR();
    private final ListeningExecutorService renderThread = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
    private final Bitmap photo;
    private Functionality functionality;
    private Object3d object;
    private CLHandARFilter.HandARParameters nailParameters;
    private float[] placement;

    HandEngineCtrl(Bitmap photo) {
        this.photo = photo;
    }

    /**
     * The engine draws one kind of effect; switching kind drops the effect of the former one.
     */
    synchronized void setFunctionality(Functionality functionality) {
        if (this.functionality != functionality) {
            this.functionality = functionality;
            object = null;
        }
    }

    ListenableFuture<Bitmap> applyNail(Object3d nails, CLHandARFilter.HandARParameters parameters) {
        return render(nails, parameters.duplicate(), null);
    }

    ListenableFuture<Bitmap> applyRing(Object3d ring, float anchorRightTop, float anchorRightBottom) {
        return render(ring, null, new float[] {anchorRightTop, anchorRightBottom});
    }

    ListenableFuture<Bitmap> applyWrist(Object3d wrist, float objectDistanceRatio, boolean rigidBody) {
        return render(wrist, null, new float[] {objectDistanceRatio, rigidBody ? 1 : 0});
    }

    ListenableFuture<Bitmap> clearAllEffects() {
        return render(null, null, null);
    }

    private ListenableFuture<Bitmap> render(Object3d object, CLHandARFilter.HandARParameters nails, float[] placement) {
        return renderThread.submit(() -> {
            synchronized (this) {
                this.object = object;
                this.nailParameters = nails;
                this.placement = placement;
                return photo == null ? null : photo.copy(Bitmap.Config.ARGB_8888, false);
            }
        });
    }

    void release() {
        renderThread.shutdownNow();
        engine.delete();
    }
}
