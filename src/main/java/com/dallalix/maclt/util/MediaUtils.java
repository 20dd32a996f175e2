/*
 * Saves the shared snapshot Bitmap as a timestamped PNG and registers it with the media store, and
 * decodes native message packets into TMvcAppCb records. snapshot is process-wide static state
 * that must be set before saveSnapshot is called; saveSnapshot returns false while it is null.
 * Packet decoding reads seven little-endian ints from the body with bytesToInt, then a
 * zero-terminated session id located by findNulIndex.
 */
package com.dallalix.maclt.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;

import com.dallalix.maclt.sdk.msg.MsgPacket;
import com.dallalix.maclt.sdk.struct.TMvcAppCb;
import com.dallalix.teldatro.session.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;

public class MediaUtils {

	public static boolean hasImage;  
	public static byte[] imageBytes;  
	public static Bitmap snapshot;  
	  
	/**
	 * Column names match those of the platform media store image table and serve as keys in the
	 * ContentValues that saveSnapshot inserts.
	 */
	public static interface ImageColumns extends MediaColumns {  
	    public static final String DESCRIPTION = "description";  
	    public static final String PICASA_ID = "picasa_id";  
	    public static final String IS_PRIVATE = "isprivate";  
	    public static final String LATITUDE = "latitude";  
	    public static final String LONGITUDE = "longitude";  
	    public static final String DATE_TAKEN = "datetaken";  
	    public static final String ORIENTATION = "orientation";  
	    public static final String MINI_THUMB_MAGIC = "mini_thumb_magic";  
	    public static final String BUCKET_ID = "bucket_id";  
	    public static final String BUCKET_DISPLAY_NAME = "bucket_display_name";  
	}  
	  
	public static interface MediaColumns extends BaseColumns {  
	    public static final String DATA = "_data";  
	    public static final String SIZE = "_size";  
	    public static final String DISPLAY_NAME = "_display_name";  
	    public static final String TITLE = "title";  
	    public static final String DATE_ADDED = "date_added";  
	    public static final String DATE_MODIFIED = "date_modified";  
	    public static final String MIME_TYPE = "mime_type";  
	    public static final String MEDIA_SCANNER_NEW_OBJECT_ID = "media_scanner_new_object_id";  
	    public static final String IS_DRM = "is_drm";  
	    public static final String WIDTH = "width";  
	    public static final String HEIGHT = "height";  
	}  
	  
	/**
	 * Joins year, month, day, hour, minute and second with no separators. Calendar months start at
	 * 0, hence the +1, and every part after the year is padded to two digits.
	 */
	private static String buildTimestamp() {  
	    String currentTimestamp = "";  
	    Calendar calendar = Calendar.getInstance();  
	    currentTimestamp += calendar.get(Calendar.YEAR);  
	    currentTimestamp += padTwoDigits(calendar.get(Calendar.MONTH)+1);  
	    currentTimestamp += padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));  
	    currentTimestamp += padTwoDigits(calendar.get(Calendar.HOUR));  
	    currentTimestamp += padTwoDigits(calendar.get(Calendar.MINUTE));  
	    currentTimestamp += padTwoDigits(calendar.get(Calendar.SECOND));  
	    return currentTimestamp;  
	}  
	  
	/**
	 * Adds a zero only below 10: 7 becomes 07 and 12 stays 12.
	 */
	private static String padTwoDigits(int number) {  
	    return number>=10 ? Integer.toString(number) : "0"+number;  
	}  
	  
	/**
	 * Returns false when no snapshot is set, the directory constant is empty or the file cannot be
	 * written. A failed media store insert is only logged, and the method still returns true.
	 */
	public static boolean saveSnapshot(final Context context) {  
	    if(snapshot == null){  
	        return false;  
	    } 
	    String snapshotRootPath = AppConstants.StoragePaths.SNAPSHOT_DIR;
	    if(snapshotRootPath.equals("")){  
	        return false;  
	    }  
	    final String displayName = new String(buildTimestamp()+".png");  
	    // The name is appended directly to the root, so the root must end with a path separator
	    // for the file to land inside it.
	    final String filePath = snapshotRootPath + displayName;  
	    File mediaFile = new File(filePath);
	    File snapshotRootFile = mediaFile.getParentFile();  
	    // The mkdirs result is not checked; if the directory cannot be made, the failure surfaces
	    // below as FileNotFoundException.
	    if(!snapshotRootFile.exists())  {  
	        snapshotRootFile.mkdirs();  
	    }  
	    try {  
	        FileOutputStream outStream = new FileOutputStream(mediaFile);  
	        // Quality 100 is passed, but PNG is lossless, so the compressor ignores it.
	        snapshot.compress(Bitmap.CompressFormat.PNG, 100, outStream);  
	        outStream.flush();  
	        outStream.close();  
	    } catch (FileNotFoundException e) {  
	        e.printStackTrace();  
	        return false;  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	        return false;  
	    }  
	    // Write the media entry  
	    final ContentValues values = new ContentValues(9);  
	    // Records the title, name, type, capture time, path and the written file's size; the 9
	    // above is only an initial capacity.
	    values.put(ImageColumns.TITLE, displayName);  
	    values.put(ImageColumns.DISPLAY_NAME, displayName);  
	    values.put(ImageColumns.MIME_TYPE, "image/png");  
	    values.put(ImageColumns.DATE_TAKEN, System.currentTimeMillis());  
	    values.put(ImageColumns.DATA, filePath);  
	    values.put(MediaColumns.SIZE, mediaFile.length());  
	    // Height and width are added only on JELLY_BEAN and later.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {  
	        values.put(ImageColumns.HEIGHT, snapshot.getHeight());  
	        values.put(ImageColumns.WIDTH, snapshot.getWidth());  
	    }  
	    try {  
	        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);  
	    } catch (Throwable th) {  
	        Log.e("Utils", "Failed to write MediaStore", th);  
	    }  
	    return true;  
	}  
	  
	/**
	 * Reads four bytes little-endian, with arr[0] lowest: {1,0,0,0} gives 1 and {0,1,0,0} gives
	 * 256. The masks cancel the sign extension of negative bytes, and the array needs at least
	 * four elements.
	 */
	public static int bytesToInt(byte[] arr) {  
	    return  ((arr[3] << 24) & 0xFF000000)  
	            |  
	            ((arr[2] << 16) & 0x00FF0000)  
	            |  
	            ((arr[1] << 8) & 0x0000FF00)  
	            |  
	            (arr[0] & 0x000000FF);  
	}  
	  
	public static TMvcAppCb toAppCb(MsgPacket packet) {  
	  
	    TMvcAppCb app = new TMvcAppCb();  
	    // Fields sit at 4-byte offsets, each read as a little-endian int.
	    app.setnAcWinId(bytesToInt(Arrays.copyOfRange(packet.getBody(), 0, 4)));  
	    app.setnAcMsgTp(bytesToInt(Arrays.copyOfRange(packet.getBody(), 4, 8)));  
	    app.setnAcErrNo(bytesToInt(Arrays.copyOfRange(packet.getBody(), 8, 12)));  
	    app.setnAcCtxt(bytesToInt(Arrays.copyOfRange(packet.getBody(), 12, 16)));  
	    app.setnAcSesn(bytesToInt(Arrays.copyOfRange(packet.getBody(), 16, 20)));  
	    app.setnAcRetn(bytesToInt(Arrays.copyOfRange(packet.getBody(), 20, 24)));  
	    app.setnAcRsvd(bytesToInt(Arrays.copyOfRange(packet.getBody(), 24, 28)));  
	  
	    // The session id runs from offset 28 up to the first zero byte and is decoded with the
	    // default charset. With bytes a, b, c, 0 there, findNulIndex returns 3 and the id is abc.
	    app.setnSessionId(new String(packet.getBody(), 28,  
	            findNulIndex(packet.getBody())));  
	    return app;  
	}  
	  
	/**
	 * Returns the distance from offset 28 to the first zero byte, or 0 when there is none, which
	 * gives an empty id.
	 */
	private static int findNulIndex(byte[] array) {  
	    int lenth = array.length;  
	    int index = 0;  
	    for (int i = 28; i < lenth; i++) {  
	        if (array[i] == 0) {  
	            index = i - 28;  
	            break;  
	        }  
	    }  
	    return index;  
	}  
}
