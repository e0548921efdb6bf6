/*
 * Defines a handle-based frame decoder that reports success as a boolean and returns its other
 * results through MutableInteger out-parameters. VenusDecoder binds the decoder to a BaseVenus
 * engine, and its factory create() always returns an ApngDecoder. Each of ApngDecoder's four
 * methods forwards to one APNG call on that engine with the same handle. load reports totalFrames
 * and totalDelays. decodeBuffer takes a frame index and frame count with the buffer to fill, and
 * returns copied frames, delay and time.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.ymk.engine.MutableInteger;

import java.nio.ByteBuffer;

public interface Decoder
{
    boolean load(int handle, String path, boolean mirror, MutableInteger totalFrames, MutableInteger totalDelays);

    boolean decodeBuffer(int handle, ByteBuffer buffer, int index, int totalFrames, MutableInteger copyedFrames, MutableInteger delay, MutableInteger outTime);

    boolean release(int handle);

    boolean reset(int handle);

    abstract class VenusDecoder implements Decoder
    {
        final BaseVenus venus;

        VenusDecoder(BaseVenus venus)
        {
            this.venus = venus;
        }

        public static Decoder create(BaseVenus ve)
        {
            return new ApngDecoder(ve);
        }
    }

    final class ApngDecoder extends VenusDecoder
    {
        ApngDecoder(BaseVenus venus)
        {
            super(venus);
        }

        @Override
        public final boolean load(int handle, String path, boolean mirror, MutableInteger totalFrames, MutableInteger totalDelays)
        {
            return venus.asyncDecodeApng(handle, path, mirror, totalFrames, totalDelays);
        }

        @Override
        public final boolean decodeBuffer(int handle, ByteBuffer buffer, int index, int totalFrames, MutableInteger copyedFrames, MutableInteger delay, MutableInteger outTime)
        {
            return venus.getNextApngImage(handle, buffer, index, totalFrames, copyedFrames, delay, outTime);
        }

        @Override
        public final boolean release(int handle)
        {
            return venus.resetApngDecoder(handle);
        }

        @Override
        public final boolean reset(int handle)
        {
            return venus.stopDecodeApng(handle);
        }
    }
}
