package com.renvivel.videoconsultsdk.api;

/**
 * The make-up camera's side of a video consultation, as the video consultation SDK takes it from
 * VtoApplier.getMakeupVideoSource(); what the consultation asks of it is not in the tree.
 */
public interface MakeupVideoSource {
}
