package com.ixdaro.ecommerce.product.myaccount.editprofile

/** Sent on the app's RxBus when the member's profile changed: screens showing their name or picture refresh them. */
class UserProfileUpdated
