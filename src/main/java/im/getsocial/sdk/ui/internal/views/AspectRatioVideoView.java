/*
 * A VideoView whose height follows its width by a set ratio, and which forwards the player's
 * prepared, completed and error events, plus its own stop, to one listener.
 */
package im.getsocial.sdk.ui.internal.views;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

/**
 * Video view kept at an aspect ratio (width over height) that reports its playback state.
 */
public class AspectRatioVideoView extends VideoView {

    public interface OnVideoStateListener {
        void onVideoCompleted();

        void onVideoError();

        void onVideoPrepared();

        void onVideoStopped();
    }

    /**
     * Zero or below, as with the -1 default, means no ratio, and measuring falls back to
     * VideoView's own.
     */
    private double aspectRatio = -1;
    private OnVideoStateListener listener;

    public AspectRatioVideoView(Context context) {
        super(context);
    }

    public final void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored and the height is width over ratio, truncated: 1080 wide at
        // 16/9 gives 607.5, so 607.
        setMeasuredDimension(width, (int) (width / aspectRatio));
    }

    /** Prepares the video; the listener hears when it is ready, ends or fails. */
    public final void playVideo(String url, OnVideoStateListener listener) {
        this.listener = listener;
        setOnPreparedListener(mp -> listener.onVideoPrepared());
        setOnCompletionListener(mp -> listener.onVideoCompleted());
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        setOnErrorListener((mp, what, extra) -> {
            listener.onVideoError();
            return true;
        });
        setVideoURI(Uri.parse(url));
    }

    public final void startPlayback() {
        start();
    }

    public final void stopVideo() {
        // A paused or unprepared video is neither stopped nor reported as stopped.
        if (isPlaying()) {
            stopPlayback();
            if (listener != null) {
                listener.onVideoStopped();
            }
        }
    }
}
