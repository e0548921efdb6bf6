/*
 * Declares the typed view references for a login screen. These cover mobile-number entry and
 * send-OTP controls, a registration block with name, email, referral and second mobile-number
 * fields, user name and email texts, a background view and a nested OTP binding. The class also
 * holds the bindable user object. setUser is left to the subclass, which stores the user and
 * refreshes the views that read it. The constructor sets each view field once.
 */
package com.ixdaro.ecommerce.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixdaro.ecommerce.v2.socials.models.UserResponse;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSendOtp;

  @NonNull
  public final TextView tvCompleteText;

  @NonNull
  public final ConstraintLayout cvG3SocialRegistration;

  @NonNull
  public final EditText etFullName;

  @NonNull
  public final EditText etReferral;

  @NonNull
  public final TextInputEditText g3MobileNumberEditText;

  @NonNull
  public final TextInputLayout g3TilMobileNumber;

  /**
   * A ConstraintLayout Group changes the visibility of every view it references together.
   */
  @NonNull
  public final Group groupSocialRegistration;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextInputEditText mobileNumberEditText;

  /**
   * This is the nested OTP layout's binding; the subclass observes it as its only local field.
   */
  @NonNull
  public final LayoutOtpBinding layoutOtp;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout tilMobileNumber;

  @NonNull
  public final TextView tvClickHere;

  @NonNull
  public final TextView tvEnterYourEmail;

  @NonNull
  public final TextView tvEnterYourName;

  @NonNull
  public final TextView tvHaveReferralCode;

  /**
   * The one view whose text is written from data: the subclass fills it from mUser's first name.
   */
  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserEmailId;

  @NonNull
  public final TextView txtSendOtp;

  @NonNull
  public final View vBackground;

  @NonNull
  public final TextView tvWelcome;

  /**
   * The subclass reads this during rebinding; null is allowed and produces a fallback name.
   */
  @Bindable
  protected UserResponse mUser;

  /**
   * The parameter order must match the subclass's super call, which casts each bindings slot to
   * the type in the same position.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSendOtp, TextView tvCompleteText, ConstraintLayout cvG3SocialRegistration,
      EditText etFullName, EditText etReferral, TextInputEditText g3MobileNumberEditText,
      TextInputLayout g3TilMobileNumber, Group groupSocialRegistration, RelativeLayout rootLayout,
      TextInputEditText mobileNumberEditText, LayoutOtpBinding layoutOtp, ScrollView scrollView,
      TextInputLayout tilMobileNumber, TextView tvClickHere, TextView tvEnterYourEmail,
      TextView tvEnterYourName, TextView tvHaveReferralCode, TextView tvUserName,
      TextView tvUserEmailId, TextView txtSendOtp, View vBackground, TextView tvWelcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSendOtp = btnSendOtp;
    this.tvCompleteText = tvCompleteText;
    this.cvG3SocialRegistration = cvG3SocialRegistration;
    this.etFullName = etFullName;
    this.etReferral = etReferral;
    this.g3MobileNumberEditText = g3MobileNumberEditText;
    this.g3TilMobileNumber = g3TilMobileNumber;
    this.groupSocialRegistration = groupSocialRegistration;
    this.rootLayout = rootLayout;
    this.mobileNumberEditText = mobileNumberEditText;
    this.layoutOtp = layoutOtp;
    this.scrollView = scrollView;
    this.tilMobileNumber = tilMobileNumber;
    this.tvClickHere = tvClickHere;
    this.tvEnterYourEmail = tvEnterYourEmail;
    this.tvEnterYourName = tvEnterYourName;
    this.tvHaveReferralCode = tvHaveReferralCode;
    this.tvUserName = tvUserName;
    this.tvUserEmailId = tvUserEmailId;
    this.txtSendOtp = txtSendOtp;
    this.vBackground = vBackground;
    this.tvWelcome = tvWelcome;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind; assigning mUser directly
   * would not refresh the views.
   */
  public abstract void setUser(@Nullable UserResponse user);
}
