/*
 * Immutable pair of a media kind and its raw bytes; the array is stored and returned as given, so
 * the caller and readers share it.
 */
package im.getsocial.sdk.internal.media.model;

/** Media given as bytes, with their kind. */
public final class MediaData {
    private final MediaType type;
    private final byte[] bytes;

    public MediaData(MediaType type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }

    public MediaType getType() {
        return type;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
