/*
 * Reads bundled text into memory: readFromAsset opens an asset and hands the stream to
 * inputStream2String, which gathers every byte before decoding once as UTF-8.
 */
package com.example.itjpstudyall.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Text helpers shared by the lesson screens and the word screens of lessons 6 to 8.
 */
public class CommonUtils {

	/**
	 * Returns the whole text of an asset file, read as UTF-8. A file that cannot be read, such as
	 * the empty name a screen keeps for an unknown position, gives "".
	 */
	public static String readFromAsset(Context context, String fileName) {
		try {
			InputStream is = context.getAssets().open(fileName);
			try {
				return inputStream2String(is);
			} finally {
				// Closed in finally, so the stream is released whether reading returns or throws.
				is.close();
			}
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Returns the whole text of a stream, read as UTF-8.
	 */
	public static String inputStream2String(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count = 0;
		while ((count = is.read(buffer)) >= 0) {
			baos.write(buffer, 0, count);
		}
		// Decoding only after the whole file is gathered keeps a multibyte character intact when
		// it is split across two 8192-byte reads.
		return baos.toString("UTF-8");
	}
}
