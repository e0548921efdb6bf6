package com.ixdaro.ecommerce.common.constants;

/**
 * Holder class that is never meant to be instantiated from outside.
 */
public final class G3Constants {

    static {
        // The only instance is built here, during class initialisation.
        new G3Constants();
    }

    private G3Constants() {
        //this private constructor is used to hide the default constructor
    }

}
