/*
 * Keeps listener objects grouped by subscriber interface class and delivers events to them through
 * a chosen Executor. The map is guarded by synchronizing on itself. publish copies the listener
 * set under that lock and then schedules the whole delivery loop as one task, so listeners added
 * or removed afterwards do not change a delivery already queued. Both class keys and listeners are
 * compared by identity, not equals.
 */
package com.renvivel.common.utility;

import com.renvivel.common.concurrent.CallingThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * A simple event system
 */
public class EventPublisher {
    /**
     * A set is created on the first subscribe for its class. Each set is an identity set, so the
     * same listener object is held once, while two equal but distinct listeners are both kept.
     */
    private final Map<Class<? extends Subscriber>, Set<? extends Subscriber>> subscribers = new IdentityHashMap<>();

    private <T extends Subscriber> Iterable<T> copySubscribers(final Class<T> clazz) {
        synchronized (subscribers) {
            final Set<T> set = getSubscriberSet(clazz);
            if (set == null) {
                return null;
            }
            return new ArrayList<>(set);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Subscriber> Set<T> getSubscriberSet(final Class<T> clazz) {
        return (Set<T>) (Set) subscribers.get(clazz);
    }

    public static interface Publisher<T extends Subscriber> {
        void deliver(final T s);
    }

    public <T extends Subscriber> void publishToMain(final Class<T> clazz, final Publisher<T> publisher) {
        publish(clazz, publisher, CallingThread.MAIN);
    }

    public <T extends Subscriber> void publish(final Class<T> clazz,
                                           final Publisher<T> publisher,
                                           final Executor executor) {
        // Null means nothing was subscribed for this class, or it was unsubscribed, so no task is
        // scheduled on the executor.
        final Iterable<T> iterable = copySubscribers(clazz);
        if (iterable == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor's thread over the snapshot taken at publish time. If
                // deliver throws, the remaining subscribers in this run are not reached.
                for (final T subscriber : iterable) {
                    publisher.deliver(subscriber);
                }
            }
        });
    }

    public static interface Subscriber {
    }

    public <T extends Subscriber> void subscribe(final Class<T> clazz, final T listener) {
        synchronized (subscribers) {
            Set<T> set = getSubscriberSet(clazz);
            if (set == null) {
                set = Collections.newSetFromMap(new IdentityHashMap<T, Boolean>());
                subscribers.put(clazz, set);
            }
            set.add(listener);
        }
    }

    public <T extends Subscriber> void unsubscribe(final Class<T> clazz) {
        synchronized (subscribers) {
            // Drops the whole set for the class, so every listener registered under it stops
            // receiving later publishes.
            subscribers.remove(clazz);
        }
    }
}
