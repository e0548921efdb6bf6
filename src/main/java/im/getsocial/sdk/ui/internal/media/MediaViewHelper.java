package im.getsocial.sdk.ui.internal.media;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.internal.views.AssetButton;
import im.getsocial.sdk.ui.internal.views.RoundedCornerMaskView;

/**
 * Loads and styles the UI's media and header views.
 */
public final class MediaViewHelper {
    private final Context context;

    private MediaViewHelper(Context context) {
        this.context = context;
    }

    public static MediaViewHelper getInstance(Context context) {
        return new MediaViewHelper(context);
    }

    /** The size images are loaded at: the screen's width, and three quarters of it high. */
    public int[] getTargetSize() {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.widthPixels * 3 / 4};
    }

    /** Loads the image at the target size; in a gallery the whole image shows, else it is cropped to fill. */
    public void loadImage(String url, int width, int height, ImageView imageView, boolean isInGallery) {
        imageView.setScaleType(isInGallery ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        Glide.with(imageView).load(url).override(width, height).into(imageView);
    }

    /** Tints the rounded-corner mask with the background behind the media; other views get the video overlay's look. */
    public void applyStyle(View view) {
        if (view instanceof RoundedCornerMaskView) {
            view.setBackgroundColor(context.getResources().getColor(R.color.getsocial_ui_background, null));
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(R.drawable.getsocial_ui_play);
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.getsocial_ui_video_overlay, null));
        }
    }

    public void styleButton(boolean more, AssetButton button) {
        button.setImageResource(more ? R.drawable.getsocial_ui_more : R.drawable.getsocial_ui_like);
    }

    public void styleTitle(TextView title) {
        title.setTextColor(context.getResources().getColor(R.color.getsocial_ui_text, null));
    }

    public void styleBackground(View view) {
        view.setBackgroundColor(context.getResources().getColor(R.color.getsocial_ui_background, null));
    }
}
