package com.ixdaro.ecommerce;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixdaro.ecommerce.databinding.ItemPaymentOptionCashBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPaymentOptionCredBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPaymentOptionGiftCardBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPaymentOptionSimplBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPaymentOptionUpiBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPaymentOptionWalletBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPaymentSummaryBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPaymentTotalBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPdpProductsYouMayLikeBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPdpQuestionBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPdpVideoBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPdpVideoChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPendingStatusBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPeriodTrackerCheckboxSelectorBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPeriodTrackerImageSelectorBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPeriodTrackerSettingBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPersonalizedTopViewBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPhotoslurpCarouselBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPhotoslurpGridBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPhotoslurpGridChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPhotoslurpGridTwoBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPhotoslurpGridTwoChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPhotoslurpHomepageBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPhotoslurpListHeaderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPhotoslurpPdpBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPhotoslurpProductTileBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPlpLeftFiltersBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPlpParentCategoryBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPlpParentHeaderCategoryBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPlpProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPlpRightCheckboxSelectionBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPlusNItemsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductAddressBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductCartClickableHeaderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductCartGlammPointsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductCartPromoCodeBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductCartSmallHeaderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductCartUpsellBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductCartUpsellHeaderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductCategoryBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductCircularColorBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductDetailsLooksBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductHomeCategoryBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductHomeImageHeaderFooterBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductHomeInspireUsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductHomeLooksBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductHomeProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductHomeWrappedMakeupBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductLiveBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductLooksProductDetailsBindingImpl;

/**
 * Binding mapper for the data binding library. This class holds only the block that serves layout
 * ids 451 to 500. Each id is tied to exactly one layout name and one binding class, so the id, the
 * tag string and the constructor in a case must always change together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout ids 451 to 500, for payment, product, period tracker and photoslurp item
  // layouts, to their binding implementations, and checks each layout tag before creating
  // the binding.
  private final ViewDataBinding createLayoutBinding5(DataBindingComponent bindingComponent,
      View view, int layoutId, Object tag) {
    // Every case either returns a new binding or throws, so no case falls through to the next.
    // Within this block the ids follow the layout names in alphabetical order, from
    // item_payment_option_cash at 451 to item_product_looks_product_details at 500.
    switch(layoutId) {
      // Tags have the form "layout/<layout name>_<n>". Only the "_0" form is accepted for any
      // layout in this block, so a view tagged with another suffix is rejected with the exception
      // below rather than bound.
      case  451: {
        // The literal is the receiver of equals, so a null tag simply fails the comparison. A view
        // with no tag reaches the throw below with "Received: null" in the message instead of
        // causing a NullPointerException.
        if ("layout/item_payment_option_cash_0".equals(tag)) {
          return new ItemPaymentOptionCashBindingImpl(bindingComponent, view);
        }
        // A wrong tag means the view was not inflated from the layout that this id names. Binding
        // it with this class would look up views that are not there, so the mapper stops with a
        // message carrying the received tag.
        throw new IllegalArgumentException("The tag for item_payment_option_cash is invalid. Received: " + tag);
      }
      // Same check as case 451. The tag must name item_payment_option_cred with suffix "_0",
      // otherwise the case throws.
      case  452: {
        if ("layout/item_payment_option_cred_0".equals(tag)) {
          return new ItemPaymentOptionCredBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_option_cred is invalid. Received: " + tag);
      }
      case  453: {
        if ("layout/item_payment_option_gift_card_0".equals(tag)) {
          return new ItemPaymentOptionGiftCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_option_gift_card is invalid. Received: " + tag);
      }
      case  454: {
        if ("layout/item_payment_option_simpl_0".equals(tag)) {
          return new ItemPaymentOptionSimplBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_option_simpl is invalid. Received: " + tag);
      }
      case  455: {
        if ("layout/item_payment_option_upi_0".equals(tag)) {
          return new ItemPaymentOptionUpiBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_option_upi is invalid. Received: " + tag);
      }
      case  456: {
        if ("layout/item_payment_option_wallet_0".equals(tag)) {
          return new ItemPaymentOptionWalletBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_option_wallet is invalid. Received: " + tag);
      }
      // The summary and total rows (457, 458) follow the six payment option rows. A new payment
      // option layout whose name sorts among them would not match these ids without each case
      // being checked again.
      case  457: {
        if ("layout/item_payment_summary_0".equals(tag)) {
          return new ItemPaymentSummaryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_summary is invalid. Received: " + tag);
      }
      case  458: {
        if ("layout/item_payment_total_0".equals(tag)) {
          return new ItemPaymentTotalBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_total is invalid. Received: " + tag);
      }
      // The pdp layouts (459 to 462) use the same tag rule. The video and video child layouts have
      // separate binding classes, so a child view cannot be bound as its parent.
      case  459: {
        if ("layout/item_pdp_products_you_may_like_0".equals(tag)) {
          return new ItemPdpProductsYouMayLikeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pdp_products_you_may_like is invalid. Received: " + tag);
      }
      case  460: {
        if ("layout/item_pdp_question_0".equals(tag)) {
          return new ItemPdpQuestionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pdp_question is invalid. Received: " + tag);
      }
      case  461: {
        if ("layout/item_pdp_video_0".equals(tag)) {
          return new ItemPdpVideoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pdp_video is invalid. Received: " + tag);
      }
      case  462: {
        if ("layout/item_pdp_video_child_0".equals(tag)) {
          return new ItemPdpVideoChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pdp_video_child is invalid. Received: " + tag);
      }
      case  463: {
        if ("layout/item_pending_status_0".equals(tag)) {
          return new ItemPendingStatusBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pending_status is invalid. Received: " + tag);
      }
      // The three period tracker layouts (464 to 466) each have their own binding class, and the
      // tags differ only in the middle word. A tag is accepted only on an exact whole-string
      // match, not on a shared prefix.
      case  464: {
        if ("layout/item_period_tracker_checkbox_selector_0".equals(tag)) {
          return new ItemPeriodTrackerCheckboxSelectorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_period_tracker_checkbox_selector is invalid. Received: " + tag);
      }
      case  465: {
        if ("layout/item_period_tracker_image_selector_0".equals(tag)) {
          return new ItemPeriodTrackerImageSelectorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_period_tracker_image_selector is invalid. Received: " + tag);
      }
      case  466: {
        if ("layout/item_period_tracker_setting_0".equals(tag)) {
          return new ItemPeriodTrackerSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_period_tracker_setting is invalid. Received: " + tag);
      }
      case  467: {
        if ("layout/item_personalized_top_view_0".equals(tag)) {
          return new ItemPersonalizedTopViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_personalized_top_view is invalid. Received: " + tag);
      }
      // The photoslurp layouts run from 468 to 476. Grid and grid_two, and each of their child
      // layouts, are distinct ids. A view whose tag carries the grid_two name fails the check in
      // the grid case and throws there.
      case  468: {
        if ("layout/item_photoslurp_carousel_0".equals(tag)) {
          return new ItemPhotoslurpCarouselBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photoslurp_carousel is invalid. Received: " + tag);
      }
      case  469: {
        if ("layout/item_photoslurp_grid_0".equals(tag)) {
          return new ItemPhotoslurpGridBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photoslurp_grid is invalid. Received: " + tag);
      }
      case  470: {
        if ("layout/item_photoslurp_grid_child_0".equals(tag)) {
          return new ItemPhotoslurpGridChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photoslurp_grid_child is invalid. Received: " + tag);
      }
      case  471: {
        if ("layout/item_photoslurp_grid_two_0".equals(tag)) {
          return new ItemPhotoslurpGridTwoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photoslurp_grid_two is invalid. Received: " + tag);
      }
      case  472: {
        if ("layout/item_photoslurp_grid_two_child_0".equals(tag)) {
          return new ItemPhotoslurpGridTwoChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photoslurp_grid_two_child is invalid. Received: " + tag);
      }
      case  473: {
        if ("layout/item_photoslurp_homepage_0".equals(tag)) {
          return new ItemPhotoslurpHomepageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photoslurp_homepage is invalid. Received: " + tag);
      }
      case  474: {
        if ("layout/item_photoslurp_list_header_0".equals(tag)) {
          return new ItemPhotoslurpListHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photoslurp_list_header is invalid. Received: " + tag);
      }
      case  475: {
        if ("layout/item_photoslurp_pdp_0".equals(tag)) {
          return new ItemPhotoslurpPdpBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photoslurp_pdp is invalid. Received: " + tag);
      }
      case  476: {
        if ("layout/item_photoslurp_product_tile_0".equals(tag)) {
          return new ItemPhotoslurpProductTileBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photoslurp_product_tile is invalid. Received: " + tag);
      }
      // The plp layouts run from 477 to 481. Matching is exact, so parent_category and
      // parent_header_category never stand in for each other.
      case  477: {
        if ("layout/item_plp_left_filters_0".equals(tag)) {
          return new ItemPlpLeftFiltersBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_plp_left_filters is invalid. Received: " + tag);
      }
      case  478: {
        if ("layout/item_plp_parent_category_0".equals(tag)) {
          return new ItemPlpParentCategoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_plp_parent_category is invalid. Received: " + tag);
      }
      case  479: {
        if ("layout/item_plp_parent_header_category_0".equals(tag)) {
          return new ItemPlpParentHeaderCategoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_plp_parent_header_category is invalid. Received: " + tag);
      }
      case  480: {
        if ("layout/item_plp_product_0".equals(tag)) {
          return new ItemPlpProductBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_plp_product is invalid. Received: " + tag);
      }
      case  481: {
        if ("layout/item_plp_right_checkbox_selection_0".equals(tag)) {
          return new ItemPlpRightCheckboxSelectionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_plp_right_checkbox_selection is invalid. Received: " + tag);
      }
      case  482: {
        if ("layout/item_plus_n_items_0".equals(tag)) {
          return new ItemPlusNItemsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_plus_n_items is invalid. Received: " + tag);
      }
      // The product layouts run from 483 through 500, the end of this block. The cart layouts (484
      // to 489) come before category and home in name order.
      case  483: {
        if ("layout/item_product_address_0".equals(tag)) {
          return new ItemProductAddressBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_address is invalid. Received: " + tag);
      }
      case  484: {
        if ("layout/item_product_cart_clickable_header_0".equals(tag)) {
          return new ItemProductCartClickableHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_cart_clickable_header is invalid. Received: " + tag);
      }
      case  485: {
        if ("layout/item_product_cart_glamm_points_0".equals(tag)) {
          return new ItemProductCartGlammPointsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_cart_glamm_points is invalid. Received: " + tag);
      }
      case  486: {
        if ("layout/item_product_cart_promo_code_0".equals(tag)) {
          return new ItemProductCartPromoCodeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_cart_promo_code is invalid. Received: " + tag);
      }
      case  487: {
        if ("layout/item_product_cart_small_header_0".equals(tag)) {
          return new ItemProductCartSmallHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_cart_small_header is invalid. Received: " + tag);
      }
      // The upsell (488) and upsell_header (489) layouts need different binding classes. The
      // header tag begins with the upsell layout name but still fails the upsell check, because
      // equals compares the whole string.
      case  488: {
        if ("layout/item_product_cart_upsell_0".equals(tag)) {
          return new ItemProductCartUpsellBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_cart_upsell is invalid. Received: " + tag);
      }
      case  489: {
        if ("layout/item_product_cart_upsell_header_0".equals(tag)) {
          return new ItemProductCartUpsellHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_cart_upsell_header is invalid. Received: " + tag);
      }
      case  490: {
        if ("layout/item_product_category_0".equals(tag)) {
          return new ItemProductCategoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_category is invalid. Received: " + tag);
      }
      case  491: {
        if ("layout/item_product_circular_color_0".equals(tag)) {
          return new ItemProductCircularColorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_circular_color is invalid. Received: " + tag);
      }
      case  492: {
        if ("layout/item_product_details_looks_0".equals(tag)) {
          return new ItemProductDetailsLooksBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_details_looks is invalid. Received: " + tag);
      }
      case  493: {
        if ("layout/item_product_home_category_0".equals(tag)) {
          return new ItemProductHomeCategoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_home_category is invalid. Received: " + tag);
      }
      case  494: {
        if ("layout/item_product_home_image_header_footer_0".equals(tag)) {
          return new ItemProductHomeImageHeaderFooterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_home_image_header_footer is invalid. Received: " + tag);
      }
      case  495: {
        if ("layout/item_product_home_inspire_us_0".equals(tag)) {
          return new ItemProductHomeInspireUsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_home_inspire_us is invalid. Received: " + tag);
      }
      case  496: {
        if ("layout/item_product_home_looks_0".equals(tag)) {
          return new ItemProductHomeLooksBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_home_looks is invalid. Received: " + tag);
      }
      case  497: {
        if ("layout/item_product_home_product_0".equals(tag)) {
          return new ItemProductHomeProductBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_home_product is invalid. Received: " + tag);
      }
      case  498: {
        if ("layout/item_product_home_wrapped_makeup_0".equals(tag)) {
          return new ItemProductHomeWrappedMakeupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_home_wrapped_makeup is invalid. Received: " + tag);
      }
      case  499: {
        if ("layout/item_product_live_0".equals(tag)) {
          return new ItemProductLiveBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_live is invalid. Received: " + tag);
      }
      // The last id served by this method. An id above 500 is not handled by any case here.
      case  500: {
        if ("layout/item_product_looks_product_details_0".equals(tag)) {
          return new ItemProductLooksProductDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_looks_product_details is invalid. Received: " + tag);
      }
    }
    // An id outside 451 to 500 matches no case and returns null without looking at the tag. A null
    // result therefore means the id is not mapped in this block, while a mapped id with a bad tag
    // always throws instead.
    return null;
  }

}
