package com.belbefen.ai.views.effectview;

import android.graphics.PointF;

public class BezierCurveHelper {

    /**
     * 贝塞尔曲线公式。
     * @param t 改变量。
     * @param p0 起点。
     * @param p1 第一个控制点。
     * @param p2 第二个控制点。
     * @param p3 终点。
     * @return 改变量t处所用的点坐标。
     */
    public static PointF evaluate(float t, PointF p0, PointF p1, PointF p2, PointF p3) {
        // A new point is allocated on every call.
        PointF point = new PointF();

        // Cubic Bernstein weights sum to 1, so t = 0 gives p0 and t = 1 gives p3; t outside 0..1
        // extrapolates past the endpoints.
        point.x = p0.x * (1 - t) * (1 - t) * (1 - t)
                + p1.x * 3 * t * (1 - t) * (1 - t)
                + p2.x * 3 * (1 - t) * t * t
                + p3.x * t * t * t;

        point.y = p0.y * (1 - t) * (1 - t) * (1 - t)
                + p1.y * 3 * t * (1 - t) * (1 - t)
                + p2.y * 3 * (1 - t) * t * t
                + p3.y * t * t * t;

        return point;
    }

}
