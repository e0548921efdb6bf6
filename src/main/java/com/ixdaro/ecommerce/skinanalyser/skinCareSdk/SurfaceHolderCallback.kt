/*
 * Relays surface lifecycle events to the shade finder's handler as message codes: creation sends 1
 * with the front camera index as arg1, a size change sends 3 and destruction sends 2. With no
 * shade finder, every callback does nothing.
 */
package com.ixdaro.ecommerce.skinanalyser.skinCareSdk

import android.hardware.Camera
import android.view.SurfaceHolder
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics

class SurfaceHolderCallback
@JvmOverloads constructor(
    private val shadeFinder: InstancesShadeFinder? = null
) : SurfaceHolder.Callback {

    companion object {
        /**
         * Returns the first camera index with the requested facing, or 0 when none matches or
         * there are no cameras.
         */
        private fun findCameraByFacing(facing: Int): Int {
            val cameraInfo = Camera.CameraInfo()
            val numberOfCameras = Camera.getNumberOfCameras()
            for (i in 0 until numberOfCameras) {
                Camera.getCameraInfo(i, cameraInfo)
                if (cameraInfo.facing == facing) {
                    return i
                }
            }
            return 0
        }

        private val frontCameraId =
            findCameraByFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
         shadeFinder?.getHandler()?.sendEmptyMessage(3)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        if (shadeFinder != null) {
            shadeFinder.getHandler().obtainMessage(
                1,
                frontCameraId,
                0
            ).sendToTarget()
            // Tracked only when a shade finder exists to receive the message.
            AdobeAnalytics.trackCameraOpened()
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        shadeFinder?.getHandler()?.sendEmptyMessage(2)

    }

}
