package com.brinorel.stockquiz.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import org.parceler.apache.commons.lang.StringUtils;

import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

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

    // 광고 이미지 넣기 - 빈 url 이면 아무것도 하지 않는다
    public void setAdAppImage(Context context, String url, final ImageView imageView) {
        if (StringUtils.isBlank(url))
            return;

        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            try {
                // ServiceGenerator 와 같은 TLS 설정 (고정 인증서, 호스트 이름 검사)
                HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
                connection.setSSLSocketFactory(EtcLib.getPinnedCertSslSocketFactory(appContext));
                try (InputStream in = connection.getInputStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // 화면 갱신은 메인 스레드에서
                    if (bitmap != null)
                        imageView.post(() -> imageView.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                MyLog.d(TAG, "setAdAppImage 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, e.toString());
            }
        }).start();
    }
}
