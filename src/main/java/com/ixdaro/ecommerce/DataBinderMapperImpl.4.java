package com.ixdaro.ecommerce;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixdaro.ecommerce.databinding.ItemSkuShadeFinderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSmallBannerHorizBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSortBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSpinnerRewardPointsViewOptionBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSubCategoryFilterTitleBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSubratingCircularProgressIndicatorBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSubscriptionProductBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSubscriptionSecretStoreProductsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSubscriptionSubscribedHeaderBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSubscriptionViewBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSuperMariaDashboardBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemSuperMariaRewardsBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleEightBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleEightChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleFifteenBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleFifteenChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleFiveBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleFiveChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleFourBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleFourChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleFourChildNewBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleFourteenBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleFourteenChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridFourBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridFourChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridOneBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridOneChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridThreeBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridThreeChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridTwoBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridTwoChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleNineBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleNineChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleOneBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleOneChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleSevenBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleSevenChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleSixBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleSixChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleTenBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleTenChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleThirteenBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleThirteenChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleThreeBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleThreeChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleTwelveBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleTwelveChildBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleTwoBindingImpl;
import com.ixdaro.ecommerce.databinding.ItemTextModuleTwoChildBindingImpl;

/**
 * Maps layout ids 551 to 600 to their binding classes. Each id is tied to one layout name and one
 * binding class, so the id, the expected tag string and the constructed class must all change
 * together. Pointing an id at the wrong class would build a binding over a view hierarchy it was
 * not written for.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Builds a ViewDataBinding for a layout id, checking the supplied tag against the expected
   * layout tag; returns null for layout ids not handled here.
   */
  private final ViewDataBinding createBindingForLayoutId(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // Only ids 551 through 600 are handled, in ascending order with no gaps. Any other id,
    // including zero or a negative value, matches no case and reaches the final return null.
    // Adding a layout needs a new case, a matching import and a tag literal built the same way as
    // the others.
    switch(layoutId) {
      // Every case block ends in either a return or a throw, so control never falls through into
      // the next case. A new case must keep that shape, or an invalid tag would drop into the
      // neighbouring layout's check.
      case  551: {
        // The literal is the receiver of equals, so a null tag compares false instead of raising a
        // NullPointerException, and then reaches the throw below with "null" in its message. The
        // match is exact and case-sensitive, and it includes the "layout/" prefix and the "_0"
        // suffix. For example, "layout/item_sku_shade_finder" without the suffix is rejected, and
        // so is a tag that names some other layout.
        if ("layout/item_sku_shade_finder_0".equals(tag)) {
          return new ItemSkuShadeFinderBindingImpl(component, view);
        }
        // A known id with a mismatched tag throws instead of returning null. Callers therefore
        // cannot tell "id not handled here" apart from "bad tag" by checking for null. The message
        // includes the received tag, which may be null, to show what the view actually carried.
        throw new IllegalArgumentException("The tag for item_sku_shade_finder is invalid. Received: " + tag);
      }
      case  552: {
        if ("layout/item_small_banner_horiz_0".equals(tag)) {
          return new ItemSmallBannerHorizBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_small_banner_horiz is invalid. Received: " + tag);
      }
      case  553: {
        if ("layout/item_sort_0".equals(tag)) {
          return new ItemSortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sort is invalid. Received: " + tag);
      }
      case  554: {
        if ("layout/item_spinner_reward_points_view_option_0".equals(tag)) {
          return new ItemSpinnerRewardPointsViewOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spinner_reward_points_view_option is invalid. Received: " + tag);
      }
      case  555: {
        if ("layout/item_sub_category_filter_title_0".equals(tag)) {
          return new ItemSubCategoryFilterTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_category_filter_title is invalid. Received: " + tag);
      }
      case  556: {
        if ("layout/item_subrating_circular_progress_indicator_0".equals(tag)) {
          return new ItemSubratingCircularProgressIndicatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_subrating_circular_progress_indicator is invalid. Received: " + tag);
      }
      case  557: {
        if ("layout/item_subscription_product_0".equals(tag)) {
          return new ItemSubscriptionProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_subscription_product is invalid. Received: " + tag);
      }
      case  558: {
        if ("layout/item_subscription_secret_store_products_0".equals(tag)) {
          return new ItemSubscriptionSecretStoreProductsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_subscription_secret_store_products is invalid. Received: " + tag);
      }
      case  559: {
        if ("layout/item_subscription_subscribed_header_0".equals(tag)) {
          return new ItemSubscriptionSubscribedHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_subscription_subscribed_header is invalid. Received: " + tag);
      }
      case  560: {
        if ("layout/item_subscription_view_0".equals(tag)) {
          return new ItemSubscriptionViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_subscription_view is invalid. Received: " + tag);
      }
      case  561: {
        if ("layout/item_super_maria_dashboard_0".equals(tag)) {
          return new ItemSuperMariaDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_super_maria_dashboard is invalid. Received: " + tag);
      }
      case  562: {
        if ("layout/item_super_maria_rewards_0".equals(tag)) {
          return new ItemSuperMariaRewardsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_super_maria_rewards is invalid. Received: " + tag);
      }
      case  563: {
        // The tag is exactly "layout/item_text_0". Tags of the longer item_text_module layouts
        // also begin with "layout/item_text", but the equals test is exact, so none of them can
        // satisfy this case.
        if ("layout/item_text_0".equals(tag)) {
          return new ItemTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text is invalid. Received: " + tag);
      }
      case  564: {
        if ("layout/item_text_module_eight_0".equals(tag)) {
          return new ItemTextModuleEightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_eight is invalid. Received: " + tag);
      }
      case  565: {
        if ("layout/item_text_module_eight_child_0".equals(tag)) {
          return new ItemTextModuleEightChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_eight_child is invalid. Received: " + tag);
      }
      case  566: {
        if ("layout/item_text_module_fifteen_0".equals(tag)) {
          return new ItemTextModuleFifteenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_fifteen is invalid. Received: " + tag);
      }
      case  567: {
        if ("layout/item_text_module_fifteen_child_0".equals(tag)) {
          return new ItemTextModuleFifteenChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_fifteen_child is invalid. Received: " + tag);
      }
      case  568: {
        if ("layout/item_text_module_five_0".equals(tag)) {
          return new ItemTextModuleFiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_five is invalid. Received: " + tag);
      }
      case  569: {
        if ("layout/item_text_module_five_child_0".equals(tag)) {
          return new ItemTextModuleFiveChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_five_child is invalid. Received: " + tag);
      }
      case  570: {
        if ("layout/item_text_module_four_0".equals(tag)) {
          return new ItemTextModuleFourBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_four is invalid. Received: " + tag);
      }
      case  571: {
        if ("layout/item_text_module_four_child_0".equals(tag)) {
          return new ItemTextModuleFourChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_four_child is invalid. Received: " + tag);
      }
      case  572: {
        // The expected tag is "layout/item_text_module_four_child_new_0", which is distinct from
        // case 571's "layout/item_text_module_four_child_0". Because matching is exact, neither
        // layout's tag is accepted under the other's id.
        if ("layout/item_text_module_four_child_new_0".equals(tag)) {
          return new ItemTextModuleFourChildNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_four_child_new is invalid. Received: " + tag);
      }
      case  573: {
        if ("layout/item_text_module_fourteen_0".equals(tag)) {
          return new ItemTextModuleFourteenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_fourteen is invalid. Received: " + tag);
      }
      case  574: {
        if ("layout/item_text_module_fourteen_child_0".equals(tag)) {
          return new ItemTextModuleFourteenChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_fourteen_child is invalid. Received: " + tag);
      }
      case  575: {
        // The grid layouts run from case 575 to case 582, in the order four, one, three, two, each
        // followed by its child layout. Those eight cases follow the alphabetical order of their
        // names, not numeric order.
        if ("layout/item_text_module_grid_four_0".equals(tag)) {
          return new ItemTextModuleGridFourBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_grid_four is invalid. Received: " + tag);
      }
      case  576: {
        if ("layout/item_text_module_grid_four_child_0".equals(tag)) {
          return new ItemTextModuleGridFourChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_grid_four_child is invalid. Received: " + tag);
      }
      case  577: {
        if ("layout/item_text_module_grid_one_0".equals(tag)) {
          return new ItemTextModuleGridOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_grid_one is invalid. Received: " + tag);
      }
      case  578: {
        if ("layout/item_text_module_grid_one_child_0".equals(tag)) {
          return new ItemTextModuleGridOneChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_grid_one_child is invalid. Received: " + tag);
      }
      case  579: {
        if ("layout/item_text_module_grid_three_0".equals(tag)) {
          return new ItemTextModuleGridThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_grid_three is invalid. Received: " + tag);
      }
      case  580: {
        if ("layout/item_text_module_grid_three_child_0".equals(tag)) {
          return new ItemTextModuleGridThreeChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_grid_three_child is invalid. Received: " + tag);
      }
      case  581: {
        if ("layout/item_text_module_grid_two_0".equals(tag)) {
          return new ItemTextModuleGridTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_grid_two is invalid. Received: " + tag);
      }
      case  582: {
        if ("layout/item_text_module_grid_two_child_0".equals(tag)) {
          return new ItemTextModuleGridTwoChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_grid_two_child is invalid. Received: " + tag);
      }
      case  583: {
        if ("layout/item_text_module_nine_0".equals(tag)) {
          return new ItemTextModuleNineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_nine is invalid. Received: " + tag);
      }
      case  584: {
        if ("layout/item_text_module_nine_child_0".equals(tag)) {
          return new ItemTextModuleNineChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_nine_child is invalid. Received: " + tag);
      }
      case  585: {
        if ("layout/item_text_module_one_0".equals(tag)) {
          return new ItemTextModuleOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_one is invalid. Received: " + tag);
      }
      case  586: {
        if ("layout/item_text_module_one_child_0".equals(tag)) {
          return new ItemTextModuleOneChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_one_child is invalid. Received: " + tag);
      }
      case  587: {
        if ("layout/item_text_module_seven_0".equals(tag)) {
          return new ItemTextModuleSevenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_seven is invalid. Received: " + tag);
      }
      case  588: {
        if ("layout/item_text_module_seven_child_0".equals(tag)) {
          return new ItemTextModuleSevenChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_seven_child is invalid. Received: " + tag);
      }
      case  589: {
        if ("layout/item_text_module_six_0".equals(tag)) {
          return new ItemTextModuleSixBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_six is invalid. Received: " + tag);
      }
      case  590: {
        if ("layout/item_text_module_six_child_0".equals(tag)) {
          return new ItemTextModuleSixChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_six_child is invalid. Received: " + tag);
      }
      case  591: {
        if ("layout/item_text_module_ten_0".equals(tag)) {
          return new ItemTextModuleTenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_ten is invalid. Received: " + tag);
      }
      case  592: {
        if ("layout/item_text_module_ten_child_0".equals(tag)) {
          return new ItemTextModuleTenChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_ten_child is invalid. Received: " + tag);
      }
      case  593: {
        if ("layout/item_text_module_thirteen_0".equals(tag)) {
          return new ItemTextModuleThirteenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_thirteen is invalid. Received: " + tag);
      }
      case  594: {
        if ("layout/item_text_module_thirteen_child_0".equals(tag)) {
          return new ItemTextModuleThirteenChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_thirteen_child is invalid. Received: " + tag);
      }
      case  595: {
        if ("layout/item_text_module_three_0".equals(tag)) {
          return new ItemTextModuleThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_three is invalid. Received: " + tag);
      }
      case  596: {
        if ("layout/item_text_module_three_child_0".equals(tag)) {
          return new ItemTextModuleThreeChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_three_child is invalid. Received: " + tag);
      }
      case  597: {
        if ("layout/item_text_module_twelve_0".equals(tag)) {
          return new ItemTextModuleTwelveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_twelve is invalid. Received: " + tag);
      }
      case  598: {
        if ("layout/item_text_module_twelve_child_0".equals(tag)) {
          return new ItemTextModuleTwelveChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_twelve_child is invalid. Received: " + tag);
      }
      case  599: {
        if ("layout/item_text_module_two_0".equals(tag)) {
          return new ItemTextModuleTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_two is invalid. Received: " + tag);
      }
      case  600: {
        if ("layout/item_text_module_two_child_0".equals(tag)) {
          return new ItemTextModuleTwoChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_module_two_child is invalid. Received: " + tag);
      }
    }
    // This null is reached only for ids outside 551 to 600. It signals that this mapper does not
    // handle the id. A wrong tag for a handled id never gets here, because that case has already
    // thrown.
    return null;
  }

}
