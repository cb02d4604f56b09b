package com.galredor.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images kept in the app's private storage.
 */
public class BitmapHelper {

	/**
	 * Decodes the named private file, sampled down by a power of two while it stays at least
	 * width x height. A missing file throws FileNotFoundException.
	 */
	public static Bitmap decodeSampledBitmapFromInputStream(String fileName, Context context,
			int width, int height) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = context.openFileInput(fileName);
		BitmapFactory.decodeStream(in, null, options);
		in.close();

		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		in = context.openFileInput(fileName);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}

}
