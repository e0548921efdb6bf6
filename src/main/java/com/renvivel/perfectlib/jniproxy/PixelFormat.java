package com.renvivel.perfectlib.jniproxy;

/**
 * Enum constants carry explicit native integer values. A constant without an argument takes the
 * previous value plus one, so Format32bppBGRA is 1.
 */
public enum PixelFormat
{
    Format32bppRGBA(0),
    Format32bppBGRA;

    /**The value of enumerator.*/
    private final int value;

    /**
     * Constructor with value automatic increment.
     */
    PixelFormat()
    {
        // This relies on constants being built in declaration order, because each one reads the
        // counter left by the one before it.
        this.value = OrdinalCounter.nextValue++;
    }

    /**
     * Constructor with an explicit value; later values continue from it.
     */
    PixelFormat(final int value)
    {
        this.value =value;
        // Resetting the counter here makes the next implicit constant continue from this value.
        OrdinalCounter.nextValue = value + 1;
    }

    /**
     * Get the value of enumerator.
     */
    public final int getValue()
    {
        return this.value;
    }

	/** Holds the next auto-assigned value, since enum constructors cannot use the enum's own static fields. */
	private static final class OrdinalCounter
	{
		private static int nextValue = 0;
	}
}
