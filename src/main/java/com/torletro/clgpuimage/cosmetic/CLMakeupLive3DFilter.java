/*
 * Holds the per-frame state of a live 3D face filter and hands it to the shader before each draw.
 * updateObjectData copies the engine's object and earring metadata into instances the filter owns.
 * The other setters store references to the mesh lists, the eyewear meshes and settings, and the
 * offscreen pass targets. onDrawArraysPre runs the base class step, then turns that state into
 * enable flags, counts and the frame index, and binds the pass targets other than main to texture
 * units 8 to 12. RenderTarget creates and frees the GL texture, framebuffer and optional depth
 * buffer behind each pass target.
 */
package com.torletro.clgpuimage.cosmetic;

import android.graphics.Bitmap;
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
        /**
         * Set only when allocate succeeds; release puts both back to 0.
         */
        public int width;
        public int height;
        /**
         * One-element arrays because the GLES20 gen and delete calls take an array and an offset;
         * 0 means no object, since GL reserves 0 and never returns it from a gen call.
         */
        private final int[] texture = {0};
        private final int[] framebuffer = {0};
        private final int[] depthBuffer = {0};

        /**
         * False when the device can't render to a target this large (the caller releases it and tries smaller).
         */
        public boolean allocate(int width, int height, boolean withDepth) {
            // Creates the colour texture and binds it so the parameter and storage calls below
            // apply to it.
            GLES20.glGenTextures(1, texture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
            // Linear filtering without mipmaps and clamp-to-edge wrapping, which OpenGL ES 2.0
            // requires for sampling a texture whose sides are not powers of two.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // Null pixels reserve width by height RGBA storage without uploading anything; the
            // contents stay undefined until a pass draws into the target.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glGenFramebuffers(1, framebuffer, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
            // Attaches level 0 of the texture as the colour buffer, so drawing to this framebuffer
            // writes the texture that getTexture returns.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture[0], 0);
            // Only passes that need depth testing ask for the renderbuffer; otherwise depthBuffer
            // stays 0.
            if (withDepth) {
                GLES20.glGenRenderbuffers(1, depthBuffer, 0);
                GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthBuffer[0]);
                // 16-bit depth at the same width and height as the texture; OpenGL ES 2.0 counts a
                // framebuffer as incomplete when its attachments differ in size.
                GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
                GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, depthBuffer[0]);
            }
            // The status is read while this framebuffer is still bound; any result other than
            // complete makes allocate return false.
            final boolean complete = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE;
            // Rebinds the default framebuffer so later draws do not land in this target by
            // accident.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // On failure the GL objects created above keep their ids here and width and height
            // keep their earlier values, so the caller must still call release.
            if (complete) {
                this.width = width;
                this.height = height;
            }
            return complete;
        }

        public int getTexture() {
            return texture[0];
        }

        /**
         * Frees whatever allocate created and zeroes the ids and the size, so a second call, or a
         * call on a target that was never allocated, deletes nothing. Texture and framebuffer
         * share one check because allocate always creates both.
         */
        public void release() {
            if (texture[0] != 0) {
                GLES20.glDeleteTextures(1, texture, 0);
                GLES20.glDeleteFramebuffers(1, framebuffer, 0);
                texture[0] = 0;
                framebuffer[0] = 0;
            }
            // Checked on its own because only an allocate call with withDepth creates a depth
            // buffer.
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
        /**
         * Geometry is fixed at construction; setMaterial can replace the material fields below it
         * later.
         */
        final float[] vertices;
        final float[] normals;
        final float[] texcoords;
        /**
         * Left null by the two shorter constructors, like orientation, gem, lutSizes and
         * lutPixels.
         */
        float[] tangents;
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
        /**
         * Every texture id starts at -1, meaning no texture for that slot.
         */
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
        /** The GL buffers of the vertices and of the other vertex attributes (0 until uploaded). */
        public final int[] primaryBufferIds = {0};
        public final int[] secondaryBufferIds = {0};
        /**
         * Selects the earring matrix that places this mesh; the eyewear constructor passes -1.
         */
        int earringMatrixIndex;
        boolean isLens;
        Bitmap diffuseBitmap;
        boolean isPBR;
        float exposure;
        float[] orientation;
        boolean mirrorHdr;
        boolean isGem;
        boolean isSmallGem;
        /** Gem centre, position scale and shift (x, y, z each), colour (r, g, b), then absorption, dispersion, ior. */
        float[] gem;
        int gemBounces;
        float fresnelIntensity;
        float bloomScale;
        float bloomIntensity;
        /** The BRDF lookup, small-gem normal and small-gem position images (width, height, pixels). */
        int[] lutSizes;
        byte[][] lutPixels;

        /**
         * A mesh with no geometry or material yet.
         */
        public FaceMeshState() {
            // Every array is null and every number 0; the fields that only the longer constructors
            // set keep their Java defaults.
            this(null, null, null, null, null, null, 0, null, 0, 0, 0, 0);
        }

        /**
         * Keeps the geometry arrays by reference, without copying them, and sets the material
         * through setMaterial so both paths fill it the same way.
         */
        public FaceMeshState(float[] vertices, float[] normals, float[] texcoords, float[] ambient, float[] diffuse,
                float[] specular, float dissolve, float[] transmission, float environmentMode, float environmentIntensity,
                float environmentTileX, float environmentTileY) {
            this.vertices = vertices;
            this.normals = normals;
            this.texcoords = texcoords;
            setMaterial(ambient, diffuse, specular, dissolve, transmission, environmentMode, environmentIntensity,
                    environmentTileX, environmentTileY);
        }

        /** A 3D object's mesh with its tangents, lighting and gem parameters; an earring's is placed by its matrix. */
        public FaceMeshState(float[] vertices, float[] normals, float[] texcoords, float[] tangents, float[] ambient,
                float[] diffuse, float[] specular, float dissolve, float[] transmission, float environmentMode,
                float environmentIntensity, float environmentTileX, float environmentTileY, int earringMatrixIndex,
                boolean isPBR, float exposure, float horizontalOrientation, float verticalOrientation, boolean mirrorHdr,
                boolean isGem, float gemCenterX, float gemCenterY, float gemCenterZ, float gemScaleX, float gemScaleY,
                float gemScaleZ, float gemShiftX, float gemShiftY, float gemShiftZ, float gemAbsorption, int gemBounces,
                float gemColorX, float gemColorY, float gemColorZ, float gemDispersion, float gemIor,
                float fresnelIntensity, boolean isSmallGem, float bloomScale, float bloomIntensity, int brdfWidth,
                int brdfHeight, byte[] brdfPixels, int normWidth, int normHeight, byte[] normPixels, int posWidth,
                int posHeight, byte[] posPixels) {
            // Delegates the shared geometry and material first; the fields set below are the ones
            // that only 3D objects carry.
            this(vertices, normals, texcoords, ambient, diffuse, specular, dissolve, transmission, environmentMode,
                    environmentIntensity, environmentTileX, environmentTileY);
            this.tangents = tangents;
            this.earringMatrixIndex = earringMatrixIndex;
            this.isPBR = isPBR;
            this.exposure = exposure;
            // Horizontal angle at index 0, vertical at index 1.
            orientation = new float[] {horizontalOrientation, verticalOrientation};
            this.mirrorHdr = mirrorHdr;
            this.isGem = isGem;
            // The array order differs from the parameter order: the colour takes indices 9 to 11,
            // ahead of absorption at 12, although absorption is passed first; dispersion and ior
            // take 13 and 14.
            gem = new float[] {gemCenterX, gemCenterY, gemCenterZ, gemScaleX, gemScaleY, gemScaleZ, gemShiftX, gemShiftY,
                    gemShiftZ, gemColorX, gemColorY, gemColorZ, gemAbsorption, gemDispersion, gemIor};
            this.gemBounces = gemBounces;
            this.fresnelIntensity = fresnelIntensity;
            this.isSmallGem = isSmallGem;
            this.bloomScale = bloomScale;
            this.bloomIntensity = bloomIntensity;
            // Width and height pairs in image order (BRDF at 0 and 1, normal at 2 and 3, position
            // at 4 and 5), matching the three rows of lutPixels.
            lutSizes = new int[] {brdfWidth, brdfHeight, normWidth, normHeight, posWidth, posHeight};
            lutPixels = new byte[][] {brdfPixels, normPixels, posPixels};
        }

        /** An eyewear part's mesh: a lens or not, with its diffuse image. */
        public FaceMeshState(float[] vertices, float[] normals, float[] texcoords, float[] tangents, float[] ambient,
                float[] diffuse, float[] specular, float dissolve, float[] transmission, float environmentMode,
                float environmentIntensity, float environmentTileX, float environmentTileY, boolean isLens,
                Bitmap diffuseBitmap, boolean isPBR, float exposure, float horizontalOrientation,
                float verticalOrientation, boolean mirrorHdr, boolean isGem, float gemCenterX, float gemCenterY,
                float gemCenterZ, float gemScaleX, float gemScaleY, float gemScaleZ, float gemShiftX, float gemShiftY,
                float gemShiftZ, float gemAbsorption, int gemBounces, float gemColorX, float gemColorY, float gemColorZ,
                float gemDispersion, float gemIor, float fresnelIntensity, boolean isSmallGem, float bloomScale,
                float bloomIntensity, int brdfWidth, int brdfHeight, byte[] brdfPixels, int normWidth, int normHeight,
                byte[] normPixels, int posWidth, int posHeight, byte[] posPixels) {
            // An eyewear part is not placed by an earring matrix, so -1 goes in; the lens flag and
            // the bitmap are set afterwards.
            this(vertices, normals, texcoords, tangents, ambient, diffuse, specular, dissolve, transmission,
                    environmentMode, environmentIntensity, environmentTileX, environmentTileY, -1, isPBR, exposure,
                    horizontalOrientation, verticalOrientation, mirrorHdr, isGem, gemCenterX, gemCenterY, gemCenterZ,
                    gemScaleX, gemScaleY, gemScaleZ, gemShiftX, gemShiftY, gemShiftZ, gemAbsorption, gemBounces,
                    gemColorX, gemColorY, gemColorZ, gemDispersion, gemIor, fresnelIntensity, isSmallGem, bloomScale,
                    bloomIntensity, brdfWidth, brdfHeight, brdfPixels, normWidth, normHeight, normPixels, posWidth,
                    posHeight, posPixels);
            this.isLens = isLens;
            this.diffuseBitmap = diffuseBitmap;
        }

        /**
         * Stores the colour arrays by reference, so later changes to a caller's array appear in
         * this mesh.
         */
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

    /** The eyewear's settings and its glass, as the template gives them. */
    public static class Object3DEyewearSetting {
    }

    public static class Object3DEyewearGlassInfo {
    }

    /**
     * Carries only a validity flag; Copy assigns it field by field so the filter's instance never
     * aliases the caller's.
     */
    public static class LiveObject3DMetadata {
        public boolean is_valid;

        public void Copy(final LiveObject3DMetadata source) {
            is_valid = source.is_valid;
        }
    }

    /**
     * Same shape as the object metadata: Copy takes only the validity flag.
     */
    public static class LiveEarringMetadata {
        public boolean is_valid;

        public void Copy(final LiveEarringMetadata source) {
            is_valid = source.is_valid;
        }
    }

    /**
     * Owned instances that updateObjectData copies into, so the caller may reuse or change its
     * metadata after the call.
     */
    private final LiveObject3DMetadata data = new LiveObject3DMetadata();
    private final LiveEarringMetadata earring = new LiveEarringMetadata();
    private int frameIndex;
    /**
     * Stored by reference; only the list's size reaches the shader, as object_count.
     */
    private List<FaceMeshState[]> models;
    private FaceMeshState[] eyewearFaceMeshes;
    private FaceMeshState[] eyewearModels;
    /**
     * Starts empty so that onDrawArraysPre binds no pass textures before setBuffers has run.
     */
    private RenderTarget[] passBuffers = {};
    private Object3DEyewearSetting eyewearSetting;
    private Object3DEyewearGlassInfo eyewearGlassInfo;

    /**
     * Takes a snapshot of the frame's object and earring data; onDrawArraysPre reads only the two
     * validity flags and frameIndex.
     */
    public void updateObjectData(LiveObject3DMetadata data, int frameIndex, LiveEarringMetadata earring) {
        this.data.Copy(data);
        this.frameIndex = frameIndex;
        this.earring.Copy(earring);
    }

    /** The objects' meshes, one array for each model bundle. */
    public void setModels(List<FaceMeshState[]> models) {
        this.models = models;
    }

    public void setEyewearModels(FaceMeshState[] faceMeshes, FaceMeshState[] models) {
        eyewearFaceMeshes = faceMeshes;
        eyewearModels = models;
    }

    public void setEyewearSetting(Object3DEyewearSetting setting) {
        eyewearSetting = setting;
    }

    public void setEyewearGlassInfo(Object3DEyewearGlassInfo glassInfo) {
        eyewearGlassInfo = glassInfo;
    }

    /** The offscreen targets of the object passes, the first of them the one the filter reads. */
    public void setBuffers(RenderTarget main, RenderTarget aux, RenderTarget state, RenderTarget extra,
            RenderTarget overlay, RenderTarget blend) {
        // The array order fixes the shader names: aux is pass_texture_1, state 2, extra 3, overlay
        // 4, blend 5. Main sits at index 0 and goes to setBuffer instead.
        passBuffers = new RenderTarget[] {main, aux, state, extra, overlay, blend};
        setBuffer(main);
    }

    @Override
    protected void onDrawArraysPre() {
        // Runs the base class step first; each glUniform call below affects only the program
        // currently in use, so glProgramId must be current.
        super.onDrawArraysPre();
        // A uniform the shader lacks has location -1, and GL ignores uniform calls at -1, so any
        // of these names may be absent from the shader.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "object_enabled"), data.is_valid ? 1.0f : 0.0f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "earring_enabled"), earring.is_valid ? 1.0f : 0.0f);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "frame_index"), frameIndex);
        // Eyewear counts as ready only once both the setting and the glass info are set, whichever
        // order their setters ran in.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgramId, "eyewear_ready"), eyewearSetting != null && eyewearGlassInfo != null ? 1.0f : 0.0f);
        // A null list sends 0 objects.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "object_count"), models == null ? 0 : models.size());
        GLES20.glUniform2i(GLES20.glGetUniformLocation(glProgramId, "eyewear_counts"), eyewearFaceMeshes == null ? 0 : eyewearFaceMeshes.length,
                eyewearModels == null ? 0 : eyewearModels.length);
        // Starts at 1 because main is read through setBuffer. With six targets, i runs from 1 to 5
        // on units GL_TEXTURE7 + i, that is 8 to 12, and each sampler gets the same number 7 + i;
        // for example overlay, at i 4, is bound to unit 11 and pass_texture_4 is set to 11.
        for (int i = 1; i < passBuffers.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE7 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, passBuffers[i].getTexture());
            GLES20.glUniform1i(GLES20.glGetUniformLocation(glProgramId, "pass_texture_" + i), 7 + i);
        }
    }
}
