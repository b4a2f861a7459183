/*
 * Sends HTTP requests through one shared OkHttp client and reports results to an
 * InterfaceCallbackOkhttp on OkHttp's worker thread, so callers that touch views must move to the
 * UI thread themselves. Form posts build a form-encoded body and go through the general path,
 * which stays a GET when no body is given. Image downloads write the bytes into the activity's
 * cache directory and hand back the file path.
 */
package id.fn.library;

import android.app.Activity;

import id.fn.model.InterfaceCallbackOkhttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/*
request http lewat okhttp, callback berjalan di thread okhttp
 */
public class LibOkhttp {

    public static final String type_png = ".png";
    private static final MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded");
    /**
     * One client for every instance, so all requests share its connection pool and dispatcher even
     * though init makes a new LibOkhttp each time.
     */
    private static final OkHttpClient OkHttpClient_ = new OkHttpClient();

    public static LibOkhttp init() {
        return new LibOkhttp();
    }

    public void setOkhttpPostPlain(String url, Headers headers, String tag, String query, InterfaceCallbackOkhttp callbackOkhttp) {
        // The query must already be URL-encoded, such as "a=1&b=2"; it is sent as it is.
        RequestBody body = RequestBody.create(query, MEDIA_TYPE_FORM);
        setOkhttpGetAndPost(url, headers, tag, body, callbackOkhttp);
    }

    public void setOkhttpGetAndPost(String url, Headers headers, String tag, RequestBody body, InterfaceCallbackOkhttp callbackOkhttp) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (headers != null) {
            builder.headers(headers);
        }
        // Without a body the builder keeps its default GET method; with one it becomes a POST.
        if (body != null) {
            builder.post(body);
        }
        OkHttpClient_.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callbackOkhttp.onFailure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read for every status code, so a 404 or 500 also reaches onSuccess
                // and the caller must check response_code.
                String body = response.body().string();
                callbackOkhttp.onSuccess(response.code(), body);
            }
        });
    }

    public void downloadImage(String url, Activity activity, String type, InterfaceCallbackOkhttp callbackOkhttp) {
        Request request = new Request.Builder().url(url).build();
        OkHttpClient_.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callbackOkhttp.onFailure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Here a non-2xx status counts as failure, reported as text such as "response code
                // 404".
                if (!response.isSuccessful()) {
                    response.close();
                    callbackOkhttp.onFailure("response code " + response.code());
                    return;
                }
                // The name comes from the URL's hash, so the same URL always maps to the same
                // cache file and a later download overwrites it; a hash of 255 gives "idfnff.png".
                File file = new File(activity.getCacheDir(), "idfn" + Integer.toHexString(url.hashCode()) + type);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(response.body().bytes());
                }
                // The callback receives the file's absolute path, not the image bytes.
                callbackOkhttp.onSuccess(response.code(), file.getAbsolutePath());
            }
        });
    }
}
