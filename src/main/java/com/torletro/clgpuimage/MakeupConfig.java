package com.torletro.clgpuimage;

/**
 * Settings a MakeupFilter is built with: the effect it draws and the face look it aims for.
 */
public final class MakeupConfig {

    public enum MakeupMode {
        LIVE_SMOOTH,
        ENABLE_SMOOTH
    }

    public enum FaceMode {
        PORTRAIT_NATURAL
    }

    private MakeupConfig() {
    }
}
