/*
 * Gives an image rounded corners by painting over its corners rather than clipping it. After the
 * normal image draw, onDraw lays a view-sized mask bitmap on top, through a Paint that carries the
 * color filter set by setBackgroundColor. The mask is built once from a rounded GradientDrawable,
 * so setCornerRadius has to run before the first draw.
 */
package im.getsocial.sdk.ui.internal.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import im.getsocial.sdk.ui.R;

public class RoundedCornerMaskView extends ImageView {
    private final Paint paint;
    /**
     * Built on the first draw and reused afterwards, so later changes to the radius or the view
     * size do not reach it.
     */
    private Bitmap maskBitmap;
    private float cornerRadius;
    private int backgroundColor;

    public RoundedCornerMaskView(Context context) {
        super(context);
        this.paint = new Paint();
    }

    public RoundedCornerMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
    }

    public RoundedCornerMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint();
    }

    public final void setCornerRadius(float corners) {
        this.cornerRadius = corners;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.maskBitmap == null) {
            int width = this.getWidth();
            int height = this.getHeight();
            Canvas tempCanvas = new Canvas();
            // The drawable resource has to be a GradientDrawable, or the cast below fails.
            Drawable drawable = this.getResources().getDrawable(R.drawable.rounded_corners_drawable);
            ((GradientDrawable) drawable).setCornerRadius(this.cornerRadius);
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            tempCanvas.setBitmap(maskBitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(tempCanvas);
        }

        // With SRC_OUT the filter color is kept only where the mask pixel is transparent, so the
        // area outside the rounded shape is painted in backgroundColor and the inside is left
        // clear over the image.
        canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, paint);
        setColorFilter(backgroundColor, PorterDuff.Mode.SRC_OUT);
    }

    @Override
    public void setBackgroundColor(final int color) {
        // The superclass is not called, so the view's own background stays as it was; the color
        // only feeds the corner filter.
        backgroundColor = color;
        paint.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_OUT));
    }
}
