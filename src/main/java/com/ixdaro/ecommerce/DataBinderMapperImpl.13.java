package com.ixdaro.ecommerce;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixdaro.ecommerce.databinding.ItemBucketProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBucketProductCartBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBucketUpsellBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBundleProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBundleProductChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemButtonBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemCancelOrderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemCancelOrderHeaderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemCartChildProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemCartG3ChildProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemCartWidgetBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemCartWidgetProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemCategoryFilterTitleBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemCbsProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemChangeSelectedCountryBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemChildProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemClaimedFriendsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemCollectionDsTopBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemCollectionProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemCollectionWidgetBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemComboChildProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemComboShadeSelectionVariant1BindingImpl;
import com.ixdaro.ecommerce.databinding.ItemComboShadeSelectionVariant2BindingImpl;
import com.ixdaro.ecommerce.databinding.ItemCommissionBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemCommunityBannerBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemContestContestantBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemContestLeaderboardBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemContestLeaderboardWidgetBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemContestRewardBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemCountryBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemCountryMobileCodeBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemCountryMobileCodeIdleBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemDailyTipsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemDailyTipsLoggedInBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemDailyTipsLoggedOutBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemDashboardShareBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemDeliveryTypeBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemDonationBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemDynamicOfferCouponBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemEditComboShadesBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemEditSingleShadeBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemEmptyComposeViewBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemEmptySearchBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemEmptySearchImageBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemFaceNameCenterBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemFavouriteProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemFilterBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemFilterBrandsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemFilterCategoryBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemFilterPriceBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Layout ids for this mapper run from 301 to 350, one per layout, with no gaps. Each value must
   * stay unique among these constants, because the switch in createBindingByLayoutId uses them as
   * case labels. Javac rejects duplicate case labels, so a clash fails the build rather than
   * silently binding the wrong class.
   */
  private static final int LAYOUT_ITEMBUCKETPRODUCT = 301;

  /**
   * Each id is paired with one binding class and one expected tag string in the switch.
   * Renumbering a constant has no effect on the switch by itself. The same number must still be
   * what callers pass in as layoutId for that layout.
   */
  private static final int LAYOUT_ITEMBUCKETPRODUCTCART = 302;

  private static final int LAYOUT_ITEMBUCKETUPSELL = 303;

  private static final int LAYOUT_ITEMBUNDLEPRODUCT = 304;

  private static final int LAYOUT_ITEMBUNDLEPRODUCTCHILD = 305;

  private static final int LAYOUT_ITEMBUTTON = 306;

  private static final int LAYOUT_ITEMCANCELORDER = 307;

  private static final int LAYOUT_ITEMCANCELORDERHEADER = 308;

  private static final int LAYOUT_ITEMCARTCHILDPRODUCT = 309;

  private static final int LAYOUT_ITEMCARTG3CHILDPRODUCT = 310;

  private static final int LAYOUT_ITEMCARTWIDGET = 311;

  private static final int LAYOUT_ITEMCARTWIDGETPRODUCT = 312;

  private static final int LAYOUT_ITEMCATEGORYFILTERTITLE = 313;

  private static final int LAYOUT_ITEMCBSPRODUCT = 314;

  private static final int LAYOUT_ITEMCHANGESELECTEDCOUNTRY = 315;

  private static final int LAYOUT_ITEMCHILDPRODUCT = 316;

  private static final int LAYOUT_ITEMCLAIMEDFRIENDS = 317;

  private static final int LAYOUT_ITEMCOLLECTIONDSTOP = 318;

  private static final int LAYOUT_ITEMCOLLECTIONPRODUCT = 319;

  private static final int LAYOUT_ITEMCOLLECTIONWIDGET = 320;

  private static final int LAYOUT_ITEMCOMBOCHILDPRODUCT = 321;

  private static final int LAYOUT_ITEMCOMBOSHADESELECTIONVARIANT1 = 322;

  private static final int LAYOUT_ITEMCOMBOSHADESELECTIONVARIANT2 = 323;

  private static final int LAYOUT_ITEMCOMMISSION = 324;

  private static final int LAYOUT_ITEMCOMMUNITYBANNER = 325;

  private static final int LAYOUT_ITEMCONTESTCONTESTANT = 326;

  private static final int LAYOUT_ITEMCONTESTLEADERBOARD = 327;

  private static final int LAYOUT_ITEMCONTESTLEADERBOARDWIDGET = 328;

  private static final int LAYOUT_ITEMCONTESTREWARD = 329;

  private static final int LAYOUT_ITEMCOUNTRY = 330;

  private static final int LAYOUT_ITEMCOUNTRYMOBILECODE = 331;

  private static final int LAYOUT_ITEMCOUNTRYMOBILECODEIDLE = 332;

  private static final int LAYOUT_ITEMDAILYTIPS = 333;

  private static final int LAYOUT_ITEMDAILYTIPSLOGGEDIN = 334;

  private static final int LAYOUT_ITEMDAILYTIPSLOGGEDOUT = 335;

  private static final int LAYOUT_ITEMDASHBOARDSHARE = 336;

  private static final int LAYOUT_ITEMDELIVERYTYPE = 337;

  private static final int LAYOUT_ITEMDONATION = 338;

  private static final int LAYOUT_ITEMDYNAMICOFFERCOUPON = 339;

  private static final int LAYOUT_ITEMEDITCOMBOSHADES = 340;

  private static final int LAYOUT_ITEMEDITSINGLESHADE = 341;

  private static final int LAYOUT_ITEMEMPTYCOMPOSEVIEW = 342;

  private static final int LAYOUT_ITEMEMPTYSEARCH = 343;

  private static final int LAYOUT_ITEMEMPTYSEARCHIMAGE = 344;

  private static final int LAYOUT_ITEMFACENAMECENTER = 345;

  private static final int LAYOUT_ITEMFAVOURITEPRODUCT = 346;

  private static final int LAYOUT_ITEMFILTER = 347;

  private static final int LAYOUT_ITEMFILTERBRANDS = 348;

  private static final int LAYOUT_ITEMFILTERCATEGORY = 349;

  private static final int LAYOUT_ITEMFILTERPRICE = 350;

  /**
   * Builds the binding for one inflated view from its layout id and the tag on the view's root.
   * Ids outside 301 to 350 match no case and return null rather than throwing. A known id with the
   * wrong tag always throws, so callers can tell "not handled here" apart from "handled but
   * mismatched".
   */
  private final ViewDataBinding createBindingByLayoutId(DataBindingComponent bindingComponent,
      View view, int layoutId, Object tag) {
    // Because the switch works on int constants, the lookup does not depend on the order of the
    // cases. Adding a layout needs three things kept in step: a new constant, a new case with its
    // tag string, and the matching binding import.
    switch(layoutId) {
    case  LAYOUT_ITEMBUCKETPRODUCT:
      // The tag has to equal the full string exactly, including the "layout/" prefix and the "_0"
      // suffix. A null tag fails this check without a NullPointerException, because equals is
      // called on the literal, and then falls through to the throw below.
      if ("layout/item_bucket_product_0".equals(tag)) {
        return new ItemBucketProductBindingImpl(bindingComponent, view);
      }
      // Every case follows this pattern: either return a new binding or throw. Control never falls
      // through into the next case, so the cases need no break statements. The message includes
      // the received tag, which may be null, to show what was actually on the view.
      throw new IllegalArgumentException("The tag for item_bucket_product is invalid. Received: " + tag);
    case  LAYOUT_ITEMBUCKETPRODUCTCART:
      if ("layout/item_bucket_product_cart_0".equals(tag)) {
        return new ItemBucketProductCartBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_bucket_product_cart is invalid. Received: " + tag);
    case  LAYOUT_ITEMBUCKETUPSELL:
      if ("layout/item_bucket_upsell_0".equals(tag)) {
        return new ItemBucketUpsellBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_bucket_upsell is invalid. Received: " + tag);
    case  LAYOUT_ITEMBUNDLEPRODUCT:
      if ("layout/item_bundle_product_0".equals(tag)) {
        return new ItemBundleProductBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_bundle_product is invalid. Received: " + tag);
    case  LAYOUT_ITEMBUNDLEPRODUCTCHILD:
      if ("layout/item_bundle_product_child_0".equals(tag)) {
        return new ItemBundleProductChildBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_bundle_product_child is invalid. Received: " + tag);
    case  LAYOUT_ITEMBUTTON:
      if ("layout/item_button_0".equals(tag)) {
        return new ItemButtonBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_button is invalid. Received: " + tag);
    case  LAYOUT_ITEMCANCELORDER:
      if ("layout/item_cancel_order_0".equals(tag)) {
        return new ItemCancelOrderBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_cancel_order is invalid. Received: " + tag);
    case  LAYOUT_ITEMCANCELORDERHEADER:
      if ("layout/item_cancel_order_header_0".equals(tag)) {
        return new ItemCancelOrderHeaderBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_cancel_order_header is invalid. Received: " + tag);
    case  LAYOUT_ITEMCARTCHILDPRODUCT:
      if ("layout/item_cart_child_product_0".equals(tag)) {
        return new ItemCartChildProductBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_cart_child_product is invalid. Received: " + tag);
    case  LAYOUT_ITEMCARTG3CHILDPRODUCT:
      // The "g3" in the name is carried into the tag unchanged, giving
      // "layout/item_cart_g3_child_product_0". Any rename of the layout must update this literal
      // too, or binding this layout will throw.
      if ("layout/item_cart_g3_child_product_0".equals(tag)) {
        return new ItemCartG3ChildProductBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_cart_g3_child_product is invalid. Received: " + tag);
    case  LAYOUT_ITEMCARTWIDGET:
      if ("layout/item_cart_widget_0".equals(tag)) {
        return new ItemCartWidgetBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_cart_widget is invalid. Received: " + tag);
    case  LAYOUT_ITEMCARTWIDGETPRODUCT:
      if ("layout/item_cart_widget_product_0".equals(tag)) {
        return new ItemCartWidgetProductBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_cart_widget_product is invalid. Received: " + tag);
    case  LAYOUT_ITEMCATEGORYFILTERTITLE:
      if ("layout/item_category_filter_title_0".equals(tag)) {
        return new ItemCategoryFilterTitleBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_category_filter_title is invalid. Received: " + tag);
    case  LAYOUT_ITEMCBSPRODUCT:
      if ("layout/item_cbs_product_0".equals(tag)) {
        return new ItemCbsProductBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_cbs_product is invalid. Received: " + tag);
    case  LAYOUT_ITEMCHANGESELECTEDCOUNTRY:
      if ("layout/item_change_selected_country_0".equals(tag)) {
        return new ItemChangeSelectedCountryBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_change_selected_country is invalid. Received: " + tag);
    case  LAYOUT_ITEMCHILDPRODUCT:
      if ("layout/item_child_product_0".equals(tag)) {
        return new ItemChildProductBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_child_product is invalid. Received: " + tag);
    case  LAYOUT_ITEMCLAIMEDFRIENDS:
      if ("layout/item_claimed_friends_0".equals(tag)) {
        return new ItemClaimedFriendsBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_claimed_friends is invalid. Received: " + tag);
    case  LAYOUT_ITEMCOLLECTIONDSTOP:
      if ("layout/item_collection_ds_top_0".equals(tag)) {
        return new ItemCollectionDsTopBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_collection_ds_top is invalid. Received: " + tag);
    case  LAYOUT_ITEMCOLLECTIONPRODUCT:
      if ("layout/item_collection_product_0".equals(tag)) {
        return new ItemCollectionProductBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_collection_product is invalid. Received: " + tag);
    case  LAYOUT_ITEMCOLLECTIONWIDGET:
      if ("layout/item_collection_widget_0".equals(tag)) {
        return new ItemCollectionWidgetBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_collection_widget is invalid. Received: " + tag);
    case  LAYOUT_ITEMCOMBOCHILDPRODUCT:
      if ("layout/item_combo_child_product_0".equals(tag)) {
        return new ItemComboChildProductBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_combo_child_product is invalid. Received: " + tag);
    case  LAYOUT_ITEMCOMBOSHADESELECTIONVARIANT1:
      // The tag string keeps the digit from the layout name and then adds the "_0" suffix. For
      // example, item_combo_shade_selection_variant_1 expects
      // "layout/item_combo_shade_selection_variant_1_0", not
      // "layout/item_combo_shade_selection_variant_1".
      if ("layout/item_combo_shade_selection_variant_1_0".equals(tag)) {
        return new ItemComboShadeSelectionVariant1BindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_combo_shade_selection_variant_1 is invalid. Received: " + tag);
    case  LAYOUT_ITEMCOMBOSHADESELECTIONVARIANT2:
      // The same rule applies as for variant 1. The expected tag is the layout name followed by
      // "_0", here "layout/item_combo_shade_selection_variant_2_0". Swapping the two variants'
      // tags would make both cases throw.
      if ("layout/item_combo_shade_selection_variant_2_0".equals(tag)) {
        return new ItemComboShadeSelectionVariant2BindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_combo_shade_selection_variant_2 is invalid. Received: " + tag);
    case  LAYOUT_ITEMCOMMISSION:
      if ("layout/item_commission_0".equals(tag)) {
        return new ItemCommissionBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_commission is invalid. Received: " + tag);
    case  LAYOUT_ITEMCOMMUNITYBANNER:
      if ("layout/item_community_banner_0".equals(tag)) {
        return new ItemCommunityBannerBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_community_banner is invalid. Received: " + tag);
    case  LAYOUT_ITEMCONTESTCONTESTANT:
      if ("layout/item_contest_contestant_0".equals(tag)) {
        return new ItemContestContestantBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_contest_contestant is invalid. Received: " + tag);
    case  LAYOUT_ITEMCONTESTLEADERBOARD:
      if ("layout/item_contest_leaderboard_0".equals(tag)) {
        return new ItemContestLeaderboardBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_contest_leaderboard is invalid. Received: " + tag);
    case  LAYOUT_ITEMCONTESTLEADERBOARDWIDGET:
      if ("layout/item_contest_leaderboard_widget_0".equals(tag)) {
        return new ItemContestLeaderboardWidgetBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_contest_leaderboard_widget is invalid. Received: " + tag);
    case  LAYOUT_ITEMCONTESTREWARD:
      if ("layout/item_contest_reward_0".equals(tag)) {
        return new ItemContestRewardBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_contest_reward is invalid. Received: " + tag);
    case  LAYOUT_ITEMCOUNTRY:
      if ("layout/item_country_0".equals(tag)) {
        return new ItemCountryBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_country is invalid. Received: " + tag);
    case  LAYOUT_ITEMCOUNTRYMOBILECODE:
      if ("layout/item_country_mobile_code_0".equals(tag)) {
        return new ItemCountryMobileCodeBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_country_mobile_code is invalid. Received: " + tag);
    case  LAYOUT_ITEMCOUNTRYMOBILECODEIDLE:
      // This layout and item_country_mobile_code share a prefix but have separate ids, 332 and
      // 331. Because the tag comparison is exact, a view tagged for one is never accepted by the
      // other's case.
      if ("layout/item_country_mobile_code_idle_0".equals(tag)) {
        return new ItemCountryMobileCodeIdleBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_country_mobile_code_idle is invalid. Received: " + tag);
    case  LAYOUT_ITEMDAILYTIPS:
      if ("layout/item_daily_tips_0".equals(tag)) {
        return new ItemDailyTipsBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_daily_tips is invalid. Received: " + tag);
    case  LAYOUT_ITEMDAILYTIPSLOGGEDIN:
      if ("layout/item_daily_tips_logged_in_0".equals(tag)) {
        return new ItemDailyTipsLoggedInBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_daily_tips_logged_in is invalid. Received: " + tag);
    case  LAYOUT_ITEMDAILYTIPSLOGGEDOUT:
      // The logged-in and logged-out daily tips layouts each have their own id, 334 and 335, and
      // their own tag. Neither one falls back to the plain item_daily_tips case, which uses 333.
      if ("layout/item_daily_tips_logged_out_0".equals(tag)) {
        return new ItemDailyTipsLoggedOutBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_daily_tips_logged_out is invalid. Received: " + tag);
    case  LAYOUT_ITEMDASHBOARDSHARE:
      if ("layout/item_dashboard_share_0".equals(tag)) {
        return new ItemDashboardShareBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_dashboard_share is invalid. Received: " + tag);
    case  LAYOUT_ITEMDELIVERYTYPE:
      if ("layout/item_delivery_type_0".equals(tag)) {
        return new ItemDeliveryTypeBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_delivery_type is invalid. Received: " + tag);
    case  LAYOUT_ITEMDONATION:
      if ("layout/item_donation_0".equals(tag)) {
        return new ItemDonationBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_donation is invalid. Received: " + tag);
    case  LAYOUT_ITEMDYNAMICOFFERCOUPON:
      if ("layout/item_dynamic_offer_coupon_0".equals(tag)) {
        return new ItemDynamicOfferCouponBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_dynamic_offer_coupon is invalid. Received: " + tag);
    case  LAYOUT_ITEMEDITCOMBOSHADES:
      if ("layout/item_edit_combo_shades_0".equals(tag)) {
        return new ItemEditComboShadesBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_edit_combo_shades is invalid. Received: " + tag);
    case  LAYOUT_ITEMEDITSINGLESHADE:
      if ("layout/item_edit_single_shade_0".equals(tag)) {
        return new ItemEditSingleShadeBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_edit_single_shade is invalid. Received: " + tag);
    case  LAYOUT_ITEMEMPTYCOMPOSEVIEW:
      if ("layout/item_empty_compose_view_0".equals(tag)) {
        return new ItemEmptyComposeViewBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_empty_compose_view is invalid. Received: " + tag);
    case  LAYOUT_ITEMEMPTYSEARCH:
      if ("layout/item_empty_search_0".equals(tag)) {
        return new ItemEmptySearchBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_empty_search is invalid. Received: " + tag);
    case  LAYOUT_ITEMEMPTYSEARCHIMAGE:
      if ("layout/item_empty_search_image_0".equals(tag)) {
        return new ItemEmptySearchImageBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_empty_search_image is invalid. Received: " + tag);
    case  LAYOUT_ITEMFACENAMECENTER:
      if ("layout/item_face_name_center_0".equals(tag)) {
        return new ItemFaceNameCenterBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_face_name_center is invalid. Received: " + tag);
    case  LAYOUT_ITEMFAVOURITEPRODUCT:
      if ("layout/item_favourite_product_0".equals(tag)) {
        return new ItemFavouriteProductBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_favourite_product is invalid. Received: " + tag);
    case  LAYOUT_ITEMFILTER:
      // item_filter, item_filter_brands, item_filter_category and item_filter_price are four
      // separate ids, 347 to 350. Matching on the whole tag string keeps a shorter name from
      // matching a longer one.
      if ("layout/item_filter_0".equals(tag)) {
        return new ItemFilterBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_filter is invalid. Received: " + tag);
    case  LAYOUT_ITEMFILTERBRANDS:
      if ("layout/item_filter_brands_0".equals(tag)) {
        return new ItemFilterBrandsBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_filter_brands is invalid. Received: " + tag);
    case  LAYOUT_ITEMFILTERCATEGORY:
      if ("layout/item_filter_category_0".equals(tag)) {
        return new ItemFilterCategoryBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_filter_category is invalid. Received: " + tag);
    case  LAYOUT_ITEMFILTERPRICE:
      if ("layout/item_filter_price_0".equals(tag)) {
        return new ItemFilterPriceBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for item_filter_price is invalid. Received: " + tag);
    }
    // Reached only when layoutId matches none of the constants above. Returning null, instead of
    // throwing, leaves the id free to be handled elsewhere. Callers must check for null before
    // using the result.
    return null;
  }

}
