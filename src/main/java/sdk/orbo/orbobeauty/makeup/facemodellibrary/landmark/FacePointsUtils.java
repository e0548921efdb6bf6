/*
 * Static helpers for 2D geometry on face points: Euclidean distance and midpoint, each offered in
 * overloads that take separate floats, PointF objects or float arrays holding x at index 0 and y
 * at index 1.
 */
package sdk.orbo.orbobeauty.makeup.facemodellibrary.landmark;

import android.graphics.PointF;

/**
 * 人脸点位工具类
 */
public class FacePointsUtils {

    /**
     * 获取两点间的距离
     */
    public static double getDistance(float startX, float startY, float endX, float endY) {
        // Computed in double precision; for example, (0,0) to (3,4) gives sqrt(9 + 16) = 5.
        return Math.sqrt(Math.pow(startX - endX, 2) + Math.pow(startY - endY, 2));
    }

    /**
     * 获取两点间的距离
     */
    public static double getDistance(PointF startPoints, PointF endPoints) {
        return Math.sqrt(Math.pow(startPoints.x - endPoints.x, 2) + Math.pow(startPoints.y - endPoints.y, 2));
    }

    /**
     * 获取两点间的距离
     */
    public static double getDistance(float[] startPoints, float[] endPoints) {
        // Reads only indices 0 and 1 of each array, so arrays shorter than two elements throw
        // ArrayIndexOutOfBoundsException and any extra values are ignored.
        return Math.sqrt(Math.pow(startPoints[0] - endPoints[0], 2) + Math.pow(startPoints[1] - endPoints[1], 2));
    }

    /**
     * @return 两点间的中点, 返回数组长度为2(x和y)
     */
    public static float[] getCenter(float startX, float startY, float endX, float endY) {
        float[] result = new float[2];
        // Each coordinate is averaged; for example, (2,4) and (6,8) give (4,6).
        result[0] = (startX + endX) / 2;
        result[1] = (startY + endY) / 2;
        return result;
    }

    /**
     * 两点间的中点写入result, result[0]为x, result[1]为y
     */
    public static void getCenter(float[] result, float startX, float startY, float endX, float endY) {
        // Writes into a caller-supplied array instead of allocating, so result must have at least
        // two slots.
        result[0] = ((startX + endX) / 2);
        result[1] = ((startY + endY) / 2);
    }

    /**
     * @return 两点间的中点, 返回一个PointF
     */
    public static PointF getCenter(PointF startPoint, PointF endtPoint) {
        // Returns a new PointF and leaves both inputs unchanged.
        PointF result = new PointF();
        result.x = (startPoint.x + endtPoint.x) / 2;
        result.y = (startPoint.y + endtPoint.y) / 2;
        return result;
    }

    /**
     * @return 两点间的中点, 返回数组长度为2(x和y)
     */
    public static float[] getCenter(float[] startPoint, float[] endtPoint) {
        float[] result = new float[2];
        result[0] = (startPoint[0] + endtPoint[0]) / 2;
        result[1] = (startPoint[1] + endtPoint[1]) / 2;
        return result;
    }
}
