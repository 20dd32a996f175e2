/*
 * Loads an asset file from the app's AssetManager as a single UTF-8 string. readAssetAsString
 * opens the asset and passes the stream to readStreamToString, which copies it in 2048-character
 * chunks into a StringWriter and then closes the stream. readAsset and readText are the same call
 * under other names.
 */
package com.teldatro.framework.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 资产工具类。
 */
public class AssetUtils {
	/** The character set to use when reading the asset file. */
    private static final String CHARSET_NAME = "utf-8";
	
	/**
	 * 读取文本文件。
	 */
	public static String readAssetAsString(final Context context, final String assetName) {
		try {
			// Any IOException, for example from a missing asset name, is printed and turned into a
			// null result, so callers must check for null.
			return readStreamToString(context.getResources().getAssets().open(assetName));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String readAsset(final Context context, final String assetName) { return readAssetAsString(context, assetName); }

	public static String readText(final Context context, final String assetName) { return readAssetAsString(context, assetName); }

	
	/**
     * Reads a stream and converts the contents to a String.
     *
     * @param input
     *            The stream to read.
     *
     * @return The contents of the stream as a String.
     *
     * @throws java.io.IOException
     *             If there was a problem reading the stream or encoding the
     *             String. The stream will be closed before the exception is
     *             thrown.
     */
    private static String readStreamToString(InputStream input) throws IOException {
        Writer writer = new StringWriter();
        char[] buffer = new char[2048];
        try {
            // Bytes are decoded as UTF-8. Closing input in the finally block releases the asset
            // stream even when a read fails midway.
            Reader reader = new BufferedReader(new InputStreamReader(input, CHARSET_NAME));
            int size;
            while ((size = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, size);
            }
        } finally {
            input.close();
        }
        return writer.toString();
    }
}
