package com.ixdaro.ecommerce;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixdaro.ecommerce.databinding.FragmentVenueProductBottomsheetBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentVerifyOtpBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentVerticalCheckoutBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentVideoSliderBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentWebViewBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentWishlistListingBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentWriteReviewBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentXoStudioHostBindingImpl;
import com.ixdaro.ecommerce.databinding.FragmentZeroPayableBindingImpl;
import com.ixdaro.ecommerce.databinding.FramentShareToAppsMasterBindingImpl;
import com.ixdaro.ecommerce.databinding.G3CartBagTotalValueBindingImpl;
import com.ixdaro.ecommerce.databinding.G3CartBrandHeaderBindingImpl;
import com.ixdaro.ecommerce.databinding.G3CartCommissionItemBindingImpl;
import com.ixdaro.ecommerce.databinding.G3CartFreeProductItemBindingImpl;
import com.ixdaro.ecommerce.databinding.G3CartGwpUpsellItemBindingImpl;
import com.ixdaro.ecommerce.databinding.G3CartOffersItemBindingImpl;
import com.ixdaro.ecommerce.databinding.G3CartOrderDetailsItemBindingImpl;
import com.ixdaro.ecommerce.databinding.G3CartOrderDetailsSubItemBagTotalValueBindingImpl;
import com.ixdaro.ecommerce.databinding.G3CartOrderDetailsSubItemMiddleBindingImpl;
import com.ixdaro.ecommerce.databinding.G3CartOrderDetailsSubItemYouPayBindingImpl;
import com.ixdaro.ecommerce.databinding.G3CartProductItemBindingImpl;
import com.ixdaro.ecommerce.databinding.Guide1ShadeFinderBindingImpl;
import com.ixdaro.ecommerce.databinding.Guide2ShadeFinderBindingImpl;
import com.ixdaro.ecommerce.databinding.Guide3ShadeFinderBindingImpl;
import com.ixdaro.ecommerce.databinding.HamburgerMenuItemTextBindingImpl;
import com.ixdaro.ecommerce.databinding.HamburgerMenuItemTextChildBindingImpl;
import com.ixdaro.ecommerce.databinding.HamburgerMenuItemTextImageBindingImpl;
import com.ixdaro.ecommerce.databinding.HamburgerMenuItemTextImageChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemAccountChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemActionCardBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemActionCardsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemArticleCategoryBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemArticleCategoryImageBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemArticleListBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemArticleListHeaderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBannerHorizBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBannerProductCorouselOneBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBannerProductCorouselOneChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBannerProductCorouselThreeBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBannerProductCorouselTwoBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBestPriceOfferBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBestsellersBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBiteSizedContentBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBiteSizedContentDescriptionBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBlogBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBlogCateogyBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBountyBuzzContactBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBountyGiftBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBountyGpBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemBrandCartHeaderBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  // Creates the binding for layouts 251 to 300 after checking the view's tag.
  private final ViewDataBinding getDataBinderFrom251To300(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
      // Only ids 251 through 300 have a case here, and each case either returns a binding or
      // throws, so no case falls through to the next. An id outside that range reaches the default
      // branch and gets null instead of an exception.
      switch(localizedLayoutId) {
        // Each case pairs an id with one layout tag and one binding class. Changing the number,
        // the tag string or the class in one place without the other two sends views to the wrong
        // binding or to the exception.
        case 251: {
          // The call is made on the literal, so a null tag gives false rather than a
          // NullPointerException, and a view without a tag ends up at the throw below. The string
          // must match exactly, including the "layout/" prefix and the "_0" suffix; a tag with any
          // other suffix is rejected.
          if ("layout/fragment_venue_product_bottomsheet_0".equals(tag)) {
            // A new binding is built on every successful call; nothing in this method caches or
            // reuses one for the same view.
            return new FragmentVenueProductBottomsheetBindingImpl(component, view);
          }
          // Reaching this line means the id was recognized but the view's tag names a different
          // layout, or is missing. The message includes the received tag, which may print as
          // "null".
          throw new IllegalArgumentException("The tag for fragment_venue_product_bottomsheet is invalid. Received: " + tag);
        }
        case 252: {
          if ("layout/fragment_verify_otp_0".equals(tag)) {
            return new FragmentVerifyOtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_otp is invalid. Received: " + tag);
        }
        case 253: {
          if ("layout/fragment_vertical_checkout_0".equals(tag)) {
            return new FragmentVerticalCheckoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vertical_checkout is invalid. Received: " + tag);
        }
        case 254: {
          if ("layout/fragment_video_slider_0".equals(tag)) {
            return new FragmentVideoSliderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_slider is invalid. Received: " + tag);
        }
        case 255: {
          if ("layout/fragment_web_view_0".equals(tag)) {
            return new FragmentWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
        case 256: {
          if ("layout/fragment_wishlist_listing_0".equals(tag)) {
            return new FragmentWishlistListingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wishlist_listing is invalid. Received: " + tag);
        }
        case 257: {
          if ("layout/fragment_write_review_0".equals(tag)) {
            return new FragmentWriteReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_write_review is invalid. Received: " + tag);
        }
        case 258: {
          if ("layout/fragment_xo_studio_host_0".equals(tag)) {
            return new FragmentXoStudioHostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_xo_studio_host is invalid. Received: " + tag);
        }
        case 259: {
          if ("layout/fragment_zero_payable_0".equals(tag)) {
            return new FragmentZeroPayableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zero_payable is invalid. Received: " + tag);
        }
        case 260: {
          // This tag and class keep the spelling "frament" as it stands. Correcting the spelling
          // here alone would make every view of this layout fail the check and throw.
          if ("layout/frament_share_to_apps_master_0".equals(tag)) {
            return new FramentShareToAppsMasterBindingImpl(component, view);
          }
          // The layout name in this message uses the same spelling as the tag above, so searching
          // logs for the message finds this case.
          throw new IllegalArgumentException("The tag for frament_share_to_apps_master is invalid. Received: " + tag);
        }
        case 261: {
          if ("layout/g3_cart_bag_total_value_0".equals(tag)) {
            return new G3CartBagTotalValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for g3_cart_bag_total_value is invalid. Received: " + tag);
        }
        case 262: {
          if ("layout/g3_cart_brand_header_0".equals(tag)) {
            return new G3CartBrandHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for g3_cart_brand_header is invalid. Received: " + tag);
        }
        case 263: {
          if ("layout/g3_cart_commission_item_0".equals(tag)) {
            return new G3CartCommissionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for g3_cart_commission_item is invalid. Received: " + tag);
        }
        case 264: {
          if ("layout/g3_cart_free_product_item_0".equals(tag)) {
            return new G3CartFreeProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for g3_cart_free_product_item is invalid. Received: " + tag);
        }
        case 265: {
          if ("layout/g3_cart_gwp_upsell_item_0".equals(tag)) {
            return new G3CartGwpUpsellItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for g3_cart_gwp_upsell_item is invalid. Received: " + tag);
        }
        case 266: {
          if ("layout/g3_cart_offers_item_0".equals(tag)) {
            return new G3CartOffersItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for g3_cart_offers_item is invalid. Received: " + tag);
        }
        case 267: {
          if ("layout/g3_cart_order_details_item_0".equals(tag)) {
            return new G3CartOrderDetailsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for g3_cart_order_details_item is invalid. Received: " + tag);
        }
        case 268: {
          // Long tags are compared in full like short ones. Sharing a prefix with case 267 does
          // not count as a match.
          if ("layout/g3_cart_order_details_sub_item_bag_total_value_0".equals(tag)) {
            return new G3CartOrderDetailsSubItemBagTotalValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for g3_cart_order_details_sub_item_bag_total_value is invalid. Received: " + tag);
        }
        case 269: {
          if ("layout/g3_cart_order_details_sub_item_middle_0".equals(tag)) {
            return new G3CartOrderDetailsSubItemMiddleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for g3_cart_order_details_sub_item_middle is invalid. Received: " + tag);
        }
        case 270: {
          if ("layout/g3_cart_order_details_sub_item_you_pay_0".equals(tag)) {
            return new G3CartOrderDetailsSubItemYouPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for g3_cart_order_details_sub_item_you_pay is invalid. Received: " + tag);
        }
        case 271: {
          if ("layout/g3_cart_product_item_0".equals(tag)) {
            return new G3CartProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for g3_cart_product_item is invalid. Received: " + tag);
        }
        case 272: {
          // The numbered guide layouts 1, 2 and 3 take consecutive ids 272 to 274. Each one still
          // checks its own tag, so a view from guide 1 passed with id 273 throws.
          if ("layout/guide_1_shade_finder_0".equals(tag)) {
            return new Guide1ShadeFinderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_1_shade_finder is invalid. Received: " + tag);
        }
        case 273: {
          if ("layout/guide_2_shade_finder_0".equals(tag)) {
            return new Guide2ShadeFinderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_2_shade_finder is invalid. Received: " + tag);
        }
        case 274: {
          if ("layout/guide_3_shade_finder_0".equals(tag)) {
            return new Guide3ShadeFinderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_3_shade_finder is invalid. Received: " + tag);
        }
        case 275: {
          if ("layout/hamburger_menu_item_text_0".equals(tag)) {
            return new HamburgerMenuItemTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hamburger_menu_item_text is invalid. Received: " + tag);
        }
        case 276: {
          if ("layout/hamburger_menu_item_text_child_0".equals(tag)) {
            return new HamburgerMenuItemTextChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hamburger_menu_item_text_child is invalid. Received: " + tag);
        }
        case 277: {
          if ("layout/hamburger_menu_item_text_image_0".equals(tag)) {
            return new HamburgerMenuItemTextImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hamburger_menu_item_text_image is invalid. Received: " + tag);
        }
        case 278: {
          if ("layout/hamburger_menu_item_text_image_child_0".equals(tag)) {
            return new HamburgerMenuItemTextImageChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hamburger_menu_item_text_image_child is invalid. Received: " + tag);
        }
        case 279: {
          if ("layout/item_account_child_0".equals(tag)) {
            return new ItemAccountChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_account_child is invalid. Received: " + tag);
        }
        case 280: {
          if ("layout/item_action_card_0".equals(tag)) {
            return new ItemActionCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_action_card is invalid. Received: " + tag);
        }
        // Ids 280 and 281 differ only by a trailing "s" in the tag. Both checks use full-string
        // equality, so neither accepts the other's view.
        case 281: {
          if ("layout/item_action_cards_0".equals(tag)) {
            return new ItemActionCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_action_cards is invalid. Received: " + tag);
        }
        case 282: {
          if ("layout/item_article_category_0".equals(tag)) {
            return new ItemArticleCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_category is invalid. Received: " + tag);
        }
        case 283: {
          if ("layout/item_article_category_image_0".equals(tag)) {
            return new ItemArticleCategoryImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_category_image is invalid. Received: " + tag);
        }
        case 284: {
          if ("layout/item_article_list_0".equals(tag)) {
            return new ItemArticleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_list is invalid. Received: " + tag);
        }
        case 285: {
          if ("layout/item_article_list_header_0".equals(tag)) {
            return new ItemArticleListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_list_header is invalid. Received: " + tag);
        }
        // The four hamburger menu layouts at 275 to 278 differ only by suffix, so "text" does not
        // accept a "text_child" tag. Each must match its own string.
        case 286: {
          if ("layout/item_banner_horiz_0".equals(tag)) {
            return new ItemBannerHorizBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner_horiz is invalid. Received: " + tag);
        }
        case 287: {
          if ("layout/item_banner_product_corousel_one_0".equals(tag)) {
            return new ItemBannerProductCorouselOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner_product_corousel_one is invalid. Received: " + tag);
        }
        // Ids 287 and 288 follow the same rule: the "one" tag does not match a "one_child" view,
        // and the reverse fails too.
        case 288: {
          if ("layout/item_banner_product_corousel_one_child_0".equals(tag)) {
            return new ItemBannerProductCorouselOneChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner_product_corousel_one_child is invalid. Received: " + tag);
        }
        case 289: {
          if ("layout/item_banner_product_corousel_three_0".equals(tag)) {
            return new ItemBannerProductCorouselThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner_product_corousel_three is invalid. Received: " + tag);
        }
        case 290: {
          if ("layout/item_banner_product_corousel_two_0".equals(tag)) {
            return new ItemBannerProductCorouselTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner_product_corousel_two is invalid. Received: " + tag);
        }
        case 291: {
          if ("layout/item_best_price_offer_0".equals(tag)) {
            return new ItemBestPriceOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_best_price_offer is invalid. Received: " + tag);
        }
        case 292: {
          if ("layout/item_bestsellers_0".equals(tag)) {
            return new ItemBestsellersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bestsellers is invalid. Received: " + tag);
        }
        case 293: {
          if ("layout/item_bite_sized_content_0".equals(tag)) {
            return new ItemBiteSizedContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bite_sized_content is invalid. Received: " + tag);
        }
        case 294: {
          if ("layout/item_bite_sized_content_description_0".equals(tag)) {
            return new ItemBiteSizedContentDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bite_sized_content_description is invalid. Received: " + tag);
        }
        case 295: {
          if ("layout/item_blog_0".equals(tag)) {
            return new ItemBlogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blog is invalid. Received: " + tag);
        }
        case 296: {
          // The tag is compared with the spelling "cateogy" exactly as written. It must stay
          // identical to the spelling in the matching class name and message.
          if ("layout/item_blog_cateogy_0".equals(tag)) {
            return new ItemBlogCateogyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blog_cateogy is invalid. Received: " + tag);
        }
        case 297: {
          if ("layout/item_bounty_buzz_contact_0".equals(tag)) {
            return new ItemBountyBuzzContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bounty_buzz_contact is invalid. Received: " + tag);
        }
        case 298: {
          if ("layout/item_bounty_gift_0".equals(tag)) {
            return new ItemBountyGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bounty_gift is invalid. Received: " + tag);
        }
        case 299: {
          if ("layout/item_bounty_gp_0".equals(tag)) {
            return new ItemBountyGpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bounty_gp is invalid. Received: " + tag);
        }
        case 300: {
          if ("layout/item_brand_cart_header_0".equals(tag)) {
            return new ItemBrandCartHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_brand_cart_header is invalid. Received: " + tag);
        }
        // Callers get null here for any id this method does not cover, and must not treat it as a
        // tag mismatch. Only the thrown exception signals a wrong tag for a known id.
        default:
          // Returning null means a view whose layout id lies outside 251 to 300 gets no binding
          // from this method, whatever its tag says.
          return null;
      }
  }

}
