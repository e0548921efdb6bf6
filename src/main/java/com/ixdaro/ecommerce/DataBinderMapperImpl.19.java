package com.ixdaro.ecommerce;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;
import java.util.HashMap;

// Holds the layout id table, the nested lookup that maps layout tags to layout ids,
// and the nested lookup that maps binding ids to binding variable names.
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Sized for 773 entries so the table starts large enough for every layout and does not grow
   * while it is filled. A SparseIntArray keeps its keys sorted and finds them by binary search, so
   * lookups stay cheap even at this size. A layout id that was never added reads back as the
   * default value passed to get, or 0 when none is given.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(773);

  /**
   * Nested holder class: the JVM initialises it only when one of its members is first used, and
   * class initialisation is serialised by the JVM. Until then the large tag table costs nothing at
   * startup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 773 is rounded up by HashMap to a 1024-slot table. With the default load
     * factor of 0.75 that allows 768 entries before the first resize. The map is declared raw, so
     * get returns Object, and a caller must cast the result to Integer before using it as a layout
     * id.
     */
    static final HashMap layoutIdMap = new HashMap<String, Integer>(773);

    /**
     * Fills the map from layout tag to layout resource id. Each key is the tag the data binding
     * library gives the root view of a binding layout: "layout/" + file name + "_0". For example,
     * item_sort.xml has the key "layout/item_sort_0". A lookup with an unknown tag returns null,
     * not 0, so a caller must check for null before unboxing. Putting a key a second time replaces
     * the earlier id without any error, so each tag must appear only once. Calling this method
     * again only rewrites the same pairs with the same values, but it is not synchronised with
     * readers.
     */
    private static void populateLayoutIds() {
      // The order of the puts does not matter to a HashMap. The entries are kept alphabetical only
      // so that a missing or repeated layout is easy to spot.
      layoutIdMap.put("layout/item_product_offer_text_widget_0", R.layout.item_product_offer_text_widget);
      layoutIdMap.put("layout/item_product_offers_item_0", R.layout.item_product_offers_item);
      layoutIdMap.put("layout/item_product_review_0", R.layout.item_product_review);
      layoutIdMap.put("layout/item_product_review_new_0", R.layout.item_product_review_new);
      layoutIdMap.put("layout/item_product_shopping_bag_0", R.layout.item_product_shopping_bag);
      layoutIdMap.put("layout/item_product_shopping_bag_free_v2_0", R.layout.item_product_shopping_bag_free_v2);
      layoutIdMap.put("layout/item_product_shopping_bag_v2_0", R.layout.item_product_shopping_bag_v2);
      layoutIdMap.put("layout/item_product_square_color_selection_0", R.layout.item_product_square_color_selection);
      layoutIdMap.put("layout/item_products_you_may_like_0", R.layout.item_products_you_may_like);
      layoutIdMap.put("layout/item_progress_bar_0", R.layout.item_progress_bar);
      layoutIdMap.put("layout/item_questionnaire_calendar_0", R.layout.item_questionnaire_calendar);
      layoutIdMap.put("layout/item_questionnaire_choice_0", R.layout.item_questionnaire_choice);
      layoutIdMap.put("layout/item_recommended_coupon_0", R.layout.item_recommended_coupon);
      layoutIdMap.put("layout/item_recommended_coupon_header_0", R.layout.item_recommended_coupon_header);
      layoutIdMap.put("layout/item_recyclerview_separator_0", R.layout.item_recyclerview_separator);
      layoutIdMap.put("layout/item_redeemed_rewards_child_0", R.layout.item_redeemed_rewards_child);
      layoutIdMap.put("layout/item_referral_dashboard_empty_0", R.layout.item_referral_dashboard_empty);
      layoutIdMap.put("layout/item_referral_dashboard_free_makeup_0", R.layout.item_referral_dashboard_free_makeup);
      layoutIdMap.put("layout/item_referral_dashboard_intro_0", R.layout.item_referral_dashboard_intro);
      layoutIdMap.put("layout/item_referral_dashboard_registered_only_0", R.layout.item_referral_dashboard_registered_only);
      layoutIdMap.put("layout/item_referral_info_0", R.layout.item_referral_info);
      layoutIdMap.put("layout/item_review_image_collection_0", R.layout.item_review_image_collection);
      layoutIdMap.put("layout/item_review_image_detail_0", R.layout.item_review_image_detail);
      layoutIdMap.put("layout/item_review_questionnaire_0", R.layout.item_review_questionnaire);
      layoutIdMap.put("layout/item_saved_cards_0", R.layout.item_saved_cards);
      layoutIdMap.put("layout/item_scratch_card_coupon_code_0", R.layout.item_scratch_card_coupon_code);
      layoutIdMap.put("layout/item_scratch_card_glamm_points_0", R.layout.item_scratch_card_glamm_points);
      layoutIdMap.put("layout/item_scratch_card_listing_coupon_code_0", R.layout.item_scratch_card_listing_coupon_code);
      layoutIdMap.put("layout/item_scratch_card_listing_expired_0", R.layout.item_scratch_card_listing_expired);
      layoutIdMap.put("layout/item_scratch_card_listing_glamm_points_0", R.layout.item_scratch_card_listing_glamm_points);
      layoutIdMap.put("layout/item_scratch_card_listing_header_0", R.layout.item_scratch_card_listing_header);
      layoutIdMap.put("layout/item_scratch_card_listing_hidden_0", R.layout.item_scratch_card_listing_hidden);
      layoutIdMap.put("layout/item_scratch_card_listing_redeemed_0", R.layout.item_scratch_card_listing_redeemed);
      layoutIdMap.put("layout/item_scratch_card_listing_refund_code_0", R.layout.item_scratch_card_listing_refund_code);
      layoutIdMap.put("layout/item_scratch_card_refund_0", R.layout.item_scratch_card_refund);
      layoutIdMap.put("layout/item_search_autosuggestion_0", R.layout.item_search_autosuggestion);
      layoutIdMap.put("layout/item_search_tag_0", R.layout.item_search_tag);
      layoutIdMap.put("layout/item_searched_product_header_0", R.layout.item_searched_product_header);
      layoutIdMap.put("layout/item_shade_finder_product_0", R.layout.item_shade_finder_product);
      layoutIdMap.put("layout/item_shade_picker_0", R.layout.item_shade_picker);
      layoutIdMap.put("layout/item_shade_selection_product_0", R.layout.item_shade_selection_product);
      layoutIdMap.put("layout/item_shimmer_for_payment_0", R.layout.item_shimmer_for_payment);
      layoutIdMap.put("layout/item_shop_category_header_0", R.layout.item_shop_category_header);
      layoutIdMap.put("layout/item_shop_category_title_0", R.layout.item_shop_category_title);
      layoutIdMap.put("layout/item_show_cart_product_0", R.layout.item_show_cart_product);
      // The "_0" suffix is the index of the tagged root view, not a version of the layout.
      // item_single_image keeps its own name, and the suffix is added after it.
      layoutIdMap.put("layout/item_single_image_0", R.layout.item_single_image);
      layoutIdMap.put("layout/item_single_product_on_collection_0", R.layout.item_single_product_on_collection);
      layoutIdMap.put("layout/item_single_text_with_left_bullet_drawable_0", R.layout.item_single_text_with_left_bullet_drawable);
      layoutIdMap.put("layout/item_skin_analyser_result_0", R.layout.item_skin_analyser_result);
      layoutIdMap.put("layout/item_skin_scale_0", R.layout.item_skin_scale);
      layoutIdMap.put("layout/item_sku_shade_finder_0", R.layout.item_sku_shade_finder);
      layoutIdMap.put("layout/item_small_banner_horiz_0", R.layout.item_small_banner_horiz);
      layoutIdMap.put("layout/item_sort_0", R.layout.item_sort);
      layoutIdMap.put("layout/item_spinner_reward_points_view_option_0", R.layout.item_spinner_reward_points_view_option);
      layoutIdMap.put("layout/item_sub_category_filter_title_0", R.layout.item_sub_category_filter_title);
      layoutIdMap.put("layout/item_subrating_circular_progress_indicator_0", R.layout.item_subrating_circular_progress_indicator);
      layoutIdMap.put("layout/item_subscription_product_0", R.layout.item_subscription_product);
      layoutIdMap.put("layout/item_subscription_secret_store_products_0", R.layout.item_subscription_secret_store_products);
      layoutIdMap.put("layout/item_subscription_subscribed_header_0", R.layout.item_subscription_subscribed_header);
      layoutIdMap.put("layout/item_subscription_view_0", R.layout.item_subscription_view);
      layoutIdMap.put("layout/item_super_maria_dashboard_0", R.layout.item_super_maria_dashboard);
      layoutIdMap.put("layout/item_super_maria_rewards_0", R.layout.item_super_maria_rewards);
      layoutIdMap.put("layout/item_text_0", R.layout.item_text);
      layoutIdMap.put("layout/item_text_module_eight_0", R.layout.item_text_module_eight);
      layoutIdMap.put("layout/item_text_module_eight_child_0", R.layout.item_text_module_eight_child);
      layoutIdMap.put("layout/item_text_module_fifteen_0", R.layout.item_text_module_fifteen);
      layoutIdMap.put("layout/item_text_module_fifteen_child_0", R.layout.item_text_module_fifteen_child);
      layoutIdMap.put("layout/item_text_module_five_0", R.layout.item_text_module_five);
      layoutIdMap.put("layout/item_text_module_five_child_0", R.layout.item_text_module_five_child);
      layoutIdMap.put("layout/item_text_module_four_0", R.layout.item_text_module_four);
      layoutIdMap.put("layout/item_text_module_four_child_0", R.layout.item_text_module_four_child);
      layoutIdMap.put("layout/item_text_module_four_child_new_0", R.layout.item_text_module_four_child_new);
      layoutIdMap.put("layout/item_text_module_fourteen_0", R.layout.item_text_module_fourteen);
      layoutIdMap.put("layout/item_text_module_fourteen_child_0", R.layout.item_text_module_fourteen_child);
      layoutIdMap.put("layout/item_text_module_grid_four_0", R.layout.item_text_module_grid_four);
      layoutIdMap.put("layout/item_text_module_grid_four_child_0", R.layout.item_text_module_grid_four_child);
      layoutIdMap.put("layout/item_text_module_grid_one_0", R.layout.item_text_module_grid_one);
      layoutIdMap.put("layout/item_text_module_grid_one_child_0", R.layout.item_text_module_grid_one_child);
      layoutIdMap.put("layout/item_text_module_grid_three_0", R.layout.item_text_module_grid_three);
      layoutIdMap.put("layout/item_text_module_grid_three_child_0", R.layout.item_text_module_grid_three_child);
      layoutIdMap.put("layout/item_text_module_grid_two_0", R.layout.item_text_module_grid_two);
      layoutIdMap.put("layout/item_text_module_grid_two_child_0", R.layout.item_text_module_grid_two_child);
      layoutIdMap.put("layout/item_text_module_nine_0", R.layout.item_text_module_nine);
      layoutIdMap.put("layout/item_text_module_nine_child_0", R.layout.item_text_module_nine_child);
      layoutIdMap.put("layout/item_text_module_one_0", R.layout.item_text_module_one);
      layoutIdMap.put("layout/item_text_module_one_child_0", R.layout.item_text_module_one_child);
      layoutIdMap.put("layout/item_text_module_seven_0", R.layout.item_text_module_seven);
      layoutIdMap.put("layout/item_text_module_seven_child_0", R.layout.item_text_module_seven_child);
      layoutIdMap.put("layout/item_text_module_six_0", R.layout.item_text_module_six);
      layoutIdMap.put("layout/item_text_module_six_child_0", R.layout.item_text_module_six_child);
      layoutIdMap.put("layout/item_text_module_ten_0", R.layout.item_text_module_ten);
      layoutIdMap.put("layout/item_text_module_ten_child_0", R.layout.item_text_module_ten_child);
      layoutIdMap.put("layout/item_text_module_thirteen_0", R.layout.item_text_module_thirteen);
      layoutIdMap.put("layout/item_text_module_thirteen_child_0", R.layout.item_text_module_thirteen_child);
      layoutIdMap.put("layout/item_text_module_three_0", R.layout.item_text_module_three);
      layoutIdMap.put("layout/item_text_module_three_child_0", R.layout.item_text_module_three_child);
      layoutIdMap.put("layout/item_text_module_twelve_0", R.layout.item_text_module_twelve);
      layoutIdMap.put("layout/item_text_module_twelve_child_0", R.layout.item_text_module_twelve_child);
      layoutIdMap.put("layout/item_text_module_two_0", R.layout.item_text_module_two);
      layoutIdMap.put("layout/item_text_module_two_child_0", R.layout.item_text_module_two_child);
      layoutIdMap.put("layout/item_text_with_image_0", R.layout.item_text_with_image);
      layoutIdMap.put("layout/item_text_with_left_drawable_0", R.layout.item_text_with_left_drawable);
      layoutIdMap.put("layout/item_top_nav_0", R.layout.item_top_nav);
      layoutIdMap.put("layout/item_unlock_coupons_child_0", R.layout.item_unlock_coupons_child);
      layoutIdMap.put("layout/item_user_address_0", R.layout.item_user_address);
      layoutIdMap.put("layout/item_user_level_0", R.layout.item_user_level);
      layoutIdMap.put("layout/item_user_level_animation_view_0", R.layout.item_user_level_animation_view);
      layoutIdMap.put("layout/item_vertical_small_banner_widget_0", R.layout.item_vertical_small_banner_widget);
      layoutIdMap.put("layout/item_vertical_small_banner_widget_holder_0", R.layout.item_vertical_small_banner_widget_holder);
      layoutIdMap.put("layout/item_view_similar_title_0", R.layout.item_view_similar_title);
      layoutIdMap.put("layout/item_weekly_calendar_0", R.layout.item_weekly_calendar);
      layoutIdMap.put("layout/item_widget_banner_holder_0", R.layout.item_widget_banner_holder);
      layoutIdMap.put("layout/item_widget_bestsellers_0", R.layout.item_widget_bestsellers);
      layoutIdMap.put("layout/item_widget_dynamic_items_holder_0", R.layout.item_widget_dynamic_items_holder);
      layoutIdMap.put("layout/item_widget_grid_category_holder_0", R.layout.item_widget_grid_category_holder);
      layoutIdMap.put("layout/item_widget_home_blog_0", R.layout.item_widget_home_blog);
      layoutIdMap.put("layout/item_widget_home_blog_holder_0", R.layout.item_widget_home_blog_holder);
      layoutIdMap.put("layout/item_widget_home_looks_0", R.layout.item_widget_home_looks);
      layoutIdMap.put("layout/item_widget_home_looks_holder_0", R.layout.item_widget_home_looks_holder);
      layoutIdMap.put("layout/item_widget_home_video_0", R.layout.item_widget_home_video);
      layoutIdMap.put("layout/item_widget_home_video_holder_0", R.layout.item_widget_home_video_holder);
      layoutIdMap.put("layout/item_widget_horizontal_categories_holder_0", R.layout.item_widget_horizontal_categories_holder);
      layoutIdMap.put("layout/item_widget_pdp_shoppable_videos_0", R.layout.item_widget_pdp_shoppable_videos);
      layoutIdMap.put("layout/item_widget_products_holder_0", R.layout.item_widget_products_holder);
      layoutIdMap.put("layout/item_widget_shoppable_videos_0", R.layout.item_widget_shoppable_videos);
      layoutIdMap.put("layout/item_widget_small_banner_holder_0", R.layout.item_widget_small_banner_holder);
      layoutIdMap.put("layout/item_wishlist_product_0", R.layout.item_wishlist_product);
      layoutIdMap.put("layout/item_you_saved_0", R.layout.item_you_saved);
      layoutIdMap.put("layout/item_your_reward_view_0", R.layout.item_your_reward_view);
      layoutIdMap.put("layout/item_youtube_player_0", R.layout.item_youtube_player);
      // Layouts with names starting "layout_" still get the "layout/" prefix. This gives keys such
      // as "layout/layout_otp_0", where the word appears twice, and both parts must be kept.
      layoutIdMap.put("layout/layout_add_gift_card_details_0", R.layout.layout_add_gift_card_details);
      layoutIdMap.put("layout/layout_author_detail_0", R.layout.layout_author_detail);
      layoutIdMap.put("layout/layout_available_offer_item_0", R.layout.layout_available_offer_item);
      layoutIdMap.put("layout/layout_available_offers_0", R.layout.layout_available_offers);
      layoutIdMap.put("layout/layout_best_offer_0", R.layout.layout_best_offer);
      layoutIdMap.put("layout/layout_bottomsheet_upsellcart_0", R.layout.layout_bottomsheet_upsellcart);
      layoutIdMap.put("layout/layout_bounty_reward_0", R.layout.layout_bounty_reward);
      layoutIdMap.put("layout/layout_bounty_rewards_0", R.layout.layout_bounty_rewards);
      layoutIdMap.put("layout/layout_cart_empty_0", R.layout.layout_cart_empty);
      layoutIdMap.put("layout/layout_combo_child_product_shade_0", R.layout.layout_combo_child_product_shade);
      layoutIdMap.put("layout/layout_combo_mini_pdp_child_product_0", R.layout.layout_combo_mini_pdp_child_product);
      layoutIdMap.put("layout/layout_combo_mini_pdp_main_product_0", R.layout.layout_combo_mini_pdp_main_product);
      layoutIdMap.put("layout/layout_combo_mini_pdp_title_0", R.layout.layout_combo_mini_pdp_title);
      layoutIdMap.put("layout/layout_community_chip_tab_0", R.layout.layout_community_chip_tab);
      layoutIdMap.put("layout/layout_community_xo_0", R.layout.layout_community_xo);
      layoutIdMap.put("layout/layout_concern_ingredients_0", R.layout.layout_concern_ingredients);
      layoutIdMap.put("layout/layout_country_mobile_code_0", R.layout.layout_country_mobile_code);
      layoutIdMap.put("layout/layout_delivery_note_0", R.layout.layout_delivery_note);
      layoutIdMap.put("layout/layout_downtime_warning_0", R.layout.layout_downtime_warning);
      layoutIdMap.put("layout/layout_dynamic_combo_product_0", R.layout.layout_dynamic_combo_product);
      layoutIdMap.put("layout/layout_dynamic_combo_product_images_0", R.layout.layout_dynamic_combo_product_images);
      layoutIdMap.put("layout/layout_edit_address_0", R.layout.layout_edit_address);
      layoutIdMap.put("layout/layout_edit_search_bar_0", R.layout.layout_edit_search_bar);
      layoutIdMap.put("layout/layout_edit_shade_0", R.layout.layout_edit_shade);
      layoutIdMap.put("layout/layout_estimated_deliver_0", R.layout.layout_estimated_deliver);
      layoutIdMap.put("layout/layout_face_scanner_0", R.layout.layout_face_scanner);
      layoutIdMap.put("layout/layout_fetch_name_0", R.layout.layout_fetch_name);
      layoutIdMap.put("layout/layout_free_shipping_footer_0", R.layout.layout_free_shipping_footer);
      layoutIdMap.put("layout/layout_free_shipping_footer_payment_0", R.layout.layout_free_shipping_footer_payment);
      layoutIdMap.put("layout/layout_free_shipping_upsell_0", R.layout.layout_free_shipping_upsell);
      layoutIdMap.put("layout/layout_frequently_bought_0", R.layout.layout_frequently_bought);
      layoutIdMap.put("layout/layout_full_try_on_product_0", R.layout.layout_full_try_on_product);
      layoutIdMap.put("layout/layout_full_try_on_remove_filter_0", R.layout.layout_full_try_on_remove_filter);
      layoutIdMap.put("layout/layout_gamification_all_claimed_0", R.layout.layout_gamification_all_claimed);
      layoutIdMap.put("layout/layout_gamification_guest_user_0", R.layout.layout_gamification_guest_user);
      layoutIdMap.put("layout/layout_gc_login_signup_0", R.layout.layout_gc_login_signup);
      layoutIdMap.put("layout/layout_gc_otp_signup_0", R.layout.layout_gc_otp_signup);
      layoutIdMap.put("layout/layout_generic_payment_method_0", R.layout.layout_generic_payment_method);
      layoutIdMap.put("layout/layout_gift_card_applied_0", R.layout.layout_gift_card_applied);
      layoutIdMap.put("layout/layout_gift_card_on_payment_0", R.layout.layout_gift_card_on_payment);
      layoutIdMap.put("layout/layout_gift_card_on_payment_new_0", R.layout.layout_gift_card_on_payment_new);
      layoutIdMap.put("layout/layout_gift_card_upon_payment_header_0", R.layout.layout_gift_card_upon_payment_header);
      layoutIdMap.put("layout/layout_gift_cards_in_order_0", R.layout.layout_gift_cards_in_order);
      layoutIdMap.put("layout/layout_glamm_cash_0", R.layout.layout_glamm_cash);
      layoutIdMap.put("layout/layout_glamm_points_history_0", R.layout.layout_glamm_points_history);
      layoutIdMap.put("layout/layout_item_in_combo_0", R.layout.layout_item_in_combo);
      layoutIdMap.put("layout/layout_item_in_this_combo_0", R.layout.layout_item_in_this_combo);
      layoutIdMap.put("layout/layout_lookbook_details_0", R.layout.layout_lookbook_details);
      layoutIdMap.put("layout/layout_new_search_bar_0", R.layout.layout_new_search_bar);
      layoutIdMap.put("layout/layout_no_design_title_0", R.layout.layout_no_design_title);
      layoutIdMap.put("layout/layout_no_product_search_result_0", R.layout.layout_no_product_search_result);
      layoutIdMap.put("layout/layout_order_summary_dynamic_combo_product_images_0", R.layout.layout_order_summary_dynamic_combo_product_images);
      layoutIdMap.put("layout/layout_order_summary_item_0", R.layout.layout_order_summary_item);
      // layout_otp, layout_otp_g3 and layout_otp_g3_registration are three separate keys. An
      // exact-match HashMap lookup never confuses a key with a longer key that starts with it.
      layoutIdMap.put("layout/layout_otp_0", R.layout.layout_otp);
      layoutIdMap.put("layout/layout_otp_g3_0", R.layout.layout_otp_g3);
      layoutIdMap.put("layout/layout_otp_g3_registration_0", R.layout.layout_otp_g3_registration);
      layoutIdMap.put("layout/layout_pattern_item_0", R.layout.layout_pattern_item);
      layoutIdMap.put("layout/layout_pdp_rating_0", R.layout.layout_pdp_rating);
      layoutIdMap.put("layout/layout_pdp_share_0", R.layout.layout_pdp_share);
      layoutIdMap.put("layout/layout_pdp_swipe_images_0", R.layout.layout_pdp_swipe_images);
      layoutIdMap.put("layout/layout_pdp_swipe_share_0", R.layout.layout_pdp_swipe_share);
      layoutIdMap.put("layout/layout_period_tracker_question_0", R.layout.layout_period_tracker_question);
      layoutIdMap.put("layout/layout_photoslurp_video_player_controller_0", R.layout.layout_photoslurp_video_player_controller);
      layoutIdMap.put("layout/layout_pref_set_success_0", R.layout.layout_pref_set_success);
      layoutIdMap.put("layout/layout_product_delivery_options_0", R.layout.layout_product_delivery_options);
      layoutIdMap.put("layout/layout_product_details_images_share_n_try_0", R.layout.layout_product_details_images_share_n_try);
      layoutIdMap.put("layout/layout_product_details_info_0", R.layout.layout_product_details_info);
      layoutIdMap.put("layout/layout_product_details_pricing_color_selection_0", R.layout.layout_product_details_pricing_color_selection);
      layoutIdMap.put("layout/layout_product_lookbook_details_description_0", R.layout.layout_product_lookbook_details_description);
      layoutIdMap.put("layout/layout_product_looks_you_can_try_0", R.layout.layout_product_looks_you_can_try);
      layoutIdMap.put("layout/layout_product_ratings_0", R.layout.layout_product_ratings);
      layoutIdMap.put("layout/layout_product_ratings_compose_0", R.layout.layout_product_ratings_compose);
      layoutIdMap.put("layout/layout_product_ratings_new_0", R.layout.layout_product_ratings_new);
      layoutIdMap.put("layout/layout_product_ratings_v1_0", R.layout.layout_product_ratings_v1);
      layoutIdMap.put("layout/layout_product_ratings_v2_0", R.layout.layout_product_ratings_v2);
      layoutIdMap.put("layout/layout_routine_pdp_0", R.layout.layout_routine_pdp);
      layoutIdMap.put("layout/layout_scratch_card_back_0", R.layout.layout_scratch_card_back);
      layoutIdMap.put("layout/layout_scratch_card_front_0", R.layout.layout_scratch_card_front);
      layoutIdMap.put("layout/layout_search_bar_0", R.layout.layout_search_bar);
      layoutIdMap.put("layout/layout_shade_families_0", R.layout.layout_shade_families);
      layoutIdMap.put("layout/layout_shade_finder_product_0", R.layout.layout_shade_finder_product);
      layoutIdMap.put("layout/layout_shade_item_0", R.layout.layout_shade_item);
      layoutIdMap.put("layout/layout_shade_item_makeup_0", R.layout.layout_shade_item_makeup);
      layoutIdMap.put("layout/layout_shade_selection_banners_0", R.layout.layout_shade_selection_banners);
      layoutIdMap.put("layout/layout_shipping_charges_on_payment_0", R.layout.layout_shipping_charges_on_payment);
      layoutIdMap.put("layout/layout_single_photoslurp_post_0", R.layout.layout_single_photoslurp_post);
      layoutIdMap.put("layout/layout_skin_pref_header_subheader_0", R.layout.layout_skin_pref_header_subheader);
      layoutIdMap.put("layout/layout_skin_pref_range_0", R.layout.layout_skin_pref_range);
      layoutIdMap.put("layout/layout_skin_pref_selection_0", R.layout.layout_skin_pref_selection);
      layoutIdMap.put("layout/layout_skin_pref_selection_item_0", R.layout.layout_skin_pref_selection_item);
      layoutIdMap.put("layout/layout_split_order_0", R.layout.layout_split_order);
      layoutIdMap.put("layout/layout_swipe_tutorial_0", R.layout.layout_swipe_tutorial);
      layoutIdMap.put("layout/layout_tc_disclaimer_0", R.layout.layout_tc_disclaimer);
      layoutIdMap.put("layout/layout_tc_miss_call_bs_0", R.layout.layout_tc_miss_call_bs);
      layoutIdMap.put("layout/layout_tc_miss_call_fs_0", R.layout.layout_tc_miss_call_fs);
      layoutIdMap.put("layout/layout_text_module_child_rating_0", R.layout.layout_text_module_child_rating);
      layoutIdMap.put("layout/layout_theme_switch_0", R.layout.layout_theme_switch);
      layoutIdMap.put("layout/layout_total_savings_0", R.layout.layout_total_savings);
      layoutIdMap.put("layout/layout_track_status_item_0", R.layout.layout_track_status_item);
      layoutIdMap.put("layout/layout_try_on_fav_prod_0", R.layout.layout_try_on_fav_prod);
      layoutIdMap.put("layout/layout_unlock_special_priced_upsell_0", R.layout.layout_unlock_special_priced_upsell);
      layoutIdMap.put("layout/layout_unlock_special_priced_upsell_child_0", R.layout.layout_unlock_special_priced_upsell_child);
      layoutIdMap.put("layout/layout_upi_item_0", R.layout.layout_upi_item);
      layoutIdMap.put("layout/layout_view_similar_pdp_0", R.layout.layout_view_similar_pdp);
      layoutIdMap.put("layout/layout_virtual_try_on_0", R.layout.layout_virtual_try_on);
      layoutIdMap.put("layout/layout_whatsapp_updates_0", R.layout.layout_whatsapp_updates);
      layoutIdMap.put("layout/layout_whatsonmind_social_0", R.layout.layout_whatsonmind_social);
      layoutIdMap.put("layout/layout_zero_rs_order_0", R.layout.layout_zero_rs_order);
      layoutIdMap.put("layout/layout_zero_rs_order_footer_0", R.layout.layout_zero_rs_order_footer);
      layoutIdMap.put("layout/list_group_item_0", R.layout.list_group_item);
      layoutIdMap.put("layout/list_knowledge_base_item_0", R.layout.list_knowledge_base_item);
      layoutIdMap.put("layout/new_address_layout_0", R.layout.new_address_layout);
      layoutIdMap.put("layout/no_shade_family_0", R.layout.no_shade_family);
      layoutIdMap.put("layout/product_bottom_sheet_custom_view_0", R.layout.product_bottom_sheet_custom_view);
      layoutIdMap.put("layout/progress_view_center_0", R.layout.progress_view_center);
      // The tag is built from the file name exactly as it is written. "progressdialog" has no
      // underscore, so its key is "layout/progressdialog_0".
      layoutIdMap.put("layout/progressdialog_0", R.layout.progressdialog);
      layoutIdMap.put("layout/raw_country_code_0", R.layout.raw_country_code);
      layoutIdMap.put("layout/raw_filter_rating_0", R.layout.raw_filter_rating);
      layoutIdMap.put("layout/raw_post_images_0", R.layout.raw_post_images);
      layoutIdMap.put("layout/rv_item_contacts_group_0", R.layout.rv_item_contacts_group);
      layoutIdMap.put("layout/rv_items_contacts_child_0", R.layout.rv_items_contacts_child);
      layoutIdMap.put("layout/suggested_payment_method_address_0", R.layout.suggested_payment_method_address);
      layoutIdMap.put("layout/surprise_gift_scratch_card_0", R.layout.surprise_gift_scratch_card);
      layoutIdMap.put("layout/tablayout_with_viewpager_0", R.layout.tablayout_with_viewpager);
      layoutIdMap.put("layout/tag_item_0", R.layout.tag_item);
      layoutIdMap.put("layout/view_apply_coupon_code_0", R.layout.view_apply_coupon_code);
      layoutIdMap.put("layout/view_average_rating_0", R.layout.view_average_rating);
      layoutIdMap.put("layout/view_average_rating_only_0", R.layout.view_average_rating_only);
      layoutIdMap.put("layout/view_copy_code_0", R.layout.view_copy_code);
      layoutIdMap.put("layout/view_dynamic_offers_0", R.layout.view_dynamic_offers);
      layoutIdMap.put("layout/view_generic_recyclerview_0", R.layout.view_generic_recyclerview);
      layoutIdMap.put("layout/view_oos_show_similar_products_0", R.layout.view_oos_show_similar_products);
      layoutIdMap.put("layout/view_plp_item_buttons_0", R.layout.view_plp_item_buttons);
      layoutIdMap.put("layout/view_plp_item_buttons_without_borders_0", R.layout.view_plp_item_buttons_without_borders);
      layoutIdMap.put("layout/view_plp_item_concern_ingredients_0", R.layout.view_plp_item_concern_ingredients);
      layoutIdMap.put("layout/view_plp_item_cta_0", R.layout.view_plp_item_cta);
      layoutIdMap.put("layout/view_plp_item_offers_0", R.layout.view_plp_item_offers);
      layoutIdMap.put("layout/view_plp_item_offers_new_0", R.layout.view_plp_item_offers_new);
      layoutIdMap.put("layout/view_post_product_question_0", R.layout.view_post_product_question);
      layoutIdMap.put("layout/view_profile_glamm_info_0", R.layout.view_profile_glamm_info);
      layoutIdMap.put("layout/view_question_list_0", R.layout.view_question_list);
      layoutIdMap.put("layout/view_review_list_0", R.layout.view_review_list);
      // This is the last entry. A new binding layout needs a matching line here, or a lookup of
      // its tag returns null.
      layoutIdMap.put("layout/view_write_a_review_0", R.layout.view_write_a_review);
    }
  }

  /**
   * Nested holder class for binding variable names, loaded lazily in the same way as the layout
   * lookup. The ids must match the constants in the generated BR class. Reordering or renumbering
   * these entries would pair a name with the wrong variable id.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 42 equals the number of entries, ids 0 through 41. These ids have no gaps, so every
     * value in that range has a name.
     */
    static final SparseArray bindingNames = new SparseArray(42);

    static {
      // Id 0 is "_all", the data binding id that notifyChange uses to mean that every property
      // changed. It is not a real variable, so it must stay at 0.
      bindingNames.put(0, "_all");
      // Names are listed in alphabetical order, and each id is the name's position in that order.
      // A new variable added in the middle shifts every id after it.
      bindingNames.put(1, "addToBagKey");
      // addToBagKey and addToBagStringRes are two different variables with consecutive ids, not
      // two names for one variable.
      bindingNames.put(2, "addToBagStringRes");
      bindingNames.put(3, "amountToPay");
      bindingNames.put(4, "appNotLaunched");
      bindingNames.put(5, "approvePaymentWithin");
      bindingNames.put(6, "bannerAdapter");
      bindingNames.put(7, "cartItem");
      bindingNames.put(8, "choiceData");
      bindingNames.put(9, "contestant");
      bindingNames.put(10, "coupon");
      bindingNames.put(11, "imageLoader");
      bindingNames.put(12, "isLongPressed");
      bindingNames.put(13, "isProductInStock");
      bindingNames.put(14, "isScratchSurfaceVisible");
      bindingNames.put(15, "isWishlisted");
      bindingNames.put(16, "mPrefs");
      // Variable names are case-sensitive and are stored exactly as they are declared, so "mPrefs"
      // keeps its leading m.
      bindingNames.put(17, "notifyKey");
      bindingNames.put(18, "notifyStringRes");
      bindingNames.put(19, "offer");
      bindingNames.put(20, "offerText");
      bindingNames.put(21, "openCredPayButtonText");
      bindingNames.put(22, "parentViewModel");
      bindingNames.put(23, "payButtonText");
      bindingNames.put(24, "paymentPage");
      bindingNames.put(25, "preOrderKey");
      bindingNames.put(26, "preOrderStringRes");
      bindingNames.put(27, "product");
      bindingNames.put(28, "productData");
      bindingNames.put(29, "productTag");
      bindingNames.put(30, "questionId");
      bindingNames.put(31, "scratchCardCouponVisibility");
      bindingNames.put(32, "scratchCardRefundVisibility");
      bindingNames.put(33, "scratchMGXOPointsVisibility");
      // The spelling "MGXO" is kept exactly as the variable is declared. Changing it here alone
      // would make this name differ from the binding variable.
      bindingNames.put(34, "securePayments");
      bindingNames.put(35, "shadeItemAdapter");
      bindingNames.put(36, "skinPrefViewModel");
      bindingNames.put(37, "surpriseGiftVisibility");
      bindingNames.put(38, "title");
      bindingNames.put(39, "trackingData");
      bindingNames.put(40, "viewHolder");
      // Id 40 ends the range of ordinary binding variables. Only vm comes after it.
      bindingNames.put(41, "vm");
    }
  }
}
