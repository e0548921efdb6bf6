package com.renvivel.perfectlib.makeupcam.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvivel.common.utility.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils
{
	private static final String TAG = "BitmapUtils";

	private BitmapUtils()
	{
	}
	/**
	 * These options objects are shared and mutable. Changing their fields affects every caller.
	 */
	public static final BitmapFactory.Options argb8888Options = new BitmapFactory.Options();

	static
	{
		argb8888Options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	}

	public static final BitmapFactory.Options alpha8Options = new BitmapFactory.Options();

	static
	{
		alpha8Options.inPreferredConfig = Bitmap.Config.ALPHA_8;
	}

	/**
	 * reads photo of given file or in asset with ARGB 8888 format.
	 *
	 * @param context
	 * 		the context to read asset
	 * @param photo
	 * 		the relative path to assets folder, prefixed with "assets://"
	 * 		or the full path to the file system
	 * @return the decoded bitmap or {@code null} on errors
	 */
	public static Bitmap loadBitmap(Context context, String photo)
	{
		return loadBitmapWithOptions(context, photo, argb8888Options);
	}

	/**
	 * reads photo of given file or in asset with given decoding options.
	 *
	 * @param context
	 * 		the context to read asset
	 * @param photo
	 * 		the relative path to assets folder, prefixed with "assets://"
	 * 		or the full path to the file system
	 * @param options
	 * 		the options to decoding.
	 * @return bitmap
	 */
	public static Bitmap loadBitmapWithOptions(Context context, String photo, BitmapFactory.Options
			options)
	{
		if (photo == null)
		{
			return null;
		}

		Bitmap bitmap = null;
		InputStream is = null;
		try
		{
			if (photo.indexOf("assets://") == 0)
			{
				is = new BufferedInputStream(context.getAssets().open(photo.substring(9)));

				// decodeStream returns null when the data cannot be decoded, and that null is
				// passed through.
				bitmap = BitmapFactory.decodeStream(is, null, options);
				// The stream is closed here on success, and in the finally block if decoding throws.
				is.close();
			}
			else
			{
				bitmap = BitmapFactory.decodeFile(photo, options);
			}
		}
		catch (IOException e)
		{
			// An IOException is logged, and null is returned when no bitmap has been decoded yet.
			Log.error(TAG, "", e);
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException ignored)
				{
				}
			}
		}

		return bitmap;
	}
}
