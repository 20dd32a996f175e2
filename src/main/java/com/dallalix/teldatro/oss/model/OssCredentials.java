/*
 * Bean with the four parts of a temporary credential set: key id, key secret, security token and
 * expiration, all kept as strings exactly as set, with no parsing or checks.
 */
package com.dallalix.teldatro.oss.model;

/**
 * Temporary OSS credentials from the STS server.
 */
public class OssCredentials {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Expiration is kept as the raw string; nothing here parses it or checks whether the
     * credentials have run out.
     */
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
