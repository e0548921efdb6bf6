/*
 * Declares an empty final class with no fields or methods.
 */
package com.ixdaro.ecommerce.common.launch;

public final class ImageFragmentWithPaddingKt {
}
