package com.torletro.clgpuimage.cosmetic;

/**
 * The live eye make-up data; LiveEyeMakeupMetadata is the engine's data of one eye of a face.
 */
public class CLMakeupLiveEyeFilter {

    public static class LiveEyeMakeupMetadata {
        public boolean is_valid;

        public void Copy(final LiveEyeMakeupMetadata source) {
            is_valid = source.is_valid;
        }
    }
}
