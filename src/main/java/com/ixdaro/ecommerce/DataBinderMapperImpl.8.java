package com.ixdaro.ecommerce;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixdaro.ecommerce.databinding.RvItemsContactsChildBindingImpl;
import com.ixdaro.ecommerce.databinding.SuggestedPaymentMethodAddressBindingImpl;
import com.ixdaro.ecommerce.databinding.SurpriseGiftScratchCardBindingImpl;
import com.ixdaro.ecommerce.databinding.TablayoutWithViewpagerBindingImpl;
import com.ixdaro.ecommerce.databinding.TagItemBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewApplyCouponCodeBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewAverageRatingBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewAverageRatingOnlyBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewCopyCodeBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewDynamicOffersBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewGenericRecyclerviewBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewOosShowSimilarProductsBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewPlpItemButtonsBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewPlpItemButtonsWithoutBordersBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewPlpItemConcernIngredientsBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewPlpItemCtaBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewPlpItemOffersBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewPlpItemOffersNewBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewPostProductQuestionBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewProfileGlammInfoBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewQuestionListBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewReviewListBindingImpl;
import com.ixdaro.ecommerce.databinding.ViewWriteAReviewBindingImpl;

// Creates a binding for layout ids 751 through 773,
// validating the layout tag before constructing each binding.
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout id in the range 751 to 773 to its generated binding, and returns null for any
   * other id so that callers covering other ranges can be tried. The view's tag must name the same
   * layout the id stands for; a matching id with a different tag is treated as a caller error
   * rather than as a miss.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Each case follows the same shape: check the tag, construct the binding, or throw. When a
    // layout is added or renamed, its id, its tag string and its binding class have to change
    // together. Any one left stale leaves a layout that either never binds or always throws.
    switch(internalId) {
          case  751: {
            // The comparison is made on the literal, so a null tag fails the check and reaches the
            // exception below instead of raising a NullPointerException. The trailing "_0" is part
            // of the expected tag, so a tag carrying any other suffix is rejected as well.
            if ("layout/rv_items_contacts_child_0".equals(tag)) {
              // The binding is built from the given view and component. Nothing is cached here, so
              // each matching call returns a new instance.
              return new RvItemsContactsChildBindingImpl(component, view);
            }
            // The message echoes the received tag, which prints as "null" when the view had none.
            // That makes an untagged view easy to tell apart from a view inflated from a different
            // layout.
            throw new IllegalArgumentException("The tag for rv_items_contacts_child is invalid. Received: " + tag);
          }
          case  752: {
            if ("layout/suggested_payment_method_address_0".equals(tag)) {
              return new SuggestedPaymentMethodAddressBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for suggested_payment_method_address is invalid. Received: " + tag);
          }
          case  753: {
            if ("layout/surprise_gift_scratch_card_0".equals(tag)) {
              return new SurpriseGiftScratchCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for surprise_gift_scratch_card is invalid. Received: " + tag);
          }
          case  754: {
            if ("layout/tablayout_with_viewpager_0".equals(tag)) {
              return new TablayoutWithViewpagerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for tablayout_with_viewpager is invalid. Received: " + tag);
          }
          case  755: {
            if ("layout/tag_item_0".equals(tag)) {
              return new TagItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for tag_item is invalid. Received: " + tag);
          }
          case  756: {
            if ("layout/view_apply_coupon_code_0".equals(tag)) {
              return new ViewApplyCouponCodeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_apply_coupon_code is invalid. Received: " + tag);
          }
          case  757: {
            if ("layout/view_average_rating_0".equals(tag)) {
              return new ViewAverageRatingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_average_rating is invalid. Received: " + tag);
          }
          case  758: {
            if ("layout/view_average_rating_only_0".equals(tag)) {
              return new ViewAverageRatingOnlyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_average_rating_only is invalid. Received: " + tag);
          }
          case  759: {
            if ("layout/view_copy_code_0".equals(tag)) {
              return new ViewCopyCodeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_copy_code is invalid. Received: " + tag);
          }
          case  760: {
            if ("layout/view_dynamic_offers_0".equals(tag)) {
              return new ViewDynamicOffersBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_dynamic_offers is invalid. Received: " + tag);
          }
          case  761: {
            if ("layout/view_generic_recyclerview_0".equals(tag)) {
              return new ViewGenericRecyclerviewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_generic_recyclerview is invalid. Received: " + tag);
          }
          // Cases stay in ascending id order with no gaps from 751 to 773. This keeps the
          // documented range on the class accurate and makes a missing id easy to spot.
          case  762: {
            if ("layout/view_oos_show_similar_products_0".equals(tag)) {
              return new ViewOosShowSimilarProductsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_oos_show_similar_products is invalid. Received: " + tag);
          }
          case  763: {
            if ("layout/view_plp_item_buttons_0".equals(tag)) {
              return new ViewPlpItemButtonsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_plp_item_buttons is invalid. Received: " + tag);
          }
          case  764: {
            if ("layout/view_plp_item_buttons_without_borders_0".equals(tag)) {
              return new ViewPlpItemButtonsWithoutBordersBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_plp_item_buttons_without_borders is invalid. Received: " + tag);
          }
          case  765: {
            if ("layout/view_plp_item_concern_ingredients_0".equals(tag)) {
              return new ViewPlpItemConcernIngredientsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_plp_item_concern_ingredients is invalid. Received: " + tag);
          }
          case  766: {
            if ("layout/view_plp_item_cta_0".equals(tag)) {
              return new ViewPlpItemCtaBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_plp_item_cta is invalid. Received: " + tag);
          }
          case  767: {
            if ("layout/view_plp_item_offers_0".equals(tag)) {
              return new ViewPlpItemOffersBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_plp_item_offers is invalid. Received: " + tag);
          }
          case  768: {
            if ("layout/view_plp_item_offers_new_0".equals(tag)) {
              return new ViewPlpItemOffersNewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_plp_item_offers_new is invalid. Received: " + tag);
          }
          case  769: {
            if ("layout/view_post_product_question_0".equals(tag)) {
              return new ViewPostProductQuestionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_post_product_question is invalid. Received: " + tag);
          }
          case  770: {
            if ("layout/view_profile_glamm_info_0".equals(tag)) {
              return new ViewProfileGlammInfoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_profile_glamm_info is invalid. Received: " + tag);
          }
          case  771: {
            if ("layout/view_question_list_0".equals(tag)) {
              return new ViewQuestionListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_question_list is invalid. Received: " + tag);
          }
          case  772: {
            if ("layout/view_review_list_0".equals(tag)) {
              return new ViewReviewListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_review_list is invalid. Received: " + tag);
          }
          // 773 is the last id this method handles. A larger id falls through to the null return
          // and needs to be covered by a case elsewhere.
          case  773: {
            if ("layout/view_write_a_review_0".equals(tag)) {
              return new ViewWriteAReviewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_write_a_review is invalid. Received: " + tag);
          }
    }
    // Reached only when internalId falls outside 751 to 773. Every case inside the range either
    // returns a binding or throws, so a null result never means a tag mismatch.
    return null;
  }
}
