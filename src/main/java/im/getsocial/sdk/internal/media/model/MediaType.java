package im.getsocial.sdk.internal.media.model;

/** Kind of media of an attachment. */
public enum MediaType {
    IMAGE, VIDEO
}
