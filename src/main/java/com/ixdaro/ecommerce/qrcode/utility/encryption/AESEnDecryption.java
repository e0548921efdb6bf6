/*
 * Declares the public class AESEnDecryption, which has no fields or methods.
 */
package com.ixdaro.ecommerce.qrcode.utility.encryption;

public class AESEnDecryption {
}
