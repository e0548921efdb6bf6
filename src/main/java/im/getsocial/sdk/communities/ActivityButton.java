package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

/**
 * A button shown with an activity: its title and the action it starts.
 */
public final class ActivityButton {
    @Key("title")
    private String title;
    @Key("action")
    private String action;

    ActivityButton() {
    }

    private ActivityButton(String title, String action) {
        this.title = title;
        this.action = action;
    }

    public static ActivityButton create(String title, String action) {
        return new ActivityButton(title, action);
    }

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }
}
