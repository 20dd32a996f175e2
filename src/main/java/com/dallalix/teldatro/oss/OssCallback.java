/*
 * Generic callback for the outcome of an OSS request: success carries the request and its result,
 * failure carries the request plus a client-side and a service-side exception.
 */
package com.dallalix.teldatro.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/**
 * 
 * @Description : oss 运行状态回调
 */
public interface OssCallback<Request, Result> {
    void onSuccess(Request request, Result result);

    void onFailure(Request request, ClientException clientExcepion,
                   ServiceException serviceException);
}
