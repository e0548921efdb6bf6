package com.renvivel.videoconsultsdk.api;

/**
 * A sink taking the frames of the makeup camera for a video consultation.
 */
public interface StreamingSinkMakeupCam {
}
