/*
 * Defines a final class with no fields, constructors or methods declared.
 */
package com.ixdaro.ecommerce.common.utility;

public final class ShareToApps {

}
