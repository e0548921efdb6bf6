package com.ixdaro.ecommerce;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixdaro.ecommerce.databinding.ContactsSentBottomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.ContentProductDetailsBindingImpl;
import com.ixdaro.ecommerce.databinding.CustomViewAskForHelpBindingImpl;
import com.ixdaro.ecommerce.databinding.DialogCustomAlertBindingImpl;
import com.ixdaro.ecommerce.databinding.DialogCustomMessageBindingImpl;
import com.ixdaro.ecommerce.databinding.DialogFilterBottomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.DialogMessageAlertBindingImpl;
import com.ixdaro.ecommerce.databinding.DialogNoShadeAvailableBindingImpl;
import com.ixdaro.ecommerce.databinding.DialogNotifyMeBindingImpl;
import com.ixdaro.ecommerce.databinding.DialogPermissionBindingImpl;
import com.ixdaro.ecommerce.databinding.DialogPreOrderIntimationBindingImpl;
import com.ixdaro.ecommerce.databinding.DialogPreOrderInviteCodeBindingImpl;
import com.ixdaro.ecommerce.databinding.DialogPreOrderOutOfStockBindingImpl;
import com.ixdaro.ecommerce.databinding.DialogPromoCodeAutoAppliedFeBindingImpl;
import com.ixdaro.ecommerce.databinding.DialogSortBottomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.DrawerHeaderProfileSectionBindingImpl;
import com.ixdaro.ecommerce.databinding.DrawerHeaderRewardsSectionBindingImpl;
import com.ixdaro.ecommerce.databinding.DrawerHeaderShareSectionBindingImpl;
import com.ixdaro.ecommerce.databinding.DrawerRvItemBindingImpl;
import com.ixdaro.ecommerce.databinding.FilterCategoriesFragmentBindingImpl;
import com.ixdaro.ecommerce.databinding.FilterSortFragmentBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentAccountBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentActiveOffersHostBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentAddPhase2GiftCardBottomsheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentAllBankOffersBottomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentAllReviewsBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentArticleCategoryListBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentArticleListBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentAuthThankYouBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentAuthenticationBottomsheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBabyOnboardingContainerBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBestMatchFilterBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBestPriceBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBiteSizedContentDescriptionBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBiteSizedContentTagBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBiteSizedContentTagListBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBlogBottomsheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBlogViewPagerBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBlogsSearchBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBottomSheetProductDetailBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBountyAboutBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBountyContactSyncBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBountyGiftBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBountyGpBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBountyHomeBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBountyPlayBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBountyRewardBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBountyRewardHostBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBountyRewardProgressDialogBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentBountyStateBindingImpl;

/**
 * Maps a layout id and the root view's tag to the generated binding class for that layout; this
 * part covers layout ids 51 to 100 only.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Creates the binding for layout ids 51 to 100 after checking the root view's tag.
  private final ViewDataBinding internalGetViewDataBinding14(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Each id matches exactly one layout, and the tag is checked before the binding is built. An
    // id may be valid while the view came from an inflated layout other than the one expected;
    // without the check, the wrong binding class would be built over it.
    switch(internalId) {
      case 51: {
        // String.equals is called on the literal, so a null tag does not throw here. It fails the
        // match and reaches the IllegalArgumentException below, whose message then reads
        // "Received: null".
        if ("layout/contacts_sent_bottom_sheet_0".equals(tag)) {
          return new ContactsSentBottomSheetBindingImpl(component, view);
        }
        // Throwing, rather than returning null, marks a tag mismatch for a known id as a hard
        // error. A null return is kept for ids this switch does not handle.
        throw new IllegalArgumentException("The tag for contacts_sent_bottom_sheet is invalid. Received: " + tag);
      }
      // Unlike every other case in this range, this one hands the binding constructor an array of
      // views rather than a single root view.
      case 52: {
        if ("layout/content_product_details_0".equals(tag)) {
          // The single root is wrapped in a one-element array to fit the array-taking constructor.
          // Passing the bare view would not match the constructor this case calls.
          return new ContentProductDetailsBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for content_product_details is invalid. Received: " + tag);
      }
      // The remaining cases follow the same pattern: compare the tag to "layout/<name>_0", build
      // that layout's binding on a match, and throw on a mismatch.
      case 53: {
        if ("layout/custom_view_ask_for_help_0".equals(tag)) {
          return new CustomViewAskForHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_view_ask_for_help is invalid. Received: " + tag);
      }
      case 54: {
        // The "_0" suffix is part of the tag string being compared. A tag that carries the same
        // layout name with any other suffix does not match and throws.
        if ("layout/dialog_custom_alert_0".equals(tag)) {
          return new DialogCustomAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_alert is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/dialog_custom_message_0".equals(tag)) {
          return new DialogCustomMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_message is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/dialog_filter_bottom_sheet_0".equals(tag)) {
          return new DialogFilterBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_filter_bottom_sheet is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/dialog_message_alert_0".equals(tag)) {
          return new DialogMessageAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_message_alert is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/dialog_no_shade_available_0".equals(tag)) {
          return new DialogNoShadeAvailableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_no_shade_available is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/dialog_notify_me_0".equals(tag)) {
          return new DialogNotifyMeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_notify_me is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/dialog_permission_0".equals(tag)) {
          return new DialogPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_permission is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/dialog_pre_order_intimation_0".equals(tag)) {
          return new DialogPreOrderIntimationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pre_order_intimation is invalid. Received: " + tag);
      }
      // Ids run one per layout in a fixed order with no gaps across 51 to 100. Inserting or
      // reordering a layout shifts every later id, so this switch and the tag strings must change
      // together.
      case 62: {
        if ("layout/dialog_pre_order_invite_code_0".equals(tag)) {
          return new DialogPreOrderInviteCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pre_order_invite_code is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/dialog_pre_order_out_of_stock_0".equals(tag)) {
          return new DialogPreOrderOutOfStockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pre_order_out_of_stock is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/dialog_promo_code_auto_applied_fe_0".equals(tag)) {
          return new DialogPromoCodeAutoAppliedFeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_promo_code_auto_applied_fe is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/dialog_sort_bottom_sheet_0".equals(tag)) {
          return new DialogSortBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sort_bottom_sheet is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/drawer_header_profile_section_0".equals(tag)) {
          return new DrawerHeaderProfileSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_header_profile_section is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/drawer_header_rewards_section_0".equals(tag)) {
          return new DrawerHeaderRewardsSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_header_rewards_section is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/drawer_header_share_section_0".equals(tag)) {
          return new DrawerHeaderShareSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_header_share_section is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/drawer_rv_item_0".equals(tag)) {
          return new DrawerRvItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_rv_item is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/filter_categories_fragment_0".equals(tag)) {
          return new FilterCategoriesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_categories_fragment is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/filter_sort_fragment_0".equals(tag)) {
          return new FilterSortFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_sort_fragment is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/fragment_account_0".equals(tag)) {
          return new FragmentAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/fragment_active_offers_host_0".equals(tag)) {
          return new FragmentActiveOffersHostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_active_offers_host is invalid. Received: " + tag);
      }
      case 74: {
        // The tag must match this exact layout name, including "phase2". Renaming the layout file
        // changes the expected tag, and views tagged with the old name then throw here.
        if ("layout/fragment_add_phase2_gift_card_bottomsheet_0".equals(tag)) {
          return new FragmentAddPhase2GiftCardBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_phase2_gift_card_bottomsheet is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/fragment_all_bank_offers_bottom_sheet_0".equals(tag)) {
          return new FragmentAllBankOffersBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_all_bank_offers_bottom_sheet is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/fragment_all_reviews_0".equals(tag)) {
          return new FragmentAllReviewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_all_reviews is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/fragment_article_category_list_0".equals(tag)) {
          return new FragmentArticleCategoryListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_article_category_list is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/fragment_article_list_0".equals(tag)) {
          return new FragmentArticleListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_article_list is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/fragment_auth_thank_you_0".equals(tag)) {
          return new FragmentAuthThankYouBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth_thank_you is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/fragment_authentication_bottomsheet_0".equals(tag)) {
          return new FragmentAuthenticationBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_authentication_bottomsheet is invalid. Received: " + tag);
      }
      case 81: {
        if ("layout/fragment_baby_onboarding_container_0".equals(tag)) {
          return new FragmentBabyOnboardingContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_baby_onboarding_container is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/fragment_best_match_filter_0".equals(tag)) {
          return new FragmentBestMatchFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_best_match_filter is invalid. Received: " + tag);
      }
      case 83: {
        if ("layout/fragment_best_price_0".equals(tag)) {
          return new FragmentBestPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_best_price is invalid. Received: " + tag);
      }
      case 84: {
        if ("layout/fragment_bite_sized_content_description_0".equals(tag)) {
          return new FragmentBiteSizedContentDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bite_sized_content_description is invalid. Received: " + tag);
      }
      case 85: {
        if ("layout/fragment_bite_sized_content_tag_0".equals(tag)) {
          return new FragmentBiteSizedContentTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bite_sized_content_tag is invalid. Received: " + tag);
      }
      case 86: {
        if ("layout/fragment_bite_sized_content_tag_list_0".equals(tag)) {
          return new FragmentBiteSizedContentTagListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bite_sized_content_tag_list is invalid. Received: " + tag);
      }
      case 87: {
        if ("layout/fragment_blog_bottomsheet_0".equals(tag)) {
          return new FragmentBlogBottomsheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_blog_bottomsheet is invalid. Received: " + tag);
      }
      case 88: {
        if ("layout/fragment_blog_view_pager_0".equals(tag)) {
          return new FragmentBlogViewPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_blog_view_pager is invalid. Received: " + tag);
      }
      case 89: {
        if ("layout/fragment_blogs_search_0".equals(tag)) {
          return new FragmentBlogsSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_blogs_search is invalid. Received: " + tag);
      }
      // Each case is self-contained and ends in either a return or a throw, so no case ever falls
      // through into the next.
      case 90: {
        if ("layout/fragment_bottom_sheet_product_detail_0".equals(tag)) {
          return new FragmentBottomSheetProductDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_product_detail is invalid. Received: " + tag);
      }
      case 91: {
        if ("layout/fragment_bounty_about_0".equals(tag)) {
          return new FragmentBountyAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bounty_about is invalid. Received: " + tag);
      }
      case 92: {
        if ("layout/fragment_bounty_contact_sync_0".equals(tag)) {
          return new FragmentBountyContactSyncBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bounty_contact_sync is invalid. Received: " + tag);
      }
      case 93: {
        if ("layout/fragment_bounty_gift_0".equals(tag)) {
          return new FragmentBountyGiftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bounty_gift is invalid. Received: " + tag);
      }
      case 94: {
        if ("layout/fragment_bounty_gp_0".equals(tag)) {
          return new FragmentBountyGpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bounty_gp is invalid. Received: " + tag);
      }
      case 95: {
        if ("layout/fragment_bounty_home_0".equals(tag)) {
          return new FragmentBountyHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bounty_home is invalid. Received: " + tag);
      }
      case 96: {
        if ("layout/fragment_bounty_play_0".equals(tag)) {
          return new FragmentBountyPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bounty_play is invalid. Received: " + tag);
      }
      case 97: {
        if ("layout/fragment_bounty_reward_0".equals(tag)) {
          return new FragmentBountyRewardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bounty_reward is invalid. Received: " + tag);
      }
      case 98: {
        if ("layout/fragment_bounty_reward_host_0".equals(tag)) {
          return new FragmentBountyRewardHostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bounty_reward_host is invalid. Received: " + tag);
      }
      case 99: {
        if ("layout/fragment_bounty_reward_progress_dialog_0".equals(tag)) {
          return new FragmentBountyRewardProgressDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bounty_reward_progress_dialog is invalid. Received: " + tag);
      }
      // This is the last id handled in this range. An id above 100 matches no case and falls
      // through to the null return.
      case 100: {
        if ("layout/fragment_bounty_state_0".equals(tag)) {
          return new FragmentBountyStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bounty_state is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 51 to 100. The null return tells the caller that this range
    // has no binding for the id, unlike a tag mismatch, which throws.
    return null;
  }

}
