package im.getsocial.sdk.ui.communities

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HeaderViewListAdapter
import android.widget.TextView
import backend.Backend
import im.getsocial.sdk.CompletionCallback
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocial
import im.getsocial.sdk.communities.ActivitiesQuery
import im.getsocial.sdk.communities.GetSocialActivity
import im.getsocial.sdk.communities.Identity
import im.getsocial.sdk.internal.device.ConfigKey
import im.getsocial.sdk.internal.device.ConfigProvider
import im.getsocial.sdk.internal.state.repository.StateRepository
import im.getsocial.sdk.ui.R
import im.getsocial.sdk.ui.internal.views.OverscrollingListView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityFeedViewBuilderTest {
    private lateinit var backend: Backend

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Before
    fun setUp() {
        backend = Backend()
        val port = backend.start()
        ConfigProvider.attach(RuntimeEnvironment.getApplication())
        ConfigProvider.set(ConfigKey.API_URL, "http://127.0.0.1:$port/getsocial/")
        ConfigProvider.set(ConfigKey.APP_ID, "beauty-app")
        StateRepository.getInstance().reset()
        var done = false
        GetSocial.init(Identity.custom("my_auth_system", "1001", "t"), CompletionCallback { done = true }, FailureCallback { throw it })
        idleUntil { done }
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun feedOfATopicShowsItsActivities() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)

        ActivityFeedViewBuilder.create(ActivitiesQuery.activitiesInTopic("makeup")).show(parent)

        val list = find(parent, OverscrollingListView::class.java)!!
        val rows = { (list.adapter as HeaderViewListAdapter).wrappedAdapter }
        idleUntil { rows().count > 0 && rows().getItem(0) is GetSocialActivity }
        assertEquals(listOf("a2"), (0 until rows().count).map { (rows().getItem(it) as GetSocialActivity).id })
        val row = rows().getView(0, null, list)
        assertEquals("Which foundation shade suits warm undertones? #makeup",
            row.findViewById<TextView>(R.id.text_view_activity_text)!!.text.toString())
        assertEquals("Meera", row.findViewById<TextView>(R.id.text_view_user_name)!!.text.toString())
    }
}
