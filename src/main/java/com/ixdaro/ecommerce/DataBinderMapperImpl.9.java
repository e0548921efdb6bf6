package com.ixdaro.ecommerce;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixdaro.ecommerce.databinding.FragmentBundleProductShadeSelectionBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentCamSkinAnalyserBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentCardCvvBotttomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentCartBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentCategoryBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentCategoryFilterBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentChangeCountryBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentChangeLanguageBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentChangeSelectedCountryBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentChangeSelectedLanguageBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentChangeShadeBottomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentChooseLoginMethodOldBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentClaimConfirmationNewBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentCodeCopyBottomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentCollectionDetailsBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentCollectionProductsBottomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentComboProductShadeSelectionBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentComboProductSliderBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentComboTryOnBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentCommunityWishlistBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentCommunityXoHostBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentContactsBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentContestLandingBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentContestLeaderboardBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentContestRewardsBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentContestThankYouBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentContestantDetailsBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentContestantListBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentCreateProfileBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentCredIntentBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentCrossBorderChargesBottomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentDashboardBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentDeveloperOptionsBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentDialogDashboardBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentEachMakeUpBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentEditOrderWrapperBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentEditProfileBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentEditSavedCardBottomsheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentEditShadesBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentFilterBrandsBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentFilterMakeUpBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentFilterPageBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentFilterPriceBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentFindShadesBottomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentFrequentlyBoughtProductBottomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentG3CartBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentGamificationTrackingNewBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentGenderSelectionBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentGenericAlertBottomsheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentGiftCardBottomsheetBindingImpl;

/**
 * Maps a numeric layout id plus the root view's tag to the matching generated binding class, so a
 * view can be bound without reflection. This class only covers the fragment layouts numbered 101
 * to 150; ids outside that range fall through to a null result here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Both the id and the tag must agree: the id picks the case, and the tag string then has to
   * equal the exact "layout/<name>_0" value for that layout. A tag that is null, or that belongs
   * to any other layout, throws instead of silently building the wrong binding class against a
   * view tree it does not fit.
   */
  private final ViewDataBinding resolveLayoutBinding(DataBindingComponent bindingComponent,
      View view, int layoutId, final Object tag) {
    // The case values form one contiguous block from 101 to 150 in the same order as the imports,
    // so adding or removing a layout means keeping the numbers, the tag strings and the
    // constructed class in step with each other.
    switch(layoutId) {
        // Each case follows the same pattern, and the tag comparison is written as
        // literal.equals(tag) so a null tag compares false and reaches the throw rather than
        // raising a NullPointerException.
        case  101: {
          // Only the "_0" tag is accepted, so this layout is matched in one form only; a view
          // tagged with any other suffix is rejected by the throw below.
          if ("layout/fragment_bundle_product_shade_selection_0".equals(tag)) {
            return new FragmentBundleProductShadeSelectionBindingImpl(bindingComponent, view);
          }
          // The message includes the received tag, which is often the quickest way to see that a
          // view was inflated from a different layout than the id claims, or that its root carries
          // no tag at all (printed as "null").
          throw new IllegalArgumentException("The tag for fragment_bundle_product_shade_selection is invalid. Received: " + tag);
        }
        // For example, an id of 102 with the tag "layout/fragment_cam_skin_analyser_0" returns a
        // FragmentCamSkinAnalyserBindingImpl, while the same id with the tag
        // "layout/fragment_cart_0" throws even though that tag is valid for id 104.
        case  102: {
          if ("layout/fragment_cam_skin_analyser_0".equals(tag)) {
            return new FragmentCamSkinAnalyserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cam_skin_analyser is invalid. Received: " + tag);
        }
        // The binding class name keeps the layout's spelling exactly, including "botttom", because
        // the tag string, the layout name and the class name all have to line up for this case to
        // match.
        case  103: {
          if ("layout/fragment_card_cvv_botttom_sheet_0".equals(tag)) {
            return new FragmentCardCvvBotttomSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_cvv_botttom_sheet is invalid. Received: " + tag);
        }
        case  104: {
          if ("layout/fragment_cart_0".equals(tag)) {
            return new FragmentCartBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cart is invalid. Received: " + tag);
        }
        case  105: {
          if ("layout/fragment_category_0".equals(tag)) {
            return new FragmentCategoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  106: {
          if ("layout/fragment_category_filter_0".equals(tag)) {
            return new FragmentCategoryFilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category_filter is invalid. Received: " + tag);
        }
        case  107: {
          if ("layout/fragment_change_country_0".equals(tag)) {
            return new FragmentChangeCountryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_country is invalid. Received: " + tag);
        }
        case  108: {
          if ("layout/fragment_change_language_0".equals(tag)) {
            return new FragmentChangeLanguageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_language is invalid. Received: " + tag);
        }
        case  109: {
          if ("layout/fragment_change_selected_country_0".equals(tag)) {
            return new FragmentChangeSelectedCountryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_selected_country is invalid. Received: " + tag);
        }
        case  110: {
          if ("layout/fragment_change_selected_language_0".equals(tag)) {
            return new FragmentChangeSelectedLanguageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_selected_language is invalid. Received: " + tag);
        }
        case  111: {
          if ("layout/fragment_change_shade_bottom_sheet_0".equals(tag)) {
            return new FragmentChangeShadeBottomSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_shade_bottom_sheet is invalid. Received: " + tag);
        }
        // Layout names ending in "_old" and "_new" are treated as unrelated layouts with their own
        // ids and tags; they never share a case or fall back to each other.
        case  112: {
          if ("layout/fragment_choose_login_method_old_0".equals(tag)) {
            return new FragmentChooseLoginMethodOldBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_login_method_old is invalid. Received: " + tag);
        }
        case  113: {
          if ("layout/fragment_claim_confirmation_new_0".equals(tag)) {
            return new FragmentClaimConfirmationNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_claim_confirmation_new is invalid. Received: " + tag);
        }
        case  114: {
          if ("layout/fragment_code_copy_bottom_sheet_0".equals(tag)) {
            return new FragmentCodeCopyBottomSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_code_copy_bottom_sheet is invalid. Received: " + tag);
        }
        case  115: {
          if ("layout/fragment_collection_details_0".equals(tag)) {
            return new FragmentCollectionDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collection_details is invalid. Received: " + tag);
        }
        case  116: {
          if ("layout/fragment_collection_products_bottom_sheet_0".equals(tag)) {
            return new FragmentCollectionProductsBottomSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collection_products_bottom_sheet is invalid. Received: " + tag);
        }
        case  117: {
          if ("layout/fragment_combo_product_shade_selection_0".equals(tag)) {
            return new FragmentComboProductShadeSelectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_combo_product_shade_selection is invalid. Received: " + tag);
        }
        case  118: {
          if ("layout/fragment_combo_product_slider_0".equals(tag)) {
            return new FragmentComboProductSliderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_combo_product_slider is invalid. Received: " + tag);
        }
        case  119: {
          if ("layout/fragment_combo_try_on_0".equals(tag)) {
            return new FragmentComboTryOnBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_combo_try_on is invalid. Received: " + tag);
        }
        case  120: {
          if ("layout/fragment_community_wishlist_0".equals(tag)) {
            return new FragmentCommunityWishlistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community_wishlist is invalid. Received: " + tag);
        }
        case  121: {
          if ("layout/fragment_community_xo_host_0".equals(tag)) {
            return new FragmentCommunityXoHostBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community_xo_host is invalid. Received: " + tag);
        }
        case  122: {
          if ("layout/fragment_contacts_0".equals(tag)) {
            return new FragmentContactsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
        }
        case  123: {
          if ("layout/fragment_contest_landing_0".equals(tag)) {
            return new FragmentContestLandingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contest_landing is invalid. Received: " + tag);
        }
        case  124: {
          if ("layout/fragment_contest_leaderboard_0".equals(tag)) {
            return new FragmentContestLeaderboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contest_leaderboard is invalid. Received: " + tag);
        }
        case  125: {
          if ("layout/fragment_contest_rewards_0".equals(tag)) {
            return new FragmentContestRewardsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contest_rewards is invalid. Received: " + tag);
        }
        case  126: {
          if ("layout/fragment_contest_thank_you_0".equals(tag)) {
            return new FragmentContestThankYouBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contest_thank_you is invalid. Received: " + tag);
        }
        case  127: {
          if ("layout/fragment_contestant_details_0".equals(tag)) {
            return new FragmentContestantDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contestant_details is invalid. Received: " + tag);
        }
        case  128: {
          if ("layout/fragment_contestant_list_0".equals(tag)) {
            return new FragmentContestantListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contestant_list is invalid. Received: " + tag);
        }
        case  129: {
          if ("layout/fragment_create_profile_0".equals(tag)) {
            return new FragmentCreateProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_profile is invalid. Received: " + tag);
        }
        case  130: {
          if ("layout/fragment_cred_intent_0".equals(tag)) {
            return new FragmentCredIntentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cred_intent is invalid. Received: " + tag);
        }
        // Long tag strings such as this one are still compared in full, with no prefix or partial
        // match.
        case  131: {
          if ("layout/fragment_cross_border_charges_bottom_sheet_0".equals(tag)) {
            return new FragmentCrossBorderChargesBottomSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cross_border_charges_bottom_sheet is invalid. Received: " + tag);
        }
        case  132: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  133: {
          if ("layout/fragment_developer_options_0".equals(tag)) {
            return new FragmentDeveloperOptionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_developer_options is invalid. Received: " + tag);
        }
        case  134: {
          if ("layout/fragment_dialog_dashboard_0".equals(tag)) {
            return new FragmentDialogDashboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_dashboard is invalid. Received: " + tag);
        }
        case  135: {
          if ("layout/fragment_each_make_up_0".equals(tag)) {
            return new FragmentEachMakeUpBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_each_make_up is invalid. Received: " + tag);
        }
        case  136: {
          if ("layout/fragment_edit_order_wrapper_0".equals(tag)) {
            return new FragmentEditOrderWrapperBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_order_wrapper is invalid. Received: " + tag);
        }
        case  137: {
          if ("layout/fragment_edit_profile_0".equals(tag)) {
            return new FragmentEditProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
        }
        case  138: {
          if ("layout/fragment_edit_saved_card_bottomsheet_0".equals(tag)) {
            return new FragmentEditSavedCardBottomsheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_saved_card_bottomsheet is invalid. Received: " + tag);
        }
        case  139: {
          if ("layout/fragment_edit_shades_0".equals(tag)) {
            return new FragmentEditShadesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_shades is invalid. Received: " + tag);
        }
        case  140: {
          if ("layout/fragment_filter_brands_0".equals(tag)) {
            return new FragmentFilterBrandsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_brands is invalid. Received: " + tag);
        }
        case  141: {
          if ("layout/fragment_filter_make_up_0".equals(tag)) {
            return new FragmentFilterMakeUpBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_make_up is invalid. Received: " + tag);
        }
        case  142: {
          if ("layout/fragment_filter_page_0".equals(tag)) {
            return new FragmentFilterPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_page is invalid. Received: " + tag);
        }
        case  143: {
          if ("layout/fragment_filter_price_0".equals(tag)) {
            return new FragmentFilterPriceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_price is invalid. Received: " + tag);
        }
        case  144: {
          if ("layout/fragment_find_shades_bottom_sheet_0".equals(tag)) {
            return new FragmentFindShadesBottomSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_find_shades_bottom_sheet is invalid. Received: " + tag);
        }
        case  145: {
          if ("layout/fragment_frequently_bought_product_bottom_sheet_0".equals(tag)) {
            return new FragmentFrequentlyBoughtProductBottomSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_frequently_bought_product_bottom_sheet is invalid. Received: " + tag);
        }
        // The id and tag pair for this layout is independent of case 104, even though both names
        // end in "cart"; each name gets its own number and binding class.
        case  146: {
          if ("layout/fragment_g3_cart_0".equals(tag)) {
            return new FragmentG3CartBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_g3_cart is invalid. Received: " + tag);
        }
        case  147: {
          if ("layout/fragment_gamification_tracking_new_0".equals(tag)) {
            return new FragmentGamificationTrackingNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gamification_tracking_new is invalid. Received: " + tag);
        }
        case  148: {
          if ("layout/fragment_gender_selection_0".equals(tag)) {
            return new FragmentGenderSelectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gender_selection is invalid. Received: " + tag);
        }
        case  149: {
          if ("layout/fragment_generic_alert_bottomsheet_0".equals(tag)) {
            return new FragmentGenericAlertBottomsheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_generic_alert_bottomsheet is invalid. Received: " + tag);
        }
        // This is the highest id handled in this method; any larger id fails to match a case and
        // leaves the switch.
        case  150: {
          if ("layout/fragment_gift_card_bottomsheet_0".equals(tag)) {
            return new FragmentGiftCardBottomsheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gift_card_bottomsheet is invalid. Received: " + tag);
        }
    }
    // A null return means "not handled here" rather than an error: it is reached only when
    // layoutId matches no case, whereas a matching id with a mismatched tag always throws before
    // this line.
    return null;
  }

}
