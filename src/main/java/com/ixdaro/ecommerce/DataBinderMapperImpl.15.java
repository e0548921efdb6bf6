package com.ixdaro.ecommerce;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleNineBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleNineChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleOneBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleOneChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleSevenBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleSevenChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleSixBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleSixChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleTenBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleTenChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleThirteenBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleThirteenChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleThreeBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleThreeChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleTwelveBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleTwelveChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleTwoBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleTwoChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultimediaSingleBannerBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMultipleVideosBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMyAccountLabelCountBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMyNetworkListItemBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMyProfileDetailsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMynetworkListHeaderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMysteryRewardsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMysteryRewardsChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemMysteryRewardsTextBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemNetbankingBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemNetbankingPaymentOptionBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOfferBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOfferItemBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOffersWidgetBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOrderBannerBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOrderConfirmedBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOrderExchangeBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOrderSmmryGameLevelBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOrderSplitBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOrderSplitChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOrderSummaryBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOrderSummaryComboProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOrderSummaryFreeProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOrderSummaryGiftCardBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOrderSummaryPartOrderIdBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOrderSummaryProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOrderTrackingBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemOrderTrackingBulletBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPaymentAddressBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPaymentMethodHeaderLayoutBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPaymentOptionBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemPaymentOptionCardBindingImpl;

/**
 * Each layout id is paired with one exact tag string and one binding class. Adding, removing or
 * renaming a layout means updating all three together, or inflation fails with the exception for
 * that case.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Creates the binding for layout ids 401 to 450 after checking the view's layout tag.
  private final ViewDataBinding createBindingForLayout3(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    // Cases are numbered 401 to 450 in the alphabetical order of the layout names, so
    // item_multimedia_module_nine is 401 and item_payment_option_card is 450. A new layout
    // inserted into that order changes the numbers of everything after it.
    switch (localizedLayoutId) {
      case 401: {
        // The literal is the receiver of equals, so a null tag fails the match and reaches the
        // throw below rather than causing a NullPointerException; every case in this switch
        // behaves the same way.
        if ("layout/item_multimedia_module_nine_0".equals(tag)) {
          // A new binding object is built on every call, so two calls for the same view give two
          // separate instances.
          return new ItemMultimediaModuleNineBindingImpl(bindingComponent, view);
        }
        // Reached when the view's tag is null or names another layout. The message includes the
        // received tag so the mismatch can be seen without a debugger.
        throw new IllegalArgumentException("The tag for item_multimedia_module_nine is invalid. Received: " + tag);
      }
      // The child layouts, such as 402 for item_multimedia_module_nine_child, have their own ids
      // and binding classes. A parent layout's tag never matches its child's case, or the other
      // way round.
      case 402: {
        if ("layout/item_multimedia_module_nine_child_0".equals(tag)) {
          return new ItemMultimediaModuleNineChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_nine_child is invalid. Received: " + tag);
      }
      case 403: {
        if ("layout/item_multimedia_module_one_0".equals(tag)) {
          return new ItemMultimediaModuleOneBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_one is invalid. Received: " + tag);
      }
      case 404: {
        if ("layout/item_multimedia_module_one_child_0".equals(tag)) {
          return new ItemMultimediaModuleOneChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_one_child is invalid. Received: " + tag);
      }
      case 405: {
        if ("layout/item_multimedia_module_seven_0".equals(tag)) {
          return new ItemMultimediaModuleSevenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_seven is invalid. Received: " + tag);
      }
      case 406: {
        if ("layout/item_multimedia_module_seven_child_0".equals(tag)) {
          return new ItemMultimediaModuleSevenChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_seven_child is invalid. Received: " + tag);
      }
      case 407: {
        if ("layout/item_multimedia_module_six_0".equals(tag)) {
          return new ItemMultimediaModuleSixBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_six is invalid. Received: " + tag);
      }
      case 408: {
        if ("layout/item_multimedia_module_six_child_0".equals(tag)) {
          return new ItemMultimediaModuleSixChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_six_child is invalid. Received: " + tag);
      }
      case 409: {
        if ("layout/item_multimedia_module_ten_0".equals(tag)) {
          return new ItemMultimediaModuleTenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_ten is invalid. Received: " + tag);
      }
      case 410: {
        if ("layout/item_multimedia_module_ten_child_0".equals(tag)) {
          return new ItemMultimediaModuleTenChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_ten_child is invalid. Received: " + tag);
      }
      case 411: {
        if ("layout/item_multimedia_module_thirteen_0".equals(tag)) {
          return new ItemMultimediaModuleThirteenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_thirteen is invalid. Received: " + tag);
      }
      case 412: {
        if ("layout/item_multimedia_module_thirteen_child_0".equals(tag)) {
          return new ItemMultimediaModuleThirteenChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_thirteen_child is invalid. Received: " + tag);
      }
      case 413: {
        if ("layout/item_multimedia_module_three_0".equals(tag)) {
          return new ItemMultimediaModuleThreeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_three is invalid. Received: " + tag);
      }
      case 414: {
        if ("layout/item_multimedia_module_three_child_0".equals(tag)) {
          return new ItemMultimediaModuleThreeChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_three_child is invalid. Received: " + tag);
      }
      case 415: {
        if ("layout/item_multimedia_module_twelve_0".equals(tag)) {
          return new ItemMultimediaModuleTwelveBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_twelve is invalid. Received: " + tag);
      }
      case 416: {
        if ("layout/item_multimedia_module_twelve_child_0".equals(tag)) {
          return new ItemMultimediaModuleTwelveChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_twelve_child is invalid. Received: " + tag);
      }
      case 417: {
        if ("layout/item_multimedia_module_two_0".equals(tag)) {
          return new ItemMultimediaModuleTwoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_two is invalid. Received: " + tag);
      }
      case 418: {
        if ("layout/item_multimedia_module_two_child_0".equals(tag)) {
          return new ItemMultimediaModuleTwoChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_module_two_child is invalid. Received: " + tag);
      }
      case 419: {
        if ("layout/item_multimedia_single_banner_0".equals(tag)) {
          return new ItemMultimediaSingleBannerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multimedia_single_banner is invalid. Received: " + tag);
      }
      case 420: {
        if ("layout/item_multiple_videos_0".equals(tag)) {
          return new ItemMultipleVideosBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_multiple_videos is invalid. Received: " + tag);
      }
      case 421: {
        if ("layout/item_my_account_label_count_0".equals(tag)) {
          return new ItemMyAccountLabelCountBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_account_label_count is invalid. Received: " + tag);
      }
      case 422: {
        if ("layout/item_my_network_list_item_0".equals(tag)) {
          return new ItemMyNetworkListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_network_list_item is invalid. Received: " + tag);
      }
      case 423: {
        if ("layout/item_my_profile_details_0".equals(tag)) {
          return new ItemMyProfileDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_profile_details is invalid. Received: " + tag);
      }
      case 424: {
        if ("layout/item_mynetwork_list_header_0".equals(tag)) {
          return new ItemMynetworkListHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mynetwork_list_header is invalid. Received: " + tag);
      }
      case 425: {
        if ("layout/item_mystery_rewards_0".equals(tag)) {
          return new ItemMysteryRewardsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mystery_rewards is invalid. Received: " + tag);
      }
      case 426: {
        if ("layout/item_mystery_rewards_child_0".equals(tag)) {
          return new ItemMysteryRewardsChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mystery_rewards_child is invalid. Received: " + tag);
      }
      case 427: {
        if ("layout/item_mystery_rewards_text_0".equals(tag)) {
          return new ItemMysteryRewardsTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mystery_rewards_text is invalid. Received: " + tag);
      }
      case 428: {
        if ("layout/item_netbanking_0".equals(tag)) {
          return new ItemNetbankingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_netbanking is invalid. Received: " + tag);
      }
      case 429: {
        if ("layout/item_netbanking_payment_option_0".equals(tag)) {
          return new ItemNetbankingPaymentOptionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_netbanking_payment_option is invalid. Received: " + tag);
      }
      case 430: {
        if ("layout/item_offer_0".equals(tag)) {
          return new ItemOfferBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_offer is invalid. Received: " + tag);
      }
      case 431: {
        if ("layout/item_offer_item_0".equals(tag)) {
          return new ItemOfferItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_offer_item is invalid. Received: " + tag);
      }
      case 432: {
        if ("layout/item_offers_widget_0".equals(tag)) {
          return new ItemOffersWidgetBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_offers_widget is invalid. Received: " + tag);
      }
      case 433: {
        if ("layout/item_order_banner_0".equals(tag)) {
          return new ItemOrderBannerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_banner is invalid. Received: " + tag);
      }
      case 434: {
        if ("layout/item_order_confirmed_0".equals(tag)) {
          return new ItemOrderConfirmedBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_confirmed is invalid. Received: " + tag);
      }
      case 435: {
        if ("layout/item_order_exchange_0".equals(tag)) {
          return new ItemOrderExchangeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_exchange is invalid. Received: " + tag);
      }
      // The shortened name item_order_smmry_game_level is used in the id mapping, the tag and the
      // class name alike. All three must keep the same spelling.
      case 436: {
        if ("layout/item_order_smmry_game_level_0".equals(tag)) {
          return new ItemOrderSmmryGameLevelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_smmry_game_level is invalid. Received: " + tag);
      }
      case 437: {
        if ("layout/item_order_split_0".equals(tag)) {
          return new ItemOrderSplitBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_split is invalid. Received: " + tag);
      }
      case 438: {
        if ("layout/item_order_split_child_0".equals(tag)) {
          return new ItemOrderSplitChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_split_child is invalid. Received: " + tag);
      }
      case 439: {
        if ("layout/item_order_summary_0".equals(tag)) {
          return new ItemOrderSummaryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_summary is invalid. Received: " + tag);
      }
      case 440: {
        if ("layout/item_order_summary_combo_product_0".equals(tag)) {
          return new ItemOrderSummaryComboProductBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_summary_combo_product is invalid. Received: " + tag);
      }
      case 441: {
        if ("layout/item_order_summary_free_product_0".equals(tag)) {
          return new ItemOrderSummaryFreeProductBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_summary_free_product is invalid. Received: " + tag);
      }
      case 442: {
        if ("layout/item_order_summary_gift_card_0".equals(tag)) {
          return new ItemOrderSummaryGiftCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_summary_gift_card is invalid. Received: " + tag);
      }
      case 443: {
        if ("layout/item_order_summary_part_order_id_0".equals(tag)) {
          return new ItemOrderSummaryPartOrderIdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_summary_part_order_id is invalid. Received: " + tag);
      }
      case 444: {
        if ("layout/item_order_summary_product_0".equals(tag)) {
          return new ItemOrderSummaryProductBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_summary_product is invalid. Received: " + tag);
      }
      case 445: {
        if ("layout/item_order_tracking_0".equals(tag)) {
          return new ItemOrderTrackingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_tracking is invalid. Received: " + tag);
      }
      case 446: {
        if ("layout/item_order_tracking_bullet_0".equals(tag)) {
          return new ItemOrderTrackingBulletBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_tracking_bullet is invalid. Received: " + tag);
      }
      case 447: {
        if ("layout/item_payment_address_0".equals(tag)) {
          return new ItemPaymentAddressBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_address is invalid. Received: " + tag);
      }
      case 448: {
        if ("layout/item_payment_method_header_layout_0".equals(tag)) {
          return new ItemPaymentMethodHeaderLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_method_header_layout is invalid. Received: " + tag);
      }
      case 449: {
        if ("layout/item_payment_option_0".equals(tag)) {
          return new ItemPaymentOptionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_option is invalid. Received: " + tag);
      }
      // This is the last case handled here. The next id, 451, is not listed, so it reaches the
      // null return below.
      case 450: {
        if ("layout/item_payment_option_card_0".equals(tag)) {
          return new ItemPaymentOptionCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_option_card is invalid. Received: " + tag);
      }
    }
    // Any id outside 401 to 450 falls through to null instead of throwing, so callers must handle
    // a null result. An id in range with a wrong tag never gets here; it throws inside its case.
    return null;
  }

}
