package im.getsocial.sdk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import backend.Backend
import im.getsocial.sdk.communities.Identity
import im.getsocial.sdk.internal.device.ConfigKey
import im.getsocial.sdk.internal.device.ConfigProvider
import im.getsocial.sdk.internal.state.repository.StateRepository
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the SDK's tests share: the SDK pointed at the backend stand-in's social server, waiting on the main looper, finding a view. */

/** Runs the main looper until [condition], for up to ten seconds; fails if it never came. */
fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    assertTrue(condition())
}

/** Starts the backend stand-in and points the SDK (the app beauty-app, its state reset) at its social server; the backend. */
fun startSocialServer(): Backend {
    val backend = Backend()
    val port = backend.start()
    ConfigProvider.attach(RuntimeEnvironment.getApplication())
    ConfigProvider.set(ConfigKey.API_URL, "http://127.0.0.1:$port/getsocial/")
    ConfigProvider.set(ConfigKey.APP_ID, "beauty-app")
    StateRepository.getInstance().reset()
    return backend
}

/** Starts the SDK with the custom identity m1001 (the server's user u1) and waits until it is started. */
fun initWithIdentityM1001() {
    var done = false
    GetSocial.init(Identity.custom("my_auth_system", "m1001", "t"), CompletionCallback { done = true }, FailureCallback { throw it })
    idleUntil { done }
}

/** The first view of [type] at or under [view]. */
fun <T : View> find(view: View, type: Class<T>): T? = when {
    type.isInstance(view) -> type.cast(view)
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
    else -> null
}
