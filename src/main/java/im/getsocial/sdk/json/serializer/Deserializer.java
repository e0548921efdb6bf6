package im.getsocial.sdk.json.serializer;

/**
 * Reads a value of a type Getson can't build by its Key fields (from a JSONObject, JSONArray or
 * plain value).
 */
public interface Deserializer<T> {
    T deserialize(Object json);
}
