package com.ixdaro.ecommerce.common.drawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.adapters.AdapterParentList
import com.ixdaro.ecommerce.common.drawer.adapters.HamburgerMenuAdapter
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import javax.inject.Inject

/**
 * The side menu in DrawerActivity's drawer: the side-nav menus the start loaded (App's copy), in the design
 * the remote config names: DESIGN1 a list whose rows with children open into them, DESIGN2 tiles. Choosing
 * an entry without children opens its destination and closes the drawer.
 */
class HamburgerMenuFragment : BaseFragmentCustomer(), RootItemSelectedListener {

    companion object {
        private const val TILES_PER_ROW = 3

        fun newInstance(): HamburgerMenuFragment = HamburgerMenuFragment()
    }

    @Inject
    lateinit var hamburgerMenuAdapter: HamburgerMenuAdapter

    private var adapter: AdapterParentList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_hamburger_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.requireViewById<RecyclerView>(R.id.rvHamburgerMenu)
        if (App.getSideNavDesign() == DrawerActivity.SideNavDesign.DESIGN2.designType) {
            list.layoutManager = GridLayoutManager(requireContext(), TILES_PER_ROW)
            hamburgerMenuAdapter.itemSelectedListener = this
            hamburgerMenuAdapter.setItems(App.getSideNavMenus().orEmpty())
            list.adapter = hamburgerMenuAdapter
        } else {
            list.layoutManager = LinearLayoutManager(requireContext())
            adapter = AdapterParentList(ArrayList(App.getSideNavMenus().orEmpty()), this)
            list.adapter = adapter
        }
    }

    /** Shows the menus as they stand now (after a login, a logout or a reload of the menus). */
    fun refreshMenu() {
        adapter?.setMenuItems(App.getSideNavMenus().orEmpty())
        if (this::hamburgerMenuAdapter.isInitialized) hamburgerMenuAdapter.setItems(App.getSideNavMenus().orEmpty())
    }

    override fun onItemSelected(item: BottomNavMenuDetail) {
        (activity as? DrawerActivity)?.closeDrawer()
        (activity as? BaseActivityCustomer)?.navigateToMenuDetail(item)
    }

    override fun onRootItemSelected(item: BottomNavMenuDetail) {
        if (item.childMenus.isNullOrEmpty()) {
            onItemSelected(item)
        }
    }
}
