/*
 * Constant elliptical regions on the unit face texture. Each float array holds nine points: a
 * centre, then eight ring points spaced 45 degrees apart. Each index array joins these points into
 * eight triangles that share the centre. The arrays carry no scaling or per-face data, and every
 * index array, vertexOrder included, holds the same 24 indices.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup;

/**
 * Texture coordinates (x, y pairs in 0..1 of the face texture) and triangle indices of each face
 * region the make-up filter draws: a centre point and a ring of eight points around it, drawn as a
 * triangle fan of eight triangles.
 */
public final class MakeupVertices {
    /**
     * Centre (0.35, 0.42) with half-axes 0.09 and 0.04. The second ring point is the 45-degree
     * point: 0.35 + 0.09 × 0.7071 = 0.4136 and 0.42 + 0.04 × 0.7071 = 0.4483.
     */
    public static final float[] shape_l_eye_array = {0.35f, 0.42f, 0.44f, 0.42f, 0.4136f, 0.4483f, 0.35f, 0.46f, 0.2864f, 0.4483f, 0.26f, 0.42f, 0.2864f, 0.3917f, 0.35f, 0.38f, 0.4136f, 0.3917f};
    /**
     * 24 indices, three per triangle. The last triangle (0, 8, 1) closes the ring back to the
     * first ring point.
     */
    public static final short[] left_eye_indices = {0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4, 5, 0, 5, 6, 0, 6, 7, 0, 7, 8, 0, 8, 1};
    /**
     * Mirror of the left eye about x = 0.5: centre x is 0.65 = 1 − 0.35, and ring x 0.44 becomes
     * 0.56, with the same half-axes.
     */
    public static final float[] shape_r_eye_array = {0.65f, 0.42f, 0.74f, 0.42f, 0.7136f, 0.4483f, 0.65f, 0.46f, 0.5864f, 0.4483f, 0.56f, 0.42f, 0.5864f, 0.3917f, 0.65f, 0.38f, 0.7136f, 0.3917f};
    public static final short[] right_eye_indices = {0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4, 5, 0, 5, 6, 0, 6, 7, 0, 7, 8, 0, 8, 1};
    /**
     * Centre (0.3, 0.58) with half-axes 0.1 and 0.07 (0.65 − 0.58). The right cheek sits at the
     * mirrored x of 1 − 0.3 = 0.7.
     */
    public static final float[] shape_l_cheek_array = {0.3f, 0.58f, 0.4f, 0.58f, 0.3707f, 0.6295f, 0.3f, 0.65f, 0.2293f, 0.6295f, 0.2f, 0.58f, 0.2293f, 0.5305f, 0.3f, 0.51f, 0.3707f, 0.5305f};
    public static final short[] left_blush_indices = {0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4, 5, 0, 5, 6, 0, 6, 7, 0, 7, 8, 0, 8, 1};
    public static final float[] shape_r_cheek_array = {0.7f, 0.58f, 0.8f, 0.58f, 0.7707f, 0.6295f, 0.7f, 0.65f, 0.6293f, 0.6295f, 0.6f, 0.58f, 0.6293f, 0.5305f, 0.7f, 0.51f, 0.7707f, 0.5305f};
    public static final short[] right_blush_indices = {0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4, 5, 0, 5, 6, 0, 6, 7, 0, 7, 8, 0, 8, 1};
    /**
     * Centre (0.5, 0.75) with half-axes 0.12 and 0.05, e.g. 0.75 + 0.05 × 0.7071 = 0.7854.
     */
    public static final float[] lips_array = {0.5f, 0.75f, 0.62f, 0.75f, 0.5849f, 0.7854f, 0.5f, 0.8f, 0.4151f, 0.7854f, 0.38f, 0.75f, 0.4151f, 0.7146f, 0.5f, 0.7f, 0.5849f, 0.7146f};
    public static final short[] lipstick_indices = {0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4, 5, 0, 5, 6, 0, 6, 7, 0, 7, 8, 0, 8, 1};
    /**
     * Same layout as the eyes, moved to y = 0.34, with half-axes 0.1 and 0.02.
     */
    public static final float[] shape_l_eyebrow_array = {0.35f, 0.34f, 0.45f, 0.34f, 0.4207f, 0.3541f, 0.35f, 0.36f, 0.2793f, 0.3541f, 0.25f, 0.34f, 0.2793f, 0.3259f, 0.35f, 0.32f, 0.4207f, 0.3259f};
    public static final short[] left_eyebrow_indices = {0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4, 5, 0, 5, 6, 0, 6, 7, 0, 7, 8, 0, 8, 1};
    public static final float[] shape_r_eyebrow_array = {0.65f, 0.34f, 0.75f, 0.34f, 0.7207f, 0.3541f, 0.65f, 0.36f, 0.5793f, 0.3541f, 0.55f, 0.34f, 0.5793f, 0.3259f, 0.65f, 0.32f, 0.7207f, 0.3259f};
    public static final short[] right_eyebrow_indices = {0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4, 5, 0, 5, 6, 0, 6, 7, 0, 7, 8, 0, 8, 1};
    /**
     * The largest region: centre (0.5, 0.55) with half-axes 0.38 and 0.45, so it spans y from 0.1
     * to 1.0.
     */
    public static final float[] shape_face_array = {0.5f, 0.55f, 0.88f, 0.55f, 0.7687f, 0.8682f, 0.5f, 1.0f, 0.2313f, 0.8682f, 0.12f, 0.55f, 0.2313f, 0.2318f, 0.5f, 0.1f, 0.7687f, 0.2318f};
    public static final short[] face_indices = {0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4, 5, 0, 5, 6, 0, 6, 7, 0, 7, 8, 0, 8, 1};
    /**
     * Tied to no region; it equals every other index array.
     */
    public static final short[] vertexOrder = {0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4, 5, 0, 5, 6, 0, 6, 7, 0, 7, 8, 0, 8, 1};

    /**
     * Holds constants only, so no instances are made.
     */
    private MakeupVertices() {
    }
}
