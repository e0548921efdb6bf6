package com.g3.pdp_ui.composable

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.g3.core.G3TestBackend
import com.g3.core.G3TestBackend.idleUntil
import com.g3.core.di.KoinDIFactory
import com.g3.core.navigation.Destination
import com.g3.core.navigation.NavigationDestination
import com.g3.core.navigation.SearchTag
import com.g3.core.util.firebase.FirebaseRemoteConfig
import com.g3.pdp_ui.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The product page: it loads the product of its slug into its rows, and a row's action reaches the host as a destination. */
@RunWith(RobolectricTestRunner::class)
class PdpScreenTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theProductLoadsIntoItsRowsAndASearchTagGoesToTheHost() {
        G3TestBackend.init()
        FirebaseRemoteConfig.setValues(hashMapOf("showPdpSearchTags" to "true", "pdpRowSequence" to "[\"PDP_SEARCH_TAG\",\"PDP_INSIGHTS\"]"))
        stopKoin() // the app's own (App starts the module's Koin)
        KoinDIFactory.start()
        val destinations = mutableListOf<NavigationDestination>()
        val screen = PdpScreen.newInstance(
            "https://shop/product/lip-matte-red", 0, false, false, { destinations += it }, {}, {}, {}, false
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val rows = screen.requireView().findViewById<RecyclerView>(R.id.rv_items)
        idleUntil { screen.getProductBaseResponse() != null && rows.adapter?.itemCount == 2 }

        assertEquals("lip-matte-red", screen.getProductBaseResponse()?.product?.slug)
        assertEquals(2, rows.adapter?.itemCount)
        screen.handleAction(Destination.SEARCH_TAG, PdpSearchTagActionData("matte lipstick"))
        assertEquals(SearchTag("matte lipstick"), destinations.last())
    }
}
