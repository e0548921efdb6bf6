package com.ixdaro.ecommerce;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixdaro.ecommerce.databinding.ItemFlashSaleHomepageWidgetBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemFlashSaleStripHorizontalBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemFlashSaleStripVerticalBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemFreeMembershipProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemFrequentlyBoughtBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemFrequentlyBoughtNewBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemFullTryOnProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemGamificationTrackingNewBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemGlammStudioBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemGlammclubBannerBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemGlammclubBenefitBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemHomeProdcutCategoryBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemHorizontalSubraingBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemHowItWorksBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemImageCarouselBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemIndependentCouponsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemIndependentPdpLookBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemIndependentRedeemedRewardsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemIndependentRewardsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemIndependentRewardsChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemInviteOptionsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemLanguageSelectionBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemLayoutPhotoslurpCommunityBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemLookbookBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMakeUpFilterChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMakeUpFilterParentBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemManageSavedCardsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMarketPlaceRatingsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMmCategoryBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMmCollectionBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMmShareBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMmVideoBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemModuleHtmlContentBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleChipsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleEightBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleEightChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleElevenBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleElevenChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleFiveBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleFiveChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleFourBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleFourChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleFourteenBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridFiveBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridFiveChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridFourBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridFourChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridSixBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridSixChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridTwoBindingImpl;

/**
 * Maps a layout id plus the tag found on the inflated view to the matching generated binding. This
 * part covers only the id range handled by createBindingForLayout2.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Creates the binding objects for layout IDs 351 through 400, checking each tag before use.
   */
  private final ViewDataBinding createBindingForLayout2(DataBindingComponent bindingComponent,
      View view, int layoutId, Object tag) {
    // The id alone is not trusted: every case pairs one layoutId with one expected tag string, and
    // both must agree before a binding is built. For example, id 351 with the tag meant for 352 is
    // rejected rather than building the wrong binding class around the view. Ids here are
    // contiguous, 351 through 400 with no gaps, fifty cases in all.
    switch (layoutId) {
      case 351: {
        // The literal is the receiver of equals, so a null tag compares false and falls to the
        // throw below instead of raising a NullPointerException. Only the exact string with the
        // "_0" suffix is accepted; any other suffix, casing or prefix for the same layout name is
        // rejected here, even though the layoutId already matched.
        if ("layout/item_flash_sale_homepage_widget_0".equals(tag)) {
          return new ItemFlashSaleHomepageWidgetBindingImpl(bindingComponent, view);
        }
        // The message names the layout and echoes the tag actually received, including "null" from
        // string concatenation when tag is null. That makes a mismatch between the id table and
        // the view's tag visible at the point of failure. The exception leaves the method, so no
        // case can fall through into the next one.
        throw new IllegalArgumentException("The tag for item_flash_sale_homepage_widget is invalid. Received: " + tag);
      }
      // Same pattern as above: construct only when the tag is exactly this layout's string,
      // otherwise throw with the received tag.
      case 352: {
        if ("layout/item_flash_sale_strip_horizontal_0".equals(tag)) {
          return new ItemFlashSaleStripHorizontalBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_flash_sale_strip_horizontal is invalid. Received: " + tag);
      }
      case 353: {
        if ("layout/item_flash_sale_strip_vertical_0".equals(tag)) {
          return new ItemFlashSaleStripVerticalBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_flash_sale_strip_vertical is invalid. Received: " + tag);
      }
      case 354: {
        if ("layout/item_free_membership_product_0".equals(tag)) {
          return new ItemFreeMembershipProductBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_free_membership_product is invalid. Received: " + tag);
      }
      case 355: {
        if ("layout/item_frequently_bought_0".equals(tag)) {
          return new ItemFrequentlyBoughtBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_frequently_bought is invalid. Received: " + tag);
      }
      case 356: {
        if ("layout/item_frequently_bought_new_0".equals(tag)) {
          return new ItemFrequentlyBoughtNewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_frequently_bought_new is invalid. Received: " + tag);
      }
      case 357: {
        if ("layout/item_full_try_on_product_0".equals(tag)) {
          return new ItemFullTryOnProductBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_full_try_on_product is invalid. Received: " + tag);
      }
      case 358: {
        if ("layout/item_gamification_tracking_new_0".equals(tag)) {
          return new ItemGamificationTrackingNewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_gamification_tracking_new is invalid. Received: " + tag);
      }
      case 359: {
        if ("layout/item_glamm_studio_0".equals(tag)) {
          return new ItemGlammStudioBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_glamm_studio is invalid. Received: " + tag);
      }
      // Case 360 follows the same rule. The tag string, the class built and the name in the
      // message must all refer to the same layout. Changing one without the others either rejects
      // valid views or builds a binding for the wrong layout.
      case 360: {
        if ("layout/item_glammclub_banner_0".equals(tag)) {
          return new ItemGlammclubBannerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_glammclub_banner is invalid. Received: " + tag);
      }
      case 361: {
        if ("layout/item_glammclub_benefit_0".equals(tag)) {
          return new ItemGlammclubBenefitBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_glammclub_benefit is invalid. Received: " + tag);
      }
      case 362: {
        // The spelling "prodcut" must match the tag string exactly as it is stored. Correcting it
        // here alone would make every view for id 362 fail the check and throw.
        if ("layout/item_home_prodcut_category_0".equals(tag)) {
          return new ItemHomeProdcutCategoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_prodcut_category is invalid. Received: " + tag);
      }
      case 363: {
        // The spelling "subraing" is likewise matched character for character against the tag; it
        // is not a typo to tidy in isolation.
        if ("layout/item_horizontal_subraing_0".equals(tag)) {
          return new ItemHorizontalSubraingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontal_subraing is invalid. Received: " + tag);
      }
      case 364: {
        if ("layout/item_how_it_works_0".equals(tag)) {
          return new ItemHowItWorksBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_how_it_works is invalid. Received: " + tag);
      }
      case 365: {
        if ("layout/item_image_carousel_0".equals(tag)) {
          return new ItemImageCarouselBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_image_carousel is invalid. Received: " + tag);
      }
      case 366: {
        if ("layout/item_independent_coupons_0".equals(tag)) {
          return new ItemIndependentCouponsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_independent_coupons is invalid. Received: " + tag);
      }
      case 367: {
        if ("layout/item_independent_pdp_look_0".equals(tag)) {
          return new ItemIndependentPdpLookBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_independent_pdp_look is invalid. Received: " + tag);
      }
      case 368: {
        if ("layout/item_independent_redeemed_rewards_0".equals(tag)) {
          return new ItemIndependentRedeemedRewardsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_independent_redeemed_rewards is invalid. Received: " + tag);
      }
      case 369: {
        if ("layout/item_independent_rewards_0".equals(tag)) {
          return new ItemIndependentRewardsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_independent_rewards is invalid. Received: " + tag);
      }
      case 370: {
        if ("layout/item_independent_rewards_child_0".equals(tag)) {
          return new ItemIndependentRewardsChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_independent_rewards_child is invalid. Received: " + tag);
      }
      case 371: {
        if ("layout/item_invite_options_0".equals(tag)) {
          return new ItemInviteOptionsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_invite_options is invalid. Received: " + tag);
      }
      case 372: {
        if ("layout/item_language_selection_0".equals(tag)) {
          return new ItemLanguageSelectionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_language_selection is invalid. Received: " + tag);
      }
      case 373: {
        // Each case wraps its body in braces, so local scope stays per case. The only exits are
        // return or throw, so there is no shared fall-through code between ids.
        if ("layout/item_layout_photoslurp_community_0".equals(tag)) {
          return new ItemLayoutPhotoslurpCommunityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_layout_photoslurp_community is invalid. Received: " + tag);
      }
      case 374: {
        if ("layout/item_lookbook_0".equals(tag)) {
          return new ItemLookbookBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_lookbook is invalid. Received: " + tag);
      }
      case 375: {
        if ("layout/item_make_up_filter_child_0".equals(tag)) {
          return new ItemMakeUpFilterChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_make_up_filter_child is invalid. Received: " + tag);
      }
      case 376: {
        if ("layout/item_make_up_filter_parent_0".equals(tag)) {
          return new ItemMakeUpFilterParentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_make_up_filter_parent is invalid. Received: " + tag);
      }
      case 377: {
        if ("layout/item_manage_saved_cards_0".equals(tag)) {
          return new ItemManageSavedCardsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_manage_saved_cards is invalid. Received: " + tag);
      }
      case 378: {
        if ("layout/item_market_place_ratings_0".equals(tag)) {
          return new ItemMarketPlaceRatingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_market_place_ratings is invalid. Received: " + tag);
      }
      case 379: {
        if ("layout/item_mm_category_0".equals(tag)) {
          return new ItemMmCategoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mm_category is invalid. Received: " + tag);
      }
      case 380: {
        if ("layout/item_mm_collection_0".equals(tag)) {
          return new ItemMmCollectionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mm_collection is invalid. Received: " + tag);
      }
      case 381: {
        if ("layout/item_mm_share_0".equals(tag)) {
          return new ItemMmShareBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mm_share is invalid. Received: " + tag);
      }
      case 382: {
        if ("layout/item_mm_video_0".equals(tag)) {
          return new ItemMmVideoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mm_video is invalid. Received: " + tag);
      }
      case 383: {
        if ("layout/item_module_html_content_0".equals(tag)) {
          return new ItemModuleHtmlContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_module_html_content is invalid. Received: " + tag);
      }
      case 384: {
        if ("layout/item_multimedia_module_chips_0".equals(tag)) {
          return new ItemMultimediaModuleChipsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_chips is invalid. Received: " + tag);
      }
      case 385: {
        if ("layout/item_multimedia_module_eight_0".equals(tag)) {
          return new ItemMultimediaModuleEightBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_eight is invalid. Received: " + tag);
      }
      case 386: {
        if ("layout/item_multimedia_module_eight_child_0".equals(tag)) {
          return new ItemMultimediaModuleEightChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_eight_child is invalid. Received: " + tag);
      }
      // The "child" layouts get their own ids and tags, distinct from their parents: 385 is the
      // module and 386 its child. A child tag arriving with the parent id is rejected like any
      // other mismatch.
      case 387: {
        if ("layout/item_multimedia_module_eleven_0".equals(tag)) {
          return new ItemMultimediaModuleElevenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_eleven is invalid. Received: " + tag);
      }
      case 388: {
        if ("layout/item_multimedia_module_eleven_child_0".equals(tag)) {
          return new ItemMultimediaModuleElevenChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_eleven_child is invalid. Received: " + tag);
      }
      case 389: {
        if ("layout/item_multimedia_module_five_0".equals(tag)) {
          return new ItemMultimediaModuleFiveBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_five is invalid. Received: " + tag);
      }
      case 390: {
        if ("layout/item_multimedia_module_five_child_0".equals(tag)) {
          return new ItemMultimediaModuleFiveChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_five_child is invalid. Received: " + tag);
      }
      case 391: {
        if ("layout/item_multimedia_module_four_0".equals(tag)) {
          return new ItemMultimediaModuleFourBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_four is invalid. Received: " + tag);
      }
      case 392: {
        if ("layout/item_multimedia_module_four_child_0".equals(tag)) {
          return new ItemMultimediaModuleFourChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_four_child is invalid. Received: " + tag);
      }
      case 393: {
        if ("layout/item_multimedia_module_fourteen_0".equals(tag)) {
          return new ItemMultimediaModuleFourteenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_fourteen is invalid. Received: " + tag);
      }
      case 394: {
        if ("layout/item_multimedia_module_grid_five_0".equals(tag)) {
          return new ItemMultimediaModuleGridFiveBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_grid_five is invalid. Received: " + tag);
      }
      case 395: {
        if ("layout/item_multimedia_module_grid_five_child_0".equals(tag)) {
          return new ItemMultimediaModuleGridFiveChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_grid_five_child is invalid. Received: " + tag);
      }
      // Grid variants follow the same parent/child pairing: 396 with 397, 398 with 399. The
      // ordering of ids is alphabetical by layout name, not grouped by feature.
      case 396: {
        if ("layout/item_multimedia_module_grid_four_0".equals(tag)) {
          return new ItemMultimediaModuleGridFourBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_grid_four is invalid. Received: " + tag);
      }
      case 397: {
        if ("layout/item_multimedia_module_grid_four_child_0".equals(tag)) {
          return new ItemMultimediaModuleGridFourChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_grid_four_child is invalid. Received: " + tag);
      }
      case 398: {
        if ("layout/item_multimedia_module_grid_six_0".equals(tag)) {
          return new ItemMultimediaModuleGridSixBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_grid_six is invalid. Received: " + tag);
      }
      case 399: {
        if ("layout/item_multimedia_module_grid_six_child_0".equals(tag)) {
          return new ItemMultimediaModuleGridSixChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_grid_six_child is invalid. Received: " + tag);
      }
      // Id 400 is the upper bound of this method's range. Any id above it returns null at the end
      // rather than throwing.
      case 400: {
        if ("layout/item_multimedia_module_grid_two_0".equals(tag)) {
          return new ItemMultimediaModuleGridTwoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_grid_two is invalid. Received: " + tag);
      }
    }
    // Any layoutId outside 351 to 400 falls through the switch and ends here, so null means "not
    // handled by this method", not "tag rejected". A known layout with a bad tag never reaches
    // this line, because each case either returns a binding or throws. Keep that split if cases
    // are added or moved: an empty result and a mismatched tag must stay distinguishable to
    // whatever called this method.
    return null;
  }

}
