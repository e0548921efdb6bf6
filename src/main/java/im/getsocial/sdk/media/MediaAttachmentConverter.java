package im.getsocial.sdk.media;

import im.getsocial.sdk.internal.media.model.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON form of an attachment: {"imageUrl", "videoUrl"} for linked media, {"image"} or {"video"}
 * (Base64) for media given as data.
 */
public final class MediaAttachmentConverter {
    private MediaAttachmentConverter() {
    }

    public static JSONObject toJson(MediaAttachment attachment) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("imageUrl", attachment.getImageUrl());
            json.putOpt("videoUrl", attachment.getVideoUrl());
            json.putOpt("image", attachment.encodeForType(MediaType.IMAGE));
            json.putOpt("video", attachment.encodeForType(MediaType.VIDEO));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** The attachment as sent with a notification; null for none. */
    public static JSONObject convert(MediaAttachment attachment) {
        return attachment == null ? null : toJson(attachment);
    }

    public static MediaAttachment fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        String video = json.optString("videoUrl", null);
        return video != null ? MediaAttachment.videoUrl(video) : MediaAttachment.imageUrl(json.optString("imageUrl", null));
    }
}
