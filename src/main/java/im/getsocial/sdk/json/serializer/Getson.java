/*
 * Converts objects to org.json values and back using reflection. Serializing walks a value
 * recursively: a registered custom serializer is checked first, then wrappers and strings pass
 * through, enums become their ordinal, collections become a JSONArray, maps become a JSONObject
 * with stringified keys, and any other object becomes a JSONObject of its @Key-annotated fields,
 * inherited ones included. Deserializing is driven by the wanted class, plus the field's generic
 * type for map and collection elements; plain objects are built through their no-argument
 * constructor and then filled field by field. Custom serializers and deserializers sit in static
 * maps shared by every call, so they must be registered before the conversions that need them.
 */
package im.getsocial.sdk.json.serializer;

import im.getsocial.sdk.internal.device.log.Logger;
import im.getsocial.sdk.internal.device.log.LoggerFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Getson {
    /**
     * Keyed by exact runtime class, because serializeValue looks up object.getClass(); a
     * serializer registered for a supertype or interface is not used for its subclasses.
     */
    private static final Map<Class, Serializer> serializers = new HashMap<>();
    /**
     * Looked up by the exact wanted class, and only after the String, Map and collection cases
     * have been ruled out.
     */
    private static final Map<Class, Deserializer> deserializers = new HashMap<>();
    private static final Logger logger = LoggerFactory.getLogger(Getson.class);

    /**
     * Instances are created only by toJson and fromJson and carry no fields; all shared state is
     * static.
     */
    private Getson() {

    }

    @SuppressWarnings("unchecked")
    private Object serializeValue(final Object object) {
        if (object == null) {
            return null;
        }

        if (serializers.containsKey(object.getClass())) {
            final Serializer serializer = serializers.get(object.getClass());

            return serializer.serialize(object);
        }

        if (object.getClass() == String.class) {
            return object;
        }

        if (basicTypes().contains(object.getClass()) || object.getClass().isPrimitive()) {
            return object;
        } else if (object.getClass().isEnum()) {
            // deserializeValue reverses this by indexing getEnumConstants, so stored values depend
            // on declaration order; the third constant is stored as 2.
            return ((Enum) object).ordinal();
        } else if (isCollection(object.getClass())) {
            final Collection collection = (Collection) object;
            final JSONArray json = new JSONArray();
            for (Object o : collection) {
                json.put(serializeValue(o));
            }

            return json;

        } else if (isAssignable(object.getClass(), Map.class)) {
            // Keys are serialized and then turned into text, so an enum key is written as its
            // ordinal, for example "1".
            final Map map = (Map) object;
            final Map newMap = new HashMap();

            for (Object key : map.keySet()) {
                newMap.put(serializeValue(key).toString(), serializeValue(map.get(key)));
            }

            return new JSONObject(newMap);
        } else {
            // Everything else is written as its @Key fields, collected up the class hierarchy by
            // writeFields.
            JSONObject rv = new JSONObject();
            writeFields(rv, object, object.getClass());
            return rv;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(final JSONObject json, final Class<T> type) {
        return (T) new Getson().deserializeValue(json, type, null);
    }

    /**
     * A new set is built on each call; String is absent because it is handled separately on both
     * paths, and deserializeValue uses this set to route wrappers to the number and boolean
     * conversions at its end.
     */
    private static Set<Class<?>> basicTypes() {
        final Set<Class<?>> types = new HashSet<>();
        types.add(Boolean.class);
        types.add(Character.class);
        types.add(Byte.class);
        types.add(Short.class);
        types.add(Integer.class);
        types.add(Long.class);
        types.add(Float.class);
        types.add(Double.class);
        types.add(Void.class);

        return types;
    }

    /**
     * A later registration for the same class replaces the earlier one and applies to every later
     * conversion in the process.
     */
    public static <T> void registerCustomDeserializer(final Class<T> clazz, final Deserializer<T> deserializer) {
        deserializers.put(clazz, deserializer);
    }

    public static <T> void registerCustomSerializer(final Class<T> key, final Serializer<T> serializer) {
        serializers.put(key, serializer);
    }

    /**
     * The result is null, a JSONObject or a JSONArray, never a bare scalar.
     */
    public static <T> Object toJson(final T object) {
        return new Getson().toJsonObject(object);
    }

    /**
     * Existing JSONObject and JSONArray values pass through untouched; a scalar result is wrapped
     * under "result", so toJson(5) gives {"result":5}.
     */
    private <T> Object toJsonObject(final T object) {
        if (object == null) {
            return null;
        }

        if (object instanceof JSONObject) {
            return object;
        }

        if (object instanceof JSONArray) {
            return object;
        }

        final Object serialized = serializeValue(object);
        if (serialized == null) {
            return null;
        }

        if (serialized instanceof JSONObject) {
            return serialized;
        }

        if (serialized instanceof JSONArray) {
            return serialized;
        }

        JSONObject result = new JSONObject();
        try {
            // If put throws, for example because org.json rejects a non-finite double, the empty
            // object is returned.
            result.put("result", serialized);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    private static boolean isCollection(final Class type) {
        return isAssignable(type, Collection.class);
    }

    /**
     * Walks the superclass chain and recurses into each class's interfaces; reaching Object stops
     * the walk, so a check against Object.class is false, and interfaces end the loop through
     * their null superclass. For ArrayList the walk finds List and then Collection.
     */
    private static boolean isAssignable(final Class cls, final Class toClass) {
        Class startCls = cls;
        while (startCls != null) {

            // traverse to the root
            if (startCls == Object.class) {
                return false;
            }

            // class are same
            if (startCls == toClass) {
                return true;
            }

            // check interfaces recursively
            for (Class cls1 : startCls.getInterfaces()) {
                if (isAssignable(cls1, toClass)) {
                    return true;
                }

            }

            startCls = startCls.getSuperclass();

        }
        return false;
    }

    private void writeFields(final JSONObject target, final Object origin, Class cls) {
        Class current = cls;
        while (current != Object.class) {
            final Field[] fields = current.getDeclaredFields();

            for (Field field : fields) {
                final Key annotation = field.getAnnotation(Key.class);
                if (annotation != null) {
                    // The original flag is restored in finally, so it returns to its old state
                    // even when reading the field fails.
                    final boolean accessibility = field.isAccessible();

                    try {
                        field.setAccessible(true);

                        final String key = annotation.value();

                        final Object valueObject = field.get(origin);

                        // JSONObject.put with a null value removes the key, so null fields are
                        // left out of the output.
                        target.put(key, serializeValue(valueObject));

                    } catch (JSONException e) {
                        // A failing field is reported and skipped; the other fields are still
                        // written.
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } finally {
                        field.setAccessible(accessibility);
                    }
                }
            }

            current = current.getSuperclass();
        }
    }

    @SuppressWarnings("unchecked")
    private Object deserializeValue(final Object value, final Class<?> wantClass, final Type rootType) {
        try {
            if (JSONObject.NULL == value) {
                // Recursing with null makes JSONObject.NULL follow the same absent-value rules as
                // a missing key.
                return deserializeValue(null, wantClass, rootType);
            }

            // Object targets get the raw org.json value, whether a JSONObject, a JSONArray or a
            // number.
            if (wantClass == Object.class) {
                return value;
            }

            if (!basicTypes().contains(wantClass) && !wantClass.isPrimitive()) {
                if (wantClass == String.class) {
                    // Strings are returned as they arrive, with no conversion.
                    return value;
                } else if (wantClass == Map.class) {
                    final Map map = new HashMap();
                    final JSONObject json = (JSONObject) value;

                    if (json != null) {
                        final Iterator<String> iterator = json.keys();
                        while (iterator.hasNext()) {
                            final String key = iterator.next();
                            // Key and value classes come from the field's generic type and must be
                            // plain classes. Keys arrive as text and go through the same
                            // conversion: key "3" with Integer keys is parsed as 3.0 and stored as
                            // 3.
                            final ParameterizedType gt = (ParameterizedType) rootType;
                            final Class wantKey = (Class) gt.getActualTypeArguments()[0];
                            final Class wantValue = (Class) gt.getActualTypeArguments()[1];

                            map.put(deserializeValue(key, wantKey, null), deserializeValue(json.opt(key), wantValue, null));
                        }
                    }

                    return map;
                } else if (isCollection(wantClass)) {
                    final List list = new ArrayList();
                    final JSONArray json = (JSONArray) value;
                    if (json != null) {
                        for (int i = 0; i < json.length(); i++) {
                            list.add(deserializeValue(json.get(i), (Class) ((ParameterizedType) rootType).getActualTypeArguments()[0], null));
                        }
                    }

                    // Only a field declared exactly as Set gets a HashSet; every other collection
                    // type receives the ArrayList.
                    if (wantClass == Set.class) {
                        return new HashSet(list);
                    }
                    return list;
                } else if (deserializers.containsKey(wantClass)) {
                    final Deserializer deserializer = deserializers.get(wantClass);
                    // Custom deserializers are reached before the null check below, so they also
                    // receive null for absent values.
                    return deserializer.deserialize(value);
                } else if (value == null) {
                    return null;
                }

                // An enum is read from an int or a numeric string, so "2" gives the third
                // constant; an index beyond the constants throws.
                if (wantClass.isEnum()) {
                    int enumIndex = 0;
                    if (value instanceof String) {

                        enumIndex = Integer.parseInt((String) value);
                    } else {
                        enumIndex = (int) value;
                    }

                    return wantClass.getEnumConstants()[enumIndex];
                }

                //noinspection ConstantConditions
                final Constructor<?> constructor = wantClass.getDeclaredConstructor();
                final boolean isAcc = constructor.isAccessible();
                constructor.setAccessible(true);

                //noinspection ConstantConditions
                final Object created = constructor.newInstance();
                constructor.setAccessible(isAcc);

                readFields(created, (JSONObject) value);

                return created;
            }

            if (wantClass == boolean.class || wantClass == Boolean.class) {
                // Absent booleans become false, so even a Boolean wrapper never receives null
                // here.
                if (value == null) {
                    return false;
                } else {
                    return value;
                }
            }

            if (value == null) {
                // Absent numbers are read as 0, converted below to the wanted type.
                return deserializeValue(0, wantClass, rootType);
            }

            // Strings are parsed as double first, so "42" read as long gives 42, and "2.9" read as
            // int is truncated to 2; a non-numeric string throws.
            final Number number = value instanceof Number ? (Number) value : Double.parseDouble((String) value);

            if (wantClass == int.class || wantClass == Integer.class) {
                return number.intValue();
            }

            if (wantClass == double.class || wantClass == Double.class) {
                return number.doubleValue();
            }

            if (wantClass == long.class || wantClass == Long.class) {
                return number.longValue();
            }

            if (wantClass == float.class || wantClass == Float.class) {
                return number.floatValue();
            }

            if (wantClass == short.class || wantClass == Short.class) {
                return number.shortValue();
            }

            if (wantClass == byte.class || wantClass == Byte.class) {
                return number.byteValue();
            }

            // Other targets (char, Character, Void) receive the Number unchanged.
            return number;
        } catch (Throwable throwable) {
            // Every failure, checked reflection exceptions included, escapes unwrapped through
            // sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reads fields declared on the runtime class and on its superclasses, like writeFields. A
     * missing key is treated as null. Any failure is logged and rethrown with the field name and
     * the raw value.
     */
    private void readFields(final Object created, final JSONObject json) {
        final List<Field> fields = new ArrayList<>();
        // Collects fields declared on the runtime class and each superclass, stopping before
        // Object.
        for (Class current = created.getClass(); current != Object.class; current = current.getSuperclass()) {
            Collections.addAll(fields, current.getDeclaredFields());
        }

        for (Field field : fields) {
            final Key annotation = field.getAnnotation(Key.class);
            if (annotation != null) {
                final String key = annotation.value();

                // opt gives null for a missing key; an explicit JSON null arrives as
                // JSONObject.NULL, which deserializeValue turns into null as well.
                final Object valueObject = json.opt(key);
                try {
                    // The generic type is passed along so that List and Map fields know their
                    // element classes.
                    final Object result = deserializeValue(valueObject, field.getType(), field.getGenericType());

                    final boolean accessibility = field.isAccessible();

                    field.setAccessible(true);
                    try {
                        // Primitive fields are not handed null for absent numbers or booleans,
                        // because those come back as 0 and false.
                        field.set(created, result);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    } finally {
                        field.setAccessible(accessibility);
                    }
                } catch (Exception e) {
                    logger.error(e);
                    throw new RuntimeException("Failed to parse " + field.getName() + " of " + created.getClass() + " having: " + valueObject, e);
                }
            }
        }
    }

    // rethrows any throwable unchanged, without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
        // The return type exists only so callers can write throw sneakyThrow(...) and end the
        // branch for the compiler; the method itself never returns.
        throw (T) throwable;
    }
}
