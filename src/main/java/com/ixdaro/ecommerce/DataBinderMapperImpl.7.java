package com.ixdaro.ecommerce;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixdaro.ecommerce.databinding.ChoiceItemBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutProductRatingsBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutProductRatingsComposeBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutProductRatingsNewBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutProductRatingsV1BindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutProductRatingsV2BindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutRoutinePdpBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutScratchCardBackBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutScratchCardFrontBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutSearchBarBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutShadeFamiliesBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutShadeFinderProductBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutShadeItemBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutShadeItemMakeupBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutShadeSelectionBannersBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutShippingChargesOnPaymentBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutSinglePhotoslurpPostBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutSkinPrefHeaderSubheaderBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutSkinPrefRangeBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutSkinPrefSelectionBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutSplitOrderBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutSwipeTutorialBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutTcDisclaimerBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutTcMissCallBsBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutTcMissCallFsBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutTextModuleChildRatingBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutThemeSwitchBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutTotalSavingsBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutTryOnFavProdBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutUnlockSpecialPricedUpsellBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutUnlockSpecialPricedUpsellChildBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutUpiItemBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutViewSimilarPdpBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutVirtualTryOnBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutWhatsappUpdatesBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutWhatsonmindSocialBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutZeroRsOrderBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutZeroRsOrderFooterBindingImpl;
import com.ixdaro.ecommerce.databinding.ListGroupItemBindingImpl;
import com.ixdaro.ecommerce.databinding.ListKnowledgeBaseItemBindingImpl;
import com.ixdaro.ecommerce.databinding.NewAddressLayoutBindingImpl;
import com.ixdaro.ecommerce.databinding.NoShadeFamilyLayoutImpl;
import com.ixdaro.ecommerce.databinding.ProductBottomSheetCustomViewBindingImpl;
import com.ixdaro.ecommerce.databinding.ProgressViewCenterBindingImpl;
import com.ixdaro.ecommerce.databinding.ProgressdialogBindingImpl;
import com.ixdaro.ecommerce.databinding.RawCountryCodeBindingImpl;
import com.ixdaro.ecommerce.databinding.RawFilterRatingBindingImpl;
import com.ixdaro.ecommerce.databinding.RawPostImagesBindingImpl;
import com.ixdaro.ecommerce.databinding.RvItemContactsGroupBindingImpl;
import com.ixdaro.ecommerce.databinding.TrackingStatusDataBindingImpl;

/**
 * Turns layout ids into generated binding objects. This part covers ids 701 to 750 only. Each id
 * is tied to exactly one layout name and one binding class, so the id, the expected tag string and
 * the constructed class must be changed together whenever a layout is renamed, added or removed.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /*
   * Maps layout ids 701 through 750, after checking the view's tag, to the matching
   * generated binding class; returns null for any other id.
   */
  private final ViewDataBinding createLayoutBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The tag check inside each case is an exact, case-sensitive string match against
    // "layout/<layout name>_0". A view whose tag has a different suffix, different casing or no
    // tag at all is rejected rather than bound to a class built for another layout.
    switch(internalId) {
      // Ids in this switch are consecutive from 701 to 750 and follow the alphabetical order of
      // the layout names. Inserting a layout in the middle would shift every later id by one, and
      // each shifted id must still pair with its own tag and class. The id and tag in each case
      // have to move together, never one without the other.
      case  701: {
        // The literal is the receiver of equals, so a null tag never causes a
        // NullPointerException. A null tag fails the match and reaches the throw below, and the
        // message then reads "Received: null". Every case in this switch follows the same pattern.
        if ("layout/layout_product_ratings_0".equals(tag)) {
          return new LayoutProductRatingsBindingImpl(component, view);
        }
        // Throwing here, instead of returning null, stops a binding from being attached to a view
        // tree it was not generated for. Such a binding would otherwise fail later, in a place
        // harder to trace. The message names the layout and echoes the tag that was received, so a
        // mismatch can be found from the log alone.
        throw new IllegalArgumentException("The tag for layout_product_ratings is invalid. Received: " + tag);
      }
      case  702: {
        if ("layout/layout_product_ratings_compose_0".equals(tag)) {
          return new LayoutProductRatingsComposeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_ratings_compose is invalid. Received: " + tag);
      }
      case  703: {
        if ("layout/layout_product_ratings_new_0".equals(tag)) {
          return new LayoutProductRatingsNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_ratings_new is invalid. Received: " + tag);
      }
      case  704: {
        if ("layout/layout_product_ratings_v1_0".equals(tag)) {
          return new LayoutProductRatingsV1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_ratings_v1 is invalid. Received: " + tag);
      }
      case  705: {
        if ("layout/layout_product_ratings_v2_0".equals(tag)) {
          return new LayoutProductRatingsV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_ratings_v2 is invalid. Received: " + tag);
      }
      // This case and the ones after it have the same shape: check the tag, build the binding from
      // the component and view it was given, or throw. The same tag string appears twice, once in
      // the comparison and once in the message, so when a layout name changes both copies need the
      // new name.
      case  706: {
        if ("layout/layout_routine_pdp_0".equals(tag)) {
          return new LayoutRoutinePdpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_routine_pdp is invalid. Received: " + tag);
      }
      case  707: {
        if ("layout/layout_scratch_card_back_0".equals(tag)) {
          return new LayoutScratchCardBackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_scratch_card_back is invalid. Received: " + tag);
      }
      case  708: {
        if ("layout/layout_scratch_card_front_0".equals(tag)) {
          return new LayoutScratchCardFrontBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_scratch_card_front is invalid. Received: " + tag);
      }
      case  709: {
        if ("layout/layout_search_bar_0".equals(tag)) {
          return new LayoutSearchBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_bar is invalid. Received: " + tag);
      }
      case  710: {
        if ("layout/layout_shade_families_0".equals(tag)) {
          return new LayoutShadeFamiliesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_shade_families is invalid. Received: " + tag);
      }
      case  711: {
        if ("layout/layout_shade_finder_product_0".equals(tag)) {
          return new LayoutShadeFinderProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_shade_finder_product is invalid. Received: " + tag);
      }
      case  712: {
        if ("layout/layout_shade_item_0".equals(tag)) {
          return new LayoutShadeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_shade_item is invalid. Received: " + tag);
      }
      case  713: {
        if ("layout/layout_shade_item_makeup_0".equals(tag)) {
          return new LayoutShadeItemMakeupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_shade_item_makeup is invalid. Received: " + tag);
      }
      case  714: {
        if ("layout/layout_shade_selection_banners_0".equals(tag)) {
          return new LayoutShadeSelectionBannersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_shade_selection_banners is invalid. Received: " + tag);
      }
      case  715: {
        if ("layout/layout_shipping_charges_on_payment_0".equals(tag)) {
          return new LayoutShippingChargesOnPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_shipping_charges_on_payment is invalid. Received: " + tag);
      }
      case  716: {
        if ("layout/layout_single_photoslurp_post_0".equals(tag)) {
          return new LayoutSinglePhotoslurpPostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_single_photoslurp_post is invalid. Received: " + tag);
      }
      case  717: {
        if ("layout/layout_skin_pref_header_subheader_0".equals(tag)) {
          return new LayoutSkinPrefHeaderSubheaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_skin_pref_header_subheader is invalid. Received: " + tag);
      }
      case  718: {
        if ("layout/layout_skin_pref_range_0".equals(tag)) {
          return new LayoutSkinPrefRangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_skin_pref_range is invalid. Received: " + tag);
      }
      case  719: {
        if ("layout/layout_skin_pref_selection_0".equals(tag)) {
          return new LayoutSkinPrefSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_skin_pref_selection is invalid. Received: " + tag);
      }
      // The binding class name does not follow the layout name here. The layout
      // layout_skin_pref_selection_item is bound by ChoiceItemBindingImpl, not by a class derived
      // from the layout name. Renaming either the layout or the class means updating this case by
      // hand to keep the pair in step.
      case  720: {
        if ("layout/layout_skin_pref_selection_item_0".equals(tag)) {
          return new ChoiceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_skin_pref_selection_item is invalid. Received: " + tag);
      }
      case  721: {
        if ("layout/layout_split_order_0".equals(tag)) {
          return new LayoutSplitOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_split_order is invalid. Received: " + tag);
      }
      case  722: {
        if ("layout/layout_swipe_tutorial_0".equals(tag)) {
          return new LayoutSwipeTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_swipe_tutorial is invalid. Received: " + tag);
      }
      case  723: {
        if ("layout/layout_tc_disclaimer_0".equals(tag)) {
          return new LayoutTcDisclaimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_tc_disclaimer is invalid. Received: " + tag);
      }
      case  724: {
        if ("layout/layout_tc_miss_call_bs_0".equals(tag)) {
          return new LayoutTcMissCallBsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_tc_miss_call_bs is invalid. Received: " + tag);
      }
      case  725: {
        if ("layout/layout_tc_miss_call_fs_0".equals(tag)) {
          return new LayoutTcMissCallFsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_tc_miss_call_fs is invalid. Received: " + tag);
      }
      case  726: {
        if ("layout/layout_text_module_child_rating_0".equals(tag)) {
          return new LayoutTextModuleChildRatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_text_module_child_rating is invalid. Received: " + tag);
      }
      case  727: {
        if ("layout/layout_theme_switch_0".equals(tag)) {
          return new LayoutThemeSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_theme_switch is invalid. Received: " + tag);
      }
      case  728: {
        if ("layout/layout_total_savings_0".equals(tag)) {
          return new LayoutTotalSavingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_total_savings is invalid. Received: " + tag);
      }
      // The layout layout_track_status_item is bound by TrackingStatusDataBindingImpl. As with id
      // 720, the class name cannot be derived from the layout name, so a search by layout name
      // alone will not find this class.
      case  729: {
        if ("layout/layout_track_status_item_0".equals(tag)) {
          return new TrackingStatusDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_track_status_item is invalid. Received: " + tag);
      }
      case  730: {
        if ("layout/layout_try_on_fav_prod_0".equals(tag)) {
          return new LayoutTryOnFavProdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_try_on_fav_prod is invalid. Received: " + tag);
      }
      case  731: {
        if ("layout/layout_unlock_special_priced_upsell_0".equals(tag)) {
          return new LayoutUnlockSpecialPricedUpsellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_unlock_special_priced_upsell is invalid. Received: " + tag);
      }
      case  732: {
        if ("layout/layout_unlock_special_priced_upsell_child_0".equals(tag)) {
          return new LayoutUnlockSpecialPricedUpsellChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_unlock_special_priced_upsell_child is invalid. Received: " + tag);
      }
      case  733: {
        if ("layout/layout_upi_item_0".equals(tag)) {
          return new LayoutUpiItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_upi_item is invalid. Received: " + tag);
      }
      case  734: {
        if ("layout/layout_view_similar_pdp_0".equals(tag)) {
          return new LayoutViewSimilarPdpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_similar_pdp is invalid. Received: " + tag);
      }
      case  735: {
        if ("layout/layout_virtual_try_on_0".equals(tag)) {
          return new LayoutVirtualTryOnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_virtual_try_on is invalid. Received: " + tag);
      }
      case  736: {
        if ("layout/layout_whatsapp_updates_0".equals(tag)) {
          return new LayoutWhatsappUpdatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_whatsapp_updates is invalid. Received: " + tag);
      }
      case  737: {
        if ("layout/layout_whatsonmind_social_0".equals(tag)) {
          return new LayoutWhatsonmindSocialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_whatsonmind_social is invalid. Received: " + tag);
      }
      case  738: {
        if ("layout/layout_zero_rs_order_0".equals(tag)) {
          return new LayoutZeroRsOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_zero_rs_order is invalid. Received: " + tag);
      }
      case  739: {
        if ("layout/layout_zero_rs_order_footer_0".equals(tag)) {
          return new LayoutZeroRsOrderFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_zero_rs_order_footer is invalid. Received: " + tag);
      }
      case  740: {
        if ("layout/list_group_item_0".equals(tag)) {
          return new ListGroupItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_group_item is invalid. Received: " + tag);
      }
      case  741: {
        if ("layout/list_knowledge_base_item_0".equals(tag)) {
          return new ListKnowledgeBaseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_knowledge_base_item is invalid. Received: " + tag);
      }
      case  742: {
        if ("layout/new_address_layout_0".equals(tag)) {
          return new NewAddressLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_address_layout is invalid. Received: " + tag);
      }
      // The layout no_shade_family is bound by NoShadeFamilyLayoutImpl, which breaks the usual
      // "...BindingImpl" naming seen in the other cases. Both names must be kept in step with this
      // case if either one changes.
      case  743: {
        if ("layout/no_shade_family_0".equals(tag)) {
          return new NoShadeFamilyLayoutImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for no_shade_family is invalid. Received: " + tag);
      }
      case  744: {
        if ("layout/product_bottom_sheet_custom_view_0".equals(tag)) {
          return new ProductBottomSheetCustomViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_bottom_sheet_custom_view is invalid. Received: " + tag);
      }
      case  745: {
        if ("layout/progress_view_center_0".equals(tag)) {
          return new ProgressViewCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for progress_view_center is invalid. Received: " + tag);
      }
      // The tag string has no separator inside the layout name, as in "progressdialog_0". The
      // match has to use the layout file name exactly as written, not a spaced or camel-cased
      // form, or every view of this layout will be rejected.
      case  746: {
        if ("layout/progressdialog_0".equals(tag)) {
          return new ProgressdialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for progressdialog is invalid. Received: " + tag);
      }
      case  747: {
        if ("layout/raw_country_code_0".equals(tag)) {
          return new RawCountryCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_country_code is invalid. Received: " + tag);
      }
      case  748: {
        if ("layout/raw_filter_rating_0".equals(tag)) {
          return new RawFilterRatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_filter_rating is invalid. Received: " + tag);
      }
      case  749: {
        if ("layout/raw_post_images_0".equals(tag)) {
          return new RawPostImagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for raw_post_images is invalid. Received: " + tag);
      }
      case  750: {
        if ("layout/rv_item_contacts_group_0".equals(tag)) {
          return new RvItemContactsGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_item_contacts_group is invalid. Received: " + tag);
      }
  }
  // Only ids outside 701 to 750 reach this line, because every case either returns a binding or
  // throws. A null here means this range does not own the id, while an exception means the id is
  // owned but the view is the wrong one. Callers can tell these two results apart, so a case must
  // never fall through to this return.
  return null;
}

}
