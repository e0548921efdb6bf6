package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.Keep;

/**
 * The engine's parameters of one face's left or right earring object, handed to it as they are.
 */
@Keep
public final class ObjectParams {
}
