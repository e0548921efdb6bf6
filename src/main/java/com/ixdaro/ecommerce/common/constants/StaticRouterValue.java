package com.ixdaro.ecommerce.common.constants;

/**
 * Holder class kept non-instantiable by its private constructor.
 */
public final class StaticRouterValue {

    static {
        new StaticRouterValue();
    }

    private StaticRouterValue() {
        //this private constructor is used to hide the default constructor
    }
}
