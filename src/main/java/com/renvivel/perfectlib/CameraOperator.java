package com.renvivel.perfectlib;

/**
 * A feature fed by the app's camera: it follows the hosting screen's life cycle, is told the
 * camera's parameters once it opens and then receives each preview frame.
 */
public interface CameraOperator {

    void onCreated();

    void onStarted();

    void onResumed();

    void onPaused();

    void onStopped();

    void onDestroyed();

    void onCameraOpened(boolean mirrored, int sensorOrientation, int facing, int previewFlags);

    void sendCameraBuffer(CameraFrame cameraFrame);
}
