package com.g3.pdp_ui.composable

import android.os.Bundle
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.core.G3TestBackend
import com.g3.core.di.KoinDIFactory
import com.ixdaro.ecommerce.views
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A product's questions (the product page's job test, NewPdpJobTest, opens them from the page). */
@RunWith(RobolectricTestRunner::class)
class ProductQuestionScreenTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /** The system brings the screen back after the app's process was killed: the same product's questions load again. */
    @Test
    fun theQuestionsLoadAgainWhenTheScreenIsRestored() {
        G3TestBackend.init()
        stopKoin() // the app's own (App starts the module's Koin)
        KoinDIFactory.start()
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        first.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ProductQuestionScreen.newInstance("lip-matte-red", false)).commitNow()
        val saved = Bundle().also { first.saveInstanceState(it) }
        val restored = Robolectric.buildActivity(FragmentActivity::class.java).setup(saved).get()
        val screen = restored.supportFragmentManager.fragments.single() as ProductQuestionScreen
        fun texts() = views(screen.requireView()).filterIsInstance<RootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        idleUntil { "Q: Is it transfer-proof?" in texts() }
        assertTrue(texts().toString(), "Q: Is it transfer-proof?" in texts())
    }
}
