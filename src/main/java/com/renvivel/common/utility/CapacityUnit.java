package com.renvivel.common.utility;

/**
 * Memory capacity units, converted to the kilobytes that /proc/meminfo reports.
 */
public enum CapacityUnit {
    GBS(1024L * 1024L);

    private final long kilobytes;

    CapacityUnit(long kilobytes) {
        this.kilobytes = kilobytes;
    }

    /**
     * Returns the given count of this unit in kilobytes.
     */
    public long convert(long count) {
        return count * kilobytes;
    }
}
