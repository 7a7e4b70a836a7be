// Stands in for the debug network monitor's OkHttp adapter (dexternetwork), which no registry serves.
package dexternetwork;

import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request of a client: method, URL, status and time taken.
 */
public final class DexterOkHttp3Adapter {

    private static final String TAG = "Dexter";

    private DexterOkHttp3Adapter() {
    }

    public static OkHttpClient.Builder monitor(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(chain -> {
            Request request = chain.request();
            long start = System.nanoTime();
            try {
                Response response = chain.proceed(request);
                Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code()
                        + " in " + (System.nanoTime() - start) / 1_000_000 + " ms");
                return response;
            } catch (IOException e) {
                Log.d(TAG, request.method() + " " + request.url() + " failed: " + e);
                throw e;
            }
        });
    }
}
