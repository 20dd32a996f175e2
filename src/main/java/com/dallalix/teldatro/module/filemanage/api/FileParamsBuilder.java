/*
 * Builds the RequestParams for the file-management requests. Every method starts from
 * createRequest(requestContext), which supplies whatever the base builder adds, then puts only the
 * keys its request needs and returns the result. Each call also stores its result in the inherited
 * static requestParams field, replacing the one from the previous call. Keep the returned
 * reference rather than reading that field later, and don't build from two threads at once.
 */
package com.dallalix.teldatro.module.filemanage.api;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.util.StringUtils;

/**
 * @Description 类描述:文件资源参数构建类
 */
public class FileParamsBuilder extends BaseParamsBuilder {

    //基本参数
    public static RequestParams baseParams(RequestContext requestContext) {
        requestParams = createRequest(requestContext);
        return requestParams;
    }

    //基本父级文件ID参数
    public static RequestParams withParentId(RequestContext requestContext, int parentId) {
        requestParams = createRequest(requestContext);
        requestParams.put("parentId", parentId);
        return requestParams;
    }

    //保存文件参数
    public static RequestParams createParams(RequestContext requestContext, int parentId, String fileCode, String fileString) {
        requestParams = createRequest(requestContext);
        requestParams.put("parentId", parentId);
        // fileCode is optional here: when StringUtils.isEmpty judges it empty the key is left out
        // rather than sent blank, while parentId and fileString are always put.
        if (!StringUtils.isEmpty(fileCode)) {
            requestParams.put("fileCode", fileCode);
        }
        requestParams.put("fileString", fileString);
        return requestParams;
    }

    //字符串参数
    public static RequestParams withFileString(RequestContext requestContext, String fileString) {
        requestParams = createRequest(requestContext);
        requestParams.put("fileString", fileString);
        return requestParams;
    }

    //文件重命名参数
    public static RequestParams renameParams(RequestContext requestContext, int fileId, String fileCode, String name) {
        // The file is identified by its numeric id together with its fileCode; the new name goes
        // under the key fileName.
        requestParams = createRequest(requestContext);
        requestParams.put("id", fileId);
        requestParams.put("fileName", name);
        requestParams.put("fileCode", fileCode);
        return requestParams;
    }

    //文件移动
    public static RequestParams moveParams(RequestContext requestContext, int parentId, String fileCode, String fileString) {
        // Move and copy put the same three keys, and unlike createParams they put fileCode with no
        // emptiness check, so whatever the caller passes is sent.
        requestParams = createRequest(requestContext);
        requestParams.put("parentId", parentId);
        requestParams.put("fileCode", fileCode);
        requestParams.put("fileString", fileString);
        return requestParams;
    }

    //文件复制
    public static RequestParams copyParams(RequestContext requestContext, int parentId, String fileCode, String fileString) {
        requestParams = createRequest(requestContext);
        requestParams.put("parentId", parentId);
        requestParams.put("fileCode", fileCode);
        requestParams.put("fileString", fileString);
        return requestParams;
    }

    //操作类型
    public static RequestParams operationParams(RequestContext requestContext, int operationType) {
        requestParams = createRequest(requestContext);
        requestParams.put("operationType", operationType);
        return requestParams;
    }

    //操作类型、FileString
    public static RequestParams operationWithString(RequestContext requestContext, int operationType, String fileString) {
        requestParams = createRequest(requestContext);
        requestParams.put("operationType", operationType);
        requestParams.put("fileString", fileString);
        return requestParams;
    }

    //文件删除
    public static RequestParams deleteParams(RequestContext requestContext, String fileString) {
        // The content is identical to withFileString and restoreParams: a single fileString key.
        requestParams = createRequest(requestContext);
        requestParams.put("fileString", fileString);
        return requestParams;
    }

    //回收站列表
    public static RequestParams recycleParams(RequestContext requestContext, String fileCode) {
        requestParams = createRequest(requestContext);
        requestParams.put("fileString", fileCode);
        return requestParams;
    }

    //回收站恢复
    public static RequestParams restoreParams(RequestContext requestContext, String fileString) {
        requestParams = createRequest(requestContext);
        requestParams.put("fileString", fileString);
        return requestParams;
    }
}
