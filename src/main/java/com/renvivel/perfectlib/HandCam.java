/*
 * Loads the models and images that the hand engine draws, and owns the HandEngineCtrl that draws
 * them on the live camera. enableFunctionality picks the effect kind, and HandEngineCtrl drops its
 * loaded object whenever the kind changes. So the kind must be set before an object is rendered.
 * Ring and wrist objects are memory-mapped from files, and nail objects take their textures from
 * HandARParameters. PhotoHandAr reuses these static loaders. The engine is built without a photo,
 * so its renders complete with null.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import com.renvivel.annotation.proguard.Keep;
import com.torletro.clgpuimage.hand.CLHandARFilter;
import com.renvivel.thirdparty.io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * The live camera target of the hand appliers (nail, ring, watch, bracelet).
 */
@Keep
public final class HandCam implements HandApplierTarget {
    /**
     * Told when a picture is taken; the applier created last for this camera holds it.
     */
    interface OnPictureTakenListener {
    }

    /**
     * Holds the subscriptions of work started for this camera; release disposes them so that none
     * outlives it.
     */
    final CompositeDisposable taskDisposables = new CompositeDisposable();
    final HandEngineCtrl handEngineCtrl = new HandEngineCtrl(null);
    OnPictureTakenListener onPictureTakenListener;
    /**
     * Volatile so that a release on one thread is seen by assertNotReleased on another.
     */
    private volatile boolean released;

    void enableFunctionality(Functionality functionality) {
        handEngineCtrl.setFunctionality(functionality);
    }

    void assertNotReleased() {
        if (released) {
            throw new IllegalStateException("HandCam is released.");
        }
    }

    HandEngineCtrl.Object3d loadWrist3dObject(String path, boolean isWatch) {
        return load3dObject(isWatch ? Functionality.WATCH : Functionality.BRACELET, path);
    }

    HandEngineCtrl.Object3d loadRing3dObject(String path) {
        return load3dObject(Functionality.RING, path);
    }

    HandEngineCtrl.Object3d loadNail3dObject(CLHandARFilter.HandARParameters parameters) {
        // Reads no file: the nail textures come from the parameters that are already loaded.
        return nail3dObject(parameters);
    }

    public void release() {
        // The flag is set first so that any later assertNotReleased throws. Pending tasks are then
        // disposed before the render thread is stopped and the native engine is deleted.
        released = true;
        taskDisposables.dispose();
        handEngineCtrl.release();
    }

    /**
     * The nails' textures to upload: the art image of each nail whose image changed.
     */
    static HandEngineCtrl.Object3d nail3dObject(CLHandARFilter.HandARParameters parameters) {
        // One slot per nail, five in all. A nail whose image did not change keeps null; for
        // example, if only nails 1 and 3 changed, the result is [null, b1, null, b3, null].
        final ByteBuffer[] textures = new ByteBuffer[5];
        for (int i = 0; i < 5; i++) {
            if (parameters.is_nail_art_image_changed[i]) {
                textures[i] = parameters.nail_art_images[i].buffer;
            }
        }
        return new HandEngineCtrl.Object3d(Functionality.NAIL, textures);
    }

    static HandEngineCtrl.Object3d load3dObject(Functionality functionality, String path) {
        // Try-with-resources closes the file, but the read-only mapping of its whole length stays
        // valid after the channel is closed, so the buffer outlives this method.
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            return new HandEngineCtrl.Object3d(functionality, file.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length()));
        } catch (IOException e) {
            // A missing or unreadable file surfaces as an IllegalArgumentException that names the
            // path, with the IOException as its cause.
            throw new IllegalArgumentException("Can't load the 3D object " + path, e);
        }
    }

    static void loadNailArtImage(String path, CLHandARFilter.NailArtImage image) {
        final Bitmap bitmap = BitmapFactory.decodeFile(path);
        image.buffer = rgba(bitmap);
        image.width = bitmap.getWidth();
        image.height = bitmap.getHeight();
    }

    static void loadNailTipShape(String path, CLHandARFilter.NailTipShape shape) {
        setShape(BitmapFactory.decodeFile(path), shape);
    }

    /**
     * The shape's mask filled with the tip's colour.
     */
    static void loadNailTipShape(String path, int color, CLHandARFilter.NailTipShape shape) {
        // Decoded bitmaps may be immutable or in another config, so a mutable ARGB_8888 copy is
        // made for the Canvas to draw on.
        final Bitmap bitmap = BitmapFactory.decodeFile(path).copy(Bitmap.Config.ARGB_8888, true);
        // SRC_IN keeps each mask pixel's alpha and takes the given colour, so transparent areas
        // stay empty and opaque ones become the tip colour.
        new Canvas(bitmap).drawColor(color, PorterDuff.Mode.SRC_IN);
        setShape(bitmap, shape);
    }

    private static void setShape(Bitmap bitmap, CLHandARFilter.NailTipShape shape) {
        shape.buffer = rgba(bitmap);
        shape.width = bitmap.getWidth();
        shape.height = bitmap.getHeight();
    }

    private static ByteBuffer rgba(Bitmap bitmap) {
        // Bitmaps in other configs are converted so that every buffer holds 4 bytes per pixel.
        final Bitmap argb = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // Uses direct memory; a 200×100 bitmap gives 80000 bytes.
        final ByteBuffer buffer = ByteBuffer.allocateDirect(argb.getByteCount());
        argb.copyPixelsToBuffer(buffer);
        // copyPixelsToBuffer leaves the position at the end; rewinding lets the reader start at
        // the first pixel.
        buffer.rewind();
        return buffer;
    }

    /**
     * The mode of the enabled nails (polish when none is).
     */
    static CLHandARFilter.HandARMetadata.CurrentVTOMode getVtoMode(CLHandARFilter.HandARParameters parameters) {
        // The first enabled nail in array order decides. If every nail is disabled, the loop finds
        // none and polish is returned.
        for (CLHandARFilter.NailPbrFinish finish : parameters.nail_pbr_finish) {
            if (finish.is_enabled) {
                return finish.vtoMode;
            }
        }
        return CLHandARFilter.HandARMetadata.CurrentVTOMode.NailPolishVTOMode;
    }

    /**
     * The engine draws either polish or tips on a hand: the enabled nails must share one mode.
     */
    static void validateHandARParameters(CLHandARFilter.HandARParameters parameters) {
        final CLHandARFilter.HandARMetadata.CurrentVTOMode mode = getVtoMode(parameters);
        for (CLHandARFilter.NailPbrFinish finish : parameters.nail_pbr_finish) {
            // Every enabled nail is compared with the first enabled one; for example, polish on
            // nail 0 and a tip on nail 2 throws. With no nail enabled, nothing throws.
            if (finish.is_enabled && finish.vtoMode != mode) {
                throw new IllegalArgumentException("Nail polish and nail tips can't be applied together.");
            }
        }
    }
}
