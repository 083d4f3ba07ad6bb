/*
 * Produces a scaled, encrypted JPEG copy of a bitmap in private storage, keyed from the image
 * token in the same way as ImageCrypto's photo files.
 */
package com.app.security;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Writes the small copy of a photo that the upload screen shows, encrypted like the photo itself.
 */
public class ThumbnailWriter {

	private static final int MAX_SIDE = 200;

	/**
	 * Scales the bitmap so that its longer side is at most 200 pixels, writes it as a JPEG to the
	 * internal file name and encrypts that file with the key of the image token pwd.
	 */
	public static void writeThumbnail(Context context, Bitmap bitmap, String name, String pwd)
			throws IOException, GeneralSecurityException {
		// The scale never enlarges: 4000x3000 gives 200/4000 = 0.05, so 200x150, while 150x100
		// gives min(1, 1.33) = 1 and keeps its size.
		float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		// Each side stays at least 1 pixel: a 4000x5 strip scaled by 0.05 would otherwise round to
		// 0 in height.
		Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap,
				Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);

		// encryptFile reads this file back, so the JPEG must be fully written and the stream
		// closed before the call below.
		FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
		try {
			thumbnail.compress(Bitmap.CompressFormat.JPEG, 85, fos);
		} finally {
			fos.close();
		}
		ImageCrypto.encryptFile(context, name, ImageCrypto.buildKey(ImageCrypto.prepareKey(pwd)));
	}
}
