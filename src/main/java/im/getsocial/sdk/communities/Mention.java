/*
 * Holds one mention inside an activity's text: the mentioned user's id, start and end indices and
 * a type string, filled by the JSON serializer or the public constructor.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

/**
 * A user mentioned in an activity's text, with the position of the mention.
 */
public final class Mention {
    @Key("userId")
    private String userId;
    @Key("startIndex")
    private int startIndex;
    @Key("endIndex")
    private int endIndex;
    @Key("type")
    private String type;

    Mention() {
    }

    /**
     * Indices are stored as given; nothing here checks their order or range.
     */
    public Mention(String userId, int startIndex, int endIndex, String type) {
        this.userId = userId;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public String getType() {
        return type;
    }
}
