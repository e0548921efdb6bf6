/*
 * Draws a circular progress ring: a grey full circle, then, in the chosen color, an arc of
 * intermediateAngle degrees from the top followed by an arc of endAngle degrees continuing from
 * its end. setAngle stores both sweeps and requests a redraw, and reset makes only the next draw
 * leave out the endAngle arc.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import sdk.orbo.orbobeauty.R;

public class ClickRecordButton extends View {

    int color;
    Paint paint;
    float endAngle = 0;
    float intermediateAngle = 0;
    float thickness;
    boolean isRecordingCancel = false;

    public ClickRecordButton(Context context) {
        super(context);
    }

    public ClickRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Thickness falls back to 30 px when the attribute is absent, and recycle sits in finally
        // so the array is released even if reading fails.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AnimatedCircle, 0, 0);
        try {
            color = typedArray.getColor(R.styleable.AnimatedCircle_aCircleColor, Color.parseColor("#FFE600"));
            thickness = typedArray.getDimension(R.styleable.AnimatedCircle_circleThickness, 30);
        } finally {
            typedArray.recycle();
        }
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int viewWidth = canvas.getWidth();
        final int viewHeight = canvas.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#DDDDDD"));
        paint.setStrokeWidth(thickness);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        // Draw background of circle
        RectF circleRect = new RectF(thickness, thickness, viewWidth - thickness, viewHeight - thickness);
        canvas.drawArc(circleRect, -90, 360, false, paint);

        // draw circle
        paint.setColor(color);

        if (intermediateAngle > 0.0f) {
            canvas.drawArc(circleRect, -90, intermediateAngle, false, paint);
        }
        // The flag is cleared after one frame, and the intermediateAngle arc above is still drawn.
        if (isRecordingCancel) {
            canvas.drawArc(circleRect, intermediateAngle - 90, 0, false, paint);
            isRecordingCancel = false;
        } else {
            // With preAngle 90 and angle 45, the color covers 135 degrees clockwise from the top.
            canvas.drawArc(circleRect, intermediateAngle - 90, endAngle, false, paint);
        }
    }

    /**
     * It does not invalidate, so it only takes effect on whichever draw comes next.
     */
    public void reset() {
        isRecordingCancel = true;
    }

    public void setAngle(float angle, float preAngle) {
        endAngle = angle;
        intermediateAngle = preAngle;
        invalidate();
    }

}
