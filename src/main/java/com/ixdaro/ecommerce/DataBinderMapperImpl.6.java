package com.ixdaro.ecommerce;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixdaro.ecommerce.databinding.EstimatedDeliveryTrackingItemBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutDynamicComboProductImagesBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutEditAddressBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutEditSearchBarBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutEditShadeBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutFaceScannerBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutFetchNameBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutFreeShippingFooterBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutFreeShippingFooterPaymentBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutFreeShippingUpsellBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutFrequentlyBoughtBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutFullTryOnProductBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutFullTryOnRemoveFilterBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutGamificationAllClaimedBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutGamificationGuestUserBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutGcLoginSignupBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutGcOtpSignupBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutGenericPaymentMethodBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutGiftCardAppliedBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutGiftCardOnPaymentBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutGiftCardOnPaymentNewBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutGiftCardUponPaymentHeaderBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutGiftCardsInOrderBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutGlammCashBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutGlammPointsHistoryBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutItemInComboBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutItemInThisComboBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutLookbookDetailsBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutNewSearchBarBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutNoDesignTitleBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutNoProductSearchResultBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutOrderSummaryDynamicComboProductImagesBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutOrderSummaryItemBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutOtpBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutOtpG3BindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutOtpG3RegistrationBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutPatternItemBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutPdpRatingBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutPdpShareBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutPdpSwipeImagesBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutPdpSwipeShareBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutPeriodTrackerQuestionBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutPhotoslurpVideoPlayerControllerBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutPrefSetSuccessBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutProductDeliveryOptionsBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutProductDetailsImagesShareNTryBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutProductDetailsInfoBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutProductDetailsPricingColorSelectionBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutProductLookbookDetailsDescriptionBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutProductLooksYouCanTryBindingImpl;

/**
 * Maps layout ids to generated binding classes. Each case accepts exactly one tag string, so the
 * id, the tag text and the constructor must change together. Renaming a layout without updating
 * its case makes inflation throw instead of silently binding the wrong class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Creates the binding for a layout id in the range 651 to 700, checking the view tag
  // and returning the matching generated binding implementation.
  private final ViewDataBinding createBindingForLayoutId2(DataBindingComponent bindingComponent,
      View view, int layoutId, Object tag) {
    // Ids outside 651 to 700 match no case and fall through to the null return below. A caller
    // splitting the id space across several such methods can then try the next range or treat null
    // as "no binding". Inside the range, the method never returns null: it either builds a binding
    // or throws.
    switch (layoutId) {
      // Every case follows one pattern. The string literal is the receiver of equals, so a null
      // tag is never dereferenced. It simply fails the comparison and reaches the throw, whose
      // message then reads "Received: null". A tag of any other type, or a string with a different
      // suffix, is rejected the same way.
      case 651: {
        // The "_0" suffix on the tag is part of the exact match. A view tagged with any other
        // suffix for this layout name does not match here and is reported as invalid rather than
        // bound.
        if ("layout/layout_dynamic_combo_product_images_0".equals(tag)) {
          return new LayoutDynamicComboProductImagesBindingImpl(bindingComponent, view);
        }
        // The message names the layout and echoes the received tag, so a mismatch between the
        // inflated view and the requested id shows both sides. The exception is unchecked and is
        // not caught in this method.
        throw new IllegalArgumentException("The tag for layout_dynamic_combo_product_images is invalid. Received: " + tag);
      }
      case 652: {
        if ("layout/layout_edit_address_0".equals(tag)) {
          return new LayoutEditAddressBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_edit_address is invalid. Received: " + tag);
      }
      case 653: {
        if ("layout/layout_edit_search_bar_0".equals(tag)) {
          return new LayoutEditSearchBarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_edit_search_bar is invalid. Received: " + tag);
      }
      case 654: {
        if ("layout/layout_edit_shade_0".equals(tag)) {
          return new LayoutEditShadeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_edit_shade is invalid. Received: " + tag);
      }
      // The tag here is "layout_estimated_deliver", while the class built is
      // EstimatedDeliveryTrackingItemBindingImpl. The pairing is defined only by this case, not by
      // matching names, so a search by class name will not find the layout string, or the other
      // way round.
      case 655: {
        if ("layout/layout_estimated_deliver_0".equals(tag)) {
          // As in the other single-view cases, the binding receives the one root view passed in,
          // together with the component that the caller supplied unchanged.
          return new EstimatedDeliveryTrackingItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_estimated_deliver is invalid. Received: " + tag);
      }
      case 656: {
        if ("layout/layout_face_scanner_0".equals(tag)) {
          return new LayoutFaceScannerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_face_scanner is invalid. Received: " + tag);
      }
      case 657: {
        if ("layout/layout_fetch_name_0".equals(tag)) {
          return new LayoutFetchNameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_fetch_name is invalid. Received: " + tag);
      }
      case 658: {
        if ("layout/layout_free_shipping_footer_0".equals(tag)) {
          return new LayoutFreeShippingFooterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_free_shipping_footer is invalid. Received: " + tag);
      }
      case 659: {
        if ("layout/layout_free_shipping_footer_payment_0".equals(tag)) {
          return new LayoutFreeShippingFooterPaymentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_free_shipping_footer_payment is invalid. Received: " + tag);
      }
      case 660: {
        if ("layout/layout_free_shipping_upsell_0".equals(tag)) {
          return new LayoutFreeShippingUpsellBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_free_shipping_upsell is invalid. Received: " + tag);
      }
      case 661: {
        if ("layout/layout_frequently_bought_0".equals(tag)) {
          return new LayoutFrequentlyBoughtBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_frequently_bought is invalid. Received: " + tag);
      }
      case 662: {
        if ("layout/layout_full_try_on_product_0".equals(tag)) {
          return new LayoutFullTryOnProductBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_full_try_on_product is invalid. Received: " + tag);
      }
      case 663: {
        if ("layout/layout_full_try_on_remove_filter_0".equals(tag)) {
          return new LayoutFullTryOnRemoveFilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_full_try_on_remove_filter is invalid. Received: " + tag);
      }
      // Cases 664 and 665 are adjacent ids for two separate layouts. Each id owns exactly one tag,
      // and no tag is accepted under two ids. This one-to-one pairing holds across the whole
      // switch, from 651 to 700.
      case 664: {
        if ("layout/layout_gamification_all_claimed_0".equals(tag)) {
          return new LayoutGamificationAllClaimedBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_gamification_all_claimed is invalid. Received: " + tag);
      }
      case 665: {
        if ("layout/layout_gamification_guest_user_0".equals(tag)) {
          return new LayoutGamificationGuestUserBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_gamification_guest_user is invalid. Received: " + tag);
      }
      case 666: {
        if ("layout/layout_gc_login_signup_0".equals(tag)) {
          return new LayoutGcLoginSignupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_gc_login_signup is invalid. Received: " + tag);
      }
      case 667: {
        if ("layout/layout_gc_otp_signup_0".equals(tag)) {
          return new LayoutGcOtpSignupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_gc_otp_signup is invalid. Received: " + tag);
      }
      case 668: {
        if ("layout/layout_generic_payment_method_0".equals(tag)) {
          return new LayoutGenericPaymentMethodBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_generic_payment_method is invalid. Received: " + tag);
      }
      case 669: {
        if ("layout/layout_gift_card_applied_0".equals(tag)) {
          return new LayoutGiftCardAppliedBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_gift_card_applied is invalid. Received: " + tag);
      }
      case 670: {
        if ("layout/layout_gift_card_on_payment_0".equals(tag)) {
          return new LayoutGiftCardOnPaymentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_gift_card_on_payment is invalid. Received: " + tag);
      }
      case 671: {
        if ("layout/layout_gift_card_on_payment_new_0".equals(tag)) {
          return new LayoutGiftCardOnPaymentNewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_gift_card_on_payment_new is invalid. Received: " + tag);
      }
      case 672: {
        if ("layout/layout_gift_card_upon_payment_header_0".equals(tag)) {
          return new LayoutGiftCardUponPaymentHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_gift_card_upon_payment_header is invalid. Received: " + tag);
      }
      case 673: {
        if ("layout/layout_gift_cards_in_order_0".equals(tag)) {
          return new LayoutGiftCardsInOrderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_gift_cards_in_order is invalid. Received: " + tag);
      }
      case 674: {
        if ("layout/layout_glamm_cash_0".equals(tag)) {
          return new LayoutGlammCashBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_glamm_cash is invalid. Received: " + tag);
      }
      case 675: {
        if ("layout/layout_glamm_points_history_0".equals(tag)) {
          return new LayoutGlammPointsHistoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_glamm_points_history is invalid. Received: " + tag);
      }
      case 676: {
        if ("layout/layout_item_in_combo_0".equals(tag)) {
          return new LayoutItemInComboBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_in_combo is invalid. Received: " + tag);
      }
      case 677: {
        if ("layout/layout_item_in_this_combo_0".equals(tag)) {
          return new LayoutItemInThisComboBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_in_this_combo is invalid. Received: " + tag);
      }
      case 678: {
        if ("layout/layout_lookbook_details_0".equals(tag)) {
          return new LayoutLookbookDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_lookbook_details is invalid. Received: " + tag);
      }
      case 679: {
        if ("layout/layout_new_search_bar_0".equals(tag)) {
          return new LayoutNewSearchBarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_search_bar is invalid. Received: " + tag);
      }
      case 680: {
        if ("layout/layout_no_design_title_0".equals(tag)) {
          return new LayoutNoDesignTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_no_design_title is invalid. Received: " + tag);
      }
      case 681: {
        if ("layout/layout_no_product_search_result_0".equals(tag)) {
          return new LayoutNoProductSearchResultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_no_product_search_result is invalid. Received: " + tag);
      }
      case 682: {
        if ("layout/layout_order_summary_dynamic_combo_product_images_0".equals(tag)) {
          return new LayoutOrderSummaryDynamicComboProductImagesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_order_summary_dynamic_combo_product_images is invalid. Received: " + tag);
      }
      case 683: {
        if ("layout/layout_order_summary_item_0".equals(tag)) {
          return new LayoutOrderSummaryItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_order_summary_item is invalid. Received: " + tag);
      }
      // Cases 684, 685 and 686 have tags that share the prefix "layout_otp". Because the match is
      // full-string equality and not a prefix test, "layout/layout_otp_g3_0" is rejected by case
      // 684 and accepted only by case 685.
      case 684: {
        if ("layout/layout_otp_0".equals(tag)) {
          return new LayoutOtpBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_otp is invalid. Received: " + tag);
      }
      case 685: {
        if ("layout/layout_otp_g3_0".equals(tag)) {
          return new LayoutOtpG3BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_otp_g3 is invalid. Received: " + tag);
      }
      case 686: {
        if ("layout/layout_otp_g3_registration_0".equals(tag)) {
          return new LayoutOtpG3RegistrationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_otp_g3_registration is invalid. Received: " + tag);
      }
      case 687: {
        if ("layout/layout_pattern_item_0".equals(tag)) {
          return new LayoutPatternItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_pattern_item is invalid. Received: " + tag);
      }
      case 688: {
        if ("layout/layout_pdp_rating_0".equals(tag)) {
          return new LayoutPdpRatingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_rating is invalid. Received: " + tag);
      }
      case 689: {
        if ("layout/layout_pdp_share_0".equals(tag)) {
          return new LayoutPdpShareBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_share is invalid. Received: " + tag);
      }
      case 690: {
        if ("layout/layout_pdp_swipe_images_0".equals(tag)) {
          return new LayoutPdpSwipeImagesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_swipe_images is invalid. Received: " + tag);
      }
      case 691: {
        if ("layout/layout_pdp_swipe_share_0".equals(tag)) {
          return new LayoutPdpSwipeShareBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_swipe_share is invalid. Received: " + tag);
      }
      case 692: {
        if ("layout/layout_period_tracker_question_0".equals(tag)) {
          return new LayoutPeriodTrackerQuestionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_period_tracker_question is invalid. Received: " + tag);
      }
      case 693: {
        if ("layout/layout_photoslurp_video_player_controller_0".equals(tag)) {
          return new LayoutPhotoslurpVideoPlayerControllerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_photoslurp_video_player_controller is invalid. Received: " + tag);
      }
      case 694: {
        if ("layout/layout_pref_set_success_0".equals(tag)) {
          return new LayoutPrefSetSuccessBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_pref_set_success is invalid. Received: " + tag);
      }
      case 695: {
        if ("layout/layout_product_delivery_options_0".equals(tag)) {
          return new LayoutProductDeliveryOptionsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_delivery_options is invalid. Received: " + tag);
      }
      case 696: {
        if ("layout/layout_product_details_images_share_n_try_0".equals(tag)) {
          return new LayoutProductDetailsImagesShareNTryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_details_images_share_n_try is invalid. Received: " + tag);
      }
      // This is the only case in the range that passes the view inside a one-element array, new
      // View[]{view}, instead of the bare view. The constructor of
      // LayoutProductDetailsInfoBindingImpl takes a View array, so if this case is changed to
      // match the others, the call will no longer compile against that class.
      case 697: {
        if ("layout/layout_product_details_info_0".equals(tag)) {
          // The array holds exactly the single view given to this method. No other roots are
          // gathered here.
          return new LayoutProductDetailsInfoBindingImpl(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_product_details_info is invalid. Received: " + tag);
      }
      case 698: {
        if ("layout/layout_product_details_pricing_color_selection_0".equals(tag)) {
          return new LayoutProductDetailsPricingColorSelectionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_details_pricing_color_selection is invalid. Received: " + tag);
      }
      case 699: {
        if ("layout/layout_product_lookbook_details_description_0".equals(tag)) {
          return new LayoutProductLookbookDetailsDescriptionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_lookbook_details_description is invalid. Received: " + tag);
      }
      // Case 700 is the upper bound of this method's range. An id of 701 or above, like any id
      // below 651, reaches the null return rather than an exception.
      case 700: {
        if ("layout/layout_product_looks_you_can_try_0".equals(tag)) {
          return new LayoutProductLooksYouCanTryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_looks_you_can_try is invalid. Received: " + tag);
      }
    }
    // Null here means only that the id lies outside this method's range. A recognised id with a
    // bad tag never gets here, because every case either returns or throws.
    return null;
  }
}
