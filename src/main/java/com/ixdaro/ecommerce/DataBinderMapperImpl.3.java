package com.ixdaro.ecommerce;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixdaro.ecommerce.databinding.ItemProductOfferTextWidgetBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductOffersItemBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductReviewBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductReviewNewBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductShoppingBagBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductShoppingBagFreeV2BindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductShoppingBagV2BindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductSquareColorSelectionBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProductsYouMayLikeBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemProgressBarBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemQuestionnaireCalendarBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemQuestionnaireChoiceBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemRecommendedCouponBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemRecommendedCouponHeaderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemRecyclerviewSeparatorBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemRedeemedRewardsChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemReferralDashboardEmptyBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemReferralDashboardFreeMakeupBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemReferralDashboardIntroBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemReferralDashboardRegisteredOnlyBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemReferralInfoBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemReviewImageCollectionBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemReviewImageDetailBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemReviewQuestionnaireBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSavedCardsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemScratchCardCouponCodeBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemScratchCardGlammPointsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemScratchCardListingCouponCodeBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemScratchCardListingExpiredBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemScratchCardListingGlammPointsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemScratchCardListingHeaderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemScratchCardListingHiddenBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemScratchCardListingRedeemedBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemScratchCardListingRefundCodeBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemScratchCardRefundBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSearchAutosuggestionBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSearchTagBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSearchedProductHeaderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemShadeFinderProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemShadePickerBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemShadeSelectionProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemShimmerForPaymentBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemShopCategoryHeaderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemShopCategoryTitleBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemShowCartProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSingleImageBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSingleProductOnCollectionBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSingleTextWithLeftBulletDrawableBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSkinAnalyserResultBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSkinScaleBindingImpl;

/**
 * Maps layout ids in the range 501 to 550 to their generated binding classes. This class holds
 * only this slice of the layouts, which is why the helper method carries a numeric suffix. Each id
 * maps to exactly one binding class, and each binding class is tied to exactly one tag string.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * These ids run without gaps from 501 to 550, one per imported binding class. The id is only a
   * key for the switch below, so two constants must never share a value. A duplicate value makes
   * the switch fail to compile, because case labels must be distinct.
   */
  private static final int LAYOUT_ITEMPRODUCTOFFERTEXTWIDGET = 501;

  private static final int LAYOUT_ITEMPRODUCTOFFERSITEM = 502;

  private static final int LAYOUT_ITEMPRODUCTREVIEW = 503;

  private static final int LAYOUT_ITEMPRODUCTREVIEWNEW = 504;

  private static final int LAYOUT_ITEMPRODUCTSHOPPINGBAG = 505;

  private static final int LAYOUT_ITEMPRODUCTSHOPPINGBAGFREEV2 = 506;

  private static final int LAYOUT_ITEMPRODUCTSHOPPINGBAGV2 = 507;

  private static final int LAYOUT_ITEMPRODUCTSQUARECOLORSELECTION = 508;

  private static final int LAYOUT_ITEMPRODUCTSYOUMAYLIKE = 509;

  private static final int LAYOUT_ITEMPROGRESSBAR = 510;

  private static final int LAYOUT_ITEMQUESTIONNAIRECALENDAR = 511;

  private static final int LAYOUT_ITEMQUESTIONNAIRECHOICE = 512;

  private static final int LAYOUT_ITEMRECOMMENDEDCOUPON = 513;

  private static final int LAYOUT_ITEMRECOMMENDEDCOUPONHEADER = 514;

  private static final int LAYOUT_ITEMRECYCLERVIEWSEPARATOR = 515;

  private static final int LAYOUT_ITEMREDEEMEDREWARDSCHILD = 516;

  private static final int LAYOUT_ITEMREFERRALDASHBOARDEMPTY = 517;

  private static final int LAYOUT_ITEMREFERRALDASHBOARDFREEMAKEUP = 518;

  private static final int LAYOUT_ITEMREFERRALDASHBOARDINTRO = 519;

  private static final int LAYOUT_ITEMREFERRALDASHBOARDREGISTEREDONLY = 520;

  private static final int LAYOUT_ITEMREFERRALINFO = 521;

  private static final int LAYOUT_ITEMREVIEWIMAGECOLLECTION = 522;

  private static final int LAYOUT_ITEMREVIEWIMAGEDETAIL = 523;

  private static final int LAYOUT_ITEMREVIEWQUESTIONNAIRE = 524;

  private static final int LAYOUT_ITEMSAVEDCARDS = 525;

  private static final int LAYOUT_ITEMSCRATCHCARDCOUPONCODE = 526;

  private static final int LAYOUT_ITEMSCRATCHCARDGLAMMPOINTS = 527;

  private static final int LAYOUT_ITEMSCRATCHCARDLISTINGCOUPONCODE = 528;

  private static final int LAYOUT_ITEMSCRATCHCARDLISTINGEXPIRED = 529;

  private static final int LAYOUT_ITEMSCRATCHCARDLISTINGGLAMMPOINTS = 530;

  private static final int LAYOUT_ITEMSCRATCHCARDLISTINGHEADER = 531;

  private static final int LAYOUT_ITEMSCRATCHCARDLISTINGHIDDEN = 532;

  private static final int LAYOUT_ITEMSCRATCHCARDLISTINGREDEEMED = 533;

  private static final int LAYOUT_ITEMSCRATCHCARDLISTINGREFUNDCODE = 534;

  private static final int LAYOUT_ITEMSCRATCHCARDREFUND = 535;

  private static final int LAYOUT_ITEMSEARCHAUTOSUGGESTION = 536;

  private static final int LAYOUT_ITEMSEARCHTAG = 537;

  private static final int LAYOUT_ITEMSEARCHEDPRODUCTHEADER = 538;

  private static final int LAYOUT_ITEMSHADEFINDERPRODUCT = 539;

  private static final int LAYOUT_ITEMSHADEPICKER = 540;

  private static final int LAYOUT_ITEMSHADESELECTIONPRODUCT = 541;

  private static final int LAYOUT_ITEMSHIMMERFORPAYMENT = 542;

  private static final int LAYOUT_ITEMSHOPCATEGORYHEADER = 543;

  private static final int LAYOUT_ITEMSHOPCATEGORYTITLE = 544;

  private static final int LAYOUT_ITEMSHOWCARTPRODUCT = 545;

  private static final int LAYOUT_ITEMSINGLEIMAGE = 546;

  private static final int LAYOUT_ITEMSINGLEPRODUCTONCOLLECTION = 547;

  private static final int LAYOUT_ITEMSINGLETEXTWITHLEFTBULLETDRAWABLE = 548;

  private static final int LAYOUT_ITEMSKINANALYSERRESULT = 549;

  private static final int LAYOUT_ITEMSKINSCALE = 550;

  /**
   * Returns the binding for a view whose layout id falls in this class's range. It returns null
   * when internalId matches no case, so a caller can fall through and try other ranges. A known id
   * with a wrong or null tag throws instead of returning null. That means a null result always
   * means the id is not handled here, and never that the tag was bad.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Each case checks the id first and the tag second. The id alone is not enough, because the
    // tag records which layout the root view was inflated from. Building a binding over the wrong
    // view tree would look up child views that are not there.
    switch(internalId) {
        // Each case follows the same pattern. The literal is compared by calling equals on it, so
        // a null tag is simply a mismatch and never causes a NullPointerException. The tag is
        // "layout/" plus the layout name plus a "_0" suffix. For example,
        // item_product_offer_text_widget expects "layout/item_product_offer_text_widget_0". A
        // layout name added here has to follow that exact form.
        case  LAYOUT_ITEMPRODUCTOFFERTEXTWIDGET: {
          if ("layout/item_product_offer_text_widget_0".equals(tag)) {
            return new ItemProductOfferTextWidgetBindingImpl(component, view);
          }
          // A mismatched tag is treated as a programming error, not a missing mapping, so this
          // throws rather than returning null. The message includes the tag it received, and that
          // value may be null or an unrelated object.
          throw new IllegalArgumentException("The tag for item_product_offer_text_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTOFFERSITEM: {
          if ("layout/item_product_offers_item_0".equals(tag)) {
            return new ItemProductOffersItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_offers_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTREVIEW: {
          if ("layout/item_product_review_0".equals(tag)) {
            return new ItemProductReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTREVIEWNEW: {
          if ("layout/item_product_review_new_0".equals(tag)) {
            return new ItemProductReviewNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_review_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTSHOPPINGBAG: {
          if ("layout/item_product_shopping_bag_0".equals(tag)) {
            return new ItemProductShoppingBagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_shopping_bag is invalid. Received: " + tag);
        }
        // The plain, free-v2 and v2 shopping-bag layouts use separate ids (505 to 507) and
        // separate tags. Each tag is checked as an exact match, so one never satisfies the others
        // even though they share a prefix.
        case  LAYOUT_ITEMPRODUCTSHOPPINGBAGFREEV2: {
          if ("layout/item_product_shopping_bag_free_v2_0".equals(tag)) {
            return new ItemProductShoppingBagFreeV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_shopping_bag_free_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTSHOPPINGBAGV2: {
          if ("layout/item_product_shopping_bag_v2_0".equals(tag)) {
            return new ItemProductShoppingBagV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_shopping_bag_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTSQUARECOLORSELECTION: {
          if ("layout/item_product_square_color_selection_0".equals(tag)) {
            return new ItemProductSquareColorSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_square_color_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTSYOUMAYLIKE: {
          if ("layout/item_products_you_may_like_0".equals(tag)) {
            return new ItemProductsYouMayLikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_products_you_may_like is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROGRESSBAR: {
          if ("layout/item_progress_bar_0".equals(tag)) {
            return new ItemProgressBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_progress_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUESTIONNAIRECALENDAR: {
          if ("layout/item_questionnaire_calendar_0".equals(tag)) {
            return new ItemQuestionnaireCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_questionnaire_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUESTIONNAIRECHOICE: {
          if ("layout/item_questionnaire_choice_0".equals(tag)) {
            return new ItemQuestionnaireChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_questionnaire_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDEDCOUPON: {
          if ("layout/item_recommended_coupon_0".equals(tag)) {
            return new ItemRecommendedCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recommended_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDEDCOUPONHEADER: {
          if ("layout/item_recommended_coupon_header_0".equals(tag)) {
            return new ItemRecommendedCouponHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recommended_coupon_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECYCLERVIEWSEPARATOR: {
          if ("layout/item_recyclerview_separator_0".equals(tag)) {
            return new ItemRecyclerviewSeparatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recyclerview_separator is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREDEEMEDREWARDSCHILD: {
          if ("layout/item_redeemed_rewards_child_0".equals(tag)) {
            return new ItemRedeemedRewardsChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_redeemed_rewards_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREFERRALDASHBOARDEMPTY: {
          if ("layout/item_referral_dashboard_empty_0".equals(tag)) {
            return new ItemReferralDashboardEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_referral_dashboard_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREFERRALDASHBOARDFREEMAKEUP: {
          if ("layout/item_referral_dashboard_free_makeup_0".equals(tag)) {
            return new ItemReferralDashboardFreeMakeupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_referral_dashboard_free_makeup is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREFERRALDASHBOARDINTRO: {
          if ("layout/item_referral_dashboard_intro_0".equals(tag)) {
            return new ItemReferralDashboardIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_referral_dashboard_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREFERRALDASHBOARDREGISTEREDONLY: {
          if ("layout/item_referral_dashboard_registered_only_0".equals(tag)) {
            return new ItemReferralDashboardRegisteredOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_referral_dashboard_registered_only is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREFERRALINFO: {
          if ("layout/item_referral_info_0".equals(tag)) {
            return new ItemReferralInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_referral_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREVIEWIMAGECOLLECTION: {
          if ("layout/item_review_image_collection_0".equals(tag)) {
            return new ItemReviewImageCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_review_image_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREVIEWIMAGEDETAIL: {
          if ("layout/item_review_image_detail_0".equals(tag)) {
            return new ItemReviewImageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_review_image_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREVIEWQUESTIONNAIRE: {
          if ("layout/item_review_questionnaire_0".equals(tag)) {
            return new ItemReviewQuestionnaireBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_review_questionnaire is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSAVEDCARDS: {
          if ("layout/item_saved_cards_0".equals(tag)) {
            return new ItemSavedCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_saved_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCRATCHCARDCOUPONCODE: {
          if ("layout/item_scratch_card_coupon_code_0".equals(tag)) {
            return new ItemScratchCardCouponCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scratch_card_coupon_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCRATCHCARDGLAMMPOINTS: {
          if ("layout/item_scratch_card_glamm_points_0".equals(tag)) {
            return new ItemScratchCardGlammPointsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scratch_card_glamm_points is invalid. Received: " + tag);
        }
        // There are seven scratch-card listing variants (528 to 534), and each one has its own tag
        // and binding. Adding a variant means adding a new constant, a new case and a new import.
        // Reusing a neighbouring id would make the switch fail to compile with a duplicate case
        // label.
        case  LAYOUT_ITEMSCRATCHCARDLISTINGCOUPONCODE: {
          if ("layout/item_scratch_card_listing_coupon_code_0".equals(tag)) {
            return new ItemScratchCardListingCouponCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scratch_card_listing_coupon_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCRATCHCARDLISTINGEXPIRED: {
          if ("layout/item_scratch_card_listing_expired_0".equals(tag)) {
            return new ItemScratchCardListingExpiredBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scratch_card_listing_expired is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCRATCHCARDLISTINGGLAMMPOINTS: {
          if ("layout/item_scratch_card_listing_glamm_points_0".equals(tag)) {
            return new ItemScratchCardListingGlammPointsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scratch_card_listing_glamm_points is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCRATCHCARDLISTINGHEADER: {
          if ("layout/item_scratch_card_listing_header_0".equals(tag)) {
            return new ItemScratchCardListingHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scratch_card_listing_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCRATCHCARDLISTINGHIDDEN: {
          if ("layout/item_scratch_card_listing_hidden_0".equals(tag)) {
            return new ItemScratchCardListingHiddenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scratch_card_listing_hidden is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCRATCHCARDLISTINGREDEEMED: {
          if ("layout/item_scratch_card_listing_redeemed_0".equals(tag)) {
            return new ItemScratchCardListingRedeemedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scratch_card_listing_redeemed is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCRATCHCARDLISTINGREFUNDCODE: {
          if ("layout/item_scratch_card_listing_refund_code_0".equals(tag)) {
            return new ItemScratchCardListingRefundCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scratch_card_listing_refund_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCRATCHCARDREFUND: {
          if ("layout/item_scratch_card_refund_0".equals(tag)) {
            return new ItemScratchCardRefundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scratch_card_refund is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHAUTOSUGGESTION: {
          if ("layout/item_search_autosuggestion_0".equals(tag)) {
            return new ItemSearchAutosuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_autosuggestion is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHTAG: {
          if ("layout/item_search_tag_0".equals(tag)) {
            return new ItemSearchTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHEDPRODUCTHEADER: {
          if ("layout/item_searched_product_header_0".equals(tag)) {
            return new ItemSearchedProductHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_searched_product_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHADEFINDERPRODUCT: {
          if ("layout/item_shade_finder_product_0".equals(tag)) {
            return new ItemShadeFinderProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shade_finder_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHADEPICKER: {
          if ("layout/item_shade_picker_0".equals(tag)) {
            return new ItemShadePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shade_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHADESELECTIONPRODUCT: {
          if ("layout/item_shade_selection_product_0".equals(tag)) {
            return new ItemShadeSelectionProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shade_selection_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHIMMERFORPAYMENT: {
          if ("layout/item_shimmer_for_payment_0".equals(tag)) {
            return new ItemShimmerForPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shimmer_for_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOPCATEGORYHEADER: {
          if ("layout/item_shop_category_header_0".equals(tag)) {
            return new ItemShopCategoryHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shop_category_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOPCATEGORYTITLE: {
          if ("layout/item_shop_category_title_0".equals(tag)) {
            return new ItemShopCategoryTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shop_category_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOWCARTPRODUCT: {
          if ("layout/item_show_cart_product_0".equals(tag)) {
            return new ItemShowCartProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_show_cart_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSINGLEIMAGE: {
          if ("layout/item_single_image_0".equals(tag)) {
            return new ItemSingleImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_single_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSINGLEPRODUCTONCOLLECTION: {
          if ("layout/item_single_product_on_collection_0".equals(tag)) {
            return new ItemSingleProductOnCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_single_product_on_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSINGLETEXTWITHLEFTBULLETDRAWABLE: {
          if ("layout/item_single_text_with_left_bullet_drawable_0".equals(tag)) {
            return new ItemSingleTextWithLeftBulletDrawableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_single_text_with_left_bullet_drawable is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSKINANALYSERRESULT: {
          if ("layout/item_skin_analyser_result_0".equals(tag)) {
            return new ItemSkinAnalyserResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_skin_analyser_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSKINSCALE: {
          if ("layout/item_skin_scale_0".equals(tag)) {
            return new ItemSkinScaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_skin_scale is invalid. Received: " + tag);
        }
    }
    // This point is reached only when internalId is outside 501 to 550. The null return is part of
    // the contract, and callers rely on it to move on to other ranges.
    return null;
  }

}
