/*
 * Pairs a file with its content type and turns the pair into an OkHttp request body.
 */
package com.oblaria.okhttplib.okhttp;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A file part of a multipart request.
 */
public class PartBody {

    private final File file;
    private final MediaType contentType;

    public PartBody(File file, MediaType contentType) {
        this.file = file;
        this.contentType = contentType;
    }

    public File getFile() {
        return file;
    }

    public RequestBody toRequestBody() {
        // A new body on each call; the file is read when the body is written, so it must still
        // exist then.
        return RequestBody.create(contentType, file);
    }
}
