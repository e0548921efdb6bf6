/*
 * Runs as a WorkManager job that posts a video activity to a community topic. doWork reads the
 * text, topic and attachment file name from inputData and loads the file bytes from app-private
 * storage. It fails early with a failure notification if the name is absent or the file is missing
 * or empty. Otherwise it builds the activity content, shows a progress notification, and blocks
 * the worker thread until an SDK callback decides the Result. All notifications use id 10, so each
 * later one replaces or clears the earlier one.
 */
package com.ixdaro.ecommerce.social

import android.app.NotificationManager
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.getNotificationManager
import com.ixdaro.ecommerce.common.utility.sendNotification
import com.orhanobut.logger.Logger
import im.getsocial.sdk.Communities
import im.getsocial.sdk.communities.ActivityContent
import im.getsocial.sdk.communities.PostActivityTarget
import im.getsocial.sdk.media.MediaAttachment
import java.io.FileInputStream
import java.io.FileNotFoundException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking

class UploadVideoWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {
    /**
     * Created once per worker instance from the application context and shared by every
     * notification helper below.
     */
    private val notificationManager = getNotificationManager(applicationContext)

    override fun doWork(): Result {
        val postContentValue = inputData.getString("postContentValue")
        val postTopic = inputData.getString("postTopic")
        val postAttachment = inputData.getString("postAttachment")

        // Without a file name there is nothing to upload, so the job fails without a retry.
        if(postAttachment == null) {
            showUploadFailureNotification()
            return Result.failure()
        }

        var fileInputStream: FileInputStream? = null
        val attachment: ByteArray?
        try {
            // The name is resolved inside the app's private files directory; a missing file leaves
            // the stream null, which is treated as a failure below.
            fileInputStream = applicationContext.openFileInput(postAttachment)
        }
        catch (e: FileNotFoundException) {}

        if(fileInputStream != null) {
            attachment = fileInputStream.readBytes()
            fileInputStream.close()
            // An empty file would post a video with no data, so it counts as a failed upload.
            if (attachment.isEmpty()) {
                showUploadFailureNotification()
                return Result.failure()
            }
        }
        else {
            showUploadFailureNotification()
            return Result.failure()
        }

        // Missing text becomes an empty string, so the activity is still created and carries only
        // the video.
        val content = ActivityContent.createWithText((postContentValue ?: "").trim())
        content.addAttachment(MediaAttachment.video(attachment))
        showUploadProgressNotification()

        // runBlocking holds the worker's background thread until uploadVideo resumes, because
        // doWork must return a finished Result.
        return runBlocking {
            uploadVideo(content, postTopic)
        }
    }


    /**
     * Turns the SDK's callbacks into one Result: success when the post goes through, retry on a
     * callback error so WorkManager runs the job again, and failure if postActivity throws
     * synchronously.
     */
    private suspend fun uploadVideo(content: ActivityContent, topic: String?) =
        suspendCoroutine<Result> { continuation ->
            try {
                Communities.postActivity(content, PostActivityTarget.topic(topic),
                    {
                        showUploadSuccessNotification()
                        continuation.resume(Result.success())
                    },
                    {
                        showNetworkErrorNotification()
                        continuation.resume(Result.retry())
                    })
            }
            catch (e: Exception) {
                showUploadFailureNotification()
                continuation.resume(Result.failure())
            }
        }


    private fun showNetworkErrorNotification() {
        Logger.e("network exception occurred in social video upload")
        // Id 10 is the progress notification, so this removes it without posting a failure
        // message.
        notificationManager.cancel(10)
    }

    private fun showUploadFailureNotification() {
        Logger.e("social video upload failed")
        notificationManager.sendNotification(
            "upload video",
            "upload community video",
            "video upload",
            10,
            applicationContext,
            applicationContext.getString(R.string.background_video_upload_failure),
            applicationContext.getString(R.string.background_video_upload_failure),
            android.R.drawable.stat_sys_upload_done
        )
    }

    private fun showUploadSuccessNotification() {
        notificationManager.sendNotification(
            "upload video",
            "upload community video",
            "video upload",
            10,
            applicationContext,
            applicationContext.getString(R.string.background_video_upload_success),
            applicationContext.getString(R.string.background_video_upload_success),
            android.R.drawable.stat_sys_upload_done
        )
    }

    private fun showUploadProgressNotification() {
        notificationManager.sendNotification(
            "upload video",
            "upload community video",
            "video upload",
            10,
            applicationContext,
            applicationContext.getString(R.string.background_video_upload),
            applicationContext.getString(R.string.background_video_upload),
            android.R.drawable.stat_sys_upload
        )
    }

    companion object
}
