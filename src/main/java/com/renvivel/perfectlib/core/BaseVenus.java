/*
 * Wraps the makeup engine proxy loaded from libvenus.so in the shared library directory. The
 * overridden preprocessing and setup calls turn a false result into an exception, so these
 * overrides either return true or throw. It also clamps the face count passed to the engine and
 * hands out up to 14 numbered slots through a lock-free bit mask; each acquireSlot needs a
 * matching releaseSlot for that slot.
 */
package com.renvivel.perfectlib.core;

import com.renvivel.common.PfCommonsJni;
import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.jniproxy.CUIMakeupLive;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseVenus extends CUIMakeupLive {
    /**
     * Bit n set means slot n is taken; only bits 0 to 13 are handed out.
     */
    private final AtomicInteger slotMask = new AtomicInteger(0);

    public BaseVenus() {
        // withTrailingSeparator puts a separator after the library directory so the file name can
        // be appended directly.
        super(IO.withTrailingSeparator(PfCommonsJni.getLibraryDirectory()) + "libvenus.so");
    }

    @Override
    public final boolean preprocessEyeContactModel(int[] intermediate_model, byte[] static_model, Object[] colorable_layers, int[] colors, int alt_colors_offset, int color_num, int height, int width, int num_of_color, int mode) {
        Objects.requireNonNull(intermediate_model, "intermediate_model == null");
        Objects.requireNonNull(static_model, "static_model == null");
        // colorable_layers must hold exactly alt_colors_offset non-null entries; its length is
        // checked against that argument, not against color_num.
        ArgsChecker.checkArray(colorable_layers, "colorable_layers", alt_colors_offset);
        Objects.requireNonNull(colors, "colors == null");

        // The super call runs only after every argument check passes, and false becomes
        // IllegalArgumentException.
        if (!super.preprocessEyeContactModel(intermediate_model, static_model, colorable_layers, colors, alt_colors_offset, color_num, height, width, num_of_color, mode))
            throw new IllegalArgumentException("PreprocessEyeContactModel failed.");
        return true;
    }

    @Override
    public final boolean preprocessEyelashModel(byte[] img_in, Object[] layers, int layer_num, int height, int width, int mode) {
        if (!super.preprocessEyelashModel(img_in, layers, layer_num, height, width, mode))
            throw new IllegalArgumentException("PreprocessEyelashModel failed.");
        return true;
    }

    @Override
    public final boolean preprocessEyelinerModel(byte[] img_in, Object[] layers, int layer_num, int height, int width, int mode) {
        if (!super.preprocessEyelinerModel(img_in, layers, layer_num, height, width, mode))
            throw new IllegalArgumentException("PreprocessEyelinerModel failed.");
        return true;
    }

    @Override
    public final boolean preprocessEyeshadowModel(int[] intermediate_model, Object[] layers, int[] color_mapping, int[] color_table, int layer_num, int color_num, int num_of_color, int height, int width, int[] indexInfo, int index_num, byte[] mask_tex, byte[] img_tex) {
        if (!super.preprocessEyeshadowModel(intermediate_model, layers, color_mapping, color_table, layer_num, color_num, num_of_color, height, width, indexInfo, index_num, mask_tex, img_tex))
            throw new IllegalArgumentException("PreprocessEyeshadowModel failed.");
        return true;
    }

    @Override
    public final boolean setInternalModelPaths(String detect, String align, String eye) {
        // Unlike the preprocess overrides, this failure throws RuntimeException, and its message
        // carries all three paths.
        if (!super.setInternalModelPaths(detect, align, eye))
            throw new RuntimeException("SetInternalModelPaths failed. detect=" + detect + ", align=" + align + ", eye=" + eye);
        return true;
    }

    /** Starts face tracking on the model paths set: the engine follows faces from frame to frame. */
    public boolean initFaceTracking() {
        return setTrackingMode(true);
    }

    @Override
    public boolean setMaxDetectedFaceNumber(int faces) {
        // Values outside 0 to 3 fall back to 1: 5 and -1 both become 1, while 0 and 3 pass through
        // unchanged.
        return super.setMaxDetectedFaceNumber(faces < 0 || faces >= 4 ? 1 : faces);
    }

    // Claims the lowest free bit of the mask; keeps retrying while all 14 slots are taken.
    public int acquireSlot() {
        while (true) {
            final int old_value = slotMask.get();
            // ~old_value turns taken bits into zeros, so its trailing-zero count is the lowest
            // free slot: old 0b0111 gives ~ ending in ...1000, so slot 3 and a new value of
            // 0b1111. With bits 0 to 13 all set, the result is at least 14.
            final int slot = Integer.numberOfTrailingZeros(~old_value);
            if (slot >= 14)
                continue;

            final int new_value = old_value | 1 << slot;
            // compareAndSet fails if another thread changed the mask after the read; the loop then
            // reads again, so two threads never claim the same bit.
            if (slotMask.compareAndSet(old_value, new_value))
                return slot;
        }
    }

    // Clears the bit of the given slot in the mask.
    public void releaseSlot(int slot) {
        while (true) {
            final int old_value = slotMask.get();
            // Clearing a bit that is already clear leaves the mask unchanged. The compareAndSet
            // loop keeps a bit set by a concurrent acquire from being lost.
            final int new_value = old_value & ~(1 << slot);
            if (slotMask.compareAndSet(old_value, new_value))
                return;
        }
    }

    @Override
    public boolean initializeEyebrowTexture(Object color_table, Object layer_table) {
        // Unlike the preprocess overrides, initializeEyebrowTexture and initializeFaceContour are
        // not final, so a subclass can replace this checked behaviour.
        if (!super.initializeEyebrowTexture(color_table, layer_table))
            throw new IllegalArgumentException("InitializeEyebrowTexture failed.");
        return true;
    }

    @Override
    public boolean initializeFaceContour(Object face_norm_tex_in, Object key_mask_tex_in, Object pattern_tex_idx0_in, Object pattern_tex_idx1_in) {
        if (!super.initializeFaceContour(face_norm_tex_in, key_mask_tex_in, pattern_tex_idx0_in, pattern_tex_idx1_in))
            throw new IllegalArgumentException("InitializeFaceContour failed.");
        return true;
    }
}
