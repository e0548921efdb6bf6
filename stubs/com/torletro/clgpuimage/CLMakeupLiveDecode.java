// Stands in for the make-up engine's shader-source decoder (not in the tree): the engine hides its shader
// sources, and no decoding is done here; decode hands its argument back.
package com.torletro.clgpuimage;

public final class CLMakeupLiveDecode {

    public static String decode(String encoded) {
        return encoded;
    }
}
