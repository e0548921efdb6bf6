package com.ixdaro.ecommerce;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixdaro.ecommerce.databinding.FragmentPeriodTrackerDatePickerBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentPeriodTrackerHistoryBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentPeriodTrackerRangeSelectorBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentPeriodTrackerRouteBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentPeriodTrackerSelectorBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentPeriodTrackerSettingBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentPhotoslurpDetailBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentPhotoslurpListBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsParentBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentProductListingOfSubCategoryBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentProductReviewsParentBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentProductSearchBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentPromoCodeBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentQuestionnaireContainerBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentRedeemGoodpointsBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentRedeemedRewardsBottomsheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentReferEarnUpdatedBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentReferEarnUpdatedHostBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentReferralDashboardBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentReferralDashboardFreeMakeupBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentReferralDashboardRegisteredBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentRegistrationThankYouBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentRemoteComfigValuesBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentRemoveGiftCardBottomsheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentRemoveProductBottomsheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentReviewImagesCollectionListBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentReviewsFilterBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentRewardLevelBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentSaveAddressBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentScratchCardListingBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentSelectAddressBottomsheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentShadeFamilyBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentShadeFinderBottomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentShadePickerBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentShareBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentShareShareBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentShareableappListDialogBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentShareableappListDialogItemBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentSimilarProductsBottomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentSkinAnalyserBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentSkinAnalyserResultBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentSkinPreferenceBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentSuggestedPaymentSummaryBottomsheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentSuperMariaBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentSupportBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentTermsAndConditionsBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentUpdateAnonymousUserBottomsheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentVenueProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ShadeSelectionParentFragmentImpl;

/**
 * Data binder mapper. The method below turns a layout id and a view into the matching generated
 * binding for the fragment layouts in the range from 201 to 250, checking the layout tag along the way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout id within this block (201 to 250) to its generated binding, but only after the
   * view's tag matches the exact layout tag string expected for that id. An id outside 201 to 250
   * falls through every case and yields null, so a caller must treat null as "not handled here",
   * not as a failed inflation. A matching id with a wrong or missing tag never returns null; it
   * throws instead.
   */
  private final ViewDataBinding createBindingByLayoutId(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // The ids are contiguous, one per layout, so adding or removing a layout shifts the numbering
    // of every later case, and the ids, the tag strings and the binding classes must stay in step.
    // A case whose id points at the wrong layout would pass its tag check only for a view of that
    // other layout and throw for its own.
    switch(localizedLayoutId) {
      case 201: {
        // The literal is the receiver of equals, so a null tag makes the test false and leads to
        // the throw below rather than to a NullPointerException. The trailing "_0" must match the
        // tag exactly; a view tagged for another variant of the same layout, for example with a
        // "_1" suffix, is rejected here.
        if ("layout/fragment_period_tracker_date_picker_0".equals(tag)) {
          return new FragmentPeriodTrackerDatePickerBindingImpl(component, view);
        }
        // An unmatched tag is fatal. The message names the layout and appends the received tag,
        // which prints as "null" when the view has no tag, so the log shows whether the view was
        // untagged or carried another layout's tag.
        throw new IllegalArgumentException("The tag for fragment_period_tracker_date_picker is invalid. Received: " + tag);
      }
      case 202: {
        if ("layout/fragment_period_tracker_history_0".equals(tag)) {
          return new FragmentPeriodTrackerHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_period_tracker_history is invalid. Received: " + tag);
      }
      case 203: {
        if ("layout/fragment_period_tracker_range_selector_0".equals(tag)) {
          return new FragmentPeriodTrackerRangeSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_period_tracker_range_selector is invalid. Received: " + tag);
      }
      case 204: {
        if ("layout/fragment_period_tracker_route_0".equals(tag)) {
          return new FragmentPeriodTrackerRouteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_period_tracker_route is invalid. Received: " + tag);
      }
      case 205: {
        if ("layout/fragment_period_tracker_selector_0".equals(tag)) {
          return new FragmentPeriodTrackerSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_period_tracker_selector is invalid. Received: " + tag);
      }
      case 206: {
        if ("layout/fragment_period_tracker_setting_0".equals(tag)) {
          return new FragmentPeriodTrackerSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_period_tracker_setting is invalid. Received: " + tag);
      }
      case 207: {
        if ("layout/fragment_photoslurp_detail_0".equals(tag)) {
          return new FragmentPhotoslurpDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photoslurp_detail is invalid. Received: " + tag);
      }
      case 208: {
        if ("layout/fragment_photoslurp_list_0".equals(tag)) {
          return new FragmentPhotoslurpListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photoslurp_list is invalid. Received: " + tag);
      }
      case 209: {
        if ("layout/fragment_product_details_0".equals(tag)) {
          return new FragmentProductDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_details is invalid. Received: " + tag);
      }
      case 210: {
        if ("layout/fragment_product_details_parent_0".equals(tag)) {
          return new FragmentProductDetailsParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_details_parent is invalid. Received: " + tag);
      }
      case 211: {
        if ("layout/fragment_product_listing_of_sub_category_0".equals(tag)) {
          return new FragmentProductListingOfSubCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_listing_of_sub_category is invalid. Received: " + tag);
      }
      case 212: {
        if ("layout/fragment_product_reviews_parent_0".equals(tag)) {
          return new FragmentProductReviewsParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_reviews_parent is invalid. Received: " + tag);
      }
      case 213: {
        if ("layout/fragment_product_search_0".equals(tag)) {
          return new FragmentProductSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_search is invalid. Received: " + tag);
      }
      case 214: {
        if ("layout/fragment_promo_code_0".equals(tag)) {
          return new FragmentPromoCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promo_code is invalid. Received: " + tag);
      }
      case 215: {
        if ("layout/fragment_questionnaire_container_0".equals(tag)) {
          return new FragmentQuestionnaireContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_questionnaire_container is invalid. Received: " + tag);
      }
      case 216: {
        if ("layout/fragment_redeem_goodpoints_0".equals(tag)) {
          return new FragmentRedeemGoodpointsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_redeem_goodpoints is invalid. Received: " + tag);
      }
      case 217: {
        if ("layout/fragment_redeemed_rewards_bottomsheet_0".equals(tag)) {
          return new FragmentRedeemedRewardsBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_redeemed_rewards_bottomsheet is invalid. Received: " + tag);
      }
      case 218: {
        if ("layout/fragment_refer_earn_updated_0".equals(tag)) {
          return new FragmentReferEarnUpdatedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_refer_earn_updated is invalid. Received: " + tag);
      }
      case 219: {
        if ("layout/fragment_refer_earn_updated_host_0".equals(tag)) {
          return new FragmentReferEarnUpdatedHostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_refer_earn_updated_host is invalid. Received: " + tag);
      }
      case 220: {
        if ("layout/fragment_referral_dashboard_0".equals(tag)) {
          return new FragmentReferralDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_referral_dashboard is invalid. Received: " + tag);
      }
      case 221: {
        if ("layout/fragment_referral_dashboard_free_makeup_0".equals(tag)) {
          return new FragmentReferralDashboardFreeMakeupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_referral_dashboard_free_makeup is invalid. Received: " + tag);
      }
      case 222: {
        if ("layout/fragment_referral_dashboard_registered_0".equals(tag)) {
          return new FragmentReferralDashboardRegisteredBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_referral_dashboard_registered is invalid. Received: " + tag);
      }
      case 223: {
        if ("layout/fragment_registration_thank_you_0".equals(tag)) {
          return new FragmentRegistrationThankYouBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_registration_thank_you is invalid. Received: " + tag);
      }
      case 224: {
        if ("layout/fragment_remote_comfig_values_0".equals(tag)) {
          return new FragmentRemoteComfigValuesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remote_comfig_values is invalid. Received: " + tag);
      }
      case 225: {
        if ("layout/fragment_remove_gift_card_bottomsheet_0".equals(tag)) {
          return new FragmentRemoveGiftCardBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remove_gift_card_bottomsheet is invalid. Received: " + tag);
      }
      case 226: {
        if ("layout/fragment_remove_product_bottomsheet_0".equals(tag)) {
          return new FragmentRemoveProductBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remove_product_bottomsheet is invalid. Received: " + tag);
      }
      case 227: {
        if ("layout/fragment_review_images_collection_list_0".equals(tag)) {
          return new FragmentReviewImagesCollectionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_review_images_collection_list is invalid. Received: " + tag);
      }
      case 228: {
        if ("layout/fragment_reviews_filter_0".equals(tag)) {
          return new FragmentReviewsFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reviews_filter is invalid. Received: " + tag);
      }
      // This case differs from its neighbours: the tag names fragment_shade_selection, yet the
      // binding class built is ShadeSelectionParentFragmentImpl and not a name derived from the
      // layout. Renaming either the layout or the class means changing this tag string and
      // constructor together.
      case 229: {
        if ("layout/fragment_reward_level_0".equals(tag)) {
          return new FragmentRewardLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reward_level is invalid. Received: " + tag);
      }
      case 230: {
        if ("layout/fragment_save_address_0".equals(tag)) {
          return new FragmentSaveAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_save_address is invalid. Received: " + tag);
      }
      case 231: {
        if ("layout/fragment_scratch_card_listing_0".equals(tag)) {
          return new FragmentScratchCardListingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scratch_card_listing is invalid. Received: " + tag);
      }
      case 232: {
        if ("layout/fragment_select_address_bottomsheet_0".equals(tag)) {
          return new FragmentSelectAddressBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_address_bottomsheet is invalid. Received: " + tag);
      }
      case 233: {
        if ("layout/fragment_shade_family_0".equals(tag)) {
          return new FragmentShadeFamilyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shade_family is invalid. Received: " + tag);
      }
      case 234: {
        if ("layout/fragment_shade_finder_bottom_sheet_0".equals(tag)) {
          return new FragmentShadeFinderBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shade_finder_bottom_sheet is invalid. Received: " + tag);
      }
      case 235: {
        if ("layout/fragment_shade_picker_0".equals(tag)) {
          return new FragmentShadePickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shade_picker is invalid. Received: " + tag);
      }
      case 236: {
        if ("layout/fragment_shade_selection_0".equals(tag)) {
          return new ShadeSelectionParentFragmentImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shade_selection is invalid. Received: " + tag);
      }
      case 237: {
        if ("layout/fragment_share_0".equals(tag)) {
          return new FragmentShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share is invalid. Received: " + tag);
      }
      case 238: {
        if ("layout/fragment_share_share_0".equals(tag)) {
          return new FragmentShareShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share_share is invalid. Received: " + tag);
      }
      case 239: {
        if ("layout/fragment_shareableapp_list_dialog_0".equals(tag)) {
          return new FragmentShareableappListDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shareableapp_list_dialog is invalid. Received: " + tag);
      }
      case 240: {
        if ("layout/fragment_shareableapp_list_dialog_item_0".equals(tag)) {
          return new FragmentShareableappListDialogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shareableapp_list_dialog_item is invalid. Received: " + tag);
      }
      case 241: {
        if ("layout/fragment_similar_products_bottom_sheet_0".equals(tag)) {
          return new FragmentSimilarProductsBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_similar_products_bottom_sheet is invalid. Received: " + tag);
      }
      case 242: {
        if ("layout/fragment_skin_analyser_0".equals(tag)) {
          return new FragmentSkinAnalyserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_skin_analyser is invalid. Received: " + tag);
      }
      case 243: {
        if ("layout/fragment_skin_analyser_result_0".equals(tag)) {
          return new FragmentSkinAnalyserResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_skin_analyser_result is invalid. Received: " + tag);
      }
      case 244: {
        if ("layout/fragment_skin_preference_0".equals(tag)) {
          return new FragmentSkinPreferenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_skin_preference is invalid. Received: " + tag);
      }
      case 245: {
        if ("layout/fragment_suggested_payment_summary_bottomsheet_0".equals(tag)) {
          return new FragmentSuggestedPaymentSummaryBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_suggested_payment_summary_bottomsheet is invalid. Received: " + tag);
      }
      case 246: {
        if ("layout/fragment_super_maria_0".equals(tag)) {
          return new FragmentSuperMariaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_super_maria is invalid. Received: " + tag);
      }
      case 247: {
        if ("layout/fragment_support_0".equals(tag)) {
          return new FragmentSupportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_support is invalid. Received: " + tag);
      }
      case 248: {
        if ("layout/fragment_terms_and_conditions_0".equals(tag)) {
          return new FragmentTermsAndConditionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms_and_conditions is invalid. Received: " + tag);
      }
      case 249: {
        if ("layout/fragment_update_anonymous_user_bottomsheet_0".equals(tag)) {
          return new FragmentUpdateAnonymousUserBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update_anonymous_user_bottomsheet is invalid. Received: " + tag);
      }
      case 250: {
        if ("layout/fragment_venue_product_0".equals(tag)) {
          return new FragmentVenueProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_venue_product is invalid. Received: " + tag);
      }
    }
    // Reached only when the id matches none of the cases 201 to 250, since every case either
    // returns a binding or throws. The method never returns null for an id in that range.
    return null;
  }

}
