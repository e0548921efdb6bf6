/*
 * Runs once, on the first measure of a CameraMeasureFrameLayout: it resizes that layout against a
 * 0.5625 width-to-height ratio and a tab-height dimension, then unregisters itself. A weak
 * reference keeps this listener from holding the layout alive.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.widget;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import sdk.orbo.orbobeauty.R;

public class PreviewMeasureListener implements CameraMeasureFrameLayout.OnMeasureListener{
    private final WeakReference<CameraMeasureFrameLayout> mWeakLayout;

    public PreviewMeasureListener(@NonNull CameraMeasureFrameLayout layout) {
        mWeakLayout = new WeakReference<>(layout);
    }

    private void calculatePreviewLayout(@NonNull View view, int width, int height) {
        float rate = 0.5625f;
        float radio = 1.0F * width / height;
        Resources resource = view.getResources();
        float heightOfTab = resource.getDimension(R.dimen.camera_tab_height); //tab高度

        // A screen wider than the ratio keeps its width and grows in height by the tab, so
        // 1080x1600 becomes 1080x(1600+tab).
        if (radio > rate) { //standard=0.5625 按照16:9计算
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = (int) (height + heightOfTab);
            view.setLayoutParams(layoutParams);
        } else {
            float heightOfPreview = height - heightOfTab;  //去除tab高度后剩余预览界面
            radio = 1.0F * width / heightOfPreview;
            // Only screens that stay narrow after the tab is removed shrink: 1080x2340 with a 100
            // px tab gives 2240 and a ratio of 0.48, so the height becomes 2240, while 1080x1920
            // gives 0.59 and is left alone.
            if (radio < rate) {
                ViewGroup.LayoutParams layoutParams1 = view.getLayoutParams();
                layoutParams1.width = width;
                layoutParams1.height = (int) heightOfPreview;
                view.setLayoutParams(layoutParams1);
            }
        }
        view.requestLayout();
    }

    @Override
    public void onMeasure(int width, int height) {
        if (mWeakLayout.get() != null) {
            calculatePreviewLayout(mWeakLayout.get(), width, height);
            // Clearing the listener stops later measure passes from recomputing the size and
            // adding the tab again.
            mWeakLayout.get().setOnMeasureListener(null);
        }
    }
}
