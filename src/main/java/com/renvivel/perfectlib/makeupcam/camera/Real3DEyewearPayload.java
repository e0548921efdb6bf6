package com.renvivel.perfectlib.makeupcam.camera;

import android.text.TextUtils;

/**
 * Payload for the real 3D eyewear: the pattern whose 3D model is worn and the folder the model was unpacked into.
 */
public final class Real3DEyewearPayload implements PayloadValidator {
    final String patternGuid;
    final String modelPath;

    public Real3DEyewearPayload(String patternGuid, String modelPath) {
        this.patternGuid = patternGuid;
        this.modelPath = modelPath;
    }

    @Override
    public void validate() {
        if (TextUtils.isEmpty(modelPath)) {
            throw new IllegalArgumentException("3D eyewear model path is empty");
        }
    }
}
