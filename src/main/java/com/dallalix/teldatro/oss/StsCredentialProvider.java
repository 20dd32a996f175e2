/*
 * Supplies temporary OSS credentials to the Alibaba Cloud OSS SDK by fetching them over HTTP from
 * a configurable authorization URL. getFederationToken opens a connection, reads the body as UTF-8
 * and passes it through the decoder when one is set. It then parses the JSON with fastjson into
 * nested BaseResponse and BaseResponseEntity wrappers and builds an OSSFederationToken from the
 * credentials inside. setAuthUrl and setDecoder change what later fetches use.
 */
package com.dallalix.teldatro.oss;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.dallalix.teldatro.oss.model.BaseResponse;
import com.dallalix.teldatro.oss.model.BaseResponseEntity;
import com.dallalix.teldatro.oss.model.OssAuthData;
import com.dallalix.teldatro.oss.model.OssCredentials;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StsCredentialProvider extends OSSFederationCredentialProvider {
	private String authUrl;
	private OSSAuthCredentialsProvider.AuthDecoder decoder;

	/**
	 * 授权的RESTFUL URL地址，返回的json数据格式参考相关文档介绍
	 */
	public StsCredentialProvider(String authUrl) {
		super();
		this.authUrl = authUrl;
	}

	/**
	 * Set the <code>authUrl</code>.
	 * 
	 * @param authUrl
	 *            the authUrl to set
	 */
	public void setAuthUrl(String authUrl) {
		this.authUrl = authUrl;
	}

	/**
	 * Set the <code>decoder</code>.
	 * 
	 * @param decoder
	 *            the decoder to set
	 */
	public void setDecoder(OSSAuthCredentialsProvider.AuthDecoder decoder) {
		this.decoder = decoder;
	}

	/**
	 * Returns a token only when the result field equals ok exactly and both the nested auth data
	 * and the credentials are present. Any other reply that parses yields null. An exception from
	 * the connection, from parsing, or from a null outer data object in the cast chain is rethrown
	 * wrapped in ClientException.
	 */
	@Override
	public OSSFederationToken getFederationToken() throws ClientException {
		try {
			URL stsUrl = new URL(authUrl);
			HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
			// The connection must be established within 10000 ms, or the fetch fails with a
			// ClientException.
			conn.setConnectTimeout(10000);
			InputStream input = conn.getInputStream();
			String jsonText = IOUtils.readStreamAsString(input, "utf-8");
			if (decoder != null) {
				// The decoder turns the raw body into the JSON text before parsing, for replies
				// that arrive encoded.
				jsonText = decoder.decode(jsonText);
			}

			BaseResponse ossAuthResponse = JSON.parseObject(jsonText, new TypeReference<BaseResponse<BaseResponseEntity<OssAuthData>>>() {
			});

			if(ossAuthResponse != null &&  "ok".equals(ossAuthResponse.getResult())) {
				OssAuthData authData = (OssAuthData) ((BaseResponseEntity)ossAuthResponse.getData()).getData();
				if(authData != null){

					OssCredentials credentials = authData.getCredentials();
					if(credentials != null){
						String AccessKeyId = credentials.getAccessKeyId();
						String AccessKeySecret = credentials.getAccessKeySecret();
						String SecurityToken = credentials.getSecurityToken();
						String Expiration = credentials.getExpiration();

						// The four credential strings are passed through unchanged, including the
						// expiration text.
						return new OSSFederationToken(AccessKeyId, AccessKeySecret, SecurityToken, Expiration);
					}
				}
			}


		} catch (Exception e) {
			throw new ClientException(e);
		}
		return null;
	}

	/**
	 * 返回时解码器
	 *
	 */
	public static interface ResponseDecoder {
		String decode(String orignalResponse);
	}
}
