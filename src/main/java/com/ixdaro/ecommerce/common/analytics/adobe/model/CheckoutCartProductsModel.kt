/*
 * Builds the strings that analytics events carry for a cart, a checkout, a promo code or a product
 * page. The data class holds the cart-level values as strings. The secondary constructor and the
 * companion's invoke forms map each screen's arguments onto those fields, and they put the
 * leftover named values into extras. The companion's builders turn each product type into an entry
 * shaped ";sku;quantity;price;;eVarN=value|eVarN=value...", and join the entries with commas.
 * buildCartProducts walks the cart in a fixed order and calls buildProductString for each product.
 * extras is set after construction, so the data class's equals, copy and componentN functions
 * never see it.
 */
package com.ixdaro.ecommerce.common.analytics.adobe.model

import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.v2.cart.models.CartDataResponse
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingProductResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse
import java.io.Serializable

/**
 * Every field defaults to "" and cartStockStatus defaults to true, so a form that sets only a few
 * fields leaves the rest empty. Only these constructor properties take part in equality and copy.
 */
data class CheckoutCartProductsModel(
    val product: String = "",
    val deliveryCharges: String = "",
    val coupon: String = "",
    val netPayable: String = "",
    val offerAvailable: String = "",
    val discountAmount: String = "",
    val numberOfItems: String = "",
    val gmv: String = "",
    val mrp: String = "",
    val glammPoints: String = "",
    val gwp: String = "",
    val category: String = "",
    val subCategory: String = "",
    val cartStockStatus: Boolean = true

): Serializable {
    /** The checkout's form (CheckoutActivity.buildCartProductsModel): the same fields under the names the checkout gives them. */
    constructor(
        products: String,
        couponCode: String,
        adobeCouponCode: String,
        giftCardApplied: String,
        cartValue: String,
        cartCount: String,
        productDiscount: String,
        offerDiscount: String,
        glammPoints: String,
        isFirstOrder: Boolean
    ) : this(
        product = products,
        coupon = couponCode,
        netPayable = adobeCouponCode,
        offerAvailable = giftCardApplied,
        discountAmount = cartValue,
        numberOfItems = cartCount,
        gmv = productDiscount,
        mrp = offerDiscount,
        glammPoints = glammPoints,
        cartStockStatus = isFirstOrder
    )

    /** The values a form below names beside the fields (the combo flag, the cart's coupons, the entry tab, ...), by their names. */
    var extras: Map<String, String> = emptyMap()

    companion object{
        /** The bag's view (CartViewModel): its products, coupon, MRP, payable amount, items, coins, quick pay, combo, discount and coupons. */
        @JvmName("cartViewForm")
        operator fun invoke(
            products: String,
            coupon_id: String,
            original_amount: String,
            payableAmount: String,
            items: String,
            coins: String,
            quickPayAvailable: Boolean,
            is_combo: String,
            discount_amount: String,
            coupons: String
        ): CheckoutCartProductsModel = CheckoutCartProductsModel(
            product = products,
            coupon = coupon_id,
            mrp = original_amount,
            netPayable = payableAmount,
            numberOfItems = items,
            glammPoints = coins,
            offerAvailable = quickPayAvailable.toString(),
            discountAmount = discount_amount
        ).apply { extras = mapOf("isCombo" to is_combo, "coupons" to coupons) }

        /** Glamm points applied on the bag (CartViewModel): shipping, coupon, discounts, brands, promo, count, free shipping and rewards. */
        @JvmName("glammPointsForm")
        operator fun invoke(
            deliveryCharges: String?,
            couponCode: String,
            discountApplied: String,
            noOfBrandsInCart: String,
            promoCode: String,
            noOfProductsInCart: String,
            discount: String,
            amountForFreeShipping: String,
            rewardsNeededToStartShopping: String,
            isRedeemDialogPopupVisible: Boolean?
        ): CheckoutCartProductsModel = CheckoutCartProductsModel(
            deliveryCharges = deliveryCharges.orEmpty(),
            coupon = couponCode,
            discountAmount = discount,
            numberOfItems = noOfProductsInCart
        ).apply {
            // These values have no field of their own. A null isRedeemDialogPopupVisible is stored
            // as the text "null", because toString on a nullable Boolean gives that text.
            extras = mapOf(
                "discountApplied" to discountApplied, "noOfBrandsInCart" to noOfBrandsInCart, "promoCode" to promoCode,
                "amountForFreeShipping" to amountForFreeShipping, "rewardsNeededToStartShopping" to rewardsNeededToStartShopping,
                "isRedeemDialogPopupVisible" to isRedeemDialogPopupVisible.toString()
            )
        }

        /** A promo code applied (PromoCodeFragment): category, code, delivery, free product, order id, count, discount, coupons, tab, soft login. */
        @JvmName("applyPromoCodeForm")
        operator fun invoke(
            categoryName: String,
            couponCode: String,
            deliveryCharges: String,
            isFreeProductExists: String,
            orderIdWithPrefix: String,
            cartItemCount: String,
            discount: String,
            coupon: String,
            tabEntryPoint: String,
            isSoftLoginUser: Boolean
        ): CheckoutCartProductsModel = CheckoutCartProductsModel(
            category = categoryName,
            coupon = coupon,
            deliveryCharges = deliveryCharges,
            offerAvailable = isFreeProductExists,
            numberOfItems = cartItemCount,
            discountAmount = discount
        ).apply {
            // The couponCode argument lands only in extras, while the separate coupon argument
            // fills the coupon field.
            extras = mapOf(
                "couponCode" to couponCode, "orderIdWithPrefix" to orderIdWithPrefix, "tabEntryPoint" to tabEntryPoint,
                "isSoftLoginUser" to isSoftLoginUser.toString()
            )
        }

        /** The fields in their order, as the promo code presenter gives them, with no value (null) for those it doesn't know: "". */
        @JvmName("nullableFieldsForm")
        operator fun invoke(
            product: String,
            deliveryCharges: String?,
            coupon: String?,
            netPayable: String?,
            offerAvailable: String?,
            discountAmount: String?,
            numberOfItems: String?,
            gmv: String?,
            mrp: String?,
            glammPoints: String?,
            gwp: String?,
            category: String?,
            subCategory: String?,
            cartStockStatus: Boolean
        ): CheckoutCartProductsModel = CheckoutCartProductsModel(
            product, deliveryCharges.orEmpty(), coupon.orEmpty(), netPayable.orEmpty(), offerAvailable.orEmpty(),
            discountAmount.orEmpty(), numberOfItems.orEmpty(), gmv.orEmpty(), mrp.orEmpty(), glammPoints.orEmpty(),
            gwp.orEmpty(), category.orEmpty(), subCategory.orEmpty(), cartStockStatus
        )

        /** The bag's products string (buildCartProducts), with the promo code's free product when there is one. */
        fun getProductsString(cartMaster: CartDataResponse, promoFreeProduct: Product? = null): String =
            buildCartProducts(cartMaster, promoFreeProduct)

        /** The bag's products string with the promo code's product (buildCartProducts), as the promo code screen names it. */
        fun productSummary(cartMaster: CartDataResponse, promoFreeProduct: Product? = null): String =
            buildCartProducts(cartMaster, promoFreeProduct)

        /**
         * The bag's categories (PromoCodeFragment's promo code event): each product's parent category, in the order
         * buildCartProducts lists them (products and their free products, pre-order products, the bag's free products,
         * the promo code's product last), comma-joined as the products string is; empty without a cart.
         */
        fun getCategoryName(cartMaster: CartDataResponse, promoFreeProduct: Product? = null): String {
            // Without a cart there is nothing to list, so the result is the empty string.
            val cart = cartMaster.cart ?: return ""
            // Each cart product and each pre-order product is followed by its own free products.
            // The cart's free products come next, and the promo product is added last when it is
            // not null.
            val products = (cart.products.orEmpty() + cart.preOrderProducts.orEmpty())
                .flatMap { listOf(it) + it.freeProducts.orEmpty() } + cart.freeProducts.orEmpty() + listOfNotNull(promoFreeProduct)
            // A product with no parent category is dropped rather than shown as empty. So three
            // products whose middle one has no category give "A,C", which can be shorter than the
            // products string.
            return products.mapNotNull { it.parentCategoryName }.joinToString(",")
        }

        // Every section leaves a trailing comma, and the promo product is appended straight after
        // it. One product P with one free product F and nothing else gives "P,F,,", and a promo
        // product Q then makes it "P,F,,Q". Without a cart the result is "".
        fun buildCartProducts(
            cartMaster: CartDataResponse,
            promoFreeProduct: Product? = null
        ): String {
            var products = ""
            cartMaster.cart?.run {
                // The products section only runs when the list is non-null and non-empty. An empty
                // list adds nothing, not even a comma.
                if (!this.products.isNullOrEmpty()) {
                    this.products?.forEach { product ->
                        products += buildProductString(product, isCartProduct = true)
                        // Free products are priced with isFreeProduct set, so their eVar48 reads
                        // "0". Each one is preceded by a comma.
                        if (product.freeProducts?.isNotEmpty() == true) {
                            product.freeProducts?.forEach { freeProduct ->
                                products += "," + buildProductString(freeProduct, isCartProduct = true, isFreeProduct = true)
                            }
                            // Another comma closes the free products. Together with the next line,
                            // that leaves two commas after a product that has free products.
                            products += ","

                        }
                        // Each product entry ends with a comma, so the section never ends on a
                        // bare entry.
                        products += ","
                    }

                }
                // Pre-order products follow the same layout as the products above, including the
                // doubled comma after their free products.
                if (!this.preOrderProducts.isNullOrEmpty()) {
                    this.preOrderProducts?.forEach { product ->
                        products += buildProductString(product, isCartProduct = true)

                        if (product.freeProducts?.isNotEmpty() == true) {
                            product.freeProducts?.forEach { freeProduct ->
                                products += "," + buildProductString(freeProduct, isCartProduct = true, isFreeProduct = true)
                            }
                            products += ","

                        }
                        products += ","

                    }

                }
                if (!this.freeProducts.isNullOrEmpty()) {
                    // The cart-level free products are built without isFreeProduct, so they keep
                    // their normal price in eVar48. They are joined by commas, with one trailing
                    // comma after the last.
                    this.freeProducts?.forEachIndexed { index, freeProduct ->
                        if (index > 0) products += ","
                        products += buildProductString(freeProduct, isCartProduct = true)
                    }
                    products += ","

                }
                // The promo product is built with isCartProduct false, so its stock comes from
                // getIsInStock rather than the error flag. Because isFreeProduct is set, its
                // eVar48 is "0".
                promoFreeProduct?.run {
                    products += buildProductString(this, isFreeProduct = true)
                }
            }


            return products
        }

        // Builds the product string for the legacy product model

        fun buildLegacyProductString(
            product: com.ixdaro.ecommerce.product.model.Product
        ) : String {
            // A null bundled value gives "NA". Otherwise its text goes to bundleType, where only
            // "n" means Single.
            val bundleType = bundleType(product.bundled?.toString())
            val category = product.parentCategory
            // Only the first attribute set is read. If there is none, every value read from it is
            // null.
            val productVariantPair = product.productAttributeSet?.firstOrNull()

            // A null or empty shade is reported as "NA".
            val shade = if (productVariantPair?.shade.isNullOrEmpty()) "NA" else productVariantPair?.shade


            var productPrice = productVariantPair?.price
            // The list price is cut down to a whole number, and it is 0 when there is no variant.
            // So with no offer, eVar49 reads, for example, "499-offer-no".
            val discount = productVariantPair?.price?.toInt() ?: 0
            var productDiscount = "$discount-offer-no"
            var productOffer = ""
            val offer = productVariantPair?.offerPrice
            // A missing offer price counts as 0.0 and skips this branch
            if ((offer ?: 0.0) != 0.0)  {
                // The offer price is cut down the same way. An offer of 399.9 gives eVar48 "399"
                // and eVar49 "399-offer-yes".
                productOffer = "${productVariantPair?.offerPrice?.toInt()}"
                productDiscount = "$productOffer-offer-yes"
            }

            val offerPrice = productVariantPair?.offerPrice
            // Only a positive offer replaces the list price. A negative offer still passes the
            // check above but leaves the price unchanged.
            if (offerPrice != null && offerPrice > 0)
                productPrice = offerPrice

            val freeProducts = product.freeProduct?.products
            var freeProductCategory = "NA"
            // A free-product category is taken when there is at least one free product;
            // with none it stays "NA".
            if (freeProducts != null && freeProducts.isNotEmpty()) {
                val firstFreeProduct = freeProducts.firstOrNull()
                // If the first free product has no parent category, eVar4 is empty rather than
                // "NA".
                freeProductCategory = firstFreeProduct?.parentCategory?.name ?: ""
            }
            val stockQty = productVariantPair?.stockQuantity
            // A missing or zero stock quantity counts as out of stock.
            val inStock = if (stockQty != null && stockQty > 0) "in stock" else "out of stock"
            val preOrder = if (product.allowedInPreOrder) "yes" else "no"
            val shipFrom = product.brand?.name
            // Null values are written as the text "null" here, for example a missing sku, price,
            // category or brand, because string templates print null that way.
            return ";" + productVariantPair?.sku +
                    ";1" +
                    ";$productPrice" +
                    ";" +
                    ";eVar2=" +
                    "${category?.id}" +
                    "|eVar55=" +
                    "${category?.name}" +
                    "|eVar44=" +
                    "${product.name}" +
                    "|eVar6=" +
                    "$shade" +
                    "|eVar14=" +
                    "$bundleType" +
                    "|eVar54=" +
                    "NA" +
                    "|eVar4=" +
                    "$freeProductCategory" +
                    "|eVar48=" +
                    "$productOffer" +
                    "|eVar49=" +
                    "$productDiscount" +
                    "|eVar50=" +
                    "$inStock" +
                    "|eVar51=" +
                    "$preOrder" +
                    "|eVar52=" +
                    "NA" +
                    "|eVar53=" +
                    "$shipFrom" +
                    "|eVar7=NA"
        }

        // the product page's reads of its product (ProductDetailsFragment)

        /** The page's product as the analytics' products string ("" without one). */
        fun getProductString(product: ProductResponse): String = product.product?.let { buildProductString(it) } ?: ""

        /** The page's product's name as the analytics show it. */
        fun getDisplayName(product: ProductResponse): String = product.product?.productName ?: ""

        /** The page's product's id, sku and group (its product tag, which its shades share). */
        fun getProductIdentifier(product: ProductResponse): String = product.product?.productId ?: ""

        /** The same id under the name the photo feed's add-to-bag tracking reads it by. */
        fun getProductId(product: ProductResponse): String = getProductIdentifier(product)

        /** The products string (each product with its price) of a try-on's answer, as its image share reports it. */
        fun getProductPrice(product: ProductResponse): String = buildProductResponseString(product)

        // This is empty when the answer has no product.
        fun getSku(product: ProductResponse): String = product.product?.sku ?: ""

        // This is the product tag, and it is empty when there is no product.
        fun getProductGroup(product: ProductResponse): String = product.product?.productTag ?: ""

        /** The product string of a product page's answer: its products, else its details. */
        fun fromProductResponse(product: ProductResponse): String =
            buildProductResponseString(product)
                .ifEmpty { product.productDetails?.joinToString(",") { buildProductString(it) }.orEmpty() }

        fun buildProductResponseString(product: ProductResponse): String {
            var products = ""
            // A null or empty product list gives "". Entries are joined by commas, with no
            // trailing comma.
            if(product.products != null && product.products!!.count() > 0) {
                // Iterate over products and add them to the string
                product.products?.forEach { product ->
                    if(products.isNotEmpty())
                        products += ","

                    // Each entry of products must be non-null. A null entry throws here.
                    products += buildProductString(product!!)
                }
            }
            return products
        }
        fun buildOrderListingString(
            nnProduct: OrderListingProductResponse,
            isCartProduct: Boolean = false,
            isFreeProduct : Boolean = false
        ): String {
            // A quantity of zero or less is taken as 1.0. The quantity is a Double, so it prints
            // as, for example, "2.0".
            val quantity = if(nnProduct.getQuantity() > 0) nnProduct.getQuantity() else 1.0
            // The price is the unit price divided by the app's price divisor, times the quantity.
            // A price of 50000, a divisor of 100 and a quantity of 2 give 1000.0.
            var price = (nnProduct.getPrice()/App.getPriceDivisor()) * quantity
            var priceWithDiscount = "$price"
            // The total price is divided but not multiplied by the quantity, and it becomes
            // eVar49.
            val productAmount = (nnProduct.getTotalPrice()/App.getPriceDivisor())
            // eVar67 is the total minus the computed price. A total of 1200.0 against a price of
            // 1000.0 gives 200.0, and equal values give 0.0.
            val priceBeforeDiscount = if (price == productAmount) 0.0 else
                (productAmount - price)
            val priceWithoutDiscount = "$productAmount"
            // A free product shows eVar48 as "0". Otherwise a zero price shows it as empty.
            if(isFreeProduct) {
                priceWithDiscount = "0"
             }
            else if (price == 0.0) {
                priceWithDiscount = ""
            }

            // When the price is not positive, the entry's price falls back to the total price.
            // This happens after eVar48 is set, so eVar48 keeps the earlier value.
            if (price <= 0.0) price = (nnProduct.getTotalPrice()/App.getPriceDivisor())
            var inStock = "in stock"
            // Outside the cart, stock comes straight from isInStock. In the cart it comes from the
            // error flag and message instead.
            if(!isCartProduct) {
                if (!nnProduct.isInStock())
                    inStock = "out of stock"
            } else {
                // In cart mode errorFlag false is out of stock only with no error message or an
                // "out of stock" message; any other value of errorFlag also reports out of stock.
                if(nnProduct.getErrorFlag() == false) {
                    if (nnProduct.getErrorMessage() == null || nnProduct.getErrorMessage()?.contains("out of stock", true) == true)
                        inStock = "out of stock"
                } else
                    inStock = "out of stock"
            }
            // A null pre-order flag counts as "no".
            val preOrder = if (nnProduct.getIsPreOrder() == true) "yes" else "no"
            // A missing sku is written as "NA", both in the sku slot and in eVar45.
            return ";" + (nnProduct.getSku() ?: "NA") +
                    ";" + quantity +
                    ";$price" +
                    ";" +
                    ";eVar45=" +
                   "" + (nnProduct.getSku() ?: "NA") +
                    "|eVar4=" +
                    "NA" +
                    "|eVar48=" +
                    "$priceWithDiscount" +
                    "|eVar49=" +
                    "$priceWithoutDiscount" +
                    "|eVar50=" +
                    "$inStock" +
                    "|eVar51=" +
                    "$preOrder" +
                    "|eVar52=" +
                    "NA" +
                    "|eVar67=" +
                   "" + priceBeforeDiscount +
                    "|eVar68=" +
                    "NA"
        }

        // priceValue and offerPriceValue, when given, replace the product's display price and
        // display offer price.
        fun buildProductString(
            nnProduct: Product,
            isCartProduct: Boolean = false,
            isFreeProduct: Boolean = false,
            priceValue: Int? = null,
            offerPriceValue: Int? = null
        ): String {
            // The quantity is cut down to an Int, and a quantity of zero or less is taken as 1.
            val quantity = if(nnProduct.quantity > 0) nnProduct.quantity.toInt() else 1

            // The offer price times the quantity becomes the entry price. An offer of 399.0 at
            // quantity 2 gives 798.0. With a display price of 499.0, the full price is 998.0 and
            // eVar67 is 200.0.
            var price =
                (offerPriceValue?.toDouble() ?: nnProduct.displayOfferPrice) * quantity
            val actualProductPrice = (priceValue?.toDouble() ?: nnProduct.displayPrice) * quantity
            var priceWithDiscount = "$price"
            val priceBeforeDiscount = if (price == actualProductPrice) 0.0 else
                (actualProductPrice - price)
            val priceWithoutDiscount = "$actualProductPrice"
            // A free product shows eVar48 as "0". A zero price with no free flag shows eVar48 as
            // empty.
            if(isFreeProduct) {
                priceWithDiscount = "0"
            }
            else if (price == 0.0) {
                priceWithDiscount = ""
            }

            // This fallback uses the display price without multiplying it by the quantity, and
            // eVar48 keeps its earlier value.
            if (price <= 0.0) price = nnProduct.displayPrice
            var inStock = "in stock"
            if(!isCartProduct) {
                if (!nnProduct.getIsInStock())
                    inStock = "out of stock"
            } else {
                // The cart stock rule is the same as in buildOrderListingString. Only errorFlag
                // false, with no message or an "out of stock" message, marks the product out of
                // stock. Any other errorFlag also marks it out of stock.
                if(nnProduct.errorFlag == false) {
                    if (nnProduct.errorMessage == null || nnProduct.errorMessage?.contains("out of stock", true) == true)
                        inStock = "out of stock"
                } else
                    inStock = "out of stock"
            }
            // The meta flag decides the pre-order value in eVar51.
            val preOrder = if (nnProduct.isMetaFlagSet) "yes" else "no"
            return ";" + (nnProduct.sku ?: "NA") +
                    ";" + quantity +
                    ";$price" +
                    ";" +
                    ";eVar45=" +
                    "" + (nnProduct.sku ?: "NA") +
                    "|eVar4=" +
                    "NA" +
                    "|eVar48=" +
                    "$priceWithDiscount" +
                    "|eVar49=" +
                    "$priceWithoutDiscount" +
                    "|eVar50=" +
                    "$inStock" +
                    "|eVar51=" +
                    "$preOrder" +
                    "|eVar52=" +
                    "NA" +
                    "|eVar67=" +
                    "" + priceBeforeDiscount +
                    "|eVar68=" +
                    "NA"
        }
        // Both amounts are cut down to whole numbers, and the quantity is always 1. The eVar order
        // differs from buildProductString: eVar54 comes first and eVar7 comes before eVar67.
        fun buildRelationalProductString(nnProduct: RelationalDataObjectResponse): String {
            val offerPrice = nnProduct.offerPriceAmount.toInt()
            val priceOfProduct = nnProduct.priceAmount.toInt()
            var priceWithDiscount = "$offerPrice"
            val priceWithoutDiscount = nnProduct.priceAmount.toInt()
            // A price of 599.9 and an offer of 499.5 become 599 and 499, so eVar67 is 100. Equal
            // values give 0.
            val priceBeforeDiscount = if (offerPrice == priceWithoutDiscount) 0 else
                (priceOfProduct - offerPrice)
            // A zero offer leaves eVar48 empty. An offer of zero or less sets the entry price to
            // the full price.
            if (offerPrice == 0)
                priceWithDiscount = ""
            val price = if (offerPrice <= 0) priceWithoutDiscount else offerPrice
            // Stock and pre-order come straight from the response, with no cart error rules.
            val inStock = if (nnProduct.isInStock()) "in stock" else "out of stock"
            val preOrder = if (nnProduct.hasMetaFlag()) "yes" else "no"
            return ";" + (nnProduct.sku ?: "NA") +
                    ";1" +
                    ";$price" +
                    ";" +
                    ";eVar54=" +
                    "NA" +
                    "|eVar4=" +
                    "NA" +
                    "|eVar48=" +
                    "$priceWithDiscount" +
                    "|eVar49=" +
                    "$priceWithoutDiscount" +
                    "|eVar50=" +
                    "$inStock" +
                    "|eVar51=" +
                    "$preOrder" +
                    "|eVar52=" +
                    "NA" +
                    "|eVar7=NA" +
                    "|eVar67=" +
                    "$priceBeforeDiscount" +
                    "|eVar68=" +
                    "NA"

        }


        /** As below, for a list that may hold missing entries (the look's products): those are left out. */
        @JvmName("buildProductListStringOfNullable")
        fun buildProductListString(products: List<RelationalDataObjectResponse?>): String =
            buildProductListString(products.filterNotNull())

        // Entries are joined by commas with no trailing comma, and an empty list gives "".
        fun buildProductListString(products : List<RelationalDataObjectResponse>) : String {
            var productList = ""
            products.forEach {
                if(productList.isNotEmpty())
                    productList += ","

                productList += buildRelationalProductString(it)
            }
            return productList
        }

        /**
         * Only "n" in any case means Single; any other non-null value is Bundled. A null value
         * gives NA.
         */
        fun bundleType (bundled : String?) : String {
            return bundled?.let {
                if (it.equals(other = "n", ignoreCase = true)) "Single"
                else "Bundled"
            } ?: "NA"
        }

    }
}
