/*
 * Turns loaded bottom-nav menu responses into the influencer profile's tabs. On success it filters
 * the first response's menus by destination type and visibility, resets the fragment's wishlist
 * state, adds the influencer's username to photoslurp destinations, and hands the kept items to
 * setupViewPager. Errors are only logged, and other statuses are ignored. Private items also need
 * the fragment to be opened from the feed, while public ones need only isMenuItemEnabled.
 */
package com.ixdaro.ecommerce.social.profile

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.common.utility.toDestinationObject
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuResponse
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch

class ResourceObserver(val fragment: CommunityInfluencerProfileFragment) :
    Observer<Resource<List<BottomNavMenuResponse>>> {
    override fun onChanged(data: Resource<List<BottomNavMenuResponse>>) {
        handleResource(data)
    }

    private fun handleResource(data: Resource<List<BottomNavMenuResponse>>) {
        when (data.status) {
            Status.SUCCESS -> {
                // The work runs in the fragment's lifecycleScope, so it is cancelled along with
                // that lifecycle. setupViewPager is reached only after every menu item has been
                // checked.
                fragment.lifecycleScope.launch {
                    Logger.d("IT DATA ${data.data}")
                    val specialMenu = arrayListOf<BottomNavMenuDetail>()
                    // Only the first response's menus are read. A null or empty list leaves
                    // specialMenu empty, and setupViewPager still receives the empty list.
                    data.data?.firstOrNull()?.menus?.forEach {
                        val dest = it.destination.orEmpty().toDestinationObject()
                        // A null destination or visibility gives a null key, which matches neither
                        // "private" nor "public", so the item is dropped.
                        val key = dest?.visibility
                        if (dest?.type == "wishlist-products") {
                            val tag = fragment.influencerData?.tag.orEmpty()
                            // These fragment fields are reset before the wishlist fetch, once for
                            // every wishlist item found.
                            fragment.shoppableEnabled = false
                            fragment.products = null
                            fragment.tabPosition = null
                            // The tagged fetch is used when the influencer has a non-blank tag.
                            // The returned Boolean decides whether the wishlist tab may be shown
                            // at all.
                            val showPublic =
                                if (!tag.isBlank()) fragment.getWishListWithTag(tag = tag)
                                else fragment.getWishList()
                            if (showPublic) {
                                if (key.equals("private", true)) {
                                    // Example: visibility "Private" matches because case is
                                    // ignored, but with openedFromFeed false the item is skipped
                                    // even when it is enabled.
                                    if (fragment.openedFromFeed && fragment.isMenuItemEnabled(it)) {
                                        specialMenu.add(it)
                                    }
                                } else if (key.equals("public", true)) {
                                    if (fragment.isMenuItemEnabled(it)) {
                                        specialMenu.add(it)
                                    }
                                }
                            }
                        } else if (it.destination.orEmpty().toDestinationObject()
                                ?.type == "photoslurp-listing"
                        ) {
                            // Photoslurp items are kept only when the fragment has shoppable data
                            // for them.
                            if (fragment.hasShoppableData(it)) {
                                if (key.equals("private", true)) {
                                    // Pass the influencer's username along in the destination params
                                    val d = it.destination.orEmpty().toDestinationObject()
                                    d?.params?.addProperty(
                                        "username",
                                        fragment.influencerData?.username.orEmpty()
                                    )
                                    // The copy carries the Gson-serialized destination with
                                    // username added, while the item it was copied from keeps its
                                    // original destination string.
                                    val newItem = it.copy(
                                        destination = Gson().toJson(d)
                                    )
                                    // The enabled check runs on the copy, so it sees the
                                    // destination that includes the username.
                                    if (fragment.openedFromFeed && fragment.isMenuItemEnabled(newItem)) {
                                        specialMenu.add(newItem)
                                    }
                                } else if (key.equals("public", true)) {
                                    val d = it.destination.orEmpty().toDestinationObject()
                                    d?.params?.addProperty(
                                        "username",
                                        fragment.influencerData?.username.orEmpty()
                                    )
                                    val newItem = it.copy(
                                        destination = Gson().toJson(d)
                                    )
                                    if (fragment.isMenuItemEnabled(newItem)) {
                                        specialMenu.add(newItem)
                                    }
                                }
                            }
                        } else {
                            if (key.equals("private", true)) {
                                if (fragment.openedFromFeed && fragment.isMenuItemEnabled(it)) {
                                    specialMenu.add(it)
                                }
                            } else if (key.equals("public", true)) {
                                if (fragment.isMenuItemEnabled(it)) {
                                    specialMenu.add(it)
                                }
                            }
                        }
                    }
                    fragment.setupViewPager(specialMenu)
                }
            }
            // Failures are only logged, and the view pager is not set up. Any other status falls
            // through to the empty branch.
            Status.ERROR -> Logger.e("IT DATA ERROR ${data.message}")
            else -> {
            }
        }
    }
}
