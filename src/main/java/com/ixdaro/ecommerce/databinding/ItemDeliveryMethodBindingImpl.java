/*
 * Binds a delivery-method item layout that has no variables. The constructor resolves the radio
 * button and four texts by id into slots 1 to 5 and keeps the root ConstraintLayout from slot 0.
 * There is no data to write, so flag 0x1 only marks a pending invalidation, which executeBindings
 * clears.
 */
package com.ixdaro.ecommerce.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixdaro.ecommerce.R;

public class ItemDeliveryMethodBindingImpl extends ItemDeliveryMethodBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    public ItemDeliveryMethodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDeliveryMethodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The id vCheck in slot 1 becomes the rbCheck field. The other slots go in the order the
        // abstract constructor declares: date title 4, cost 3, type 2, estimated date 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RadioButton) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (local field count 0), so only invalidateAll can mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final static android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vCheck, 1);
        sViewsWithIds.put(R.id.tvDeliveryType, 2);
        sViewsWithIds.put(R.id.tvDeliveryCost, 3);
        sViewsWithIds.put(R.id.tvDateTitle, 4);
        sViewsWithIds.put(R.id.tvEstimatedDate, 5);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
