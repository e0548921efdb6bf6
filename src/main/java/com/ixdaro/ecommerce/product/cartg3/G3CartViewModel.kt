/*
 * Turns a cart response into a list of CartItemNew and publishes it to the screen through
 * LiveData. loadCartForVendor first parses a JSON literal with Gson into a G3Cart on the calling
 * thread. It then wraps that object in an RxJava Single, which runs the mapper from the injected
 * GetCartUseCase on the io scheduler and returns the resulting list on the Android main thread.
 * That list is written into the private MutableLiveData, which observers read through getCartItems
 * as a read-only LiveData. Errors raised inside the Rx chain are logged and passed to handleError,
 * and each successful call overwrites the single shared cartItems holder.
 */
package com.ixdaro.ecommerce.product.cartg3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.product.branch.BranchAnalytics
import com.ixdaro.ecommerce.product.cart2.CartItemNew
import com.ixdaro.ecommerce.product.cartg3.model.G3Cart
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.orhanobut.logger.Logger

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Built through a javax.inject constructor, so the dependency graph supplies all six arguments. Of
 * these, only getCartUseCase is copied into a property. The others carry no val or var, so under
 * Kotlin rules they can be read only in property initializers and init blocks, not in methods.
 * gson and handleError, used in loadCartForVendor, are not declared in this class, so they resolve
 * from BaseViewModel or an enclosing scope. A change to either of them affects parsing and error
 * delivery here.
 */
class G3CartViewModel @Inject constructor(
    mPrefs: SharedPreferencesManager,
    addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    firebase: Firebase,
    getCartUseCase: GetCartUseCase,
    facebookAnalytics: FacebookAnalytics,
    branchAnalytics: BranchAnalytics
) : BaseViewModel() {

    /**
     * Kept as a property because loadCartForVendor calls execute() long after construction, and a
     * plain constructor parameter is not visible inside a method. Whatever execute() returns is
     * handed straight to RxJava's map. It must therefore be a function from G3Cart to
     * List<CartItemNew>, because the subscriber below assigns the mapped value directly to
     * cartItems. If the mapping function's type changes, the chain stops compiling.
     */
    private val cartUseCase = getCartUseCase

    /**
     * The only mutable state in the class. It is private, so only the success callback in
     * loadCartForVendor writes to it. It is created with no initial value, so observers receive
     * nothing until the first load succeeds. Each success replaces the whole list rather than
     * merging it with the previous one. A failed load leaves it holding whatever it held before,
     * which is possibly nothing.
     */
    private val cartItems = MutableLiveData<List<CartItemNew>>()
    /**
     * Exposes the holder typed as LiveData, so callers get no setValue or postValue and cannot
     * push lists into it. The list inside is not copied. Every observer therefore receives the
     * same List instance that the use case produced. An observer that registers after a load has
     * finished still receives the latest list, because LiveData redelivers its current value to
     * new active observers.
     */
    fun getCartItems(): LiveData<List<CartItemNew>> {
        // Returns the field itself rather than a new LiveData on each call. Every caller therefore
        // observes one shared stream and sees the same sequence of updates, and repeated calls to
        // getCartItems do not create separate holders that would miss later writes.
        return cartItems
    }

    // Builds the cart items from a bundled sample cart response instead of the API.
    fun loadCartForVendor(vendorCode:String) {
        // run with this as receiver simply evaluates the block and yields its last expression.
        // g3CartResponse is therefore exactly what Gson returns. That value is Kotlin's platform
        // type G3Cart!, so the compiler forces no null check here. The parse happens synchronously
        // on whatever thread calls loadCartForVendor, before any scheduler is involved. The size
        // of the literal is paid on that thread, not on the io pool used later.
        val g3CartResponse = this.run {
            // Gson binds JSON keys to fields of G3Cart by name, or by any serialized-name
            // annotations on that class, and skips keys with no matching field. Malformed JSON
            // throws here, outside the Single, so the exception reaches the caller and never
            // reaches handleError. The top-level object has identifier, cart, multiVendorDetails
            // and orderDetails. In the cart, payableAmount 512900 equals grossAmount 525000 minus
            // additionalDiscount 12100, with shippingCharges 0. Fractional values such as 187360.5
            // and explicit nulls bind only if the matching G3Cart fields accept them. trimIndent
            // leaves the parsed result unchanged, because Gson ignores whitespace between tokens.
            gson.fromJson("""{
                "identifier": "620e279773ead400148182b7",
                "cart": {
                    "isGuest": false,
                    "vendorCode": "mgp",
                    "currency": "INR",
                    "country": "IND",
                    "language": "EN",
                    "grossAmount": 525000,
                    "additionalDiscount": 12100,
                    "shippingCharges": 0,
                    "shippingChargesAfterDiscount": 0,
                    "payableAmount": 512900,
                    "freeProducts": [],
                    "products": [
                        {
                            "productId": "5e8ead84d99d355ca24825b2",
                            "productCategoryIds": "5e8eac12d99d355ca248259e,5e54e3c398da6edd07b87717,5e6654cf5c66d04732d419a9,5ee217be8efa6d6b6c451930",
                            "productCategory": [
                                {
                                    "id": "5e8eac12d99d355ca248259e",
                                    "type": "child",
                                    "name": "Personal Care"
                                },
                                {
                                    "id": "5e54e3c398da6edd07b87717",
                                    "type": "parent",
                                    "name": "Makeup"
                                },
                                {
                                    "id": "5e6654cf5c66d04732d419a9",
                                    "type": "child",
                                    "name": "Skincare"
                                },
                                {
                                    "id": "5ee217be8efa6d6b6c451930",
                                    "type": "subChild",
                                    "name": "Face Washes"
                                }
                            ],
                            "language": null,
                            "sku": "8906095886180",
                            "name": "GlowMart WIPEOUT Cleansing Towel",
                            "subtitle": "Neem & Lemon pH Balanced Sanitizing Towel",
                            "productTag": "WIPEOUT Cleansing Towel",
                            "slug": "/product/wipeout-cleansing-towel.html",
                            "imageUrl": "https://s3.ap-south-1.amazonaws.com/files.glowmart.example/glowmart-alpha/original/Towels-1_1.jpg",
                            "price": 19900,
                            "priceAfterCouponCode": 18736,
                            "priceAfterCouponCodePerQuantity": 18736,
                            "priceAfterCouponCodeWithoutTaxesPerQuantity": 15878,
                            "priceAfterCouponCodeWithoutTaxes": 15878,
                            "offerPrice": 19900,
                            "quantity": 1,
                            "userCouponCodeDiscount": 1164,
                            "hasShade": false,
                            "totalPrice": 30000,
                            "taxGroup": "5e54e44394eec5002e9dfb9a",
                            "taxAmount": 2858,
                            "taxAmountPer": 2858,
                            "unitPrice": 30000,
                            "brandName": "WIPEOUT",
                            "tagLabel": "WIPEOUT Cleansing Towel",
                            "brandId": "5e8eaba5d99d355ca248259a",
                            "wareHouseIdentifier": "BOMFC20",
                            "wareHouseStateId": 1568,
                            "productMeta": {
                                "gtn": "8906095886180",
                                "isPromotional": false,
                                "customOrderProductTag": 9999999,
                                "tryItOn": false,
                                "hsn": "3808",
                                "instantDiscountCode": "",
                                "maxAllowedQuantityInCart": 10,
                                "manufacturerName": "Sample Manufacturing Co.",
                                "manufacturerAddress": "Unit 1, Sample Industrial Estate, Example Town 000000",
                                "isEssential": false,
                                "customTagSortOrder": 2147483647,
                                "customSKUSortOrder": 9999998,
                                "preOrderDetails": {
                                    "maxQtyAllowedInCart": 10,
                                    "maxOrderQty": 0,
                                    "allowInviteCode": false,
                                    "quantityUsed": 0
                                },
                                "importerName": "Sample Importers Co.",
                                "stickerStatus": 0,
                                "customOrder": 2147483647,
                                "originCountry": "India",
                                "isPosOnly": false,
                                "importerAddress": "12 Example Road, Sample City 000000",
                                "marketplaceRatings": [
                                    {
                                        "showMarketplaceRating": true,
                                        "imageUrl": "https://s3.ap-south-1.amazonaws.com/files.glowmart.example/glowmart-alpha/200x200/kisspng-amazon-com-retail-customer-service-online-shopping-credit-5ad9e179738012.4258704115242284734731.png",
                                        "totalRatings": 1234,
                                        "name": "Amazon",
                                        "avgRating": 4.5
                                    },
                                    {
                                        "showMarketplaceRating": true,
                                        "imageUrl": "https://d2un9pqbzgw43g.cloudfront.net/main/nykaa-1200x800-1-255x182.png",
                                        "totalRatings": 222,
                                        "name": "Nykaa",
                                        "avgRating": 2.5
                                    }
                                ],
                                "isPreOrder": false,
                                "displaySiteWide": true,
                                "showInParty": false
                            },
                            "type": 1,
                            "childProducts": [],
                            "taxList": [
                                {
                                    "stateIds": [
                                        1568
                                    ],
                                    "percentage": 9,
                                    "details": [
                                        {
                                            "label": "CGST",
                                            "language": "eng"
                                        }
                                    ],
                                    "warehouseType": "online",
                                    "tax": 1429
                                },
                                {
                                    "stateIds": [
                                        1568
                                    ],
                                    "percentage": 9,
                                    "details": [
                                        {
                                            "label": "SGST",
                                            "language": "eng"
                                        }
                                    ],
                                    "warehouseType": "online",
                                    "tax": 1429
                                }
                            ],
                            "freeProducts": [],
                            "errorFlag": false,
                            "errorMessage": ""
                        },
                        {
                            "productId": "5e54ea3598da6edd07b88744",
                            "productCategoryIds": "5e54e4b398da6edd07b87750,5e54e49f98da6edd07b87727,5e54e3c398da6edd07b87717",
                            "productCategory": [
                                {
                                    "id": "5e54e4b398da6edd07b87750",
                                    "type": "subChild",
                                    "name": "Lipstick"
                                },
                                {
                                    "id": "5e54e49f98da6edd07b87727",
                                    "type": "child",
                                    "name": "Lip Makeup"
                                },
                                {
                                    "id": "5e54e3c398da6edd07b87717",
                                    "type": "parent",
                                    "name": "Makeup"
                                }
                            ],
                            "language": null,
                            "sku": "8906095882861",
                            "name": "Atelier Nova Soft Matte Lipstick - Romantic Rouge",
                            "subtitle": "Hydrating Long-wear Lipstick",
                            "shadeLabel": "Romantic Rouge",
                            "productTag": "Atelier Nova Soft Matte Lipstick",
                            "slug": "/product/atelier-nova-soft-matte-lipstick-romantic-rouge.html",
                            "imageUrl": "https://s3.ap-south-1.amazonaws.com/files.glowmart.example/glowmart-alpha/original/romantic-rouge-12.jpeg",
                            "price": 95000,
                            "priceAfterCouponCode": 89443,
                            "priceAfterCouponCodePerQuantity": 89443,
                            "priceAfterCouponCodeWithoutTaxesPerQuantity": 75799,
                            "priceAfterCouponCodeWithoutTaxes": 75799,
                            "offerPrice": 95000,
                            "quantity": 1,
                            "userCouponCodeDiscount": 5557,
                            "hasShade": true,
                            "totalPrice": 95000,
                            "taxGroup": "5e54e44394eec5002e9dfb9a",
                            "taxAmount": 13644,
                            "taxAmountPer": 13644,
                            "unitPrice": 95000,
                            "brandName": "Atelier Nova",
                            "tagLabel": "Atelier Nova Soft Matte Lipstick",
                            "brandId": "5e2d7ba443d1627fe1a8cc93",
                            "wareHouseIdentifier": "BOMFC20",
                            "wareHouseStateId": 1568,
                            "productMeta": {
                                "gtn": "8906095882861",
                                "isPromotional": true,
                                "hsn": "33041000",
                                "lowStockNotify": true,
                                "instantDiscountCode": "",
                                "maxAllowedQuantityInCart": 10,
                                "isEssential": false,
                                "customTagSortOrder": 2147483647,
                                "minSellingPrice": 0,
                                "customSKUSortOrder": 9999998,
                                "maxDiscountSellingPricePercentage": 0,
                                "preOrderDetails": {
                                    "maxQtyAllowedInCart": 10,
                                    "expectedDeliveryDate": "2020-05-14T06:30:00.000Z",
                                    "maxOrderQty": 5000,
                                    "shortDescription": "",
                                    "allowInviteCode": false,
                                    "quantityUsed": 0
                                },
                                "stickerStatus": 0,
                                "customOrder": 2147483647,
                                "isPosOnly": true,
                                "marketplaceRatings": [
                                    {
                                        "showMarketplaceRating": true,
                                        "imageUrl": "https://s3.ap-south-1.amazonaws.com/files.glowmart.example/glowmart-alpha/200x200/kisspng-amazon-com-retail-customer-service-online-shopping-credit-5ad9e179738012.4258704115242284734731.png",
                                        "totalRatings": 1234,
                                        "name": "Amazon",
                                        "avgRating": 4.5
                                    },
                                    {
                                        "showMarketplaceRating": true,
                                        "imageUrl": "https://d2un9pqbzgw43g.cloudfront.net/main/nykaa-1200x800-1-255x182.png",
                                        "totalRatings": 222,
                                        "name": "Nykaa",
                                        "avgRating": 2.5
                                    }
                                ],
                                "productSample": "N",
                                "isPreOrder": false,
                                "displaySiteWide": true,
                                "showInParty": false
                            },
                            "type": 1,
                            "childProducts": [],
                            "taxList": [
                                {
                                    "stateIds": [
                                        1568
                                    ],
                                    "percentage": 9,
                                    "details": [
                                        {
                                            "label": "CGST",
                                            "language": "eng"
                                        }
                                    ],
                                    "warehouseType": "online",
                                    "tax": 6822
                                },
                                {
                                    "stateIds": [
                                        1568
                                    ],
                                    "percentage": 9,
                                    "details": [
                                        {
                                            "label": "SGST",
                                            "language": "eng"
                                        }
                                    ],
                                    "warehouseType": "online",
                                    "tax": 6822
                                }
                            ],
                            "freeProducts": [],
                            "errorFlag": false,
                            "errorMessage": ""
                        },
                        {
                            "productId": "5e54f47498da6edd07b89b60",
                            "productCategoryIds": "5e54e3c398da6edd07b87717,5e54e49f98da6edd07b87727,5e54e4a698da6edd07b87740,5e54e4b598da6edd07b87755",
                            "productCategory": [
                                {
                                    "id": "5e54e3c398da6edd07b87717",
                                    "type": "parent",
                                    "name": "Makeup"
                                },
                                {
                                    "id": "5e54e49f98da6edd07b87727",
                                    "type": "child",
                                    "name": "Lip Makeup"
                                },
                                {
                                    "id": "5e54e4a698da6edd07b87740",
                                    "type": "child",
                                    "name": "Makeup Kits"
                                },
                                {
                                    "id": "5e54e4b598da6edd07b87755",
                                    "type": "subChild",
                                    "name": "Lip Gloss"
                                }
                            ],
                            "language": null,
                            "sku": "combo339",
                            "name": "Royal Allure",
                            "subtitle": "Atelier Nova Hi-Shine Lipstick - English Rose with Atelier Nova Hi-Shine Lipgloss - Rose Lustre",
                            "shadeLabel": "",
                            "productTag": "Royal Allure",
                            "slug": "/product/royal-allure.html",
                            "imageUrl": "https://s3.ap-south-1.amazonaws.com/files.glowmart.example/glowmart-alpha/original/atelier-nova-royal-allure-1.png",
                            "price": 398000,
                            "priceAfterCouponCode": 374721,
                            "priceAfterCouponCodePerQuantity": 187360.5,
                            "priceAfterCouponCodeWithoutTaxesPerQuantity": 158780,
                            "priceAfterCouponCodeWithoutTaxes": 317560,
                            "offerPrice": 199000,
                            "quantity": 2,
                            "userCouponCodeDiscount": 23279,
                            "hasShade": null,
                            "totalPrice": 400000,
                            "taxGroup": "5e54e44394eec5002e9dfb9a",
                            "taxAmount": 57161,
                            "taxAmountPer": 28580.5,
                            "unitPrice": 200000,
                            "brandName": "Atelier Nova",
                            "tagLabel": "Royal Allure",
                            "brandId": "5e2d7ba443d1627fe1a8cc93",
                            "wareHouseIdentifier": "BOMFC20",
                            "wareHouseStateId": 1568,
                            "productMeta": {
                                "gtn": "combo339",
                                "isPromotional": false,
                                "hsn": "combo339",
                                "tryItOn": null,
                                "instantDiscountCode": "",
                                "maxAllowedQuantityInCart": 2,
                                "allowShadeSelection": true,
                                "isEssential": false,
                                "customTagSortOrder": 2,
                                "minSellingPrice": 0,
                                "customSKUSortOrder": 2147483647,
                                "maxDiscountSellingPricePercentage": 0,
                                "discountPercentage": "10",
                                "preOrderDetails": {
                                    "maxQtyAllowedInCart": 2,
                                    "maxOrderQty": 0,
                                    "allowInviteCode": false,
                                    "quantityUsed": 0
                                },
                                "stickerStatus": 0,
                                "customOrder": 2147483647,
                                "isPosOnly": false,
                                "marketplaceRatings": [
                                    {
                                        "showMarketplaceRating": true,
                                        "imageUrl": "https://s3.ap-south-1.amazonaws.com/files.glowmart.example/glowmart-alpha/200x200/kisspng-amazon-com-retail-customer-service-online-shopping-credit-5ad9e179738012.4258704115242284734731.png",
                                        "totalRatings": 1234,
                                        "name": "Amazon",
                                        "avgRating": 4.5
                                    },
                                    {
                                        "showMarketplaceRating": true,
                                        "imageUrl": "https://d2un9pqbzgw43g.cloudfront.net/main/nykaa-1200x800-1-255x182.png",
                                        "totalRatings": 222,
                                        "name": "Nykaa",
                                        "avgRating": 2.5
                                    }
                                ],
                                "isPreOrder": false,
                                "displaySiteWide": true,
                                "showInParty": false
                            },
                            "type": 2,
                            "childProducts": [
                                {
                                    "productId": "5e54e9c498da6edd07b87e10",
                                    "name": "Atelier Nova Hi-Shine Lipstick - English Rose",
                                    "subtitle": "Atelier Nova Hi-Shine Lipstick - English Rose with Atelier Nova Hi-Shine Lipgloss - Rose Lustre",
                                    "productCategoryIds": "5e54e3c398da6edd07b87717,5e54e49f98da6edd07b87727,5e54e4b398da6edd07b87750",
                                    "productCategory": [
                                        {
                                            "id": "5e54e3c398da6edd07b87717",
                                            "type": "parent",
                                            "name": "Makeup"
                                        },
                                        {
                                            "id": "5e54e49f98da6edd07b87727",
                                            "type": "child",
                                            "name": "Lip Makeup"
                                        },
                                        {
                                            "id": "5e54e4b398da6edd07b87750",
                                            "type": "subChild",
                                            "name": "Lipstick"
                                        }
                                    ],
                                    "brandName": "Atelier Nova",
                                    "brandId": "5e2d7ba443d1627fe1a8cc93",
                                    "tagLabel": "Atelier Nova Hi-Shine Lipstick",
                                    "imageUrl": "https://s3.ap-south-1.amazonaws.com/files.glowmart.example/glowmart-alpha/original/1585632107022-english-rose-15.jpeg",
                                    "shadeLabel": "English Rose",
                                    "quantity": 2,
                                    "unitPrice": 100000,
                                    "totalPrice": 200000,
                                    "priceAfterCouponCode": 187360,
                                    "price": 99500,
                                    "productMeta": {
                                        "gtn": "8906095881833",
                                        "isPromotional": true,
                                        "hsn": "33041000",
                                        "lowStockNotify": true,
                                        "tryItOn": true,
                                        "instantDiscountCode": "",
                                        "maxAllowedQuantityInCart": 10,
                                        "isEssential": false,
                                        "customTagSortOrder": 2147483647,
                                        "minSellingPrice": 0,
                                        "customSKUSortOrder": 2147483647,
                                        "maxDiscountSellingPricePercentage": 0,
                                        "preOrderDetails": {
                                            "maxQtyAllowedInCart": 10,
                                            "expectedDeliveryDate": "2020-05-14T06:30:00.000Z",
                                            "maxOrderQty": 5000,
                                            "allowInviteCode": false,
                                            "quantityUsed": 0
                                        },
                                        "stickerStatus": 1,
                                        "customOrder": 2147483647,
                                        "isPosOnly": true,
                                        "marketplaceRatings": [
                                            {
                                                "showMarketplaceRating": true,
                                                "imageUrl": "https://s3.ap-south-1.amazonaws.com/files.glowmart.example/glowmart-alpha/200x200/kisspng-amazon-com-retail-customer-service-online-shopping-credit-5ad9e179738012.4258704115242284734731.png",
                                                "totalRatings": 1234,
                                                "name": "Amazon",
                                                "avgRating": 4.5
                                            },
                                            {
                                                "showMarketplaceRating": true,
                                                "imageUrl": "https://d2un9pqbzgw43g.cloudfront.net/main/nykaa-1200x800-1-255x182.png",
                                                "totalRatings": 222,
                                                "name": "Nykaa",
                                                "avgRating": 2.5
                                            }
                                        ],
                                        "productSample": "N",
                                        "isPreOrder": false,
                                        "displaySiteWide": true,
                                        "showInParty": false
                                    },
                                    "sku": "8906095881833",
                                    "productTag": "Atelier Nova Hi-Shine Lipstick",
                                    "categories": [
                                        {
                                            "id": "5e54e3c398da6edd07b87717",
                                            "type": "parent",
                                            "name": "Makeup"
                                        },
                                        {
                                            "id": "5e54e49f98da6edd07b87727",
                                            "type": "child",
                                            "name": "Lip Makeup"
                                        },
                                        {
                                            "id": "5e54e4b398da6edd07b87750",
                                            "type": "subChild",
                                            "name": "Lipstick"
                                        }
                                    ],
                                    "offerPrice": 95000,
                                    "urlManager": {
                                        "url": "/product/atelier-nova-hi-shine-lipstick-english-rose.html"
                                    },
                                    "statusId": 1,
                                    "taxGroup": "5e54e44394eec5002e9dfb9a",
                                    "wareHouseStateId": 1568,
                                    "wareHouseIdentifier": "BOMFC20",
                                    "taxAmount": 28580,
                                    "priceAfterCouponCodeWithoutTaxes": 158780,
                                    "taxList": [
                                        {
                                            "stateIds": [
                                                1568
                                            ],
                                            "percentage": 9,
                                            "details": [
                                                {
                                                    "label": "CGST",
                                                    "language": "eng"
                                                }
                                            ],
                                            "warehouseType": "online",
                                            "tax": 14290
                                        },
                                        {
                                            "stateIds": [
                                                1568
                                            ],
                                            "percentage": 9,
                                            "details": [
                                                {
                                                    "label": "SGST",
                                                    "language": "eng"
                                                }
                                            ],
                                            "warehouseType": "online",
                                            "tax": 14290
                                        }
                                    ],
                                    "priceAfterCouponCodePerQuantity": 93680,
                                    "priceAfterCouponCodeWithoutTaxesPerQuantity": 79390,
                                    "taxAmountPer": 14290
                                },
                                {
                                    "productId": "5e54e9b998da6edd07b87d6f",
                                    "name": "Jet Set Eyes Kajal Eyeliner - Brun",
                                    "subtitle": "Atelier Nova Hi-Shine Lipstick - English Rose with Atelier Nova Hi-Shine Lipgloss - Rose Lustre",
                                    "productCategoryIds": "5e54e3c398da6edd07b87717,5e54e4a098da6edd07b8772c,5e54e4d398da6edd07b87782",
                                    "productCategory": [
                                        {
                                            "id": "5e54e3c398da6edd07b87717",
                                            "type": "parent",
                                            "name": "Makeup"
                                        },
                                        {
                                            "id": "5e54e4a098da6edd07b8772c",
                                            "type": "child",
                                            "name": "Eye Makeup"
                                        },
                                        {
                                            "id": "5e54e4d398da6edd07b87782",
                                            "type": "subChild",
                                            "name": "Eyeliner"
                                        }
                                    ],
                                    "brandName": "GlowMart",
                                    "brandId": "5e2d7b7b43d1627fe1a8cc8f",
                                    "tagLabel": "Jet Set Eyes Kajal Eyeliner",
                                    "imageUrl": "https://s3.ap-south-1.amazonaws.com/files.glowmart.example/glowmart-alpha/1200x1200/1595250165167-brown-close-1.jpeg",
                                    "shadeLabel": "Brun",
                                    "quantity": 2,
                                    "unitPrice": 100000,
                                    "totalPrice": 200000,
                                    "priceAfterCouponCode": 187361,
                                    "price": 99500,
                                    "productMeta": {
                                        "gtn": "8906095881147",
                                        "isPromotional": false,
                                        "hsn": "33042000",
                                        "lowStockNotify": true,
                                        "tryItOn": true,
                                        "instantDiscountCode": "",
                                        "maxAllowedQuantityInCart": 15,
                                        "isEssential": false,
                                        "customTagSortOrder": 22,
                                        "customSKUSortOrder": 9999998,
                                        "discountPercentage": 0,
                                        "preOrderDetails": {
                                            "maxQtyAllowedInCart": 15,
                                            "expectedDeliveryDate": "2021-06-19T06:30:00.000Z",
                                            "maxOrderQty": 2,
                                            "shortDescription": "",
                                            "allowInviteCode": false,
                                            "quantityUsed": 0
                                        },
                                        "stickerStatus": 1,
                                        "customOrder": 2147483647,
                                        "isPosOnly": true,
                                        "marketplaceRatings": [
                                            {
                                                "showMarketplaceRating": true,
                                                "imageUrl": "https://s3.ap-south-1.amazonaws.com/files.glowmart.example/glowmart-alpha/200x200/kisspng-amazon-com-retail-customer-service-online-shopping-credit-5ad9e179738012.4258704115242284734731.png",
                                                "totalRatings": 1234,
                                                "name": "Amazon",
                                                "avgRating": 4.5
                                            },
                                            {
                                                "showMarketplaceRating": true,
                                                "imageUrl": "https://d2un9pqbzgw43g.cloudfront.net/main/nykaa-1200x800-1-255x182.png",
                                                "totalRatings": 222,
                                                "name": "Nykaa",
                                                "avgRating": 2.5
                                            }
                                        ],
                                        "productSample": "N",
                                        "isPreOrder": true,
                                        "displaySiteWide": true,
                                        "showInParty": false
                                    },
                                    "sku": "8906095881147",
                                    "productTag": "Jet Set Eyes Kajal Eyeliner",
                                    "categories": [
                                        {
                                            "id": "5e54e3c398da6edd07b87717",
                                            "type": "parent",
                                            "name": "Makeup"
                                        },
                                        {
                                            "id": "5e54e4a098da6edd07b8772c",
                                            "type": "child",
                                            "name": "Eye Makeup"
                                        },
                                        {
                                            "id": "5e54e4d398da6edd07b87782",
                                            "type": "subChild",
                                            "name": "Eyeliner"
                                        }
                                    ],
                                    "offerPrice": 75000,
                                    "urlManager": {
                                        "url": "/product/jet-set-eyes-brun.html"
                                    },
                                    "statusId": 1,
                                    "taxGroup": "5e54e44394eec5002e9dfb9a",
                                    "wareHouseStateId": 1568,
                                    "wareHouseIdentifier": "BOMFC20",
                                    "taxAmount": 28580,
                                    "priceAfterCouponCodeWithoutTaxes": 158781,
                                    "taxList": [
                                        {
                                            "stateIds": [
                                                1568
                                            ],
                                            "percentage": 9,
                                            "details": [
                                                {
                                                    "label": "CGST",
                                                    "language": "eng"
                                                }
                                            ],
                                            "warehouseType": "online",
                                            "tax": 14290
                                        },
                                        {
                                            "stateIds": [
                                                1568
                                            ],
                                            "percentage": 9,
                                            "details": [
                                                {
                                                    "label": "SGST",
                                                    "language": "eng"
                                                }
                                            ],
                                            "warehouseType": "online",
                                            "tax": 14290
                                        }
                                    ],
                                    "priceAfterCouponCodePerQuantity": 93680.5,
                                    "priceAfterCouponCodeWithoutTaxesPerQuantity": 79390.5,
                                    "taxAmountPer": 14290
                                }
                            ],
                            "virtualStock": 500,
                            "taxList": [
                                {
                                    "stateIds": [
                                        1568
                                    ],
                                    "percentage": 9,
                                    "details": [
                                        {
                                            "label": "CGST",
                                            "language": "eng"
                                        }
                                    ],
                                    "warehouseType": "online",
                                    "tax": 28580
                                },
                                {
                                    "stateIds": [
                                        1568
                                    ],
                                    "percentage": 9,
                                    "details": [
                                        {
                                            "label": "SGST",
                                            "language": "eng"
                                        }
                                    ],
                                    "warehouseType": "online",
                                    "tax": 28581
                                }
                            ],
                            "freeProducts": [],
                            "errorFlag": false,
                            "errorMessage": ""
                        }
                    ],
                    "parties": [],
                    "preOrderProducts": [],
                    "ignoreDiscountCode": [
                        "MGXO500"
                    ],
                    "userSpecificDiscount": {
                        "userDiscount": 30000,
                        "removedCoupons": [
                            "MGXO499"
                        ],
                        "cms": [
                            {
                                "metadata": {},
                                "languages": [
                                    "EN"
                                ],
                                "id": "5f643e3c0c95fa8cce970b4f",
                                "content": {
                                    "couponName": "Rs. 300 OFF on minimum purchase of Rs. 599",
                                    "couponDescription": "Rs. 300 OFF on minimum purchase of Rs. 599"
                                }
                            }
                        ],
                        "autoApply": true,
                        "couponName": "Rs. 300 OFF on minimum purchase of Rs. 599",
                        "couponDescription": "Rs. 300 OFF on minimum purchase of Rs. 599",
                        "userCashback": 0,
                        "actions": [
                            "removeFreeProduct"
                        ],
                        "netAmountRule": {
                            "field": "netAmount",
                            "fieldSubType": "price",
                            "fieldType": "number",
                            "value": 0,
                            "operator": "gte"
                        },
                        "includeShippingCharges": {
                            "field": "includeShippingCharges",
                            "fieldSubType": "",
                            "fieldType": "boolean",
                            "value": false,
                            "operator": "eq"
                        },
                        "mapToParent": false,
                        "applicableOnMRP": false,
                        "disableGuestLogin": true,
                        "isAllowedOnMentionedItems": false,
                        "discountValue": {
                            "applicableOnMRP": false,
                            "autoApply": true,
                            "parentCashbackType": "number",
                            "isLowestPrice": false,
                            "cashbackType": "number",
                            "maxCashback": 0,
                            "orderStatus": "",
                            "parentCashbackValue": 100,
                            "isLowestPriceWithProductQuantity": false,
                            "isAllowedOnMentionedItems": false,
                            "includeParentCashBack": false,
                            "parentMaxCashback": 0,
                            "considerDiscountOnMRP": false,
                            "maxDiscount": 30000,
                            "cashback": 0,
                            "isGoodPointsCoupon": false,
                            "valueType": "number",
                            "isShipingChargeCashBack": false,
                            "isInstantDiscountMapped": false,
                            "value": 30000,
                            "isInstantDiscount": false,
                            "displaySiteWide": true,
                            "isUserSpecific": false,
                            "actions": [
                                "removeFreeProduct"
                            ]
                        },
                        "couponCode": "MGXO300"
                    },
                    "discounts": {
                        "nextCartDiscount": {
                            "id": "621cb83fe225db9319ade50c",
                            "cms": [
                                {
                                    "metadata": {},
                                    "languages": [
                                        "EN"
                                    ],
                                    "id": "621cb83fe225db9319ade50d",
                                    "content": {
                                        "pdpOffersSectionText": "",
                                        "name": "",
                                        "cartTextAfterOfferEligibility": "<p>jhfhsjfbkjgjaskjjk</p>",
                                        "cartTextBeforeOfferEligibility": "Add products worth Rs 500 More and get LIT Matte Lipstick free"
                                    }
                                }
                            ],
                            "systemRules": {
                                "datesInRange": [
                                    "27.02.2022",
                                    "28.02.2022",
                                    "01.03.2022",
                                    "02.03.2022"
                                ],
                                "netAmount": 100000,
                                "endDate": "2022-03-03T18:29:59.999Z",
                                "startDate": "2022-02-27T18:30:00.000Z"
                            },
                            "discountValue": {
                                "applicableOnMRP": true,
                                "autoApply": false,
                                "parentCashbackType": "number",
                                "isLowestPrice": false,
                                "cashbackType": "number",
                                "orderStatus": false,
                                "parentCashbackValue": 0,
                                "isLowestPriceWithProductQuantity": false,
                                "isAllowedOnMentionedItems": false,
                                "considerDiscountOnMRP": false,
                                "cashback": 0,
                                "freeProducts": {
                                    "ids": [
                                        "620f54bcff57c25145ab3f76"
                                    ],
                                    "numberOfProducts": 1,
                                    "virtualPrice": 1,
                                    "type": "products"
                                },
                                "isGoodPointsCoupon": false,
                                "valueType": "number",
                                "isShipingChargeCashBack": false,
                                "isInstantDiscountMapped": false,
                                "value": 0,
                                "isInstantDiscount": false,
                                "displaySiteWide": false
                            }
                        },
                        "netAmountCartDiscounts": 84900
                    }
                }
            },
            "multiVendorDetails": [
                {
                    "isGuest": false,
                    "vendorCode": "orh",
                    "currency": "INR",
                    "country": "IND",
                    "language": "EN",
                    "grossAmount": 99000,
                    "additionalDiscount": 10000,
                    "shippingCharges": 0,
                    "shippingChargesAfterDiscount": 0,
                    "payableAmount": 89000,
                    "freeProducts": [],
                    "products": [
                        {
                            "productId": "61cd846bb7c0c960a9310012",
                            "productCategoryIds": "61cd7f30b7c0c960a9310005,61cd7f7db7c0c960a9310009,61cd8032b7c0c960a931000d",
                            "productCategory": [
                                {
                                    "id": "61cd7f30b7c0c960a9310005",
                                    "type": "parent",
                                    "name": "Hair Care"
                                },
                                {
                                    "id": "61cd7f7db7c0c960a9310009",
                                    "type": "child",
                                    "name": "Organic Hair Shampoo"
                                },
                                {
                                    "id": "61cd8032b7c0c960a931000d",
                                    "type": "child",
                                    "name": "Dandruff"
                                }
                            ],
                            "language": null,
                            "sku": "101678",
                            "name": "Organic Daily Shampoo - 10ml",
                            "subtitle": "",
                            "shadeLabel": "10 ml",
                            "productTag": "Organic Daily shampoo",
                            "slug": "/product/organic-daily-shampoo-10ml.html",
                            "imageUrl": "https://s3.ap-south-1.amazonaws.com/pubfiles.greenfield.example/orh-alpha/original/Shampoo-5.png",
                            "price": 89000,
                            "priceAfterCouponCode": 89000,
                            "priceAfterCouponCodePerQuantity": 44500,
                            "priceAfterCouponCodeWithoutTaxesPerQuantity": 37712,
                            "priceAfterCouponCodeWithoutTaxes": 75424,
                            "offerPrice": 44500,
                            "quantity": 2,
                            "userCouponCodeDiscount": null,
                            "hasShade": null,
                            "totalPrice": 99000,
                            "taxGroup": "61cb097b54d7570015868a36",
                            "taxAmount": 13576,
                            "taxAmountPer": 6788,
                            "unitPrice": 49500,
                            "brandName": "Green Field Naturals",
                            "tagLabel": "Organic Daily shampoo",
                            "brandId": "61cb08080a8c54e33239f700",
                            "wareHouseIdentifier": "EASYECOM-OHDEL",
                            "wareHouseStateId": 1556,
                            "productMeta": {
                                "gtn": "1234768",
                                "isPromotional": false,
                                "tryItOn": false,
                                "hsn": "123789",
                                "instantDiscountCode": "",
                                "maxAllowedQuantityInCart": 10,
                                "isEssential": null,
                                "pushComboToWms": null,
                                "customTagSortOrder": 2147483647,
                                "customSKUSortOrder": 2147483647,
                                "discountPercentage": 10,
                                "preOrderDetails": {
                                    "maxQtyAllowedInCart": 10,
                                    "maxOrderQty": 0,
                                    "allowInviteCode": false,
                                    "quantityUsed": 0
                                },
                                "stickerStatus": 0,
                                "isPosOnly": false,
                                "isPreOrder": false,
                                "displaySiteWide": true,
                                "showInParty": false
                            },
                            "type": 1,
                            "childProducts": [],
                            "taxList": [
                                {
                                    "stateIds": [
                                        0
                                    ],
                                    "percentage": 18,
                                    "details": [
                                        {
                                            "label": "IGST",
                                            "language": "eng"
                                        }
                                    ],
                                    "warehouseType": "online",
                                    "tax": 13576
                                }
                            ],
                            "freeProducts": [],
                            "errorFlag": false,
                            "errorMessage": ""
                        }
                    ],
                    "parties": [],
                    "preOrderProducts": [],
                    "ignoreDiscountCode": [],
                    "userSpecificDiscount": {},
                    "discounts": {
                        "netAmountCartDiscounts": 89000
                    }
                }
            ],
            "orderDetails": {
                "totalGrossAmount": 525000,
                "totalShippingCharges": 0,
                "totalAdditionalDiscount": 12100,
                "totalUserDiscount": 30000,
                "totalPayableAmount": 512900
            }
        }""".trimIndent() ,G3Cart::class.java)
        }


    // apply runs the block with the new CompositeDisposable as receiver, so the add call below
    // registers the Disposable returned by subscribe into it. A fresh container is built on every
    // call to loadCartForVendor. Two loads in quick succession therefore run independent chains.
    // Each chain writes cartItems when it finishes, so whichever succeeds last determines the list
    // observers end up with.
    CompositeDisposable().apply {
        // Nothing runs until subscribe is called. Then, because of subscribeOn, fromCallable hands
        // the already-parsed G3Cart over on an io thread, and the mapper turns it into the list on
        // that same thread. observeOn then moves delivery to the main thread. execute() itself is
        // called only once, while map is being built, on the caller's thread. In RxJava 2, a null
        // from the callable or the mapper becomes a NullPointerException sent to the error
        // callback, as does any exception the mapper throws.
        add(
            Single.fromCallable { g3CartResponse }
                .map(cartUseCase.execute())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread because of observeOn. The string template calls
                    // toString on the list, which renders each CartItemNew through its own
                    // toString. A large cart therefore produces a long debug line. Logging happens
                    // before the assignment, so the line appears even if an observer reacting to
                    // the new value fails afterwards.
                    Logger.d("kiok cart items for app in app cart $it")
                    // Assigning value calls LiveData.setValue, which must run on the main thread.
                    // This is why observeOn(AndroidSchedulers.mainThread()) sits before subscribe.
                    // Without it, the assignment would run on an io thread and LiveData would
                    // throw. setValue notifies active observers synchronously, and inactive ones
                    // receive the value when they become active. An empty list is still assigned
                    // and delivered like any other result, replacing the previous list.
                    cartItems.value = it
                }) {
                    // Second argument to subscribe, passed as a trailing lambda, so it receives
                    // every error from the chain. That includes exceptions from the callable and
                    // the mapper and RxJava's null checks, all delivered on the main thread. The
                    // logged message carries no detail from the throwable, so the stack trace
                    // printed next is the only place its type and message appear.
                    Logger.d("kiok throwable while getting cartitems")
                    // printStackTrace writes to the standard error stream independently of Logger,
                    // so the trace is printed even if Logger's debug output is filtered. It runs
                    // before handleError, so the trace is emitted even if handleError itself
                    // throws.
                    it.printStackTrace()
                    // Passes the throwable on as the last step of the error path. handleError is
                    // resolved outside this class, so whatever it does to the UI is decided there.
                    // Nothing on this path touches cartItems, so after a failure observers keep
                    // the previous list, or no value at all if no load has succeeded yet.
                    handleError(it)
                }
        )
    }
    }
}
