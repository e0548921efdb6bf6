package com.renvivel.common.concurrent;

/**
 * Gives every thread the same name.
 */
final class SimpleThreadFactory extends NamedThreadFactory {

    private final String name;

    SimpleThreadFactory(String name) {
        this.name = name;
    }

    @Override
    protected String threadName() {
        return name;
    }
}
