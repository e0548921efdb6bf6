package im.getsocial.sdk.actions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Something the app is asked to do (open an activity, a profile, a URL...): a type and its data.
 */
public final class Action {
    private final String type;
    private final Map<String, String> data;

    private Action(String type, Map<String, String> data) {
        this.type = type;
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
    }

    public static Action create(String type, Map<String, String> data) {
        return new Action(type, data);
    }

    public String getType() {
        return type;
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

    @Override
    public String toString() {
        return "Action{type='" + type + "', data=" + data + "}";
    }
}
