package com.dallalix.teldatro.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;

/**
 * Turns the STS server's answer into the JSON StsCredentialProvider parses (for servers that send
 * it encoded).
 */
public interface OssDecoder extends OSSAuthCredentialsProvider.AuthDecoder {
}
