/*
 * Converts an ARGB Bitmap into a YUV 4:2:0 byte buffer and wraps such a buffer in a processing
 * frame with its size.
 */
package com.renvivel.perfectlib.makeupcam.utility;

import android.graphics.Bitmap;

import com.renvivel.perfectlib.core.FrameProcessingThread;

/** Camera Utils. */
public final class CameraUtils
{

	private CameraUtils()
	{
	}

	/** Util class for taken pictures. */
	public static class PictureTaken
	{

		private PictureTaken()
		{
		}

		public static byte[] bitmapToYuv(
				Bitmap bitmap, boolean recycled)
		{

			// Output is a full-size luma plane of width*height bytes followed by interleaved
			// chroma pairs, so the buffer is 3/2 of the pixel count; e.g. 4x2 pixels give 8 luma
			// bytes and 4 chroma bytes.
			int frameSize = bitmap.getWidth() * bitmap.getHeight();
			int[] rgba = new int[bitmap.getWidth()
					* bitmap.getHeight()];

			bitmap.getPixels(rgba, 0, bitmap.getWidth(), 0, 0,
					bitmap.getWidth(), bitmap.getHeight());
			byte[] yuv = new byte[frameSize * 3 / 2];

			//convert rgb to yuv
			int y = 0;
			int uvp = frameSize;
			int yp = 0;

			for (int j = 0; j < bitmap.getHeight(); j++)
			{
				for (int i = 0; i < bitmap.getWidth(); i++)
				{
					int R = (rgba[yp] >> 16) & 0xff;
					int G = (rgba[yp] >> 8) & 0xff;
					int B = rgba[yp] & 0xff;
					// Each component is truncated to int and clamped to 0..255 before it is stored
					// as a byte.
					y = (int) (0.2999 * R + 0.587 * G + 0.114 * B);
					int V = (int) (-0.169 * R - 0.331 * G + B * 0.5 + 128);
					int U = (int) (0.5 * R - 0.419 * G - 0.081 * B + 128);
					yuv[yp] = (byte) ((y < 0) ? 0 : ((y > 255) ? 255 : y));
					// Chroma is sampled on even rows at even flat indices, which with an even
					// width is every other column, so one pair covers a 2x2 block; the first byte
					// uses the red-weighted formula held in U, the second the blue-weighted one
					// held in V.
					if (j % 2 == 0 && yp % 2 == 0)
					{
						yuv[uvp++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255
								: U));
						yuv[uvp++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255
								: V));
					}
					yp++;
				}
			}

			// Recycling happens only after the pixels are copied; the caller must not use the
			// bitmap afterwards.
			if (recycled)
			{
				bitmap.recycle();
			}

			return yuv;
		}

		/**
		 * Create Frame from yuv data.
		 *
		 * @param yuv the yuv
		 * @param width the width
		 * @param height the height
		 *
		 * @return the frame
		 */
		public static FrameProcessingThread.Frame createFrame(byte[] yuv,
															  int width, int height)
		{
			FrameProcessingThread.Frame frame = new FrameProcessingThread.Frame();
			// The array is stored by reference; timestamp is set to -1 and extra to null.
			frame.data = yuv;
			frame.width = width;
			frame.height = height;
			frame.extra = null;
			frame.timestamp = -1L;

			return frame;
		}
	}
}
