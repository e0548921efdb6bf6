package com.ixdaro.ecommerce.ptscreens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.ActivityPeriodTrackerBinding
import com.ixdaro.ecommerce.ptscreens.dashboard.PeriodTrackerDashboardFragment

/**
 * The period tracker, opened from its route; it starts on the tracker's dashboard (on the back stack, as the app's
 * back handling finishes the screen at its last entry, so that back from the questionnaire returns to it).
 */
class PTActivity : BaseActivityCustomer() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, PTActivity::class.java)
    }

    private var binding: ActivityPeriodTrackerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_period_tracker)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.ptFragmentContainer, PeriodTrackerDashboardFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
