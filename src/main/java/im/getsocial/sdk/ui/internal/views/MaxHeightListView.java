/*
 * A ListView that can be capped at a pixel height set through setMaxHeight, while measuring
 * normally when no cap is set.
 */
package im.getsocial.sdk.ui.internal.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

public class MaxHeightListView extends ListView {

    private int maxHeight = 0;

    public MaxHeightListView(Context context) {
        super(context);
    }

    public final void setMaxHeight(int maxHeightPx) {
        maxHeight = maxHeightPx;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSpec = heightMeasureSpec;
        // A value of 0 or less means no cap. Otherwise the parent's height spec is replaced by
        // AT_MOST maxHeight, so the parent's own limit is dropped: with a cap of 600 and a parent
        // allowing exactly 400, the list may measure up to 600.
        if (maxHeight > 0) {
            measureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
