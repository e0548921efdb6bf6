/*
 * Measures like a normal FrameLayout, then passes the width and height spec sizes from each
 * measure pass to one optional listener. A caller can therefore size content from the space
 * offered rather than from the measured result.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CameraMeasureFrameLayout extends FrameLayout{
    private OnMeasureListener mListener;

    public CameraMeasureFrameLayout(@NonNull Context context) {
        super(context);
    }

    public CameraMeasureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraMeasureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super runs first so the children are already measured when the listener reacts.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mListener != null) {
            // Width and height both come from their spec sizes.
            mListener.onMeasure(View.MeasureSpec.getSize(widthMeasureSpec),
                    View.MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    /**
     * Only one listener is held: a new one replaces the old, and null stops the callbacks.
     */
    public void setOnMeasureListener(OnMeasureListener listener) {
        mListener = listener;
    }

    public interface OnMeasureListener{
        void onMeasure(int width, int height);
    }
}
