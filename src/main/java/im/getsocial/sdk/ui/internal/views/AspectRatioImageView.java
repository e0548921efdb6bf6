/*
 * ImageView that, once an aspect ratio is set, takes its height from the height measure spec and
 * makes its width height times that ratio. It then picks a stretch or crop scale type by comparing
 * the drawable's intrinsic size with the measured size.
 */
package im.getsocial.sdk.ui.internal.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView
{
    /**
     * -1 means unset and leaves measuring to ImageView.
     */
    private double aspectRatio = -1;

    public AspectRatioImageView(final Context context)
    {
        super(context);
    }

    public AspectRatioImageView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AspectRatioImageView(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public final void setAspectRatio(final double aspectRatio)
    {
        this.aspectRatio = aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (aspectRatio == -1)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: height 300 and ratio 1.5 give width 450; the cast drops any fraction.
        final int width = (int) (height * aspectRatio);

        final Drawable drawable = getDrawable();

        if (drawable != null)
        {
            final int imageWidth = drawable.getIntrinsicWidth();
            final int imageHeight = drawable.getIntrinsicHeight();

            // The scale type changes only when both intrinsic dimensions differ from the view.
            // Integer division decides: in a 450-wide view a 100-wide image gives 4, not above 4,
            // so it crops, while an 80-wide image gives 5 and is stretched.
            if (imageWidth != width && imageHeight != height)
            {
                // image is much smaller than the view
                if (imageWidth < width && imageHeight < height && width / imageWidth > 4)
                {
                    setScaleType(ScaleType.FIT_XY);
                }
                else
                {
                    setScaleType(ScaleType.CENTER_CROP);
                }
            }
        }

        setMeasuredDimension(width, height);
    }
}
