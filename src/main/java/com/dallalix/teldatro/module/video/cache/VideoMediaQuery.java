/*
 * Reads video metadata from the platform MediaStore through a ContentResolver kept in a static
 * field. getInstance must run with a Context before any query, since it is what sets the resolver.
 * queryAllVideos builds a VideoInfoCache for each indexed video whose file still exists on disk.
 * queryVideoInfo fills id, resolution, size and duration into a given entry matched by path and
 * display name, and queryVideoCache reads width and height for one path. Each query closes its
 * cursor in finally and catches exceptions, returning what it had gathered up to that point.
 */
package com.dallalix.teldatro.module.video.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.VideoColumns;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.module.video.model.VideoCache;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.util.FileUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.dblib.database.model.VideoInfoCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoMediaQuery {
	
	private final String rootPath = AppConstants.StoragePaths.ROOT_PATH;
	
	private static VideoMediaQuery instance;
	
	private static ContentResolver resolver;
	
	private static final Object LOCK = new Object();
	
	/**
	 * The resolver comes from the application context and is set only on the first call; contexts
	 * passed later are ignored.
	 */
	public static VideoMediaQuery getInstance(Context context) {
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = new VideoMediaQuery();
					resolver = context.getApplicationContext().getContentResolver();
				}
			}
		}
		return instance;
	}

	public List<VideoInfoCache> queryAllVideos() {
		List<VideoInfoCache> caches = new ArrayList<>();
		Cursor cursor = null;
		try {
			String[] projection = { VideoColumns._ID, VideoColumns.DATA, VideoColumns.DISPLAY_NAME, VideoColumns.SIZE, VideoColumns.DATE_MODIFIED, VideoColumns.DURATION, VideoColumns.RESOLUTION };
			// Rows come back ordered by title; a null cursor leaves the returned list empty.
			cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, VideoColumns.DATE_MODIFIED, null, VideoColumns.TITLE);
			if (cursor != null) {
				Logger.d("cursorCount = " + cursor.getCount());
				while (cursor.moveToNext()) {
					String path = cursor.getString(cursor.getColumnIndexOrThrow(VideoColumns.DATA));
					// 过滤掉不存在的视频文件（可能已经被删除）.
					if(!FileUtils.isFileExist(path)){
						continue;
					}
					
					int vId = cursor.getInt(cursor.getColumnIndexOrThrow(VideoColumns._ID));
					String name = cursor.getString(cursor.getColumnIndexOrThrow(VideoColumns.DISPLAY_NAME));
					String resolution = cursor.getString(cursor.getColumnIndexOrThrow(VideoColumns.RESOLUTION));
					long size = cursor.getLong(cursor.getColumnIndexOrThrow(VideoColumns.SIZE));
					long duration = cursor.getLong(cursor.getColumnIndexOrThrow(VideoColumns.DURATION));
					long lastModified = cursor.getLong(cursor.getColumnIndexOrThrow(VideoColumns.DATE_MODIFIED));
					Logger.d("path" + path + "videoName = " + name);
					
					// Drops the last four characters as the extension, e.g. "clip.mp4" becomes
					// THUMBNAIL_PATH + "clip.jpeg"; a name shorter than four characters throws,
					// and the catch ends the scan with the entries gathered so far.
					String thumbnailName = AppConstants.StoragePaths.THUMBNAIL_PATH + name.substring(0, name.length() - 4) + ".jpeg";
					File thumbnail = new File(thumbnailName);
					thumbnail.exists();
					
					// The entry added to the list is a new VideoInfoCache filled with the values
					// read above.
					VideoInfoCache videoInfoCache = new VideoInfoCache();
					// videoId holds the MediaStore row id of the video.
					videoInfoCache.setVideoId(vId);
					videoInfoCache.setPath(path);
					videoInfoCache.setName(name);
					videoInfoCache.setSize(size);
					videoInfoCache.setDuration(duration);
					videoInfoCache.setResolution(resolution);
					caches.add(videoInfoCache);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return caches;
	}

	//获取视频文件的Id等信息
	public VideoInfoCache queryVideoInfo(VideoInfoCache videoInfoCache) {
		// A null entry or one without a name is returned unchanged, with no query made.
		if(null == videoInfoCache || null == videoInfoCache.getName()){
			return videoInfoCache;
		}
		
		Cursor cursor = null;
		try {
			String[] projection = { VideoColumns._ID, VideoColumns.DATA, VideoColumns.DISPLAY_NAME, VideoColumns.SIZE, VideoColumns.DATE_ADDED, VideoColumns.DURATION, VideoColumns.RESOLUTION };
			// The query selects rows by the entry's path; the loop then also requires the display
			// name to equal the entry's name.
			cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, VideoColumns.DATA+"=?", new String[]{videoInfoCache.getPath()}, VideoColumns.TITLE);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String path = cursor.getString(cursor.getColumnIndexOrThrow(VideoColumns.DATA));
					// 过滤掉不存在的视频文件（可能已经被删除）.
					if(!FileUtils.isFileExist(path)){
						continue;
					}
					
					String name = cursor.getString(cursor.getColumnIndexOrThrow(VideoColumns.DISPLAY_NAME));
					if (null == name || !name.equals(videoInfoCache.getName())) {
						continue;
					}
					
					int vId = cursor.getInt(cursor.getColumnIndexOrThrow(VideoColumns._ID));
					String resolution = cursor.getString(cursor.getColumnIndexOrThrow(VideoColumns.RESOLUTION));
					long size = cursor.getLong(cursor.getColumnIndexOrThrow(VideoColumns.SIZE));
					long duration = cursor.getLong(cursor.getColumnIndexOrThrow(VideoColumns.DURATION));
					
					// Fields are written onto the object passed in, which is also what is
					// returned; if no row matches, the entry is returned with its fields
					// untouched.
					videoInfoCache.setVideoId(vId);
					videoInfoCache.setResolution(resolution);
					videoInfoCache.setSize(size);
					videoInfoCache.setDuration(duration);
					
					// Only the first row that passes both checks is used.
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return videoInfoCache;
	}


	/**
	 * 根据视频绝对路径获取视频分辨率
	 */
	public VideoCache queryVideoCache(String videoAbsolutePath) {
		// Null means the path is empty or the file is missing; otherwise a VideoCache is always
		// returned, left with unset width and height when no row matches.
		if(StringUtils.isEmpty(videoAbsolutePath) || !FileUtils.isFileExist(videoAbsolutePath)){
			return null;
		}
		
		Cursor cursor = null;
		VideoCache videoCache = new VideoCache();
		String path = null;
		try {
			String[] projection = { VideoColumns.DATA, VideoColumns.WIDTH, VideoColumns.HEIGHT};
			cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, VideoColumns.DATA+"=?", new String[]{videoAbsolutePath}, VideoColumns.TITLE);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					path = cursor.getString(cursor.getColumnIndexOrThrow(VideoColumns.DATA));
					// 过滤掉不存在的视频文件（可能已经被删除）.
					if(!FileUtils.isFileExist(path)){
						continue;
					}
					
					// Repeats the path match the query already applied, so only an exact path sets
					// the size.
					if (null == path || !videoAbsolutePath.equals(path)) {
						continue;
					}

					// Width and height are the values MediaStore indexed for the file, not read
					// from the file itself.
					int width = cursor.getInt(cursor.getColumnIndexOrThrow(VideoColumns.WIDTH));
					int height = cursor.getInt(cursor.getColumnIndexOrThrow(VideoColumns.HEIGHT));
					videoCache.setWidth(width);
					videoCache.setHeight(height);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return videoCache;
	}

}
