package com.ixdaro.ecommerce.product.collection;

import com.ixdaro.ecommerce.base.BasePresenter;
import com.ixdaro.ecommerce.base.BaseView;
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType;
import com.ixdaro.ecommerce.v2.collection.models.CollectionMasterResponse;
import com.ixdaro.ecommerce.v2.product.models.ProductMetaResponse;
import com.ixdaro.ecommerce.v2.product.models.ProductResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Groups the view and presenter contracts for the collection details screen. The class itself
 * holds no state.
 */
public final class CollectionDetailsContract {
    /**
     * Screen-side callbacks. Nullable parameters may arrive as null and must be handled, while
     * NotNull ones must never be passed null.
     */
    public interface View extends BaseView<CollectionDetailsContract.Presenter> {

        /**
         * Show the collection
         */
        void showCollection(@Nullable CollectionMasterResponse collection);

        /**
         * Show the scroll product position
         */
        void showPosition(int i);

        /**
         * Show the product details
         */
        void showProduct(@Nullable ProductResponse product);

        void showLoading();

        void hideLoading();

        /**
         * Shows free gifts tied to a parent product. The product id list and collection id may be
         * null, but the gift type and parent product id are always required.
         */
        void showFreeGifts(@Nullable List<String> productIds, @NotNull FreeProductType freeProductType, @NotNull String parentProductId, boolean isProduct, @Nullable String collectionId);

        /**
         * Show the item count on cart
         * @param count item count in a cart
         */
        void showItemCount(int count);

        /**
         * Track when user added the product from the collections
         *
         * @param product added product details
         */
        void showProductAdded(@Nullable ProductResponse product);

        /**
         * Navigate to the product view
         *
         * @param productID product id
         * @param type   type of product view
         * @param collectionId current collection id
         * @param screenName screen that triggered the navigation
         * @param message optional message
         */
        void navigateToProduct(@NotNull String productID, @NotNull CollectionViewType type, @NotNull String collectionId,  @NotNull String screenName  , @Nullable String message );

        /**
         * Navigate to the category view
         *
         * @param categoryID category id
         * @param type   type of product view
         * @param collectionId current collection id
         * @param screenName screen that triggered the navigation
         * @param message optional message
         */
        void navigateToCategory(@NotNull String categoryID, @NotNull CollectionViewType type, @NotNull String collectionId,  @NotNull String screenName  , @Nullable String message );

        /**
         * Track the product clicks
         *
         * @param product tracked product details
         * @param type   collection type
         * @param collectionId current collection id
         * @param screenName screen that triggered the click
         */
        void trackProductClick(@Nullable ProductResponse product, @NotNull CollectionViewType type, @NotNull String collectionId, @NotNull String screenName);

        /**
         * Called for the product view
         * @param product the product
         */
        void showProductDetails(@Nullable ProductResponse product);

        /**
         *  Track the product views
         * @param product the current product response
         * @param currentItem the current item events
         * @param type the current type of collection
         * @param collectionId collection Id
         * @param screenName the current screen name where request is triggered
         */
        void trackProductView(@Nullable ProductResponse product, @Nullable String currentItem, @NotNull CollectionViewType type, @NotNull String collectionId, @NotNull String screenName);
    }

    /**
     * The collection's wishlist, bag and product requests; the product last loaded is the one added to the bag.
     */
    public interface Presenter extends BasePresenter {

        void addToWishlist(@NotNull String productId, int position);

        void addProductToCart(@NotNull CollectionViewType currentSpan, @NotNull String category, @NotNull String subCategory, @Nullable String skuId);

        void loadProductDetails(@NotNull String id, boolean refresh, boolean navigateToProduct, @NotNull CollectionViewType currentSpan, @NotNull String category, @NotNull String subCategory, @Nullable String slug);

        void removeFromWishlist(@NotNull String productId, int position);

        @Nullable
        String getProductId();

        @Nullable
        ProductMetaResponse getProductMeta();
    }
}
