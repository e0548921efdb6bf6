/*
 * Builds the app bar binding from an inflated view tree and drives its rebinding. The static
 * tables tell mapBindings which slot of the bindings array each view fills: slot 0 is the root app
 * bar layout, slot 1 the included search bar, and slots 2 to 5 the views found by id. The layout
 * has no variables. mDirtyFlags therefore only records an invalidation or a change reported by the
 * search bar, and executeBindings clears the flags and forwards to the search bar binding.
 */
package com.ixdaro.ecommerce.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixdaro.ecommerce.R;

public class AppBarDrawerBindingImpl extends AppBarDrawerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include belongs to the view in slot 0, the root, and puts the search bar binding
        // into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"layout_search_bar"}, new int[] {1}, new int[] {R.layout.layout_search_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvToolbar, 3);
        sViewsWithIds.put(R.id.imgToolbar, 4);
        sViewsWithIds.put(R.id.imgProfileIcon, 5);
    }

    public AppBarDrawerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 6 sizes the bindings array, so it must exceed every slot index in the
        // tables (highest 5).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AppBarDrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, the nested search bar, which onFieldChange handles as local
        // field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[0]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.ixdaro.ecommerce.databinding.LayoutSearchBarBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.appBarLayout.setTag(null);
        // Registering the search bar as contained ties its rebinding to this binding.
        setContainedBinding(this.layoutSearchBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag with no source; setting it alone is enough for
                // hasPendingBindings to report work.
                mDirtyFlags = 0x2L;
        }
        layoutSearchBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutSearchBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutSearchBar((com.ixdaro.ecommerce.databinding.LayoutSearchBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutSearchBar(com.ixdaro.ecommerce.databinding.LayoutSearchBarBinding LayoutSearchBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 0x1 marks a search bar change until the next executeBindings clears it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Nothing here is bound from data, so rebinding only flushes the nested search bar.
        executeBindingsOn(layoutSearchBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutSearchBar
        flag 1 (0x2L): null
    flag mapping end*/
}
