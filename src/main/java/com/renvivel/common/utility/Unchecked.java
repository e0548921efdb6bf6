package com.renvivel.common.utility;

public final class Unchecked {
    /**
     * Declared to return so callers can write throw Unchecked.propagate(e); it never returns
     * normally.
     */
    public static RuntimeException propagate(final Throwable e) {
        sneakyThrow(e);
        return null;
    }

    private Unchecked() {
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is erased, so a checked exception escapes without being wrapped or declared.
        throw (T) thrown;
    }
}
