/*
 * Checks an array argument in a fixed order: the array is not null, its length is exact, then each
 * element is not null, with the failing index in the message; it returns the same array so the
 * check can wrap an argument.
 */
package com.renvivel.perfectlib.core;

import java.util.Objects;

public final class ArgsChecker {
    public static <T> T[] checkArray(T[] args, String name, int size) {
        Objects.requireNonNull(args, name + " == null");
        if (args.length != size) {
            throw new IllegalArgumentException(name + ".length (" + args.length + ") != " + size);
        }

        int i = 0;
        for (T arg : args) {
            Objects.requireNonNull(arg, name + "[" + i + "] == null");
            ++i;
        }

        return args;
    }

    private ArgsChecker() {}
}
