package com.torletro.clgpuimage.cosmetic;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * Captures the frame it draws (RGBA, read back after its pass) together with the face it shows: CLMakeupLiveFilter
 * takes one capture before the make-up and one after it. The face's landmarks, dynamic range and eyes reach the
 * program as uniforms.
 */
public class LightingFilter extends LiveFaceFilter {

    /** A captured frame: its pixels (null when no face was in it), its size and the face data it was drawn with. */
    public static class Frame {
        public byte[] data;
        public int width;
        public int height;
        public PointF[] featurePoints;
        public boolean maskDetected;
        public int rotation;
        public final LightingEyeInfo eyeInfo = new LightingEyeInfo();
        public final CLMakeupLiveHairDyeFilter.HairDyeData hairDyeData = new CLMakeupLiveHairDyeFilter.HairDyeData();
    }

    /** The eye centres and the iris radius in the frame. */
    public static class LightingEyeInfo {
        public boolean isValid;
        public final PointF leftEyeCenter = new PointF();
        public final PointF rightEyeCenter = new PointF();
        public float irisRadius;
    }

    private Frame pending = new Frame();
    private Frame frame = new Frame();

    public void setFeaturePoints(List<PointF> points, boolean maskDetected) {
        pending.featurePoints = points.toArray(new PointF[0]);
        pending.maskDetected = maskDetected;
        setLandmarks(pending.featurePoints, Math.max(outputWidth, 1), Math.max(outputHeight, 1));
    }

    public void setRotation(int rotation) {
        pending.rotation = rotation;
    }

    public void setDynamicRangeData(CLMakeupLiveFilter.LiveDynamicRangeMetadata range) {
        setDynamicRange(range);
    }

    public void setEyeInfo(LightingEyeInfo eyeInfo) {
        pending.eyeInfo.isValid = eyeInfo.isValid;
        pending.eyeInfo.leftEyeCenter.set(eyeInfo.leftEyeCenter);
        pending.eyeInfo.rightEyeCenter.set(eyeInfo.rightEyeCenter);
        pending.eyeInfo.irisRadius = eyeInfo.irisRadius;
    }

    public void setHairDyeData(CLMakeupLiveHairDyeFilter.HairDyeData data) {
        pending.hairDyeData.Copy(data);
    }

    /** The last captured frame. */
    public Frame getFrame() {
        return frame;
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        ByteBuffer pixels = ByteBuffer.allocate(outputWidth * outputHeight * 4);
        GLES20.glReadPixels(0, 0, outputWidth, outputHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        pending.data = pixels.array();
        pending.width = outputWidth;
        pending.height = outputHeight;
        frame = pending;
        pending = new Frame();
        pending.featurePoints = frame.featurePoints;
        pending.maskDetected = frame.maskDetected;
        pending.rotation = frame.rotation;
        setEyeInfo(frame.eyeInfo);
        pending.hairDyeData.Copy(frame.hairDyeData);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        LightingEyeInfo eye = pending.eyeInfo;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "eyes_valid"), eye.isValid ? 1.0f : 0.0f);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(glProgramId, "eye_centers"), eye.leftEyeCenter.x, eye.leftEyeCenter.y,
                eye.rightEyeCenter.x, eye.rightEyeCenter.y);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "iris_radius"), eye.irisRadius);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "rotation"), pending.rotation);
    }
}
