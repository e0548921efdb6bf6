/*
 * Runnable that fails the held callback with an IllegalArgumentException whose message includes
 * the unrecognised type string.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

final /* synthetic */ class MakeupVideoSourceImpl$$Lambda$7 implements Runnable {
    private ProgressResultCallback arg$1;
    private String arg$2;

    @Override
    public final void run() {
        // The type text is concatenated, so a null type shows up as "Unknown type=null".
        this.arg$1.error(new IllegalArgumentException("Unknown type=" + this.arg$2));
    }
}
