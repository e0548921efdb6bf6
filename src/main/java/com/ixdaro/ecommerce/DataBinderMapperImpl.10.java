package com.ixdaro.ecommerce;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixdaro.ecommerce.databinding.FragmentGlammCategoryBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentGlammStudioCategoryBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentHamburgerMenuBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentHomeBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentHowItWorksBottomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentJourneyLoginMethodBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentKnowledgebaseBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentLevelBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentLifestageParentBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentLifestagePregnantBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentLookBookDetailsBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentLookbookBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentLookbookContainerBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentLooksSearchBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentLooksSliderBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentManagePaymentMethodBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentMiddleEastSaveAddressBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentMiniPdpWrapperBottomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentMiniPlpBottomsheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentMoreOffersBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentMultiWidgetSimilarProductBottomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentMultipleFilterBottomsheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentMyAccountsBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentMyActivityHostBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentNewMyNetworkBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentNewProfileBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentNewRewardLevelBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentNewRewardPointsBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentNewWidgetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentNewWidgetSwipeRefreshBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentOfferDescriptionBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentOffersBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentOrderConfimationBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentOrderConfirmationGlammClubBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentOrderConfirmationNewBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentOrderExchangeBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentOrderSummaryBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentOrderSummaryGameBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentOrderTrackingBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentOrdersBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentOutOfStockBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentPDPViewPagerBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentPageRootBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentParentingLifestageBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentPartnershipCouponBottomSheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentPaymentFailedBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentPaymentMethodBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentPendingOrderBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentPeopleAlsoBoughtSliderBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentPeriodTrackerDashboardBindingImpl;

/**
 * Maps a layout id and a view's tag to the generated binding class for that layout. This part of
 * the mapper only covers layout ids 151 to 200; any other id returns null from
 * createBindingForLayout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Creates the binding for layout ids 151 to 200 after checking the view's tag.
  private final ViewDataBinding createBindingForLayout(DataBindingComponent component,
      View view, int layoutId, Object tag) {
    // Each case only accepts the one tag string written for its layout. A matching id with a
    // different or null tag throws, so the id and the tag must both agree before a binding is
    // built.
    switch(layoutId) {
        case  151: {
          // The tag is the receiver of equals in no case here; the literal is, so a null tag takes
          // the throw path rather than raising a NullPointerException.
          if ("layout/fragment_glamm_category_0".equals(tag)) {
            return new FragmentGlammCategoryBindingImpl(component, view);
          }
          // The message names the layout and echoes the received tag, which may print as "null"
          // when the view carried no tag.
          throw new IllegalArgumentException("The tag for fragment_glamm_category is invalid. Received: " + tag);
        }
        case  152: {
          if ("layout/fragment_glamm_studio_category_0".equals(tag)) {
            return new FragmentGlammStudioCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_glamm_studio_category is invalid. Received: " + tag);
        }
        case  153: {
          if ("layout/fragment_hamburger_menu_0".equals(tag)) {
            return new FragmentHamburgerMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hamburger_menu is invalid. Received: " + tag);
        }
        case  154: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  155: {
          if ("layout/fragment_how_it_works_bottom_sheet_0".equals(tag)) {
            return new FragmentHowItWorksBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_how_it_works_bottom_sheet is invalid. Received: " + tag);
        }
        case  156: {
          if ("layout/fragment_journey_login_method_0".equals(tag)) {
            return new FragmentJourneyLoginMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey_login_method is invalid. Received: " + tag);
        }
        case  157: {
          if ("layout/fragment_knowledgebase_0".equals(tag)) {
            return new FragmentKnowledgebaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_knowledgebase is invalid. Received: " + tag);
        }
        case  158: {
          if ("layout/fragment_level_0".equals(tag)) {
            return new FragmentLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_level is invalid. Received: " + tag);
        }
        case  159: {
          if ("layout/fragment_lifestage_parent_0".equals(tag)) {
            return new FragmentLifestageParentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lifestage_parent is invalid. Received: " + tag);
        }
        case  160: {
          if ("layout/fragment_lifestage_pregnant_0".equals(tag)) {
            return new FragmentLifestagePregnantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lifestage_pregnant is invalid. Received: " + tag);
        }
        case  161: {
          if ("layout/fragment_look_book_details_0".equals(tag)) {
            return new FragmentLookBookDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_look_book_details is invalid. Received: " + tag);
        }
        case  162: {
          if ("layout/fragment_lookbook_0".equals(tag)) {
            return new FragmentLookbookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lookbook is invalid. Received: " + tag);
        }
        case  163: {
          if ("layout/fragment_lookbook_container_0".equals(tag)) {
            return new FragmentLookbookContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lookbook_container is invalid. Received: " + tag);
        }
        case  164: {
          if ("layout/fragment_looks_search_0".equals(tag)) {
            return new FragmentLooksSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_looks_search is invalid. Received: " + tag);
        }
        case  165: {
          if ("layout/fragment_looks_slider_0".equals(tag)) {
            return new FragmentLooksSliderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_looks_slider is invalid. Received: " + tag);
        }
        case  166: {
          if ("layout/fragment_manage_payment_method_0".equals(tag)) {
            return new FragmentManagePaymentMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manage_payment_method is invalid. Received: " + tag);
        }
        case  167: {
          if ("layout/fragment_middle_east_save_address_0".equals(tag)) {
            return new FragmentMiddleEastSaveAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_middle_east_save_address is invalid. Received: " + tag);
        }
        case  168: {
          if ("layout/fragment_mini_pdp_wrapper_bottom_sheet_0".equals(tag)) {
            return new FragmentMiniPdpWrapperBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mini_pdp_wrapper_bottom_sheet is invalid. Received: " + tag);
        }
        case  169: {
          if ("layout/fragment_mini_plp_bottomsheet_0".equals(tag)) {
            return new FragmentMiniPlpBottomsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mini_plp_bottomsheet is invalid. Received: " + tag);
        }
        case  170: {
          if ("layout/fragment_more_offers_0".equals(tag)) {
            return new FragmentMoreOffersBindingImpl(component, view);
          }
          // The layout name is spelled "confimation" in the tag, the class name and the message
          // alike. The tag literal must match the view's tag character for character, so renaming
          // one of them alone would make this case throw.
          throw new IllegalArgumentException("The tag for fragment_more_offers is invalid. Received: " + tag);
        }
        // This id and the one before it use the "confirmation" spelling, so ids 183 and 185 map to
        // two distinct layouts and two distinct binding classes.
        case  171: {
          if ("layout/fragment_multi_widget_similar_product_bottom_sheet_0".equals(tag)) {
            return new FragmentMultiWidgetSimilarProductBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_multi_widget_similar_product_bottom_sheet is invalid. Received: " + tag);
        }
        case  172: {
          if ("layout/fragment_multiple_filter_bottomsheet_0".equals(tag)) {
            return new FragmentMultipleFilterBottomsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_multiple_filter_bottomsheet is invalid. Received: " + tag);
        }
        case  173: {
          if ("layout/fragment_my_accounts_0".equals(tag)) {
            return new FragmentMyAccountsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_accounts is invalid. Received: " + tag);
        }
        case  174: {
          if ("layout/fragment_my_activity_host_0".equals(tag)) {
            return new FragmentMyActivityHostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_activity_host is invalid. Received: " + tag);
        }
        case  175: {
          if ("layout/fragment_new_my_network_0".equals(tag)) {
            return new FragmentNewMyNetworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_my_network is invalid. Received: " + tag);
        }
        case  176: {
          if ("layout/fragment_new_profile_0".equals(tag)) {
            return new FragmentNewProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_profile is invalid. Received: " + tag);
        }
        case  177: {
          if ("layout/fragment_new_reward_level_0".equals(tag)) {
            return new FragmentNewRewardLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_reward_level is invalid. Received: " + tag);
        }
        case  178: {
          if ("layout/fragment_new_reward_points_0".equals(tag)) {
            return new FragmentNewRewardPointsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_reward_points is invalid. Received: " + tag);
        }
        case  179: {
          if ("layout/fragment_new_widget_0".equals(tag)) {
            return new FragmentNewWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_widget is invalid. Received: " + tag);
        }
        case  180: {
          if ("layout/fragment_new_widget_swipe_refresh_0".equals(tag)) {
            return new FragmentNewWidgetSwipeRefreshBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_widget_swipe_refresh is invalid. Received: " + tag);
        }
        case  181: {
          if ("layout/fragment_offer_description_0".equals(tag)) {
            return new FragmentOfferDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offer_description is invalid. Received: " + tag);
        }
        case  182: {
          if ("layout/fragment_offers_0".equals(tag)) {
            return new FragmentOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offers is invalid. Received: " + tag);
        }
        case  183: {
          if ("layout/fragment_order_confimation_0".equals(tag)) {
            return new FragmentOrderConfimationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_confimation is invalid. Received: " + tag);
        }
        case  184: {
          if ("layout/fragment_order_confirmation_glamm_club_0".equals(tag)) {
            return new FragmentOrderConfirmationGlammClubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_confirmation_glamm_club is invalid. Received: " + tag);
        }
        case  185: {
          if ("layout/fragment_order_confirmation_new_0".equals(tag)) {
            return new FragmentOrderConfirmationNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_confirmation_new is invalid. Received: " + tag);
        }
        case  186: {
          if ("layout/fragment_order_exchange_0".equals(tag)) {
            return new FragmentOrderExchangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_exchange is invalid. Received: " + tag);
        }
        case  187: {
          if ("layout/fragment_order_summary_0".equals(tag)) {
            return new FragmentOrderSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_summary is invalid. Received: " + tag);
        }
        case  188: {
          if ("layout/fragment_order_summary_game_0".equals(tag)) {
            return new FragmentOrderSummaryGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_summary_game is invalid. Received: " + tag);
        }
        case  189: {
          if ("layout/fragment_order_tracking_0".equals(tag)) {
            return new FragmentOrderTrackingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_tracking is invalid. Received: " + tag);
        }
        case  190: {
          if ("layout/fragment_orders_0".equals(tag)) {
            return new FragmentOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_orders is invalid. Received: " + tag);
        }
        case  191: {
          if ("layout/fragment_out_of_stock_0".equals(tag)) {
            return new FragmentOutOfStockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_out_of_stock is invalid. Received: " + tag);
        }
        case  192: {
          // The tag spells the layout as fragment_p_d_p_view_pager while the class is
          // FragmentPDPViewPagerBindingImpl. The comparison is against the tag string, so this
          // underscore-separated form is the one that must match.
          if ("layout/fragment_p_d_p_view_pager_0".equals(tag)) {
            return new FragmentPDPViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_p_d_p_view_pager is invalid. Received: " + tag);
        }
        case  193: {
          if ("layout/fragment_page_root_0".equals(tag)) {
            return new FragmentPageRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_page_root is invalid. Received: " + tag);
        }
        case  194: {
          if ("layout/fragment_parenting_lifestage_0".equals(tag)) {
            return new FragmentParentingLifestageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parenting_lifestage is invalid. Received: " + tag);
        }
        case  195: {
          if ("layout/fragment_partnership_coupon_bottom_sheet_0".equals(tag)) {
            return new FragmentPartnershipCouponBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_partnership_coupon_bottom_sheet is invalid. Received: " + tag);
        }
        case  196: {
          if ("layout/fragment_payment_failed_0".equals(tag)) {
            return new FragmentPaymentFailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_failed is invalid. Received: " + tag);
        }
        case  197: {
          if ("layout/fragment_payment_method_0".equals(tag)) {
            return new FragmentPaymentMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_method is invalid. Received: " + tag);
        }
        case  198: {
          if ("layout/fragment_pending_order_0".equals(tag)) {
            return new FragmentPendingOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pending_order is invalid. Received: " + tag);
        }
        case  199: {
          if ("layout/fragment_people_also_bought_slider_0".equals(tag)) {
            return new FragmentPeopleAlsoBoughtSliderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_people_also_bought_slider is invalid. Received: " + tag);
        }
        case  200: {
          if ("layout/fragment_period_tracker_dashboard_0".equals(tag)) {
            return new FragmentPeriodTrackerDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_period_tracker_dashboard is invalid. Received: " + tag);
        }
    }
    // Reached for any layout id outside 151 to 200, including zero and negative ids. Callers get
    // null here instead of an exception, so they must check for null before using the result.
    return null;
  }
}
