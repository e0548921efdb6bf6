package im.getsocial.sdk.ui.internal.input;

/**
 * Puts a chosen suggestion into the text being typed.
 */
public interface ContainerProvider<T> {
    void insert(T item);
}
