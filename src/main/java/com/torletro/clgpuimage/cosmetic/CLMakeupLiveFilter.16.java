package com.torletro.clgpuimage.cosmetic;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import com.torletro.clgpuimage.GPUImageFilter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CLMakeupLiveFilter extends GPUImageFilter {
    public static class LiveFrameInformation {
        // face feature points and frame data (rotation, is_flipped, etc.)
        public ArrayList<PointF> feature_points;
        public int rotation;
        public boolean is_flipped;
        public int face_size;
        public boolean is_mask_detected;

        public LiveFrameInformation() {
            feature_points = new ArrayList<>();
        }

        /**
         * Takes a new list of the same PointF objects; the points themselves are shared with the
         * source, so changing one point's coordinates changes both.
         */
        public void Copy(LiveFrameInformation information) {
            this.feature_points = new ArrayList<>(information.feature_points);
            this.rotation = information.rotation;
            this.is_flipped = information.is_flipped;
            this.face_size = information.face_size;
            this.is_mask_detected = information.is_mask_detected;
        }
    }

    public static class LiveEyebrow3DTemplate {
        public ByteBuffer eyebrow3d_template;
        public int texture_width;
        public int texture_height;

        public LiveEyebrow3DTemplate() {
            Clear();
        }

        public void Clear() {
            eyebrow3d_template= null;
            texture_width=0;
            texture_height=0;
        }

        /**
         * Texture is used only when both dimensions are positive and the buffer is set; Clear()
         * returns this to false.
         */
        public boolean IsUseTexture() {
            if (texture_width<=0 || texture_height<=0) {
                return false;
            }
            return (eyebrow3d_template != null);
        }
    }

    public static class LiveFaceArtTemplate {
        public Bitmap faceart_template;
        public int texture_width;
        public int texture_height;

        public LiveFaceArtTemplate() {
            Clear();
        }

        public void Clear() {
            faceart_template= null;
            texture_width=0;
            texture_height=0;
        }

        /**
         * As with the eyebrow template, a bitmap without positive dimensions is treated as having
         * no texture.
         */
        public boolean IsUseTexture() {
            if (texture_width<=0 || texture_height<=0) {
                return false;
            }
            return (faceart_template != null);
        }
    }

    public static class LiveObject3DModel {
        public float[] vertex_array;
        public float[] normal_array;
        public float[] texcoord_array;
        public float[] tangent_array;
        public float dissolve;
        public float[] transmission_filter;
        public float environment_mode;
        public float environment_intensity;
        public boolean isPBR;
        public float exposure;
        public float hori_orien;
        public float vert_orien;
        public boolean is_enable_mirror_hdr;
        public boolean isGem;
        //chromaticDispersion:
        public float gem_center_x;
        public float gem_center_y;
        public float gem_center_z;
        public float gem_pos_scale_x;
        public float gem_pos_scale_y;
        public float gem_pos_scale_z;
        public float gem_pos_shift_x;
        public float gem_pos_shift_y;
        public float gem_pos_shift_z;
        public float gem_absorption;
        public float gem_color_x;
        public float gem_color_y;
        public float gem_color_z;
        public float gem_dispersion;
        public float gem_ior;
        public int gem_bounces;
        public float fresnel_intensity;
        public boolean isSmallGem;

        public float bloom_scale;
        public float bloom_intensity;
        public int brdf_lut_width;
        public int brdf_lut_height;
        public int small_gem_norm_width;
        public int small_gem_norm_height;
        public int small_gem_pos_width;
        public int small_gem_pos_height;

        public boolean is_lens;
        public float environment_tile_x;
        public float environment_tile_y;

        int vertex_array_size;
        int normal_array_size;
        int texcoord_array_size;
        int tangent_array_size;

        public LiveObject3DMaterialData ambient_data;
        public LiveObject3DMaterialData diffuse_data;
        public LiveObject3DMaterialData specular_data;
        public LiveObject3DMaterialData environment_data;
        public LiveObject3DMaterialData normal_map_data;
        public LiveObject3DMaterialData orm_data;

        public byte[] m_brdf_texture_buffer;
        public byte[] m_small_gem_norm_texture_buffer;
        public byte[] m_small_gem_pos_texture_buffer;

        public int earring_matrix_index;


        public LiveObject3DModel() {
            vertex_array_size = 0;
            normal_array_size = 0;
            texcoord_array_size = 0;
            tangent_array_size = 0;
            // dissolve 1 and a unit transmission filter leave the model fully opaque and
            // unfiltered by default.
            dissolve = 1.0f;
            transmission_filter = new float[]{1.0f,1.0f,1.0f};
            environment_mode = 0.0f;
            environment_intensity = 1.0f;
            environment_tile_x = 1.0f;
            environment_tile_y = 1.0f;
            isPBR = false;
            exposure = 0.0f;
            hori_orien = 0.0f;
            vert_orien = 0.0f;
            is_enable_mirror_hdr = false;
            isGem = false;
            gem_center_x = 0.0f;
            gem_center_y = 0.0f;
            gem_center_z = 0.0f;

            gem_pos_scale_x = 0.0f;
            gem_pos_scale_y = 0.0f;
            gem_pos_scale_z = 0.0f;

            gem_pos_shift_x = 0.0f;
            gem_pos_shift_y = 0.0f;
            gem_pos_shift_z = 0.0f;

            gem_absorption = 0.0f;
            gem_color_x = 0.0f;
            gem_color_y = 0.0f;
            gem_color_z = 0.0f;

            gem_dispersion = 0.0f;
            gem_ior = 0.0f;
            fresnel_intensity = 0.0f;
            isSmallGem = false;

            bloom_scale = 0.0f;
            bloom_intensity = 0.0f;
            brdf_lut_width = 0;
            brdf_lut_height = 0;
            small_gem_norm_width = 0;
            small_gem_norm_height = 0;
            small_gem_pos_width = 0;
            small_gem_pos_height = 0;

            is_lens = false;
            vertex_array = null;
            normal_array = null;
            texcoord_array = null;

            m_brdf_texture_buffer = null;
            m_small_gem_norm_texture_buffer = null;
            m_small_gem_pos_texture_buffer = null;

            // Diffuse defaults to white so an untextured model still shows its color; the other
            // material slots default to black.
            ambient_data = new LiveObject3DMaterialData(new float[]{0.0f, 0.0f, 0.0f});
            diffuse_data = new LiveObject3DMaterialData(new float[]{1.0f, 1.0f, 1.0f});
            specular_data = new LiveObject3DMaterialData(new float[]{0.0f, 0.0f, 0.0f});
            environment_data = new LiveObject3DMaterialData(new float[]{0.0f, 0.0f, 0.0f});
            normal_map_data = new LiveObject3DMaterialData(new float[]{0.0f, 0.0f, 0.0f});
            orm_data = new LiveObject3DMaterialData(new float[]{0.0f, 0.0f, 0.0f});

            earring_matrix_index = 0;
        }

        private boolean IsUseAmbientTexture() {return ambient_data.IsUseTexture();}
        private boolean IsUseDiffuseTexture() {return diffuse_data.IsUseTexture();}
        private boolean IsUseEnvironmentTexture() {return environment_data.IsUseTexture();}
        private boolean IsUseSpecularTexture() {return specular_data.IsUseTexture();}
        /**
         * Geometry counts as valid only when all three arrays exist and each is at least as long
         * as its recorded size; tangents are not checked.
         */
        private boolean IsValid() {
            if (vertex_array == null || normal_array == null || texcoord_array == null) {
                return false;
            }
            if (vertex_array.length < vertex_array_size) {
                return false;
            }
            if (normal_array.length < normal_array_size) {
                return false;
            }
            if (texcoord_array.length < texcoord_array_size) {
                return false;
            }
            return true;
        }

        /**
         * Replaces the geometry arrays and resets earring_matrix_index; any previously filled data
         * is lost, and the tangent array is left for SetTangentArray to rebuild.
         */
        public void Allocate(int vertex_array_size, int normal_array_size, int texcoord_array_size) {
            this.vertex_array_size = vertex_array_size;
            this.normal_array_size = normal_array_size;
            this.texcoord_array_size = texcoord_array_size;
            vertex_array = new float[vertex_array_size];
            normal_array = new float[normal_array_size];
            texcoord_array = new float[texcoord_array_size];
            earring_matrix_index = 0;
            // These buffers are sized from the LUT and gem dimensions already stored at one byte
            // per texel, unlike the Allocate*Buffers methods, which use four bytes per texel; with
            // all dimensions still zero they are empty arrays.
            m_brdf_texture_buffer = new byte[brdf_lut_width*brdf_lut_height];
            m_small_gem_norm_texture_buffer = new byte[small_gem_norm_width*small_gem_norm_height];
            m_small_gem_pos_texture_buffer = new byte[small_gem_pos_width*small_gem_pos_height];
        }

        /**
         * Reallocates only when the size changes, so calling again with equal dimensions keeps the
         * existing buffer and its contents; a 256x256 LUT gets 256*256*4 = 262144 bytes.
         */
        public void AllocateBrdfLutBuffers(int brdf_lut_width, int brdf_lut_height) {
            if (this.brdf_lut_width!=brdf_lut_width || this.brdf_lut_height!=brdf_lut_height) {
                this.brdf_lut_width=brdf_lut_width;
                this.brdf_lut_height=brdf_lut_height;
                m_brdf_texture_buffer = new byte[(brdf_lut_width*brdf_lut_height)<<2];   // 32 bits
            }
        }

        public void AllocateSmallGemNormBuffers(int small_gem_norm_width, int small_gem_norm_height) {
            if (this.small_gem_norm_width!=small_gem_norm_width || this.small_gem_norm_height!=small_gem_norm_height) {
                this.small_gem_norm_width=small_gem_norm_width;
                this.small_gem_norm_height=small_gem_norm_height;
                m_small_gem_norm_texture_buffer = new byte[(small_gem_norm_width*small_gem_norm_height)<<2];  // 32bit
            }
        }

        public void AllocateSmallGemPosBuffers(int small_gem_pos_width, int small_gem_pos_height) {
            if (this.small_gem_pos_width!=small_gem_pos_width || this.small_gem_pos_height!=small_gem_pos_height) {
                this.small_gem_pos_width=small_gem_pos_width;
                this.small_gem_pos_height=small_gem_pos_height;
                m_small_gem_pos_texture_buffer = new byte[(small_gem_pos_width*small_gem_pos_height)<<2];  // 32bit
            }
        }

        public boolean IsUseNormalMapTexture() {
            return normal_map_data.IsUseTexture();
        }

        public boolean IsUseOrmTexture() {
            return orm_data.IsUseTexture();
        }

        /**
         * Recomputes per-vertex tangents from positions and UVs; it does nothing while either
         * array is missing or its recorded size is not positive.
         */
        public void SetTangentArray() {
            if (vertex_array==null || texcoord_array==null) {
                return;
            }
            if (vertex_array_size<=0 || texcoord_array_size<=0) {
                return;
            }
            // The tangent array is reallocated only when the vertex count changes, so repeated
            // calls on the same mesh reuse it and overwrite every entry.
            if (vertex_array_size!=tangent_array_size) {
                tangent_array_size=vertex_array_size;
                this.tangent_array = new float[vertex_array_size];
            }

            // one tangent per triangle, written to each of its three vertices
            int cur_vertex_index=0;
            int cur_texcoord_index=0;
            // Each pass reads 9 floats of vertex_array (three xyz vertices) and 6 of
            // texcoord_array (three uv pairs), so the arrays are taken as whole triangles with
            // texcoord_array_size equal to two thirds of vertex_array_size; for example 36 vertex
            // floats (4 triangles) need 24 texcoord floats.
            while (cur_vertex_index<vertex_array_size) {
                float[] v1 = new float[3];
                v1[0]=vertex_array[cur_vertex_index];
                v1[1]=vertex_array[cur_vertex_index+1];
                v1[2]=vertex_array[cur_vertex_index+2];

                float[] v2 = new float[3];
                v2[0]=vertex_array[cur_vertex_index+3];
                v2[1]=vertex_array[cur_vertex_index+4];
                v2[2]=vertex_array[cur_vertex_index+5];

                float[] v3 = new float[3];
                v3[0]=vertex_array[cur_vertex_index+6];
                v3[1]=vertex_array[cur_vertex_index+7];
                v3[2]=vertex_array[cur_vertex_index+8];

                float[] uv1 = new float[2];
                uv1[0]=texcoord_array[cur_texcoord_index];
                uv1[1]=texcoord_array[cur_texcoord_index+1];

                float[] uv2 = new float[2];
                uv2[0]=texcoord_array[cur_texcoord_index+2];
                uv2[1]=texcoord_array[cur_texcoord_index+3];

                float[] uv3 = new float[2];
                uv3[0]=texcoord_array[cur_texcoord_index+4];
                uv3[1]=texcoord_array[cur_texcoord_index+5];

                float[] tangent = new float[3];

                float[] edge1 = new float[3];
                edge1[0]=v2[0]-v1[0];
                edge1[1]=v2[1]-v1[1];
                edge1[2]=v2[2]-v1[2];

                float[] edge2 = new float[3];
                edge2[0]=v3[0]-v1[0];
                edge2[1]=v3[1]-v1[1];
                edge2[2]=v3[2]-v1[2];

                float[] deltaUV1 = new float[2];
                deltaUV1[0]=uv2[0]-uv1[0];
                deltaUV1[1]=uv2[1]-uv1[1];

                float[] deltaUV2 = new float[2];
                deltaUV2[0]=uv3[0]-uv1[0];
                deltaUV2[1]=uv3[1]-uv1[1];

                // The triangle's UV determinant is inverted here; when it is zero (degenerate or
                // collapsed UVs) r becomes infinite and the tangent may hold Inf or NaN, which the
                // zero-length guard below does not catch.
                float r = 1.0f / (deltaUV1[0] * deltaUV2[1] - deltaUV1[1] * deltaUV2[0]);
                tangent[0] = (edge1[0] * deltaUV2[1] - edge2[0] * deltaUV1[1]) * r;
                tangent[1] = (edge1[1] * deltaUV2[1] - edge2[1] * deltaUV1[1]) * r;
                tangent[2] = (edge1[2] * deltaUV2[1] - edge2[2] * deltaUV1[1]) * r;

                float length = (float)(Math.sqrt(tangent[0] * tangent[0] + tangent[1] * tangent[1] + tangent[2] * tangent[2]));
                // A zero-length tangent is left as the zero vector instead of being divided by
                // zero.
                if (length == 0) length = 1;
                tangent[0] /= length;
                tangent[1] /= length;
                tangent[2] /= length;

                tangent_array[cur_vertex_index]=tangent[0];
                tangent_array[cur_vertex_index+1]=tangent[1];
                tangent_array[cur_vertex_index+2]=tangent[2];

                tangent_array[cur_vertex_index+3]=tangent[0];
                tangent_array[cur_vertex_index+4]=tangent[1];
                tangent_array[cur_vertex_index+5]=tangent[2];

                tangent_array[cur_vertex_index+6]=tangent[0];
                tangent_array[cur_vertex_index+7]=tangent[1];
                tangent_array[cur_vertex_index+8]=tangent[2];

                cur_vertex_index+=9;
                cur_texcoord_index+=6;
            }
        }
    }

    public static class LiveObject3DMaterialData {
        public float[] color;
        public String texture_image;

        LiveObject3DMaterialData() {
            color = new float[]{0.0f, 0.0f, 0.0f};
            texture_image = new String();
        }
        /**
         * A texture is in use only when a name is set; texture_image is never null after
         * construction, so an empty name means the plain color is used.
         */
        private boolean IsUseTexture() {return texture_image.length()>0;}
        /**
         * Only the first three components are copied; a null or shorter array leaves the default
         * black color.
         */
        LiveObject3DMaterialData(float[] in_color) {
            this();
            if (in_color!=null && in_color.length>=3) {
                for (int i=0; i<3; ++i) {
                    color[i]=in_color[i];
                }
            }
        }
    }

    public static class LiveDynamicRangeMetadata {
        float min_luma;
        float max_luma;
        float min_luma_for_earring;
        float max_luma_for_earring;
        float[] min_rgb;
        float[] max_rgb;
        float[] left_min_rgb;
        float[] left_max_rgb;
        float[] right_min_rgb;
        float[] right_max_rgb;

        /**
         * Defaults to the full range of 0 to 1 for luma and each RGB channel, which amounts to no
         * range adjustment.
         */
        public LiveDynamicRangeMetadata() {
            min_luma=0.0f;
            max_luma=1.0f;
            min_luma_for_earring=0.0f;
            max_luma_for_earring=1.0f;
            min_rgb = new float[3];
            max_rgb = new float[3];
            left_min_rgb = new float[3];
            left_max_rgb = new float[3];
            right_min_rgb = new float[3];
            right_max_rgb = new float[3];
            for (int i=0; i<3; ++i) {
                left_min_rgb[i]=0.0f;
                left_max_rgb[i]=1.0f;
                right_min_rgb[i]=0.0f;
                right_max_rgb[i]=1.0f;
                min_rgb[i]=0.0f;
                max_rgb[i]=1.0f;
            }
        }

        /**
         * Copies values into this object's own arrays rather than sharing rhs's, so later edits to
         * rhs do not show here; rhs's arrays must each hold at least three entries.
         */
        public void Copy(LiveDynamicRangeMetadata rhs) {
            this.min_luma = rhs.min_luma;
            this.max_luma = rhs.max_luma;
            this.min_luma_for_earring = rhs.min_luma_for_earring;
            this.max_luma_for_earring = rhs.max_luma_for_earring;
            System.arraycopy(rhs.min_rgb, 0, this.min_rgb, 0, 3);
            System.arraycopy(rhs.max_rgb, 0, this.max_rgb, 0, 3);
            System.arraycopy(rhs.left_min_rgb, 0, this.left_min_rgb, 0, 3);
            System.arraycopy(rhs.left_max_rgb, 0, this.left_max_rgb, 0, 3);
            System.arraycopy(rhs.right_min_rgb, 0, this.right_min_rgb, 0, 3);
            System.arraycopy(rhs.right_max_rgb, 0, this.right_max_rgb, 0, 3);
        }
    }

    public static final class LiveModelBundle {
        public List<LiveObject3DModel> models;
        public Map<String, Bitmap> textures;
        public Map<String, CLMakeupLive3DFilter.Live3DHDRTextureData> hdrTextures;
    }

    /**
     * Constants are ordered by group; ordinals are used as indices, so new entries are best
     * appended rather than inserted.
     */
    public static enum MakeupLiveFeatures {
        EYECONTACTS,

        // makeup
        EYELINER,
        EYELINER_PROTECT_MASK,
        EYESHADOW,
        EYESHADOW_PROTECT_MASK,
        LIPLINER,
        LIPSTICK,
        HAIR_DYE,
        SMOOTH,
        BLUSH,
        BLUSH3D,
        BLUSH3D_PROTECT_MASK,
        EYELASH,
        EYEBROW_WARP,
        EYEBROW,
        FACE_CONTOUR,
        FACE_CONTOUR_PROTECT_MASK,
        CONCEALER,
        BRONZER,
        FOUNDATION,

        // cosmetics
        FACEART,
        FACEART_LAYER2,
        TEETH_WHITEN,

        // face reshape
        FACE_RESHAPE,

        // special effects
        FACE_DISTORTION,
        OBJECT3D,
        CUBE_EYEWEAR,
        STICKER,
        COLOR,
        EXPOSURE,
        EARRING,
    }

    // int constant sets standing in for enums
    public static final class Category {
        public static final int CATEGORY_ONE = 1;
        public static final int CATEGORY_TWO = 2;
        protected Category() {}
    }

    public static final class Mode {
        public static final int MODE_ONE = 1;
        protected Mode() {}
    }

    public static final class Mode2 {
        public static final int SIDE_LEFT = 1;
        public static final int DOUBLE = 2;
        protected Mode2() {}
    }

    public static final class Level {
        public static final int LEVEL_ONE = 1;
        public static final int LEVEL_TWO = 2;
        public static final int LEVEL_THREE = 3;
        public static final int LEVEL_FOUR = 4;
        protected Level() {}
    }

    static final class TextureType {
        public static final int ambient = 1;
        public static final int diffuse = 2;
        public static final int specular = 3;
        public static final int environment = 4;
        public static final int normalMap = 5;
        public static final int orm = 6;
        protected TextureType() {}
    }

    /**
     * Keeps a bitmap together with the models that use it; textureId stays at -1 until a texture
     * is assigned.
     */
    final class TextureSlot {
        private CLMakeupLiveFilter owner = CLMakeupLiveFilter.this;
        Bitmap bitmap;
        ArrayList<Integer> objectIndices = new ArrayList<Integer>();
        int kind;
        int textureId = -1;

        TextureSlot(Bitmap bitmap, int kind) {
            this.bitmap = bitmap;
            this.kind = kind;
        }
    }

    final class FeatureState {
        private CLMakeupLiveFilter owner = CLMakeupLiveFilter.this;
        /**
         * One enabled flag per MakeupLiveFeatures value, so adding an enum constant grows this
         * array automatically; indexing relies on ordinal order.
         */
        private boolean enabled[] = new boolean[MakeupLiveFeatures.values().length];
        private int level = Level.LEVEL_ONE;
        private boolean visible;
        private boolean mask[];

        private FeatureState() {

        }

        FeatureState(byte b) {
            this();
        }
    }

    /**
     * Cached ordinal; reordering the enum changes this value and any array slot it indexes.
     */
    private static final int eyelinerOrdinal = MakeupLiveFeatures.EYELINER.ordinal();

    private final Object rightLock;
    private final Object bitmapLock2;

    private boolean bitmapDirty[];
    private Rect[] faceRects;
    private Rect[][] faceLayerRects;
    private float dynamicRangeLevel;

    private float smoothStrength;

    private int activeFeature;

    private CLMakeupLive3DFilter.RenderTarget faceArtTrackingData;

    private boolean dirty;
    private int faceCount;
    private Rect faceRect2;
}
