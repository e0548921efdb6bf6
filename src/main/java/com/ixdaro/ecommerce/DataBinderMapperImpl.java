package com.ixdaro.ecommerce;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixdaro.ecommerce.databinding.ActivityAuthenticationBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityBiteSizedContentBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityBlogNewSearchBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityBlogSearchBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityBlogWebViewBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityBountyBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityCheckoutBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityCollectionDetailsBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityContainerBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityDrawerAppBarBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityDrawerSlidingBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityForceUpdateBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityFullscreenBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityGlammStudioWebViewBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityImageCarouselBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityImageCropperBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityLookBookDetailsBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityMakeupCamBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityNewDrawerBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityOffersBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityPeriodTrackerBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityPhotoslurpBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityProductDetailsBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityReferEarnBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityReviewImageDetailsBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityReviewsFilterBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityScratchCardBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivitySearchBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityShadeFinderBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivitySkinAnalyserBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivitySkinPreferencesBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivitySkincareBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivitySplashBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityTopSectionBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityTransparentBottomsheetBindingImpl;
import com.ixdaro.ecommerce.databinding.ActivityV2GlammStudioViewAllBindingImpl;
import com.ixdaro.ecommerce.databinding.AppBarDrawerNormalToolbarBindingImpl;
import com.ixdaro.ecommerce.databinding.AppBarNoScrollBindingImpl;
import com.ixdaro.ecommerce.databinding.AppBarWithScrollBindingImpl;
import com.ixdaro.ecommerce.databinding.BannerImage200dpBindingImpl;
import com.ixdaro.ecommerce.databinding.BannerImageBindingImpl;
import com.ixdaro.ecommerce.databinding.BottomSheetFreeGiftBindingImpl;
import com.ixdaro.ecommerce.databinding.BottomSheetPostProductReviewBindingImpl;
import com.ixdaro.ecommerce.databinding.BottomsheetPostAddToBagBindingImpl;
import com.ixdaro.ecommerce.databinding.BottomsheetUserAddressesBindingImpl;
import com.ixdaro.ecommerce.databinding.BottomsheetUserAddressesButtonsBindingImpl;
import com.ixdaro.ecommerce.databinding.BottomsheetWidgetsBindingImpl;
import com.ixdaro.ecommerce.databinding.CancelOrderFragmentBindingImpl;
import com.ixdaro.ecommerce.databinding.CarouselBannerImageBindingImpl;
import com.ixdaro.ecommerce.databinding.ContactsPermissionBottomSheetBindingImpl;

/**
 * Maps a layout resource to its generated binding class. Every layout has a fixed internal id from
 * 1 to 50, and createBinding builds the binding that matches that id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Reserves 773 slots up front. That is far more than the 50 cases handled here, so the table is
   * sized for more layouts than this mapper can build. Any layout without a case falls through to
   * a null result.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(773);

  static {
    // Both fill steps run once, when the class loads, before any lookup can happen. They have to
    // finish before createBinding is useful, because the internal id passed to it comes from this
    // table.
    populateLayoutIds();
    // The entries are split across two methods. The order of these two calls matters only if they
    // write the same key, in which case the second value wins.
    populateLayoutIds2();
  }

  // Checks the view's tag against the expected layout tag before creating its binding.
  private final ViewDataBinding createBinding(DataBindingComponent component, View view, int internalId,
      Object tag) {
    // Each case pairs one internal id with one layout. The check always has two parts: first the
    // id selects the expected tag, then the tag must match exactly. A matching id with a different
    // tag string throws instead of building the wrong binding.
    switch(internalId) {
      case  1: {
        // The tag must be exactly "layout/<name>_0". A null tag never matches, because equals is
        // called on the string literal, so it throws rather than raising a NullPointerException.
        // The trailing "_0" means only that single tag variant is accepted.
        if ("layout/activity__search_0".equals(tag)) {
          return new ActivitySearchBindingImpl(component, view);
        }
        // The message includes the received tag, so a view inflated from a different layout or
        // with a changed tag can be identified. Changing a layout's root tag without updating this
        // string breaks binding for that layout.
        throw new IllegalArgumentException("The tag for activity__search is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/activity_authentication_0".equals(tag)) {
          return new ActivityAuthenticationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_authentication is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/activity_bite_sized_content_0".equals(tag)) {
          return new ActivityBiteSizedContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bite_sized_content is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/activity_blog_new_search_0".equals(tag)) {
          return new ActivityBlogNewSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blog_new_search is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/activity_blog_search_0".equals(tag)) {
          return new ActivityBlogSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blog_search is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/activity_blog_web_view_0".equals(tag)) {
          return new ActivityBlogWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blog_web_view is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/activity_bounty_0".equals(tag)) {
          return new ActivityBountyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bounty is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/activity_checkout_0".equals(tag)) {
          return new ActivityCheckoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_checkout is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/activity_collection_details_0".equals(tag)) {
          return new ActivityCollectionDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_collection_details is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/activity_container_0".equals(tag)) {
          return new ActivityContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_container is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/activity_drawer_app_bar_0".equals(tag)) {
          return new ActivityDrawerAppBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_drawer_app_bar is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/activity_drawer_sliding_0".equals(tag)) {
          return new ActivityDrawerSlidingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_drawer_sliding is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/activity_force_update_0".equals(tag)) {
          return new ActivityForceUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_force_update is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/activity_fullscreen_0".equals(tag)) {
          return new ActivityFullscreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fullscreen is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/activity_glamm_studio_web_view_0".equals(tag)) {
          return new ActivityGlammStudioWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_glamm_studio_web_view is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/activity_image_carousel_0".equals(tag)) {
          return new ActivityImageCarouselBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_carousel is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/activity_image_cropper_0".equals(tag)) {
          return new ActivityImageCropperBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_cropper is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/activity_look_book_details_0".equals(tag)) {
          return new ActivityLookBookDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_look_book_details is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/activity_makeup_cam_0".equals(tag)) {
          return new ActivityMakeupCamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_makeup_cam is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/activity_new_drawer_0".equals(tag)) {
          return new ActivityNewDrawerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_drawer is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/activity_offers_0".equals(tag)) {
          return new ActivityOffersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_offers is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/activity_period_tracker_0".equals(tag)) {
          return new ActivityPeriodTrackerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_period_tracker is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/activity_photoslurp_0".equals(tag)) {
          return new ActivityPhotoslurpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photoslurp is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/activity_product_details_0".equals(tag)) {
          return new ActivityProductDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_product_details is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/activity_refer_earn_0".equals(tag)) {
          return new ActivityReferEarnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_refer_earn is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/activity_review_image_details_0".equals(tag)) {
          return new ActivityReviewImageDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_review_image_details is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/activity_reviews_filter_0".equals(tag)) {
          return new ActivityReviewsFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reviews_filter is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/activity_scratch_card_0".equals(tag)) {
          return new ActivityScratchCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scratch_card is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/activity_shade_finder_0".equals(tag)) {
          return new ActivityShadeFinderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shade_finder is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/activity_skin_analyser_0".equals(tag)) {
          return new ActivitySkinAnalyserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_skin_analyser is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/activity_skin_preferences_0".equals(tag)) {
          return new ActivitySkinPreferencesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_skin_preferences is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/activity_skincare_0".equals(tag)) {
          return new ActivitySkincareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_skincare is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/activity_top_section_0".equals(tag)) {
          return new ActivityTopSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_top_section is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/activity_transparent_bottomsheet_0".equals(tag)) {
          return new ActivityTransparentBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transparent_bottomsheet is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/activity_v2_glamm_studio_view_all_0".equals(tag)) {
          return new ActivityV2GlammStudioViewAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_v2_glamm_studio_view_all is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/app_bar_drawer_normal_toolbar_0".equals(tag)) {
          return new AppBarDrawerNormalToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_drawer_normal_toolbar is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/app_bar_no_scroll_0".equals(tag)) {
          return new AppBarNoScrollBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_no_scroll is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/app_bar_with_scroll_0".equals(tag)) {
          return new AppBarWithScrollBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_with_scroll is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/banner_image_0".equals(tag)) {
          return new BannerImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_image is invalid. Received: " + tag);
      }
      case  41: {
        // Case 41 is banner_image_200dp and case 40 is banner_image. The match is on the whole
        // string, so the shorter name never accepts the longer tag or the other way round.
        if ("layout/banner_image_200dp_0".equals(tag)) {
          return new BannerImage200dpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_image_200dp is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/bottom_sheet_free_gift_0".equals(tag)) {
          return new BottomSheetFreeGiftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_free_gift is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/bottom_sheet_post_product_review_0".equals(tag)) {
          return new BottomSheetPostProductReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_post_product_review is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/bottomsheet_post_add_to_bag_0".equals(tag)) {
          return new BottomsheetPostAddToBagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_post_add_to_bag is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/bottomsheet_user_addresses_0".equals(tag)) {
          return new BottomsheetUserAddressesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_user_addresses is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/bottomsheet_user_addresses_buttons_0".equals(tag)) {
          return new BottomsheetUserAddressesButtonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_user_addresses_buttons is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/bottomsheet_widgets_0".equals(tag)) {
          return new BottomsheetWidgetsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_widgets is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/cancel_order_fragment_0".equals(tag)) {
          return new CancelOrderFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cancel_order_fragment is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/carousel_banner_image_0".equals(tag)) {
          return new CarouselBannerImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for carousel_banner_image is invalid. Received: " + tag);
      }
      case  50: {
        if ("layout/contacts_permission_bottom_sheet_0".equals(tag)) {
          return new ContactsPermissionBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contacts_permission_bottom_sheet is invalid. Received: " + tag);
      }
    }
    // Ids outside 1 to 50 end here with null rather than an exception. Callers must handle a null
    // binding for any layout this mapper does not know.
    return null;
  }

}
