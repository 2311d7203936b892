// Replacement of okhttputils' file upload builder: a POST whose body is the file's bytes.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFileBuilder {
    private String url;
    private Object tag;
    private File file;

    public PostFileBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFileBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    public RequestCall build() {
        // The type is fixed here; okhttputils' builder takes it from mediaType(), with this
        // default.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return new RequestCall(new Request.Builder().url(url).tag(tag).post(body).build());
    }
}
