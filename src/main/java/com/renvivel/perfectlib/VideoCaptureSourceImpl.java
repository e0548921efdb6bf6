/*
 * Each instance creates and owns its own StreamingSource at construction, kept in a final
 * package-visible field for other classes here to reach.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;

import com.renvivel.videoconsultsdk.api.StreamingSinkMakeupCam;
import com.renvivel.videoconsultsdk.api.VideoCaptureSource;
import com.renvivel.videoconsultsdk.streaming.StreamingSource;

@SuppressLint("RestrictedApi")
final class VideoCaptureSourceImpl implements VideoCaptureSource<StreamingSinkMakeupCam> {
    final StreamingSource streamingSource;

    VideoCaptureSourceImpl() {
        streamingSource = new StreamingSource();
    }
}
