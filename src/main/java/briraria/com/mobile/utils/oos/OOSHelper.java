/*
 * Moves a local picture to the server with one OkHttp call made off the main thread. upload starts
 * a worker thread that calls post, which streams the file through its own RequestBody, reports
 * each written chunk as onProgress, then reads the JSON answer into a {path, url} pair. The worker
 * hands that pair to onSuccess, or a null to onFailure, always through onMain, so the listener
 * runs on the main looper. The OkHttpClient and the base URL come from RetrofitUtils, so an upload
 * keeps the same timeouts and the same api.base.url override as the API calls.
 */
package briraria.com.mobile.utils.oos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import briraria.com.mobile.utils.Consts;
import briraria.com.mobile.utils.RetrofitUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads pictures to the server: POST <base>upload with the file name in the X-File-Name header
 * and the raw bytes as body; the answer's data holds the stored path and its public url. Each
 * upload runs on its own thread; the listener is called on the main thread.
 */
public class OOSHelper {

    /**
     * One shared helper; its only field is this static reference, so concurrent uploads share
     * nothing but the OkHttpClient.
     */
    private static OOSHelper instance;

    public static synchronized OOSHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OOSHelper();
        }
        return instance;
    }

    /**
     * index is handed back unchanged in every callback, so a caller uploading several pictures at
     * once can tell their progress and results apart.
     */
    public void upload(final int index, final String localPath, final OnUploadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A missing file, an HTTP error, an answer with the wrong code or any exception
                // all arrive here as null, so onFailure gets no reason.
                String[] result = post(index, new File(localPath), listener);
                if (result != null) {
                    final String path = result[0];
                    final String url = result[1];
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(index, path, url);
                        }
                    });
                } else {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(index);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Sends the file; returns {path, url} from an answer with code 0, else null.
     */
    private String[] post(final int index, final File file, final OnUploadListener listener) {
        // Directories and absent paths fail before any connection is opened.
        if (!file.isFile()) {
            return null;
        }
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                // A known length lets OkHttp send a Content-Length header instead of a chunked
                // body; it must match what writeTo writes.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = file.length();
                long sent = 0;
                // With 64 KB reads a 204800-byte file typically gives 65536, 65536, 65536 and 8192
                // bytes, so onProgress fires four times with current 65536, 131072, 196608 and
                // 204800 against total 204800.
                byte[] buffer = new byte[64 * 1024];
                InputStream in = new FileInputStream(file);
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        sink.write(buffer, 0, n);
                        sent += n;
                        // sent keeps changing, so each posted callback captures its own final copy
                        // of the count.
                        final long current = sent;
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(index, current, total);
                            }
                        });
                    }
                } finally {
                    // The stream is closed even when writing to the sink fails, for example on a
                    // timeout.
                    in.close();
                }
            }
        };
        // Header values must be plain ASCII, so other characters of the name become '_'.
        String name = file.getName().replaceAll("[^A-Za-z0-9._-]", "_");
        Request request = new Request.Builder()
                .url(RetrofitUtils.getBaseUrl() + "upload")
                .header("X-File-Name", name)
                .post(body)
                .build();
        Response response = null;
        try {
            // execute blocks this worker thread until the answer arrives or the shared client's
            // timeout ends the call.
            response = RetrofitUtils.getClient().newCall(request).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JSONObject answer = JSON.parseObject(response.body().string());
            // An HTTP 200 still fails unless code equals Consts.SUCCESS and data is a JSON object.
            if (answer == null || answer.getIntValue("code") != Consts.SUCCESS || answer.getJSONObject("data") == null) {
                return null;
            }
            JSONObject data = answer.getJSONObject("data");
            // A missing path or url becomes null inside the array, so onSuccess can still receive
            // nulls.
            return new String[]{data.getString("path"), data.getString("url")};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing here releases the connection on every return path, the early null returns
            // included.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Every post goes to the same main looper, so all onProgress calls reach the listener before
     * the final onSuccess or onFailure.
     */
    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface OnUploadListener {

        /**
         * filePath receives the stored path and imagePath the public url from the answer's data.
         */
        void onSuccess(int index, String filePath, String imagePath);

        void onFailure(int index);

        void onProgress(int index, long currentSize, long totalSize);
    }
}
