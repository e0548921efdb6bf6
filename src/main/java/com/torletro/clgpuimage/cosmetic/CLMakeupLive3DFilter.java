package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

import java.util.List;

/**
 * Live 3D filter (3D objects, eyewear, face art, eyebrows): RenderTarget is an offscreen target its passes draw into,
 * FaceMeshState a mesh with its material and textures, Live3DHDRTextureData an environment map of the objects;
 * LiveObject3DMetadata and LiveEarringMetadata are the engine's per-face object and earring data.
 */
public class CLMakeupLive3DFilter extends LiveFaceFilter {

    /**
     * An offscreen colour texture with its framebuffer and, for 3D passes, a depth buffer; 0 by 0 until allocated.
     */
    public static final class RenderTarget {
        public int width;
        public int height;
        private final int[] texture = {0};
        private final int[] framebuffer = {0};
        private final int[] depthBuffer = {0};

        /**
         * False when the device can't render to a target this large (the caller releases it and tries smaller).
         */
        public boolean allocate(int width, int height, boolean withDepth) {
            GLES20.glGenTextures(1, texture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glGenFramebuffers(1, framebuffer, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture[0], 0);
            if (withDepth) {
                GLES20.glGenRenderbuffers(1, depthBuffer, 0);
                GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthBuffer[0]);
                GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
                GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, depthBuffer[0]);
            }
            final boolean complete = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            if (complete) {
                this.width = width;
                this.height = height;
            }
            return complete;
        }

        public int getTexture() {
            return texture[0];
        }

        public void release() {
            if (texture[0] != 0) {
                GLES20.glDeleteTextures(1, texture, 0);
                GLES20.glDeleteFramebuffers(1, framebuffer, 0);
                texture[0] = 0;
                framebuffer[0] = 0;
            }
            if (depthBuffer[0] != 0) {
                GLES20.glDeleteRenderbuffers(1, depthBuffer, 0);
                depthBuffer[0] = 0;
            }
            width = 0;
            height = 0;
        }
    }

    /**
     * A mesh (vertices, normals, texture coordinates; none for a face mesh the tracker supplies) with its material:
     * colours, dissolve, transmission, environment mapping, and the textures bound when it is drawn (-1 for none).
     */
    public static final class FaceMeshState {
        final float[] vertices;
        final float[] normals;
        final float[] texcoords;
        float[] ambient;
        float[] diffuse;
        float[] specular;
        float dissolve;
        float[] transmission;
        float environmentMode;
        float environmentIntensity;
        float environmentTileX;
        float environmentTileY;
        /** The face whose mesh this is. */
        public int index;
        public int textureId = -1;
        public int ambientTextureId = -1;
        public int diffuseTextureId = -1;
        public int specularTextureId = -1;
        public int normalMapTextureId = -1;
        public int ormTextureId = -1;
        public int environmentTextureId = -1;
        public int envTextureId = -1;
        /** The part of the environment texture mapped on the mesh. */
        public float envStartX;
        public float envStartY;
        public float envEndX;
        public float envEndY;

        /**
         * A mesh with no geometry or material yet.
         */
        public FaceMeshState() {
            this(null, null, null, null, null, null, 0, null, 0, 0, 0, 0);
        }

        public FaceMeshState(float[] vertices, float[] normals, float[] texcoords, float[] ambient, float[] diffuse,
                float[] specular, float dissolve, float[] transmission, float environmentMode, float environmentIntensity,
                float environmentTileX, float environmentTileY) {
            this.vertices = vertices;
            this.normals = normals;
            this.texcoords = texcoords;
            setMaterial(ambient, diffuse, specular, dissolve, transmission, environmentMode, environmentIntensity,
                    environmentTileX, environmentTileY);
        }

        public void setMaterial(float[] ambient, float[] diffuse, float[] specular, float dissolve, float[] transmission,
                float environmentMode, float environmentIntensity, float environmentTileX, float environmentTileY) {
            this.ambient = ambient;
            this.diffuse = diffuse;
            this.specular = specular;
            this.dissolve = dissolve;
            this.transmission = transmission;
            this.environmentMode = environmentMode;
            this.environmentIntensity = environmentIntensity;
            this.environmentTileX = environmentTileX;
            this.environmentTileY = environmentTileY;
        }
    }

    /**
     * An environment (HDR) image of the objects, RGBA, and the objects lit by it; uploaded once (texture_id set,
     * the pixels dropped).
     */
    public static final class Live3DHDRTextureData {
        public byte[] hdrBuffer;
        public int width;
        public int height;
        public List<Integer> object_indices;
        public int texture_id = -1;
    }

    public static class LiveObject3DMetadata {
        public boolean is_valid;

        public void Copy(final LiveObject3DMetadata source) {
            is_valid = source.is_valid;
        }
    }

    public static class LiveEarringMetadata {
        public boolean is_valid;

        public void Copy(final LiveEarringMetadata source) {
            is_valid = source.is_valid;
        }
    }
}
