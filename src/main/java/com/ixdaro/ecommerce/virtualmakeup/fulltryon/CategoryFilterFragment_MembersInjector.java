/*
 * Dagger members injector for CategoryFilterFragment. injectMembers assigns nothing, while the
 * static injectGlide writes the given ImageLoaderGlide straight into the fragment's glide field.
 */
package com.ixdaro.ecommerce.virtualmakeup.fulltryon;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class CategoryFilterFragment_MembersInjector implements MembersInjector<CategoryFilterFragment> {

    @Override
    public void injectMembers(final CategoryFilterFragment instance) {
    }

    public static void injectGlide(final CategoryFilterFragment instance, final ImageLoaderGlide glide) {
        instance.glide = glide;
    }

}
