/*
 * Sends the file-management requests to the server through one shared instance obtained with
 * getInstance. Each method takes a RequestParams already filled by the caller, such as one built
 * by FileParamsBuilder, and a callback. It joins the server URL with a fixed fileOperation path
 * and hands both to the inherited client. Methods whose reply is a list go through requestList
 * with the element class, and the others use request. The class keeps no state of its own beyond
 * the single instance, so the methods may be called in any order.
 */
package com.dallalix.teldatro.module.filemanage.api;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.model.filemanage.FileListBean;
import com.dallalix.teldatro.model.filemanage.FileManageBean;
import com.dallalix.teldatro.model.filemanage.FileRootBean;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

import java.util.List;

public class FileManageApi extends BaseApi {


    // 单例模式
    private volatile static FileManageApi instance;

    /**
     * Private, so getInstance is the only way to obtain an object and every caller shares the same
     * one.
     */
    private FileManageApi() {
    }

    public static FileManageApi getInstance() {
        // Every call takes the class lock before the null check, so two threads arriving together
        // cannot both see null and build two instances; the first creates it and all later callers
        // get that object back.
        synchronized (FileManageApi.class) {
            if (instance == null) {
                instance = new FileManageApi();
            }
        }
        return instance;
    }

    /**
     * 获取根目录
     *
     * @param params
     * @param dialogCallback
     */
    public void getRootFiles(RequestParams params, LoadingCallback<List<FileRootBean>> dialogCallback) {
        // The reply is parsed as a list, so the element class is passed explicitly: the
        // List<FileRootBean> in the callback's type is erased at run time and cannot supply it.
        // The server URL is read again on each call rather than kept.
        client.requestList(BaseApplication.getServerUrl() + "fileOperation/findGroupAndPrivateFile", params, FileRootBean.class, dialogCallback);
    }

    /**
     * 获取文件列表
     *
     * @param params
     * @param dialogCallback
     */
    public void getFolderFiles(RequestParams params, LoadingCallback<FileListBean> dialogCallback) {
        // A folder's contents arrive as one FileListBean object rather than a list, so plain
        // request is used with a callback typed to that single object.
        client.request(BaseApplication.getServerUrl() + "fileOperation/findFolder", params, dialogCallback);
    }

    /**
     * 上传文件
     *
     * @param params
     * @param dialogCallback
     */
    public void uploadFile(RequestParams params, CancelableDialogCallback dialogCallback) {
        client.request(BaseApplication.getServerUrl() + "fileOperation/uploadFile", params, dialogCallback);
    }

    /**
     * 删除文件
     *
     * @param params
     * @param dialogCallback
     */
    public void deleteFile(RequestParams params, CancelableDialogCallback dialogCallback) {
        client.request(BaseApplication.getServerUrl() + "fileOperation/deleteFile", params, dialogCallback);
    }

    /**
     * 修改文件名
     *
     * @param params
     * @param dialogCallback
     */
    public void renameFile(RequestParams params, CancelableDialogCallback dialogCallback) {
        client.request(BaseApplication.getServerUrl() + "fileOperation/changeName", params, dialogCallback);
    }

    /**
     * 文件移动
     *
     * @param params
     * @param dialogCallback
     */
    public void moveFile(RequestParams params, LoadingCallback dialogCallback) {
        client.request(BaseApplication.getServerUrl() + "fileOperation/moveFile", params, dialogCallback);
    }

    /**
     * 文件复制
     *
     * @param params
     * @param dialogCallback
     */
    public void copyFile(RequestParams params, LoadingCallback dialogCallback) {
        client.request(BaseApplication.getServerUrl() + "fileOperation/copyFile", params, dialogCallback);
    }


    /**
     * 获取回收站文件列表
     *
     * @param params
     * @param dialogCallback
     */
    public void getRecycleFiles(RequestParams params, LoadingCallback<List<FileManageBean>> dialogCallback) {
        // Recycle-bin entries come back as a list of FileManageBean, the same element class the
        // folder screens display, so this also goes through requestList with that class.
        client.requestList(BaseApplication.getServerUrl() + "fileOperation/findRecycle", params, FileManageBean.class, dialogCallback);
    }

    /**
     * 恢复回收站
     *
     * @param params
     * @param dialogCallback
     */
    public void restoreFile(RequestParams params, CancelableDialogCallback<String> dialogCallback) {
        client.request(BaseApplication.getServerUrl() + "fileOperation/deleteRestore", params, dialogCallback);
    }

    /**
     * 文件下载获取下载地址
     *
     * @param params
     * @param dialogCallback
     */
    public void downloadFile(RequestParams params, CancelableDialogCallback<String> dialogCallback) {
        // This request obtains the download address, delivered as the String the callback is typed
        // with; the file itself is not fetched here.
        client.request(BaseApplication.getServerUrl() + "fileOperation/downloadFile", params, dialogCallback);
    }

    /**
     * 文件共享
     *
     * @param params
     * @param dialogCallback
     */
    public void shareFile(RequestParams params, LoadingCallback<FileManageBean> dialogCallback) {
        client.request(BaseApplication.getServerUrl() + "fileOperation/shareFile", params, dialogCallback);
    }

    /**
     * 保存到我的文件夹
     *
     * @param params
     * @param dialogCallback
     */
    public void saveToMine(RequestParams params, CancelableDialogCallback dialogCallback) {
        client.request(BaseApplication.getServerUrl() + "fileOperation/saveToMine", params, dialogCallback);
    }

}
