/*
 * Holds a paged wallet-transaction reply as Gson-mapped, Parcelable data: the top level carries a
 * balance, a record count, a list of transactions and relational data, and each transaction nests
 * its own vendor and expiry metadata. Every field is a nullable var that defaults to null, so an
 * absent JSON key leaves the property null.
 */
package com.ixdaro.ecommerce.common.bounty

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BountyTransactionResponse(
    @SerializedName("currentBalance")
    var currentBalance: Int?=null,
    @SerializedName("totalRecords")
    var totalRecords: Int?=null,
    @SerializedName("walletTransactionsResponses")
    var walletTransactionsResponses: List<BountyWalletTransaction>?=null,
    @SerializedName("relationalData")
    var relationalData: BountyRelationalData?=null
     ) : Parcelable {

        /**
         * Nested type, referenced as BountyTransactionResponse.BountyWalletTransaction. Amounts
         * and balances are Ints, and createdAt and updatedAt stay raw strings with no parsing
         * here.
         */
        @Parcelize
        data class BountyWalletTransaction(
                @SerializedName("_id")
                var _id: String?=null,
                @SerializedName("currentBalance")
                var currentBalance: Int?=null,
                @SerializedName("previousBalance")
                var previousBalance: Int?=null,
                @SerializedName("comments")
                var comments: String?=null,
                @SerializedName("transactionAmount")
                var transactionAmount: Int?=null,
                @SerializedName("transactionType")
                var transactionType: Int?=null,
                @SerializedName("identifier")
                var identifier: String?=null,
                @SerializedName("vendorCode")
                var vendorCode: String?=null,
                @SerializedName("metaData")
                var metaData: BountyWalletMeta?=null,
                @SerializedName("source")
                var source: String?=null,
                @SerializedName("transactionUniqueId")
                var transactionUniqueId: String?=null,
                @SerializedName("createdAt")
                var createdAt: String?=null,
                @SerializedName("updatedAt")
                var updatedAt: String?=null
        ) : Parcelable {

            /**
             * isExpiryProcessed is an Int rather than a Boolean, and both expiry dates are plain
             * strings, so callers must parse them before comparing.
             */
            @Parcelize
            data class BountyWalletMeta(
                    @SerializedName("vendorName")
                    var vendorName: String?=null,
                    @SerializedName("isExpiryProcessed")
                    var isExpiryProcessed: Int?=null,
                    @SerializedName("expiryDate")
                    var expiryDate: String?=null,
                    @SerializedName("advancedExpiryDate")
                    var advancedExpiryDate: String?=null
                    ) : Parcelable
        }
}
