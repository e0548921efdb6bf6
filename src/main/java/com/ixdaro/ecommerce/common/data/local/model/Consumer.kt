/*
 * Holds a consumer's profile as mutable, nullable fields with no defaults, so every value must be
 * given when it is built, and makes it Parcelable for passing between Android components.
 */
package com.ixdaro.ecommerce.common.data.local.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Consumer (
  var deviceType: String?,
  var userId:String?,
  var firstName:String?,
  var lastName:String?,
  var mobileNumber:String?,
  var email:String?,
  var gender:String?,
  var dob:String?,
  var registeredTS:String?,
  var isAcceptedTerms:Boolean?,
  var isAdult:Boolean?,
  var isEnabled:Boolean?,
  var consumerId:Long?
):Parcelable {
  /**
   * Builds a readable summary in which the three Boolean fields drop their is prefix, and a null
   * prints as the text null, still quoted for the string fields.
   */
  override fun toString(): String {
    return "Consumer{deviceType='$deviceType', userId='$userId', firstName='$firstName', lastName='$lastName'" +
        ", mobileNumber='$mobileNumber', email='$email', gender='$gender', dob='$dob', registeredTS='$registeredTS'" +
        ", acceptedTerms=$isAcceptedTerms, adult=$isAdult, enabled=$isEnabled, consumerId=$consumerId}"
  }
}
