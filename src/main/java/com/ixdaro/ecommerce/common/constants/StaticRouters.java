package com.ixdaro.ecommerce.common.constants;

/**
 * Holder class kept non-instantiable by its private constructor.
 */
public final class StaticRouters {

    static {
        new StaticRouters();
    }

    private StaticRouters() {
        //this private constructor is used to hide the default constructor
    }
}
