package com.ixdaro.ecommerce.common.drawer;

/**
 * A host activity whose toolbar the screens inside it title. A Java interface, so that its hosts may take the
 * title as nullable (ContainerActivity) or not (the product and collection pages), as they are written.
 */
public interface ToolbarProvider {

    void setToolbarTitle(String title);

    /** Activities get this from BaseActivityCustomer. */
    void onTitleChanged(String title);

    default void setTitle(String title) {
        setToolbarTitle(title);
    }

    /** The title of the page the host opened for itself (its navigation title); by default the toolbar's title. */
    default void updateToolbarTitle(String title) {
        setToolbarTitle(title);
    }
}
