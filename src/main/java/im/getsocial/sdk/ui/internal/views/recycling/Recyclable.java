package im.getsocial.sdk.ui.internal.views.recycling;

/**
 * A list row that frees its resources when the list recycles it.
 */
public interface Recyclable {
    void recycle();
}
