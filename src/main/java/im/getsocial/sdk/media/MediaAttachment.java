/*
 * Wraps one media source, an image or a video given as raw bytes or as a URL, behind static
 * factories, and exposes its URLs and a Base64 text form of its bytes. An image passed as a Bitmap
 * is encoded to bytes before the source is built.
 */
package im.getsocial.sdk.media;

import android.graphics.Bitmap;
import android.util.Base64;

import im.getsocial.sdk.internal.media.model.MediaData;
import im.getsocial.sdk.internal.media.model.MediaSource;
import im.getsocial.sdk.internal.media.model.MediaType;
import im.getsocial.sdk.internal.system.BitmapEncoder;

public final class MediaAttachment {

    private final MediaSource source;

    MediaAttachment(final MediaSource source) {
        this.source = source;
    }

    public static MediaAttachment image(final Bitmap image) {
        final byte[] imageBytes = BitmapEncoder.encode(image);
        final MediaSource source = MediaSource.image(imageBytes);
        return new MediaAttachment(source);
    }

    public static MediaAttachment imageUrl(final String imageUrl) {
        final MediaSource source = MediaSource.image(imageUrl);
        return new MediaAttachment(source);
    }

    public static MediaAttachment video(final byte[] videoData) {
        final MediaSource source = MediaSource.video(videoData);
        return new MediaAttachment(source);
    }

    public static MediaAttachment videoUrl(final String videoUrl) {
        final MediaSource source = MediaSource.video(videoUrl);
        return new MediaAttachment(source);
    }

    public final String getImageUrl() {
        return source.getUrl(MediaType.IMAGE);
    }

    public final String getVideoUrl() {
        return source.getUrl(MediaType.VIDEO);
    }

    final MediaSource getSource() {
        return source;
    }

    /**
     * Returns null when the source holds no data or holds data of a different type, so asking for
     * IMAGE on a video attachment gives null.
     */
    final String encodeForType(final MediaType type) {
        final MediaData mediaData = source.getData();

        if (mediaData == null) {
            return null;
        }

        if (mediaData.getType() != type) {
            return null;
        }

        // Base64.DEFAULT inserts line breaks into long output, so the returned text can span
        // several lines.
        return Base64.encodeToString(mediaData.getBytes(), Base64.DEFAULT);
    }
}
