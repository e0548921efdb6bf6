package im.getsocial.sdk.json.serializer;

/**
 * Writes a value of a type Getson can't map by its Key fields.
 */
public interface Serializer<T> {
    Object serialize(T value);
}
