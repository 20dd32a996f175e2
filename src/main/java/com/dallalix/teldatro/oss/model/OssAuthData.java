/*
 * Plain bean that holds one OssCredentials object, which stays null until setCredentials is
 * called.
 */
package com.dallalix.teldatro.oss.model;

/**
 * STS policy answer: the temporary credentials.
 */
public class OssAuthData {

    private OssCredentials credentials;

    public OssCredentials getCredentials() {
        return credentials;
    }

    public void setCredentials(OssCredentials credentials) {
        this.credentials = credentials;
    }
}
