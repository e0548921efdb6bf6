/*
 * Wraps a RecordingEngine that records video from GPU image frames. One EngineCallback, which
 * holds this controller, is registered with the engine both through setCallback and through
 * attachCallback. The recording flag and the listener are volatile fields. The listener is reset
 * to a no-op default instead of being left null. Public methods expose the engine's frame listener
 * and filter, build a LiveRecordingFilter from the output settings, and drive the engine's stop,
 * flush, finish and start calls in fixed sequences.
 */
package com.renvivel.perfectlib.ymk.video;

import com.torletro.clgpuimage.GPUImageRenderer;

import java.io.File;

public final class VideoCtrl {

    public interface RecordingListener {
        RecordingListener DEFAULT = new DefaultRecordingListener();

        void onFailure(Throwable t);

        void onFrameEncoded(long nanoSeconds);
    }

    private final RecordingEngine engine;

    /**
     * Volatile, so writes made here are visible to any other thread that reads these fields.
     */
    volatile boolean recording;
    volatile RecordingListener listener = RecordingListener.DEFAULT;

    public VideoCtrl(File saveOutputVideo) {
        engine = new RecordingEngine(saveOutputVideo);
        bindCallbacks();
    }

    private void bindCallbacks() {
        final EngineCallback callback = new EngineCallback(this);
        engine.setCallback(callback);
        engine.attachCallback(callback);
    }

    private void stopIfNeeded() {
        stopEncoderIfRunning();
    }

    private void resetState() {
        recording = false;
        cleanupEngine();
        listener = RecordingListener.DEFAULT;
    }

    private void stopRecording() {
        // Finish runs only when the engine is in STOP or a terminal state, but stop is called
        // afterwards in every case.
        if (currentState() == RecordingEngine.RecordingState.STOP || currentState().isTerminal()) {
            finishRecording();
        }
        engine.stop();
    }

    private void stopEncoderIfRunning() {
        if (currentState().isRecording()) {
            engine.stop();
        }
    }

    private void cleanupEngine() {
        engine.flush();
    }

    private RecordingEngine.RecordingState currentState() {
        return engine.getState();
    }

    private void finishRecording() {
        engine.finish();
    }

    private void startEngine() {
        engine.start();
    }

    public GPUImageRenderer.OnFrameAvailableListener<? super GPUImageRenderer.YUVBuffer> getFrameListener() {
        return engine.getFrameListener();
    }

    public LiveRecordingFilter getFilter() {
        return engine.getFilter();
    }

    /**
     * Replaces the engine's filter with a new one built from these settings; frameRate and
     * touchOrientation are passed together to setFrameSize.
     */
    public void configure(String outputPath, int width, int height, int frameRate, int touchOrientation) {
        engine.setFilter(new LiveRecordingFilter.Builder()
                .setOutputPath(outputPath)
                .setVideoSize(width, height)
                .setFrameSize(frameRate, touchOrientation)
                .build());
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isPrepared() {
        return engine.isPrepared();
    }

    public void initEngine() {
        engine.release();
    }

    public void release() {
        // A non-terminal engine first has any running encoder stopped, the recording flag cleared,
        // the engine flushed and the listener reset. Finish and start then run whatever the state
        // was.
        if (!engine.getState().isTerminal()) {
            stopIfNeeded();
            resetState();
        }
        finishRecording();
        startEngine();
    }

    public void setRecordingListener(RecordingListener listener) {
        // A null argument falls back to DEFAULT, so this method never leaves the listener null.
        this.listener = listener == null ? RecordingListener.DEFAULT : listener;
        stopRecording();
    }

}
