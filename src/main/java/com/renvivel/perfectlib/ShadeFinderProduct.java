package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;

import java.util.Objects;

/**
 * The base class of shade finder product.
 */
@Keep
@KeepPublicClassMembers
public final class ShadeFinderProduct {

    /**
     * The product info of this colour, associated with a merchant sku.
     */
    private final ProductInfo product;

    /**
     * The sku info.
     */
    private final SkuInfo sku;

    /**
     * The shade finder product type.
     */
    private final Type type;

    /**
     * All three parts are required. toString and the getters rely on product and sku being
     * non-null.
     */
    ShadeFinderProduct(ProductInfo product, SkuInfo sku, Type type) {
        this.product = Objects.requireNonNull(product);
        this.sku = Objects.requireNonNull(sku);
        this.type = Objects.requireNonNull(type);
    }

    /**
     * Gets the product guid.
     */
    public final String getProductGuid() {
        return this.product.getGuid();
    }

    /**
     * Gets the sku guid.
     */
    public final String getSkuGuid() {
        return this.sku.getGuid();
    }

    /**
     * Gets the shade finder product type.
     */
    public final Type getType() {
        return this.type;
    }

    /**
     * <p>
     * Returns the object of the product as string for debugging purpose.
     */
    @Override
    public final String toString() {
        // Example output looks like ShadeFinderProduct{ProductGuid=p1, SkuGuid=s1,
        // Type=BEST_MATCH}.
        return MoreObjects.toStringHelper(getClass().getSimpleName())
                .add("ProductGuid", getProductGuid())
                .add("SkuGuid", getSkuGuid())
                .add("Type", getType())
                .toString();
    }

    /**
     * The shade finder product type.
     */
    @Keep
    @KeepPublicClassMembers
    public enum Type {
        /**
         * The product which perfectly matches the user's skin colour.
         */
        BEST_MATCH,

        /**
         * The product which is similar to the {@link #BEST_MATCH} product colour,
         * but one shade higher in colour temperature.
         */
        WARMER,

        /**
         * The product which is similar to the {@link #BEST_MATCH} product colour,
         * but one shade lower in colour temperature.
         */
        COOLER,

        /**
         * The product which is similar to the {@link #BEST_MATCH} product colour,
         * but lighter in colour luminance.
         */
        LIGHTER,

        /**
         * The product which is similar to the {@link #BEST_MATCH} product colour,
         * but darker in colour luminance.
         */
        DARKER
    }

}
