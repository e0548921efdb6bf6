package com.renvivel.videoconsultsdk.streaming;

import com.torletro.clgpuimage.cosmetic.CosmeticBaseFilter;

/**
 * The output layer of the makeup camera that hands its frames to a video consultation stream.
 */
public class StreamingSource extends CosmeticBaseFilter {
}
