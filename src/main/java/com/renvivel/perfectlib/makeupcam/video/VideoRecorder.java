/*
 * Encodes the make-up camera's drawn frames into an MP4 through MediaCodec and MediaMuxer. The
 * camera thread calls onCameraFrame to decide, by frame interval, whether the next frame is
 * wanted. The frame listener then copies that frame's timestamp into pendingPts, and the encoder
 * filter's draw takes it, reads the framebuffer and passes the bitmap to encode. start, stop and
 * encode share the encoder, muxer and size under the object's lock, while state, pendingPts,
 * takeNextFrame and callback are volatile because several threads read them. start must come
 * first; stop drains the encoder, closes the file and returns to idle.
 */
package com.renvivel.perfectlib.makeupcam.video;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.torletro.clgpuimage.GPUImageRenderer.OnFrameAvailableListener;
import com.torletro.clgpuimage.GPUImageRenderer.YUVBuffer;
import com.torletro.clgpuimage.cosmetic.CosmeticBaseFilter;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrl;
import com.renvivel.perfectlib.makeupcam.utility.CameraUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.FloatBuffer;
import java.util.concurrent.TimeUnit;

/**
 * Records the make-up camera's frames, as drawn, to an MP4 file. The frame listener marks the next frame to draw with
 * its timestamp (frames carry -1 while nothing records); the encoder filter, an output layer of the make-up filter,
 * reads that frame back once drawn and encodes it, at most at the frame rate asked for.
 */
public final class VideoRecorder {

    public interface Callback {
        /**
         * Called on the drawing thread with the timestamp given to queueInputBuffer, and only when
         * an input buffer was free; a frame dropped for lack of one gets no call.
         */
        void onFrameEncoded(long pts);

        /**
         * Receives runtime exceptions raised while encoding, draining or queuing end of stream;
         * start throws its failures instead of reporting them here.
         */
        void onFailure(Throwable t);
    }

    /** How videos are encoded: the MIME type and the seconds between key frames. */
    public static final class Config {
        public String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
        public int keyFrameIntervalSeconds = 1;
    }

    /**
     * The state moves IDLE to RECORDING in start, RECORDING to STOPPING in stop, and back to IDLE
     * in stop's finally.
     */
    private static final int IDLE = 0, RECORDING = 1, STOPPING = 2;
    /**
     * Microseconds, as MediaCodec's dequeue calls take them: each waits at most 10 ms for a
     * buffer.
     */
    private static final long TIMEOUT_US = 10_000;

    private final Config config;
    private final CosmeticBaseFilter encoderFilter = new CosmeticBaseFilter() {
        @Override
        public boolean isEnabled() {
            // Stays on while STOPPING too, so a frame already marked is still drawn; if it reaches
            // encode while stop holds the lock, it waits and then finds the encoder released.
            return state != IDLE;
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            // Reading and then clearing pendingPts makes each marked timestamp encode at most
            // once, even if more draws follow before the next frame is marked.
            long pts = pendingPts;
            pendingPts = -1;
            if (pts >= 0) {
                encode(LiveMakeupCtrl.readFramebuffer(getOutputWidth(), getOutputHeight()), pts);
            }
        }
    };
    private volatile int state = IDLE;
    private volatile long pendingPts = -1;
    private volatile boolean takeNextFrame;
    private volatile Callback callback;
    private long frameIntervalNanos;
    private long lastFrameNanos;
    private MediaCodec encoder;
    private MediaMuxer muxer;
    private int track;
    private int width;
    private int height;

    public VideoRecorder(Config config) {
        this.config = config;
    }

    public OnFrameAvailableListener<YUVBuffer> getFrameListener() {
        return buffer -> {
            // Negative timestamps are skipped, so the -1 carried while nothing records never
            // reaches the encoder.
            if (takeNextFrame && buffer.getTimestamp() >= 0) {
                pendingPts = buffer.getTimestamp();
            }
        };
    }

    public CosmeticBaseFilter getEncoderFilter() {
        return encoderFilter;
    }

    public boolean isRecording() {
        return state == RECORDING;
    }

    public boolean isStopping() {
        return state == STOPPING;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** A camera frame came: it is recorded when a frame interval has passed since the last one recorded. */
    public void onCameraFrame() {
        long now = System.nanoTime();
        // Example at 30 fps with camera frames 20 ms apart: the frame at 0 ms is taken, the one at
        // 20 ms is not (20 < 33.3), the one at 40 ms is, so about every second frame records; an
        // untaken frame clears the flag.
        takeNextFrame = state != IDLE && now - lastFrameNanos >= frameIntervalNanos;
        if (takeNextFrame) {
            lastFrameNanos = now;
        }
    }

    /**
     * Throws when not idle; on an encoder or muxer failure it releases what was made and rethrows,
     * wrapping an IOException in UncheckedIOException, and the state stays IDLE.
     */
    public synchronized void start(String filename, int width, int height, int frameRate, int bitRateKbps) {
        if (state != IDLE) {
            throw new IllegalStateException("Already recording.");
        }
        MediaFormat format = MediaFormat.createVideoFormat(config.mimeType, width, height);
        // This semi-planar layout puts U before V in each chroma pair, which is why encode swaps
        // the pairs of the converted frame.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRateKbps * 1000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.keyFrameIntervalSeconds);
        try {
            encoder = MediaCodec.createEncoderByType(config.mimeType);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            muxer = new MediaMuxer(filename, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            release();
            throw new UncheckedIOException(e);
        } catch (RuntimeException e) {
            release();
            throw e;
        }
        this.width = width;
        this.height = height;
        // Stays -1 until the encoder reports its output format; drain then adds the track and
        // starts the muxer.
        track = -1;
        // Integer division: 30 fps gives 1,000,000,000 / 30 = 33,333,333 ns between recorded
        // frames.
        frameIntervalNanos = TimeUnit.SECONDS.toNanos(1) / frameRate;
        // Backdating by one interval lets the first camera frame after start be taken at once.
        lastFrameNanos = System.nanoTime() - frameIntervalNanos;
        state = RECORDING;
    }

    /** Ends the file after the frames still on their way; blocks while the encoder drains. */
    public void stop() {
        if (state != RECORDING) {
            return;
        }
        // Set before taking the lock, so isRecording turns false at once and a second stop returns
        // while this one drains.
        state = STOPPING;
        synchronized (this) {
            try {
                // When no input buffer frees within the timeout, no end of stream is queued and
                // the file is closed without a final drain.
                int index = encoder.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    encoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    drain(true);
                }
            } catch (RuntimeException e) {
                fail(e);
            } finally {
                release();
                state = IDLE;
            }
        }
    }

    private synchronized void encode(Bitmap frame, long pts) {
        // Null after release, so a frame that waited out stop is dropped here.
        if (encoder == null) {
            return;
        }
        try {
            // The frame is scaled to the size passed to start, since the encoder was configured
            // for that size and the YUV length must match it.
            byte[] yuv = CameraUtils.PictureTaken.bitmapToYuv(Bitmap.createScaledBitmap(frame, width, height, true), true);
            // NV21 to the encoder's NV12: U before V.
            for (int i = width * height; i + 1 < yuv.length; i += 2) {
                byte v = yuv[i];
                yuv[i] = yuv[i + 1];
                yuv[i + 1] = v;
            }
            // With no free input buffer within 10 ms the frame is skipped without any failure
            // report.
            int index = encoder.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                encoder.getInputBuffer(index).put(yuv);
                encoder.queueInputBuffer(index, 0, yuv.length, pts, 0);
                // This non-blocking drain keeps the output queue from filling while recording;
                // output not ready yet is written on a later frame or at stop.
                drain(false);
                Callback callback = this.callback;
                if (callback != null) {
                    callback.onFrameEncoded(pts);
                }
            }
        } catch (RuntimeException e) {
            fail(e);
        }
    }

    /** Writes the encoded output to the file; at the end, until the end of stream (or a timeout). */
    private void drain(boolean end) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            // Only the final drain waits; during recording the zero timeout returns at once.
            int index = encoder.dequeueOutputBuffer(info, end ? TIMEOUT_US : 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The output format arrives before the first encoded sample, and the muxer accepts
                // samples only after its track is added and it is started.
                track = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                // Codec-config buffers are skipped because the format given to addTrack already
                // carries them; empty buffers, such as the end-of-stream one, hold no sample.
                if (track >= 0 && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    muxer.writeSampleData(track, encoder.getOutputBuffer(index), info);
                }
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (!end || index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return;
            }
        }
    }

    private void fail(Throwable t) {
        // Copied to a local because the volatile field may be cleared between the check and the
        // call.
        Callback callback = this.callback;
        if (callback != null) {
            callback.onFailure(t);
        }
    }

    private void release() {
        if (encoder != null) {
            // The encoder goes first; the muxer is then stopped, which finishes the MP4, and
            // released.
            encoder.release();
            encoder = null;
        }
        if (muxer != null) {
            // MediaMuxer.stop throws when the muxer was never started, and it is started only once
            // a track was added.
            if (track >= 0) {
                muxer.stop();
            }
            muxer.release();
            muxer = null;
        }
    }
}
