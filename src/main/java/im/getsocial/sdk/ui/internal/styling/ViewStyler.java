package im.getsocial.sdk.ui.internal.styling;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import im.getsocial.sdk.ui.R;

/**
 * Applies the UI's look to views.
 */
public final class ViewStyler {
    private final Context context;

    private ViewStyler(Context context) {
        this.context = context;
    }

    public static ViewStyler of(Context context) {
        return new ViewStyler(context);
    }

    /** Gives an overlay view the UI's background, opaque or see-through. */
    public void apply(View view, boolean overlay) {
        view.setBackgroundColor(context.getResources().getColor(R.color.getsocial_ui_overlay_background, null));
        view.setAlpha(overlay ? 0.95f : 1f);
    }

    public static void applyBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
