/*
 * Gson target for SKU-to-product lookups: a list of pairs, each holding a SKU guid and the guid of
 * the product it belongs to. Keys the JSON leaves out keep the constructor defaults, an empty list
 * or empty strings, so the getters give no null from a missing key.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

/**
 * The products the asked SKU items belong to.
 */
@Gsonlizable
public final class SkuProductIdResponse extends GsonBaseResponse {

    private final List<Product> products;

    SkuProductIdResponse() {
        products = Collections.emptyList();
    }

    public List<Product> getProducts() {
        return products;
    }

    @Gsonlizable
    public static final class Product {
        private final String skuGuid;
        private final String productGuid;

        Product() {
            skuGuid = "";
            productGuid = "";
        }

        public String getSkuGuid() {
            return skuGuid;
        }

        public String getProductGuid() {
            return productGuid;
        }

        @Override
        public String toString() {
            // Joins the pair with "=", so SKU s1 of product p1 prints as "s1=p1".
            return skuGuid + "=" + productGuid;
        }
    }
}
