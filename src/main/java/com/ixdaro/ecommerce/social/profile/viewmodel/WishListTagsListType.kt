package com.ixdaro.ecommerce.social.profile.viewmodel

import com.google.gson.reflect.TypeToken

// Gson type token for a list of wishlist tag strings
private class WishListTagsListType : TypeToken<List<String>>()
