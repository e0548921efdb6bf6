package com.ixdaro.ecommerce;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixdaro.ecommerce.databinding.ItemTextWithImageBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextWithLeftDrawableBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTopNavBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemUnlockCouponsChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemUserAddressBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemUserLevelAnimationViewBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemUserLevelBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemVerticalSmallBannerWidgetBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemVerticalSmallBannerWidgetHolderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemViewSimilarTitleBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWeeklyCalendarBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWidgetBannerHolderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWidgetBestsellersBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWidgetDynamicItemsHolderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWidgetGridCategoryHolderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWidgetHomeBlogBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWidgetHomeBlogHolderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWidgetHomeLooksBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWidgetHomeLooksHolderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWidgetHomeVideoBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWidgetHomeVideoHolderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWidgetHorizontalCategoriesHolderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWidgetPdpShoppableVideosBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWidgetProductsHolderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWidgetShoppableVideosBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWidgetSmallBannerHolderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemWishlistProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemYouSavedBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemYourRewardViewBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemYoutubePlayerBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutAddGiftCardDetailsBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutAuthorDetailBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutAvailableOfferItemBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutAvailableOffersBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutBestOfferBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutBottomsheetUpsellcartBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutBountyRewardBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutBountyRewardsBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutCartEmptyBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutComboChildProductShadeBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutComboMiniPdpChildProductBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutComboMiniPdpMainProductBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutComboMiniPdpTitleBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutCommunityChipTabBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutCommunityXoBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutConcernIngredientsBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutCountryMobileCodeBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutDeliveryNoteBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutDowntimeWarningBindingImpl;
import com.ixdaro.ecommerce.databinding.LayoutDynamicComboProductBindingImpl;

/**
 * Maps a layout id and the tag found on its root view to the matching binding class. Only ids 601
 * to 650 are handled in this block. The caller passes the view and tag through unchanged, and gets
 * back either a new binding, null, or an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Creates the binding for the localized layout ids 601 to 650; returns null for any other id.
  private final ViewDataBinding getDataBinderForLayouts601To650(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // Each id has exactly one case, and each case accepts exactly one tag string. The id, the tag
    // literal, the binding class and the name in the error message must all refer to the same
    // layout. If one of them is changed without the others, that layout either fails with an
    // IllegalArgumentException or builds the wrong binding type for its view.
    switch(localizedLayoutId) {
      // Each case follows the same rule. A matching tag returns a freshly constructed binding for
      // that view, and any other tag throws. No case falls through, so a mismatch is never
      // silently passed on to a neighbouring id.
      case 601: {
        // The literal is the receiver of equals, so a null tag returns false here instead of
        // throwing a NullPointerException. It then reaches the throw below, with "Received: null"
        // in the message. The match is exact and case-sensitive, so only the "_0" form of the tag
        // is accepted for this id.
        if ("layout/item_text_with_image_0".equals(tag)) {
          // A new binding object is created on every call. The component and view are handed to
          // the constructor as they are, without any check in this method.
          return new ItemTextWithImageBindingImpl(component, view);
        }
        // A view that carries this layout's id but a different tag is treated as an error, not a
        // miss. The message includes the received tag so the mismatch can be traced from the stack
        // trace alone.
        throw new IllegalArgumentException("The tag for item_text_with_image is invalid. Received: " + tag);
      }
      case 602: {
        if ("layout/item_text_with_left_drawable_0".equals(tag)) {
          return new ItemTextWithLeftDrawableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_with_left_drawable is invalid. Received: " + tag);
      }
      case 603: {
        if ("layout/item_top_nav_0".equals(tag)) {
          return new ItemTopNavBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_nav is invalid. Received: " + tag);
      }
      case 604: {
        if ("layout/item_unlock_coupons_child_0".equals(tag)) {
          return new ItemUnlockCouponsChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_unlock_coupons_child is invalid. Received: " + tag);
      }
      case 605: {
        if ("layout/item_user_address_0".equals(tag)) {
          return new ItemUserAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_address is invalid. Received: " + tag);
      }
      case 606: {
        if ("layout/item_user_level_0".equals(tag)) {
          return new ItemUserLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_level is invalid. Received: " + tag);
      }
      case 607: {
        if ("layout/item_user_level_animation_view_0".equals(tag)) {
          return new ItemUserLevelAnimationViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_level_animation_view is invalid. Received: " + tag);
      }
      case 608: {
        if ("layout/item_vertical_small_banner_widget_0".equals(tag)) {
          return new ItemVerticalSmallBannerWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vertical_small_banner_widget is invalid. Received: " + tag);
      }
      case 609: {
        if ("layout/item_vertical_small_banner_widget_holder_0".equals(tag)) {
          return new ItemVerticalSmallBannerWidgetHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vertical_small_banner_widget_holder is invalid. Received: " + tag);
      }
      case 610: {
        if ("layout/item_view_similar_title_0".equals(tag)) {
          return new ItemViewSimilarTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_similar_title is invalid. Received: " + tag);
      }
      case 611: {
        if ("layout/item_weekly_calendar_0".equals(tag)) {
          return new ItemWeeklyCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_weekly_calendar is invalid. Received: " + tag);
      }
      case 612: {
        if ("layout/item_widget_banner_holder_0".equals(tag)) {
          return new ItemWidgetBannerHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_banner_holder is invalid. Received: " + tag);
      }
      case 613: {
        if ("layout/item_widget_bestsellers_0".equals(tag)) {
          return new ItemWidgetBestsellersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_bestsellers is invalid. Received: " + tag);
      }
      case 614: {
        if ("layout/item_widget_dynamic_items_holder_0".equals(tag)) {
          return new ItemWidgetDynamicItemsHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_dynamic_items_holder is invalid. Received: " + tag);
      }
      case 615: {
        if ("layout/item_widget_grid_category_holder_0".equals(tag)) {
          return new ItemWidgetGridCategoryHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_grid_category_holder is invalid. Received: " + tag);
      }
      case 616: {
        if ("layout/item_widget_home_blog_0".equals(tag)) {
          return new ItemWidgetHomeBlogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_home_blog is invalid. Received: " + tag);
      }
      case 617: {
        if ("layout/item_widget_home_blog_holder_0".equals(tag)) {
          return new ItemWidgetHomeBlogHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_home_blog_holder is invalid. Received: " + tag);
      }
      case 618: {
        if ("layout/item_widget_home_looks_0".equals(tag)) {
          return new ItemWidgetHomeLooksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_home_looks is invalid. Received: " + tag);
      }
      case 619: {
        if ("layout/item_widget_home_looks_holder_0".equals(tag)) {
          return new ItemWidgetHomeLooksHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_home_looks_holder is invalid. Received: " + tag);
      }
      case 620: {
        if ("layout/item_widget_home_video_0".equals(tag)) {
          return new ItemWidgetHomeVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_home_video is invalid. Received: " + tag);
      }
      case 621: {
        if ("layout/item_widget_home_video_holder_0".equals(tag)) {
          return new ItemWidgetHomeVideoHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_home_video_holder is invalid. Received: " + tag);
      }
      case 622: {
        if ("layout/item_widget_horizontal_categories_holder_0".equals(tag)) {
          return new ItemWidgetHorizontalCategoriesHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_horizontal_categories_holder is invalid. Received: " + tag);
      }
      case 623: {
        if ("layout/item_widget_pdp_shoppable_videos_0".equals(tag)) {
          return new ItemWidgetPdpShoppableVideosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_pdp_shoppable_videos is invalid. Received: " + tag);
      }
      case 624: {
        if ("layout/item_widget_products_holder_0".equals(tag)) {
          return new ItemWidgetProductsHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_products_holder is invalid. Received: " + tag);
      }
      case 625: {
        if ("layout/item_widget_shoppable_videos_0".equals(tag)) {
          return new ItemWidgetShoppableVideosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_shoppable_videos is invalid. Received: " + tag);
      }
      case 626: {
        if ("layout/item_widget_small_banner_holder_0".equals(tag)) {
          return new ItemWidgetSmallBannerHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_widget_small_banner_holder is invalid. Received: " + tag);
      }
      // The exception message names the layout without the "layout/" prefix or the "_0" suffix. So
      // the string in the message is not the same string the tag is compared against.
      case 627: {
        if ("layout/item_wishlist_product_0".equals(tag)) {
          return new ItemWishlistProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wishlist_product is invalid. Received: " + tag);
      }
      case 628: {
        if ("layout/item_you_saved_0".equals(tag)) {
          return new ItemYouSavedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_you_saved is invalid. Received: " + tag);
      }
      case 629: {
        if ("layout/item_your_reward_view_0".equals(tag)) {
          return new ItemYourRewardViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_your_reward_view is invalid. Received: " + tag);
      }
      case 630: {
        if ("layout/item_youtube_player_0".equals(tag)) {
          return new ItemYoutubePlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_youtube_player is invalid. Received: " + tag);
      }
      // From this id on, the names switch from the item_ prefix to the layout_ prefix. The same
      // tag rule applies in both groups: the id must match its own literal exactly.
      case 631: {
        if ("layout/layout_add_gift_card_details_0".equals(tag)) {
          return new LayoutAddGiftCardDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_add_gift_card_details is invalid. Received: " + tag);
      }
      case 632: {
        if ("layout/layout_author_detail_0".equals(tag)) {
          return new LayoutAuthorDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_author_detail is invalid. Received: " + tag);
      }
      case 633: {
        if ("layout/layout_available_offer_item_0".equals(tag)) {
          return new LayoutAvailableOfferItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_available_offer_item is invalid. Received: " + tag);
      }
      case 634: {
        if ("layout/layout_available_offers_0".equals(tag)) {
          return new LayoutAvailableOffersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_available_offers is invalid. Received: " + tag);
      }
      case 635: {
        if ("layout/layout_best_offer_0".equals(tag)) {
          return new LayoutBestOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_best_offer is invalid. Received: " + tag);
      }
      // The tag literal must match the layout file name character for character, including words
      // run together such as bottomsheet and upsellcart. A tag spelled with an extra underscore
      // would not match and would throw.
      case 636: {
        if ("layout/layout_bottomsheet_upsellcart_0".equals(tag)) {
          return new LayoutBottomsheetUpsellcartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottomsheet_upsellcart is invalid. Received: " + tag);
      }
      // Ids 637 and 638 differ only by a trailing s in the name. Their tags and binding classes
      // must not be swapped, since each tag is accepted by only one id.
      case 637: {
        if ("layout/layout_bounty_reward_0".equals(tag)) {
          return new LayoutBountyRewardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bounty_reward is invalid. Received: " + tag);
      }
      // This case must stay separate from 637 even though the names are close. A tag of
      // "layout/layout_bounty_reward_0" on this id throws.
      case 638: {
        if ("layout/layout_bounty_rewards_0".equals(tag)) {
          return new LayoutBountyRewardsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bounty_rewards is invalid. Received: " + tag);
      }
      case 639: {
        if ("layout/layout_cart_empty_0".equals(tag)) {
          return new LayoutCartEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_cart_empty is invalid. Received: " + tag);
      }
      case 640: {
        if ("layout/layout_combo_child_product_shade_0".equals(tag)) {
          return new LayoutComboChildProductShadeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_combo_child_product_shade is invalid. Received: " + tag);
      }
      case 641: {
        if ("layout/layout_combo_mini_pdp_child_product_0".equals(tag)) {
          return new LayoutComboMiniPdpChildProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_combo_mini_pdp_child_product is invalid. Received: " + tag);
      }
      case 642: {
        if ("layout/layout_combo_mini_pdp_main_product_0".equals(tag)) {
          return new LayoutComboMiniPdpMainProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_combo_mini_pdp_main_product is invalid. Received: " + tag);
      }
      case 643: {
        if ("layout/layout_combo_mini_pdp_title_0".equals(tag)) {
          return new LayoutComboMiniPdpTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_combo_mini_pdp_title is invalid. Received: " + tag);
      }
      case 644: {
        if ("layout/layout_community_chip_tab_0".equals(tag)) {
          return new LayoutCommunityChipTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_community_chip_tab is invalid. Received: " + tag);
      }
      case 645: {
        if ("layout/layout_community_xo_0".equals(tag)) {
          return new LayoutCommunityXoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_community_xo is invalid. Received: " + tag);
      }
      case 646: {
        if ("layout/layout_concern_ingredients_0".equals(tag)) {
          return new LayoutConcernIngredientsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_concern_ingredients is invalid. Received: " + tag);
      }
      case 647: {
        if ("layout/layout_country_mobile_code_0".equals(tag)) {
          return new LayoutCountryMobileCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_country_mobile_code is invalid. Received: " + tag);
      }
      case 648: {
        if ("layout/layout_delivery_note_0".equals(tag)) {
          return new LayoutDeliveryNoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_delivery_note is invalid. Received: " + tag);
      }
      case 649: {
        if ("layout/layout_downtime_warning_0".equals(tag)) {
          return new LayoutDowntimeWarningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_downtime_warning is invalid. Received: " + tag);
      }
      // This is the upper bound of this block. An id of 651 or above falls to the default and is
      // not handled here.
      case 650: {
        if ("layout/layout_dynamic_combo_product_0".equals(tag)) {
          return new LayoutDynamicComboProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dynamic_combo_product is invalid. Received: " + tag);
      }
      // Any id outside 601 to 650 returns null instead of throwing. This lets a caller try other
      // ranges when this one gives no result. A null result therefore means "not in this block",
      // while a thrown exception means the id was found but its tag did not match.
      default:
        return null;
    }
  }
}
