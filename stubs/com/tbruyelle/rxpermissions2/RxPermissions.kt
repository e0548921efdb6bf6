// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2, not served): asks Android for runtime
// permissions through a headless fragment of the activity and emits each answer; granted ones answer at once.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * requestEach emits granted permissions at once, then asks for the rest through one headless
 * RequestFragment found or added under TAG. It concatenates one subject per permission, each
 * completed when the system answers; request folds all answers into one Boolean.
 */
class RxPermissions(private val activity: FragmentActivity) {

    /** True when every permission is granted. */
    fun request(vararg permissions: String): Observable<Boolean> =
        requestEach(*permissions).toList().map { answers -> answers.all { it.granted } }.toObservable()

    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.defer {
        val (granted, missing) = permissions.partition {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
        val answered = Observable.fromIterable(granted.map { Permission(it, true, false) })
        if (missing.isEmpty()) answered else answered.concatWith(requestFragment().ask(missing))
    }

    private fun requestFragment(): RequestFragment {
        val manager = activity.supportFragmentManager
        return manager.findFragmentByTag(TAG) as? RequestFragment
            ?: RequestFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
    }

    /** Headless: receives the system's answers to its permission requests. */
    class RequestFragment : Fragment() {
        private val pending = HashMap<String, PublishSubject<Permission>>()

        fun ask(permissions: List<String>): Observable<Permission> {
            val answers = permissions.map { pending.getOrPut(it) { PublishSubject.create() } }
            @Suppress("DEPRECATION")
            requestPermissions(permissions.toTypedArray(), REQUEST_CODE)
            return Observable.concat(answers)
        }

        @Suppress("OVERRIDE_DEPRECATION")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            permissions.forEachIndexed { i, name ->
                pending.remove(name)?.run {
                    val granted = grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED
                    @Suppress("DEPRECATION")
                    onNext(Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)))
                    onComplete()
                }
            }
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
        const val REQUEST_CODE = 42
    }
}
