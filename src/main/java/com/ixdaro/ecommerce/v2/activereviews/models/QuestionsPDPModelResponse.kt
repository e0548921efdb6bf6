/*
 * Maps one question entry from JSON, with its author info, like and reply counts, media URL lists
 * and an attached answer, each key bound by its SerializedName.
 */
package com.ixdaro.ecommerce.v2.activereviews.models

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable with null defaults, so missing keys leave null instead of breaking
 * parsing; isAnonymous holds text rather than a Boolean, and videoUrl and imageUrl arrive as
 * mutable ArrayLists.
 */
data class QuestionsPDPModelResponse(
        @SerializedName("identifier")
        var identifier : String?=null,
        @SerializedName("userInfo")
        var userInfo : UserInfo?=null,
        @SerializedName("urlShortner")
        var urlShortner : UrlShortner?=null,
        @SerializedName("likeCount")
        var likeCount : Int?=null,
        @SerializedName("createdAt")
        var createdAt : String?=null,
        @SerializedName("isAnonymous")
        var isAnonymous : String?=null,
        @SerializedName("replyCount")
        var replyCount : Int?=null,
        @SerializedName("post")
        var post : String?=null,
        @SerializedName("videoUrl")
        var videoUrl : ArrayList<String>?=null,
        @SerializedName("urlManager")
        var urlManager : UrlManager?=null,
        @SerializedName("imageUrl")
        var imageUrl : ArrayList<String>?=null,
        @SerializedName("productTag")
        var productTag : String?=null,
        @SerializedName("categoryId")
        var categoryId : String?=null,
        @SerializedName("id")
        var id : String?=null,
        @SerializedName("answer")
        var answer : Answer?=null,
        @SerializedName("categoryDetails")
        var categoryDetails : CategoryDetails?=null
)
