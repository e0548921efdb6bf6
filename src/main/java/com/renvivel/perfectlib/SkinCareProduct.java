/*
 * Public product model built from a stored product record, together with a static inventory
 * lookup. The constructor normalizes the record's fields, turning nulls into empty strings and
 * resolving the image through the given source, and freezes the nested product list. getInventory
 * copies the requested ids, queries the inventory cache in chunks, and merges every returned SKU
 * entry into one map keyed by SKU id. It then emits one Inventory per requested id that was found,
 * in request order, and delivers the list or the error to the callback on the main thread. The
 * subscription is added to PerfectLib.taskDisposables.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.utility.Log;
import com.renvivel.common.reflect.Proxies;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.rh.database.ymk.skincare.SkinCareProductInfo;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.InventoryResponse;
import com.renvivel.perfectlib.rh.utility.networkcache.InventoryCache;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.Lists;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.internal.functions.Functions;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

@Keep
@KeepPublicClassMembers
public final class SkinCareProduct {
    private final String productName;

    private final String imageUrl;

    private final String productId;

    private final String actionUrl;

    /**
     * The product type.
     */
    private final String skuType;

    /**
     * The brand name.
     */
    private final String brandName;

    /**
     * Holds an immutable copy of the nested products, so later changes to the caller's list are
     * not seen.
     */
    private final List<SkinCareProduct> products;

    /**
     * The customer information.
     */
    private final String customerInfo;

    SkinCareProduct(SkinCareProductInfo product,
                    List<SkinCareProduct> products,
                    boolean isUseUpc,
                    Configuration.ImageSource imageSource) {
        // product.getInfo() must return a non-null info, because every field below is read from
        // it.
        SkinCareProductInfo.Info info = product.getInfo();
        productName = Nulls.nullToEmpty(info.productName);
        imageUrl = DownloadImageHelper.resolveImageUri(imageSource, info.imageUrl);
        // isUseUpc picks the UPC instead of the product id as the exposed id, and a null in the
        // chosen field becomes an empty string.
        productId = Nulls.nullToEmpty(isUseUpc ? info.upc : info.productId);
        actionUrl = Nulls.nullToEmpty(info.detailUrl);
        skuType = Nulls.nullToEmpty(info.productType);
        brandName = Nulls.nullToEmpty(info.brandName);
        // ImmutableList.copyOf throws NullPointerException when the list or any of its elements is
        // null.
        this.products = ImmutableList.copyOf(products);
        // A null custom info becomes the empty string; any other value is turned into text with
        // String.valueOf, so non-string values appear as their toString form.
        customerInfo = Nulls.nullToEmpty(info.customInfo == null ? "" : String.valueOf(info.customInfo));
    }

    /**
     * Get the inventory information for products.
     * @param productIds the list of product ids
     */
    public static void getInventory(List<String> productIds, GetInventoryCallback getInventoryCallback) {
        // Both arguments are checked before any work starts, so a null fails at the call instead
        // of inside the asynchronous pipeline.
        Objects.requireNonNull(productIds, "ids can't be null");
        Objects.requireNonNull(getInventoryCallback, "getInventoryCallback can't be null");

        // The ids are copied first, so the chunking and the final ordering use the same snapshot
        // even if the caller later edits its list.
        final List<String> ids = ImmutableList.copyOf(productIds);

        Log.info("SkinCareProduct", "[getInventory] start");

        // Only this proxy is called from the pipeline below. There, flatMapSingle does not keep
        // chunk order, so the final order comes from walking the copied ids again. With 65 ids the
        // partition gives chunks of 30, 30 and 5, and an empty list sends no requests and delivers
        // an empty list.
        final GetInventoryCallback finalCallback = Proxies.newProxy(GetInventoryCallback.class, getInventoryCallback);
        // Query in chunks of 30 ids, then collect all SKU entries by id.
        final Disposable disposable = Observable
            .fromIterable(Lists.partition(ids, 30))
            .flatMapSingle(idChunk -> new InventoryCache.Request(idChunk).execute())
            .map(response -> ((InventoryResponse) ((RequestTask.Response) response).getBody()).results)
            .flatMapIterable(Functions.identity())
            .collectInto(
                new ConcurrentHashMap<String, InventoryResponse.SkuInfo>(), (role, skuInfo) ->
                    role.put(skuInfo.skuId, skuInfo)
            )
            .flatMap(map ->
                Observable
                    .fromIterable(ids)
                    .filter(map::containsKey)
                    .map(id -> new Inventory(Objects.requireNonNull(map.get(id))))
                    .toList()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                list -> {
                    // Reached once, on the main thread because of observeOn, with unmatched ids
                    // left out, so the list can be shorter than the request; a repeated id that is
                    // found appears twice.
                    Log.info("SkinCareProduct", "[getInventory] success");
                    finalCallback.onSuccess(list);
                },
                ex -> {
                    // Any failing chunk request, a body cast error or a null skuId ends the whole
                    // query here, and no partial list is delivered.
                    Log.error("SkinCareProduct", "[getInventory] failed", ex);
                    finalCallback.onFailure(ex);
                }
            );
        // After this method returns, the subscription is reachable through
        // PerfectLib.taskDisposables.
        PerfectLib.taskDisposables.add(disposable);
    }

    public final String getActionUrl() {
        return actionUrl;
    }

    public final String getBrandName() {
        return brandName;
    }

    /**
     * Customer information.
     */
    public final String getCustomerInfo() {
        return customerInfo;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    /**
     * The product ID, either the UPC or the product ID.
     */
    public final String getProductId() {
        return productId;
    }

    public final String getProductName() {
        return productName;
    }

    /**
     * Returns the immutable copy made in the constructor, so callers cannot add or remove entries.
     */
    public final List<SkinCareProduct> getProducts() {
        return products;
    }

    /**
     * The product type.
     */
    public final String getSkuType() {
        return skuType;
    }

    @Keep
    @KeepPublicClassMembers
    public interface GetInventoryCallback {
        /**
         * When called from getInventory, the inventories follow the order of the requested ids.
         */
        void onSuccess(List<Inventory> inventories);

        void onFailure(Throwable ex);
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Inventory {
        private final String skuId;
        private final int quantity;

        /**
         * The SKU id and quantity are copied when the inventory is built, so later changes to the
         * response object do not affect it.
         */
        Inventory(InventoryResponse.SkuInfo skuInfo) {
            this.skuId = skuInfo.skuId;
            this.quantity = skuInfo.qty;
        }

        public final String getId() {
            return skuId;
        }

        public final int getQuantity() {
            return quantity;
        }
    }
}
