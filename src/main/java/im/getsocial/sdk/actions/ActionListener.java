package im.getsocial.sdk.actions;

/**
 * The app's handler of actions; returns true when it handled the action.
 */
public interface ActionListener {
    boolean handleAction(Action action);
}
