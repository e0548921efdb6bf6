package com.ixdaro.ecommerce

import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import com.ixdaro.ecommerce.common.app.App

class ChangeIconService : LifecycleService() {

    override fun onBind(intent: Intent): IBinder? {
        return super.onBind(intent)
    }

    override fun onCreate() {
        super<LifecycleService>.onCreate()
        // The flag lives in the companion object, so it is shared by every instance.
        // startIfNotRunning reads it to skip a repeat startService call.
        running = true
    }

    /**
     * When the app's task is removed, the pending holiday change is reverted and the service
     * stops. If App.instance is null, the revert is skipped.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        App.instance?.revertUpcomingHoliday()
        stopSelf()
    }

    override fun onDestroy() {
        running = false
        super.onDestroy()
    }

    companion object {
        private var running = false
        fun isRunning(): Boolean = running
        fun startIfNotRunning(context: Context) {
            if (!isRunning()){
                context.startService(Intent(context, ChangeIconService::class.java))
            }
        }
    }
}
