/*
 * Sets up a walkthrough screen whose toolbar is wired to back navigation, and hides the app bar
 * and its shadow. It then opens DrawerActivity and finishes itself, both on every onStart and when
 * the tutorial fragment calls onContinue, each time through startDrawerActivity. Views are looked
 * up once by id and kept in viewCache.
 */
package com.ixdaro.ecommerce.common.launch

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.DrawerActivity

class WalkThroughActivity : BaseActivityCustomer(), TutorialFragment.OnFragmentInteractionListener {

    var viewCache = mutableMapOf<Int, View>()

    private fun startDrawerActivity() {
        startActivity(
            DrawerActivity.newIntent(
                this,
                19
            )
        )
        // Finishing removes this screen from the back stack, so going back from the drawer screen
        // does not return here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        setContentView(R.layout.activity_walk_through)
        // The app bar is set as the action bar before it is hidden below. Each later
        // findCachedView call returns the same cached view.
        setSupportActionBar(findCachedView(R.id.appBarWithShadow)!!.findViewById(R.id.toolbar))
        findCachedView(R.id.appBarWithShadow)!!.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        findCachedView(R.id.appBarWithShadow)!!.visibility = View.GONE
        findCachedView(R.id.dropShadow)!!.visibility = View.GONE

        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the layout set in onCreate is left right away.
        startDrawerActivity()
    }

    override fun onContinue() {
        startDrawerActivity()
    }

    private fun findCachedView(layoutId: Int): View? {
        var cachedView = viewCache[layoutId]
        if (cachedView == null) {
            cachedView = findViewById(layoutId)
            if (cachedView != null) {
                viewCache[layoutId] = cachedView
            }
        }
        return cachedView
    }

    private fun clearFindViewByIdCache() {
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
    }

}
