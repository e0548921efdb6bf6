/*
 * Holds the content of one invite: text, subject, user name, media as a Bitmap or as image, GIF
 * and video URLs, a referral URL, link parameters and an invite token. Every field is a plain
 * get/set pair with no checks, so any value, null included, is stored as given. Each field except
 * inviteToken carries a @Key annotation with its JSON name, for use by the SDK's JSON serializer.
 */
package im.getsocial.sdk.invites;

import android.graphics.Bitmap;

import im.getsocial.sdk.json.serializer.Key;

import java.util.Map;

public class Invite {
    @Key("gifUrl")
    private String gifUrl;
    @Key("image")
    private Bitmap image;
    @Key("imageUrl")
    private String imageUrl;
    private String inviteToken;
    @Key("linkParams")
    private Map<String, Object> linkParams;
    @Key("referralUrl")
    private String referralUrl;
    @Key("subject")
    private String subject;
    @Key("text")
    private String text;
    @Key("userName")
    private String userName;
    @Key("videoUrl")
    private String videoUrl;

    public String getGifUrl() {
        return this.gifUrl;
    }

    public Bitmap getImage() {
        return this.image;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getInviteToken() {
        return this.inviteToken;
    }

    public Map<String, Object> getLinkParams() {
        return this.linkParams;
    }

    public String getReferralUrl() {
        return this.referralUrl;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getText() {
        return this.text;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setGifUrl(final String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setImage(final Bitmap image) {
        this.image = image;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInviteToken(final String inviteToken) {
        this.inviteToken = inviteToken;
    }

    /**
     * The caller's map is stored as the same reference, so later changes to it are visible through
     * getLinkParams.
     */
    public void setLinkParams(final Map<String, Object> linkParams) {
        this.linkParams = linkParams;
    }

    public void setReferralUrl(final String referralUrl) {
        this.referralUrl = referralUrl;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public void setVideoUrl(final String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
