/*
 * Wraps the album endpoints of the backend. Each method forwards caller-built RequestParams,
 * usually from AlbumParams, to the inherited client under a fixed relative action path, and
 * results reach the caller only through the callback. The photo list asks the client for a list of
 * Pictures through a plain loading callback, while the others use dialog-aware callbacks. No state
 * is kept here, so the calls can be made in any order.
 */
package com.dallalix.teldatro.networkApi.album;

import android.support.annotation.NonNull;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.module.picturecenter.model.AlbumDetialJson;
import com.dallalix.teldatro.module.picturecenter.model.AlbumJson;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

import java.util.List;

/**
 * 相册接口类
 */
public class AlbumApi extends BaseApi {


	//获得相册中相片列表
	public void getPhotoList(RequestParams params, @NonNull LoadingCallback<List<Pictures>> callback) {
			// requestList is given Pictures.class as the element type, because the List<Pictures>
			// type on the callback is erased at runtime and cannot tell the client what to parse.
			client.requestList("service/getPhotoListApp.action", params, Pictures.class, callback);
	}

	/**
	 * 获得相册列表
	 */
	public void getAlbums(RequestParams params, @NonNull CancelableDialogCallback<AlbumJson> callback) {
		// Unlike the other album calls, this one goes through requestWithDialogOption and passes
		// false as the dialog option.
		client.requestWithDialogOption(false, "service/getAlbums.action", params, callback);
	}

	/**
	 * 编辑相册
	 */
	public void editAlbum(RequestParams params, @NonNull CancelableDialogCallback<Object> callback) {
		client.requestWithDialog("service/editAlbum.action", params, callback);
	}

	/**
	 * 删除相册
	 */
	public void deleteAlbum(RequestParams params, @NonNull CancelableDialogCallback<Object> callback) {
		client.requestWithDialog("service/delAlbum.action", params, callback);
	}

	/**
	 * 获得相册中的图片
	 */
	public void getAlbumPictures(RequestParams params, @NonNull CancelableDialogCallback<AlbumDetialJson> callback) {
		// Pairs with AlbumParams.buildAlbumPicturesParams, which supplies albumId and paging but
		// adds no token.
		client.requestWithDialog("service/getPicturesByAlbumId.action", params, callback);
	}

	/**
	 * 添加图片到相册
	 */
	public void addPicturesToAlbum(RequestParams params, @NonNull  CancelableDialogCallback<Object> callback) {
		client.requestWithDialog("service/addPicture2Album.action", params, callback);
	}

	/**
	 * 将图片从相册中移除
	 */
	public void removePicturesFromAlbum(RequestParams params, @NonNull CancelableDialogCallback<Object> callback) {
		client.requestWithDialog("service/delPicturesInAlbum.action", params, callback);
	}
}
