package im.getsocial.sdk.actions.internal.handler;

import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.actions.ActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands actions to the app's action listener; actions that come before a listener is set wait for
 * it.
 */
public final class ActionDispatcher {
    private static ActionListener listener;
    private static final List<Action> pending = new ArrayList<>();

    public static synchronized void setActionListener(ActionListener actionListener) {
        listener = actionListener;
        if (actionListener == null) {
            return;
        }
        List<Action> waiting = new ArrayList<>(pending);
        pending.clear();
        for (Action action : waiting) {
            listener.handleAction(action);
        }
    }

    /** Actions still waiting for a listener. */
    public static synchronized List<Action> pendingActions() {
        return new ArrayList<>(pending);
    }

    public void dispatch(Action action) {
        ActionListener current;
        synchronized (ActionDispatcher.class) {
            current = listener;
            if (current == null) {
                pending.add(action);
                return;
            }
        }
        current.handleAction(action);
    }
}
