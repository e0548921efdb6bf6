/*
 * Builds the login binding from the inflated tree and keeps the user name text in step with the
 * bound user. The static tables put the root RelativeLayout in slot 0, the content
 * ConstraintLayout in slot 1 and the included OTP and progress bindings in slots 3 and 4. The user
 * name text is in slot 2, and slots 5 to 23 hold views found by id. setUser and setVariable record
 * the user and set flag 0x2. executeBindings takes a snapshot of the flags and clears them, then
 * writes the user name when the user changed or an invalidation is pending, then flushes both
 * nested bindings.
 */
package com.ixdaro.ecommerce.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixdaro.ecommerce.R;
import com.ixdaro.ecommerce.v2.socials.models.UserResponse;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // The progress layout is included inside the view at slot 0 and fills slot 4; the OTP
        // layout is included inside slot 1 and fills slot 3.
        sIncludes.setIncludes(0, new String[] {"progress_view_center"}, new int[] {4}, new int[] {R.layout.progress_view_center});
        sIncludes.setIncludes(1, new String[] {"layout_otp"}, new int[] {3}, new int[] {R.layout.layout_otp});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 5);
        // The ids in slots 6, 7 and 14 differ from the field names they end up in (tvWelcome,
        // tvCompleteText, etFullName).
        sViewsWithIds.put(R.id.welcomeTextview, 6);
        sViewsWithIds.put(R.id.completeTextview, 7);
        sViewsWithIds.put(R.id.tilMobileNumber, 8);
        sViewsWithIds.put(R.id.mobileNumberEditText, 9);
        sViewsWithIds.put(R.id.txtSendOtp, 10);
        sViewsWithIds.put(R.id.groupSocialRegistration, 11);
        sViewsWithIds.put(R.id.cvG3SocialRegistration, 12);
        sViewsWithIds.put(R.id.tvEnterYourName, 13);
        sViewsWithIds.put(R.id.etFullName2, 14);
        sViewsWithIds.put(R.id.tvEnterYourEmail, 15);
        sViewsWithIds.put(R.id.tvUserEmailId, 16);
        sViewsWithIds.put(R.id.g3TilMobileNumber, 17);
        sViewsWithIds.put(R.id.g3MobileNumberEditText, 18);
        sViewsWithIds.put(R.id.tvHaveReferralCode, 19);
        sViewsWithIds.put(R.id.tvClickHere, 20);
        sViewsWithIds.put(R.id.etReferral, 21);
        sViewsWithIds.put(R.id.btnSendOtp, 22);
        sViewsWithIds.put(R.id.vBackground, 23);
    }
    // views
    @Nullable
    private final com.ixdaro.ecommerce.databinding.ProgressViewCenterBinding progressView;
    /**
     * Held privately because the abstract class declares no field for it; the constructor takes it
     * from slot 1.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local field is the OTP binding, which onFieldChange handles as local field 0;
        // the progress binding is contained but not observed there.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.ixdaro.ecommerce.databinding.LayoutOtpBinding) bindings[3]
            , (android.widget.ScrollView) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout.setTag(null);
        this.progressView = (com.ixdaro.ecommerce.databinding.ProgressViewCenterBinding) bindings[4];
        // Contained bindings are flushed through this one, which is why executeBindings calls
        // executeBindingsOn for both after its own work.
        setContainedBinding(this.progressView);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        setContainedBinding(this.layoutOtp);
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 has no source but lies inside mask 0x6, so an invalidation alone still
                // recomputes and rewrites the user name.
                mDirtyFlags = 0x4L;
        }
        // The nested bindings are invalidated too, so a full refresh reaches their views as well.
        layoutOtp.invalidateAll();
        progressView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts as pending here, checked OTP first, then
        // progress.
        if (layoutOtp.hasPendingBindings()) {
            return true;
        }
        if (progressView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutOtp((com.ixdaro.ecommerce.databinding.LayoutOtpBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutOtp(com.ixdaro.ecommerce.databinding.LayoutOtpBinding LayoutOtp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the user variable id is accepted; any other id returns false to signal it was not
        // handled.
        if (com.ixdaro.ecommerce.BR.user != variableId) {
            return false;
        }
        setUser((UserResponse) variable);
        return true;
    }

    @Override
    public void setUser(@Nullable UserResponse User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change made during this pass sets fresh
            // flags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userNameText = null;
        com.ixdaro.ecommerce.v2.socials.models.UserResponse user = mUser;
        boolean userNotNull = false;
        java.lang.String userFirstName = null;

        // Mask 0x6 covers the user flag 0x2 and the invalidation flag 0x4; for example, after
        // invalidateAll the flags are 0x4, and 0x4 & 0x6 is nonzero, so this branch runs.
        if ((dirtyFlags & 0x6L) != 0) {
                    // read user != null
                    userNotNull = (user) != (null);
                if((dirtyFlags & 0x6L) != 0) {
                    if(userNotNull) {
                            // The 0x10 and 0x8 bits exist only in the local copy and record which
                            // branch the null check chose; they are never written back to
                            // mDirtyFlags.
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }
        // the first name is only read when a user is set
        if ((dirtyFlags & 0x10L) != 0) {
                if (user != null) {
                    userFirstName = user.getFirstName();
                }
        }
        // With a null user the text becomes User; with a user whose first name is null, null is
        // passed to setText.
        if ((dirtyFlags & 0x6L) != 0) {
                // read user != null ? user.firstName : "User"
                userNameText = ((userNotNull) ? (userFirstName) : ("User"));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // When only flag 0x1 is set, 0x1 & 0x6 is zero, so a change inside the OTP layout
            // leaves the name text untouched.
            TextViewBindingAdapter.setText(this.tvUserName, userNameText);
        }
            // Both nested bindings are flushed on every pass, whichever flags were set.
            executeBindingsOn(layoutOtp);
            executeBindingsOn(progressView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutOtp
        flag 1 (0x2L): user
        flag 2 (0x4L): null
        flag 3 (0x8L): user == null
        flag 4 (0x10L): user != null
    flag mapping end*/
}
