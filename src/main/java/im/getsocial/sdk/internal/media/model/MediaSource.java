package im.getsocial.sdk.internal.media.model;

/** Where an attachment's media is: a URL or bytes, of one kind. */
public final class MediaSource {
    private final MediaType type;
    private final String url;
    private final MediaData data;

    private MediaSource(MediaType type, String url, MediaData data) {
        this.type = type;
        this.url = url;
        this.data = data;
    }

    public static MediaSource image(byte[] bytes) {
        return new MediaSource(MediaType.IMAGE, null, new MediaData(MediaType.IMAGE, bytes));
    }

    public static MediaSource image(String url) {
        return new MediaSource(MediaType.IMAGE, url, null);
    }

    public static MediaSource video(byte[] bytes) {
        return new MediaSource(MediaType.VIDEO, null, new MediaData(MediaType.VIDEO, bytes));
    }

    public static MediaSource video(String url) {
        return new MediaSource(MediaType.VIDEO, url, null);
    }

    /** The URL when the media is of the type and linked; null otherwise. */
    public String getUrl(MediaType wanted) {
        return wanted == type ? url : null;
    }

    public MediaData getData() {
        return data;
    }
}
