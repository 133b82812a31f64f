package com.brinorel.stockquiz.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.brinorel.stockquiz.remote.ServiceGenerator;

import org.parceler.apache.commons.lang.StringUtils;

import java.io.IOException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads the house-ad image from the quiz server (pinned certificate) off the main thread.
 */
public class ImageLib {
    public final String TAG = ImageLib.class.getSimpleName();

    private static volatile ImageLib instance;

    public static ImageLib getInstance() {
        if (instance == null) {
            synchronized (ImageLib.class) {
                if (instance == null)
                    instance = new ImageLib();
            }
        }
        return instance;
    }

    private OkHttpClient client;

    // 광고 이미지 넣기 - 빈 url 이면 아무것도 하지 않는다
    public void setAdAppImage(Context context, String url, final ImageView imageView) {
        if (StringUtils.isBlank(url))
            return;

        getClient(context).newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        MyLog.d(TAG, "setAdAppImage " + response.code());
                        return;
                    }

                    byte[] bytes = body.bytes();
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        MyLog.d(TAG, "setAdAppImage decode failed");
                        return;
                    }

                    // 화면 갱신은 메인 스레드에서
                    imageView.post(() -> imageView.setImageBitmap(bitmap));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.d(TAG, "setAdAppImage 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, e.toString());
            }
        });
    }

    // ServiceGenerator 와 같은 TLS 설정 (고정 인증서 + 기본 TrustManager)
    private synchronized OkHttpClient getClient(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .sslSocketFactory(EtcLib.getPinnedCertSslSocketFactory(context.getApplicationContext()), getDefaultTrustManager())
                    .hostnameVerifier(new ServiceGenerator.NullHostNameVerifier())
                    .build();
        }
        return client;
    }

    private X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);

            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
