/*
 * Contract pairing the share-look view, which displays a lookbook category, with the empty
 * presenter interface the view is typed to.
 */
package com.ixdaro.ecommerce.product.share;

import com.ixdaro.ecommerce.base.BasePresenter;
import com.ixdaro.ecommerce.base.BaseView;
import com.ixdaro.ecommerce.product.model.LookbookCategory;

public class ShareLooksContract {
    public ShareLooksContract() {

    }

    public interface ShareLookView extends BaseView<ShareLookPresenter> {
        void showLookbookCategory(LookbookCategory lookbookCategory);

    }

    public interface ShareLookPresenter extends BasePresenter {

    }
}
