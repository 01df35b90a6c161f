/*
 * Uploads one file from the local path as the multipart form field "file", posted to the address
 * HttpDns gives for the domain. The request then goes through ToonService.request, so it is signed
 * and its answer is read as a (meta, data) pair the same way as a JSON call.
 */
package com.syvero.tnetwork;

import android.support.v4.util.Pair;

import com.syvero.tdns.HttpDns;
import com.syvero.tnetwork.response.MetaBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * File uploads to the app's servers: one multipart part "file"; the answer reads as ToonService's.
 */
public class UploadService {

    private static final UploadService INSTANCE = new UploadService();

    public static UploadService getInstance() {
        return INSTANCE;
    }

    public Observable<Pair<MetaBean, Object>> addPostUploadFileRequest(String domain, String path, String filePath) {
        File file = new File(filePath);
        // RequestBody.create with a File reads the file only when the body is written during the
        // call, so a missing or unreadable file surfaces then, as an error of the Observable.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // The multipart builder sets the form content type with its boundary, so no content type
        // is set on the request here.
        return ToonService.getInstance().request(new Request.Builder().url(HttpDns.firstIp(domain) + path).post(body));
    }
}
