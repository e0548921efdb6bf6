/*
 * Fills @Inject-annotated fields by reflection, walking the target's class and each superclass up
 * to Object. Each field type maps to one cached instance in INSTANCES, built on first request by
 * its no-argument constructor. StateRepository is preloaded with its singleton so injected code
 * and getInstance callers share the same state object.
 */
package im.getsocial.sdk.internal.device.injection;

import im.getsocial.sdk.internal.core.inject.Inject;
import im.getsocial.sdk.internal.state.repository.StateRepository;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills the Inject fields of an object with one shared instance per type, made by the type's
 * empty constructor on first use.
 */
public final class DependencyInjector {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    static {
        INSTANCES.put(StateRepository.class, StateRepository.getInstance());
    }

    private DependencyInjector() {
    }

    public static void inject(Object target) {
        // Superclass fields are injected too; the walk stops before Object.
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (field.isAnnotationPresent(Inject.class)) {
                    try {
                        field.setAccessible(true);
                        // The field's declared type selects the instance, so a field typed as an
                        // interface or abstract class fails in instance.
                        field.set(target, instance(field.getType()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("Can't inject " + field, e);
                    }
                }
            }
        }
    }

    /**
     * Synchronized so two threads cannot build two instances of one type; every lookup from inject
     * passes through here.
     */
    public static synchronized <T> T instance(Class<T> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                // A missing or throwing no-argument constructor surfaces as an
                // IllegalStateException naming the type.
                throw new IllegalStateException("Can't make " + type, e);
            }
            INSTANCES.put(type, instance);
        }
        return type.cast(instance);
    }
}
