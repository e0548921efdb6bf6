/*
 * Declares a Java binding to a native library: a static initializer loads it, public-field classes
 * carry images and face, classification, gesture and object results across the native boundary,
 * nested constant classes hold integer codes for orientations, pixel formats and modes, and static
 * native methods do the work. The three create methods each take an array of model path strings
 * and return an int, and every other native method takes an int handle as its first argument.
 * Callers fill an OrboFace_Image and pass holder objects in the out or inout positions.
 */
package sdk.orbo.orbobeauty.orboface;

import android.graphics.Bitmap;

public class OrboFace {

    // handle value that refers to no native instance
    public static final int OrboFace_INVALID_HANDLE = 0;

    static {
        // The load failure is caught and printed rather than rethrown, so the class still
        // initializes and its constants stay usable, but any native method called afterwards
        // throws UnsatisfiedLinkError because it was never linked.
        try {
            System.loadLibrary("orbo_facemodel_library");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    // 定义算法识别的人脸数据
    public static class OrboFace_FaceFrameData {
        public int faceLandmarksNum;
        public float[] faceRect;
        public float[] faceLandmarks;
        public float[] faceLandmarkScores;
        public float faceScore;
        public float faceYaw;
        /**
         * A freshly created holder reports every eye, mouth and head flag as false until something
         * assigns it.
         */
        public boolean blinkRightEye = false;
        public boolean blinkLeftEye = false;
        public boolean openMouth = false;
        public boolean closeLeftEye = false;
        public boolean closeRightEye = false;
        public boolean openCloseMouth = false;
        public boolean shakeHead = false;
        public boolean nodHead = false;
        public int inputWidth;
        public int inputHeight;
        public float smileScore;
    }

    public static class OrboFace_FaceFrameDataArr {
        public Bitmap faceMask;
        /**
         * The count is a separate field from facesArr, and nothing in the Java code ties it to
         * facesArr.length.
         */
        public int facesNum;
        public OrboFace_FaceFrameData[] facesArr;
    }

    /**
     * The same count-plus-array layout is the out parameter of both applyFaceParserCpu and
     * applyGeneralSegmentCpu.
     */
    public static class OrboFace_ImageArr {
        public int imgsNum;
        public OrboFace_Image[] imgsArr;
    }

    // Used as input and output
    public static class OrboFace_Image {
        // OrboFace_PixelFormat
        public int pix_fmt;
        // OrboFace_MODE_FMT
        public int mode_fmt;
        public int width;
        public int height;
        public int channels;
        public byte[] data;

        public long ori_fmt;
        public float[] rect;
        public int[] texture;
    }

    public static class OrboFace_Rect2D {
        public float x0;
        public float y0;
        public float x1;
        public float y1;
    }

    public static class OrboFace_ObjCountDataArr {
        public int count;
        public OrboFace_Rect2D[] objRectArr;
    }

    /**
     * Every code above zero is a distinct power of two from 1 to 64, so each occupies its own bit,
     * while -1 and 0 lie outside that bit range. Though this is an inner class, its members are
     * compile-time constants read through the class name with no instance.
     */
    public class OrboFace_OrientationFormat {
        public static final int OrboFace_ORIENT_FMT_ERROR = -1;
        public static final int OrboFace_ORIENT_FMT_DEFAULT = 0;
        public static final int OrboFace_ORIENT_FMT_ROTATE_90L = 1;
        public static final int OrboFace_ORIENT_FMT_ROTATE_90R = 2;
        public static final int OrboFace_ORIENT_FMT_ROTATE_180 = 4;
        public static final int OrboFace_ORIENT_FMT_FLIP_V = 8;
        public static final int OrboFace_ORIENT_FMT_FLIP_H = 16;
        public static final int OrboFace_ORIENT_FMT_ROTATE_360 = 32;
        public static final int OrboFace_ORIENT_FMT_ROTATE_180L = 64;
    }

    // 颜色格式
    public class OrboFace_PixelFormat {
        /**
         * The codes run without gaps from 0 to 16, and the error marker at 17 is one past the
         * last, so any value from 0 up to but not including it is a defined code.
         */
        public static final int OrboFace_PIX_FMT_UNKNOW = 0; // 无效类型
        public static final int OrboFace_PIX_FMT_YUVI420 = 1; // I420 YYYYYYYY UU VV
        public static final int OrboFace_PIX_FMT_YUV420F = 2; // YUV420 full cosco android  NV21
        public static final int OrboFace_PIX_FMT_YUV420V = 3; // YUV420 video cosco android
        public static final int OrboFace_PIX_FMT_YUV420P_888_SKIP1 = 4; // YUV420P_888 skip 1 for uv
        public static final int OrboFace_PIX_FMT_BGRA8888 = 5; // BGRA 4 channel
        public static final int OrboFace_PIX_FMT_RGBA8888 = 6; // RGBA 4 channel
        public static final int OrboFace_PIX_FMT_GRAY8 = 7; // Gray 1 channel
        public static final int OrboFace_PIX_FMT_NV12 = 8; // NV12
        public static final int OrboFace_PIX_FMT_NV21 = 9; // NV21
        public static final int OrboFace_PIX_FMT_BGR888 = 10; // BGR 3 channel
        public static final int OrboFace_PIX_FMT_RGB888 = 11; // RGB 3 channel
        public static final int OrboFace_PIX_FMT_GRAY32 = 12; // Gray 4 channel
        public static final int OrboFace_PIX_FMT_CHW_U8 = 13; // RGB uint8 CHW
        public static final int OrboFace_PIX_FMT_CHW_F32 = 14; // RGB float32 CHW
        public static final int OrboFace_PIX_FMT_CHW_F16 = 15; // RGB float16 CHW
        public static final int OrboFace_PIX_FMT_CHW_S16 = 16; // RGB int16 CHW
        // OrboFace_PIX_FMT_ERROR must be last
        public static final int OrboFace_PIX_FMT_ERROR = 17;
    }

    public static class OrboFace_ClsTopNAcc {
        public int[] categories;
        public float[] probabilities;
        public String[] labels;
    }

    /**
     * numCls is likewise stored apart from clsArr's length.
     */
    public static class OrboFace_ClsTopNAccArr {
        public int numCls;
        public OrboFace_ClsTopNAcc[] clsArr;
    }

    public static class OrboFace_GestureFrameData {
        public int type;
        public float[] rect;
        public float score;
    }

    public static class OrboFace_GestureFrameDataArr {
        public int count;
        public OrboFace_GestureFrameData[] arr;
    }

    public static class OrboFace_MODE_FMT {
        /**
         * Video is 0, Java's default for an int field, so a new OrboFace_Image whose mode_fmt is
         * never set selects video mode, just as its pix_fmt stays at the unknown format code 0.
         */
        public static final int OrboFace_MODE_FMT_VIDEO = 0;
        public static final int OrboFace_MODE_FMT_PICTURE = 1;
        public static final int OrboFace_MODE_FMT_DEFAULT = 2;
    }


    // =============================================================================================
    public static native int createFace(String[] FaceModelPaths);
    public static native int setFacePoints(int handle, int faceNumMax);
    /**
     * These four calls share the handle, input image and out holder and differ only in the extra
     * blend argument: a Bitmap, a file path string, or none.
     */
    public static native int applyFaceCpuWithBitmap(int handle, OrboFace_Image inputValue, OrboFace_FaceFrameDataArr out, Bitmap faceBlendBitmap);
    public static native int applyFaceCpuWithPath(int handle, OrboFace_Image inputValue, OrboFace_FaceFrameDataArr out, String faceBlendBitmapPath);
    public static native int applyFaceCpu(int handle, OrboFace_Image inputValue, OrboFace_FaceFrameDataArr out);
    public static native int applyFaceCpuSkin(int handle, OrboFace_Image inputValue, OrboFace_FaceFrameDataArr out);
    public static native int destroyFace(int handle);

    public static native int createFaceParser(String[] FaceParserModelPaths);
    /**
     * inputFaceValue has the same type that the face apply methods take as out, so one holder can
     * be handed from a face call to this one.
     */
    public static native int applyFaceParserCpu(int handle,
                                                OrboFace_Image inputValue, OrboFace_FaceFrameDataArr inputFaceValue, OrboFace_ImageArr out,
                                                String type,String color_map);

    // seg
    public static native int createGeneral(String[] generalModelPath);

    /**
     * Unlike the other apply methods, this one returns an ImageInfo array instead of an int,
     * besides taking an out holder.
     */
    public static native ImageInfo[] applyGeneralSegmentCpu(int segHandle,
                                                             OrboFace_Image inputValue, OrboFace_FaceFrameDataArr inputFaceValue,
                                                             OrboFace_ImageArr out, Bitmap bodyBlendBitap, boolean outOf2);

    /**
     * dstOriti is an int, the same type as the OrboFace_OrientationFormat codes.
     */
    public static native int processFaceResultRotate(int handle,
                                                     OrboFace_FaceFrameDataArr inout, int dstOriti);

}
