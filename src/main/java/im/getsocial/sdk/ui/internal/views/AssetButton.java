/*
 * A clickable FrameLayout stacking a centred ImageView and a centred TextView, so it shows an
 * image, a label, or the label over the image.
 */
package im.getsocial.sdk.ui.internal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A button showing an image asset, a label, or both.
 */
public class AssetButton extends FrameLayout {
    private final ImageView imageView;
    private final TextView labelView;

    public AssetButton(Context context) {
        this(context, null);
    }

    public AssetButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The child views are not clickable, so taps fall through to this frame, which is made
        // clickable to take them.
        setClickable(true);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added second, the label is drawn above the image when both are set.
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public final void setLabel(String label) {
        labelView.setText(label);
    }

    public final void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }
}
