/*
 * Empty final class with no fields or methods.
 */
package com.renvivel.perfectlib.ymk;

public final class TemplateMeta {
}
