package com.renvivel.perfectlib.makeupcam.camera;

/**
 * A payload that can check it was built complete before it is applied.
 */
public interface PayloadValidator {
    /** Throws if the payload is incomplete or inconsistent. */
    void validate();
}
