package com.renvivel.common.network;

/**
 * Receives the progress of a download or another long task, from 0 to 1.
 */
public interface ProgressCallback {
    void onProgress(double progress);
}
