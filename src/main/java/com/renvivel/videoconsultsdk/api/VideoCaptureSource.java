package com.renvivel.videoconsultsdk.api;

/**
 * A source of camera frames for a video consultation, feeding sinks of type T.
 */
public interface VideoCaptureSource<T> {
}
