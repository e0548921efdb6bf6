// Stand-in for the face model helper over the native face library (OrboFace's JNI methods), a
// device feature that can't be had here. It finds a face as the box of skin-coloured pixels of an
// RGBA or NV21 frame or of a picture file, and places the landmarks on an ellipse in that box, so
// the code runs on Robolectric's camera frames and on a picture.
package sdk.orbo.orbobeauty.orboface;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OrboFaceHelper {

    /** Landmark count of the face model: 278 (x, y) points. */
    public static final int LANDMARKS = 278;

    private final Context context;
    private int modelSet = -1;

    public OrboFaceHelper(Context context) {
        this.context = context;
    }

    public void copyAssetsToFiles(Context context, String assetDir, String dir) {
        copy(context.getAssets(), assetDir, new File(dir));
    }

    public void copyAssetsToFiles2(Context context, String assetDir, String dir) {
        copy(context.getAssets(), assetDir, new File(dir, assetDir));
    }

    private static void copy(AssetManager assets, String assetDir, File target) {
        try {
            String[] names = assets.list(assetDir);
            if (names == null) {
                return;
            }
            target.mkdirs();
            for (String name : names) {
                try (InputStream in = assets.open(assetDir + "/" + name);
                     OutputStream out = new FileOutputStream(new File(target, name))) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException ignored) {
            // a missing asset folder leaves the target as it is
        }
    }

    /** Records the model set (0 face, 2 hair); 0 on success. */
    public int createModelsOrbo(int set, String dir) {
        modelSet = set;
        return 0;
    }

    /** Orientation flags of OrboFace_OrientationFormat for a rotation and mirroring. */
    public long getImageOrientationFmt(boolean mirror, int rotation, int extra) {
        long fmt;
        switch (((rotation + extra) % 360 + 360) % 360) {
            case 90:
                fmt = OrboFace.OrboFace_OrientationFormat.OrboFace_ORIENT_FMT_ROTATE_90R;
                break;
            case 180:
                fmt = OrboFace.OrboFace_OrientationFormat.OrboFace_ORIENT_FMT_ROTATE_180;
                break;
            case 270:
                fmt = OrboFace.OrboFace_OrientationFormat.OrboFace_ORIENT_FMT_ROTATE_90L;
                break;
            default:
                fmt = OrboFace.OrboFace_OrientationFormat.OrboFace_ORIENT_FMT_DEFAULT;
        }
        return mirror ? fmt | OrboFace.OrboFace_OrientationFormat.OrboFace_ORIENT_FMT_FLIP_H : fmt;
    }

    /** Hair segmentation is not modelled: the frame's mask comes back with an empty hair mask. */
    public ImageInfo[] applyHairSegmentation(int set, OrboFace.OrboFace_Image image, Object faces, Object out,
                                             Bitmap mask, boolean backCamera) {
        ImageInfo info = new ImageInfo();
        info.original_mask = mask;
        info.hair_mask = mask == null ? null : Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ALPHA_8);
        return new ImageInfo[]{info};
    }

    /**
     * Finds the face in the frame, or in the picture at galleryPath when given, or in the bitmap.
     */
    public OrboFace.OrboFace_FaceFrameDataArr apply(int set, OrboFace.OrboFace_Image image, String galleryPath, Bitmap bitmap) {
        Bitmap picture = bitmap;
        if (galleryPath != null) {
            picture = BitmapFactory.decodeFile(galleryPath);
        }
        int width;
        int height;
        boolean[] skin;
        if (picture != null) {
            width = picture.getWidth();
            height = picture.getHeight();
            int[] pixels = new int[width * height];
            picture.getPixels(pixels, 0, width, 0, 0, width, height);
            skin = new boolean[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                skin[i] = isSkin((p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff);
            }
        } else if (image != null && image.data != null && image.width > 0 && image.height > 0) {
            width = image.width;
            height = image.height;
            skin = new boolean[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int[] rgb = rgbAt(image, x, y);
                    skin[y * width + x] = rgb != null && isSkin(rgb[0], rgb[1], rgb[2]);
                }
            }
        } else {
            return empty();
        }
        return faceFromMask(skin, width, height);
    }

    private static int[] rgbAt(OrboFace.OrboFace_Image image, int x, int y) {
        int w = image.width;
        int h = image.height;
        byte[] d = image.data;
        if (image.pix_fmt == OrboFace.OrboFace_PixelFormat.OrboFace_PIX_FMT_RGBA8888) {
            int i = (y * w + x) * 4;
            return i + 2 < d.length ? new int[]{d[i] & 0xff, d[i + 1] & 0xff, d[i + 2] & 0xff} : null;
        }
        // NV21: the Y plane, then interleaved V, U at half resolution
        int yi = y * w + x;
        int uvi = w * h + (y / 2) * w + (x & ~1);
        if (uvi + 1 >= d.length) {
            return null;
        }
        int lum = d[yi] & 0xff;
        int v = (d[uvi] & 0xff) - 128;
        int u = (d[uvi + 1] & 0xff) - 128;
        return new int[]{clamp(lum + 1.402f * v), clamp(lum - 0.344f * u - 0.714f * v), clamp(lum + 1.772f * u)};
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    private static boolean isSkin(int r, int g, int b) {
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }

    private static OrboFace.OrboFace_FaceFrameDataArr empty() {
        OrboFace.OrboFace_FaceFrameDataArr arr = new OrboFace.OrboFace_FaceFrameDataArr();
        arr.facesNum = 0;
        arr.facesArr = new OrboFace.OrboFace_FaceFrameData[0];
        return arr;
    }

    private static OrboFace.OrboFace_FaceFrameDataArr faceFromMask(boolean[] skin, int width, int height) {
        int minX = width, minY = height, maxX = -1, maxY = -1, count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (skin[y * width + x]) {
                    count++;
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        // fewer than 2% skin pixels: no face
        if (count * 50 < width * height) {
            return empty();
        }
        OrboFace.OrboFace_FaceFrameData face = new OrboFace.OrboFace_FaceFrameData();
        face.inputWidth = width;
        face.inputHeight = height;
        face.faceRect = new float[]{minX / (float) width, minY / (float) height, (maxX + 1) / (float) width, (maxY + 1) / (float) height};
        face.faceScore = count / (float) ((maxX - minX + 1) * (maxY - minY + 1));
        face.faceLandmarksNum = LANDMARKS;
        face.faceLandmarks = new float[LANDMARKS * 2];
        face.faceLandmarkScores = new float[LANDMARKS];
        float cx = (face.faceRect[0] + face.faceRect[2]) / 2f;
        float cy = (face.faceRect[1] + face.faceRect[3]) / 2f;
        float rx = (face.faceRect[2] - face.faceRect[0]) / 2f;
        float ry = (face.faceRect[3] - face.faceRect[1]) / 2f;
        for (int i = 0; i < LANDMARKS; i++) {
            double a = 2 * Math.PI * i / LANDMARKS;
            face.faceLandmarks[i * 2] = (float) (cx + rx * Math.cos(a));
            face.faceLandmarks[i * 2 + 1] = (float) (cy + ry * Math.sin(a));
            face.faceLandmarkScores[i] = face.faceScore;
        }
        OrboFace.OrboFace_FaceFrameDataArr arr = new OrboFace.OrboFace_FaceFrameDataArr();
        arr.facesNum = 1;
        arr.facesArr = new OrboFace.OrboFace_FaceFrameData[]{face};
        return arr;
    }
}
