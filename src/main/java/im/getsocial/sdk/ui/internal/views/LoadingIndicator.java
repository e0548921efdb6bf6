/*
 * Overlays a dimming scrim and a spinning loading image on top of a container view, and stops taps
 * from reaching the content beneath. Callers use the static showOn and removeFrom rather than the
 * constructors. Both find an existing indicator through a shared private tag, so repeated showOn
 * calls reuse one indicator instead of stacking several. Every constructor runs init, which builds
 * the scrim and spinner children and starts the endless rotation.
 */
package im.getsocial.sdk.ui.internal.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import im.getsocial.sdk.ui.internal.settings.SdkUiSettings;
import im.getsocial.sdk.ui.internal.styling.ViewStyler;

public class LoadingIndicator extends FrameLayout implements View.OnClickListener {

    /**
     * A fresh Object has only identity equality, so findViewWithTag matches only views tagged by
     * showOn here, never a tag set elsewhere.
     */
    private static final Object TAG = new Object();
    private FrameLayout scrim;

    public LoadingIndicator(Context context) {
        super(context);
        init();
    }

    /**
     * Does nothing when the target is not a ViewGroup or holds no tagged indicator, so it can be
     * called whether or not showOn ran.
     */
    public static void removeFrom(View target) {
        if (!(target instanceof ViewGroup)) {
            return;
        }
        ViewGroup targetContainer = (ViewGroup) target;
        final LoadingIndicator indicator = findIndicator(targetContainer);
        if (indicator != null) {
            targetContainer.removeView(indicator);
        }
    }

    /**
     * Returns null for a non-ViewGroup target. Otherwise it returns the indicator already under
     * the target or adds a new one sized MATCH_PARENT, so the scrim covers the whole container.
     */
    public static LoadingIndicator showOn(View target) {
        if (!(target instanceof ViewGroup)) {
            return null;
        }
        ViewGroup targetContainer = (ViewGroup) target;
        LoadingIndicator indicator = findIndicator(targetContainer);
        if (indicator == null) {
            indicator = new LoadingIndicator(target.getContext());
            indicator.setTag(TAG);
            targetContainer.addView(indicator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Runs on both the new and the reused path, so children added to the container after the
        // indicator are still drawn beneath it.
        indicator.bringToFront();
        return indicator;
    }

    @Override
    public void onClick(View view) {
        // Consume click events (tap on indicator should not do anything).
    }

    public LoadingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private static LoadingIndicator findIndicator(ViewGroup target) {
        return (LoadingIndicator) target.findViewWithTag(TAG);
    }

    /**
     * Ignores its arguments: it sets the scrim fully opaque with a transparent background, so the
     * content is no longer dimmed while the spinner stays.
     */
    public final void applyAlpha(int duration, float alpha) {
        scrim.setAlpha(1f);
        scrim.setBackgroundColor(Color.TRANSPARENT);
    }

    private void init() {
        // Setting a click listener makes the indicator clickable, so its empty onClick absorbs
        // taps that would otherwise reach the views underneath.
        setOnClickListener(this);

        // Add a scrim to make the content appear disabled.
        scrim = new FrameLayout(getContext());
        scrim.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrim.setBackgroundColor(Color.BLACK);
        scrim.setAlpha(0.2f);
        addView(scrim);

        // Add a rotating spinner image.
        final LayoutParams params = new LayoutParams(
                SdkUiSettings.getInstance().dpToPx(36f),
                SdkUiSettings.getInstance().dpToPx(36f));
        params.gravity = Gravity.CENTER;
        ImageView spinner = new ImageView(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Passes the height spec for both dimensions, so the spinner is measured square
                // from its 36dp height.
                super.onMeasure(heightMeasureSpec, heightMeasureSpec);
            }
        };
        spinner.setLayoutParams(params);
        ViewStyler.applyBackground(spinner, SdkUiSettings.getInstance().loadDrawable(getContext(), SdkUiSettings.getInstance().getConfig().getAssets().getLoadingImage().getPath()));
        addView(spinner);

        // Rotates a full 360 degrees about the image centre, linearly, once every 1024 ms,
        // repeating without end.
        RotateAnimation rotation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(1024);
        rotation.setRepeatCount(Animation.INFINITE);
        spinner.startAnimation(rotation);
    }
}
