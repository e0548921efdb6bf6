package com.g3.pdp_ui.composable

import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.core.data.model.pdp.PdpInfoData
import com.ixdaro.ecommerce.views
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The product page's price row (the product page's job test, NewPdpJobTest, shows it on the page). */
@RunWith(RobolectricTestRunner::class)
class PdpInfoLayoutTest {
    /** Club pricing on, no offer, a percentage from the server: the club's info icon comes after the percentage, not over it. */
    @Test
    fun theClubInfoIconFollowsThePercentage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val row = ComposeView(activity).apply {
            setContent { PdpPricingSection(data = PdpInfoData(price = 49900.0, currencySymbol = "₹", discountPercentage = "20% off"), gcEnabled = true) }
        }
        activity.setContentView(row)
        fun nodes() = views(row).filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
        idleUntil { nodes().any { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.width > 0 } }
        val percentage = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == "20% off" } == true }.boundsInRoot
        val info = nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null }.boundsInRoot
        assertTrue("info icon at $info, percentage at $percentage", info.left >= percentage.right)
    }
}
