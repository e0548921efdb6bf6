/*
 * Has no members; the private constructor prevents instances.
 */
package com.renvivel.common.utility;

public final class AssetUtils
{
    private AssetUtils() {}
}
