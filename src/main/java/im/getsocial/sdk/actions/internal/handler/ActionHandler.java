package im.getsocial.sdk.actions.internal.handler;

import im.getsocial.sdk.actions.Action;

/**
 * Hands an action to the app's action listener (it waits when none is set yet).
 */
public final class ActionHandler {
    public void handle(Action action) {
        new ActionDispatcher().dispatch(action);
    }
}
