/*
 * Sends a POST from a fresh thread and reports back through a Handler bound to the main looper.
 * onPrepare is posted before the thread starts, so it runs before the result post that the thread
 * queues later. The worker opens the connection, streams the parameters through writeParams, reads
 * the body only for a 2xx status, and logs any IOException. It then posts the status and the body
 * (or null) to onResult, which picks success or failure, hides the activity's progress view and
 * ends with onFinish. Subclasses can take over parsing through onServerResponse and the
 * isHandleParentServerResponse flag.
 */
package com.valsalio.mrmoandroidlib.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valsalio.mrmoandroidlib.app.MActivity;
import com.valsalio.mrmoandroidlib.util.FileUtils;
import com.valsalio.mrmoandroidlib.util.MLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POSTs on a background thread (form-urlencoded, or multipart when a value is a File or File[];
 * null values are left out) and calls back on the UI thread: onPrepare, then onProgress and
 * onServerResponse, or onFailure, then onFinish.
 */
public class MHttpAsync implements MHttpAble {
    private static final String TAG = MHttpAsync.class.getSimpleName();
    private static final String FAILURE_MSG = "网络不给力";
    private static final String CRLF = "\r\n";

    protected Context context;
    /**
     * When true, onServerResponse parses the body into the model and reports success.
     */
    protected boolean isHandleParentServerResponse = true;
    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever thread called
     * post.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Gson gson = new Gson();

    public MHttpAsync(Context context) {
        this.context = context;
    }

    @Override
    public void post(final String url, final Map<String, Object> params, final Class<? extends MModel> mModel,
                     final boolean isShowProgress, final MHttpResponseAble cb) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only an MActivity context has showProgress; any other context skips the progress
                // view, and onResult applies the same test before hiding it.
                if (isShowProgress && context instanceof MActivity) {
                    ((MActivity) context).showProgress();
                }
                cb.onPrepare();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when the request fails before a status arrives, so onFailure then
                // receives 0.
                int code = 0;
                String body = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Each timeout is 10000 ms and surfaces as an IOException; if it hits while
                    // reading the body after a 200, code stays 200 and body stays null, so
                    // onFailure gets 200.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    writeParams(conn, params);
                    // getResponseCode sends the request; writeParams has already written and
                    // closed the body.
                    code = conn.getResponseCode();
                    // Integer division keeps only the status class: 204 / 100 is 2, so the body is
                    // read; 301 / 100 is 3, so body stays null and the call fails.
                    if (code / 100 == 2) {
                        body = FileUtils.readText(conn.getInputStream());
                    }
                } catch (IOException e) {
                    MLogUtil.e(TAG, url + " : " + e);
                }
                // Final copies, because the anonymous Runnable below can only capture locals that
                // are not reassigned, and code and body are.
                final int resultCode = code;
                final String response = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(resultCode, response, mModel, isShowProgress, cb);
                    }
                });
            }
        }).start();
    }

    private void onResult(int code, String response, Class<? extends MModel> mModel, boolean isShowProgress,
                          MHttpResponseAble cb) {
        // Null covers both a non-2xx status and an IOException; only code tells them apart.
        if (response == null) {
            cb.onFailure(context, code, FAILURE_MSG);
        } else {
            // The body is already fully read, so progress is reported once as complete, with both
            // lengths equal.
            cb.onProgress(response.length(), response.length());
            try {
                // urlType is 0 from this path; a body that does not parse as the model throws
                // JsonSyntaxException and becomes the same failure as a network error.
                onServerResponse(0, mModel, gson, response, cb);
            } catch (JsonSyntaxException e) {
                MLogUtil.e(TAG, "not json: " + response);
                cb.onFailure(context, code, FAILURE_MSG);
            }
        }
        // Runs after both success and failure, so the progress shown at onPrepare is hidden before
        // onFinish.
        if (isShowProgress && context instanceof MActivity) {
            ((MActivity) context).hideProgress();
        }
        cb.onFinish();
    }

    protected void onServerResponse(int urlType, Class<? extends MModel> mModel, Gson gson, String response,
                                    MHttpResponseAble mHttpResponseAble) {
        if (isHandleParentServerResponse) {
            // Gson maps the whole body onto the given MModel subclass; a parse error propagates to
            // onResult.
            mHttpResponseAble.onSuccess(urlType, gson.fromJson(response, mModel));
        }
    }

    private static void writeParams(HttpURLConnection conn, Map<String, Object> params) throws IOException {
        // A single File or File[] value switches the whole body to multipart; null values never
        // do, since instanceof is false for null.
        boolean isMultipart = false;
        for (Object value : params.values()) {
            isMultipart |= value instanceof File || value instanceof File[];
        }
        // The boundary comes from the current time in milliseconds and is used both in the header
        // and between parts.
        String boundary = "MHttpAsync" + System.currentTimeMillis();
        // Content-Type has to be set before getOutputStream, which is called next.
        conn.setRequestProperty("Content-Type", isMultipart ? "multipart/form-data; boundary=" + boundary
                : "application/x-www-form-urlencoded; charset=UTF-8");
        StringBuilder form = new StringBuilder();
        OutputStream out = conn.getOutputStream();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (!isMultipart) {
                // Pairs are joined with & in map order and buffered until the end; e.g. {a=1, b="x
                // y"} becomes a=1&b=x+y, since URLEncoder writes a space as +.
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(key, "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            } else if (value instanceof File || value instanceof File[]) {
                // A single File is wrapped in a one-element array so both shapes share the loop;
                // each file becomes its own part under the same name, and an empty array writes
                // none.
                File[] files = value instanceof File ? new File[]{(File) value} : (File[]) value;
                for (File file : files) {
                    write(out, "--" + boundary + CRLF + "Content-Disposition: form-data; name=\"" + key
                            + "\"; filename=\"" + file.getName() + "\"" + CRLF
                            + "Content-Type: application/octet-stream" + CRLF + CRLF);
                    // The file is streamed straight into the request and closed afterwards; a
                    // missing file throws an IOException that post turns into a failure.
                    try (InputStream in = new FileInputStream(file)) {
                        FileUtils.copy(in, out);
                    }
                    write(out, CRLF);
                }
            } else {
                // Any other value in a multipart body is written as its toString text.
                write(out, "--" + boundary + CRLF + "Content-Disposition: form-data; name=\"" + key + "\""
                        + CRLF + CRLF + value + CRLF);
            }
        }
        // Multipart ends with the closing boundary; form mode writes the buffered pairs here, an
        // empty string when every value is null.
        write(out, isMultipart ? "--" + boundary + "--" + CRLF : form.toString());
        out.close();
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }
}
