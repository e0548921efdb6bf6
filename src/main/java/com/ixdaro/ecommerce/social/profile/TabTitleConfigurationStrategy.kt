/*
 * Gives each tab created by a TabLayoutMediator the title of the menu detail at the same index.
 */
package com.ixdaro.ecommerce.social.profile

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail

class TabTitleConfigurationStrategy(
    private val menuDetails: List<BottomNavMenuDetail>
    ) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The list needs an entry for every position the mediator requests, or indexing throws.
        tab.text = menuDetails[position].title
    }
}
