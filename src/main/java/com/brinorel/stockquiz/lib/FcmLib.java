/*
 * Lazily built singleton for push setup: it sends the device's FCM token to the server and
 * subscribes the app to the shared topic in Constant.TOPIC.
 */
package com.brinorel.stockquiz.lib;

import com.google.firebase.messaging.FirebaseMessaging;
import com.brinorel.stockquiz.Constant;
import com.brinorel.stockquiz.remote.RemoteService;
import com.brinorel.stockquiz.remote.ServiceGenerator;

public class FcmLib {
    public final String TAG = FcmLib.class.getSimpleName();

    private static volatile FcmLib instance;

    public static FcmLib getInstance() {
        if (instance == null) {
            synchronized (FcmLib.class) {
                if (instance == null)
                    instance = new FcmLib();
            }
        }
        return instance;
    }

    // FCM 토큰을 서버에 저장
    public void updateFcmToken(String deviceId, String token) {
        // Reuses RemoteLib's package-private logCallback, so the outcome is only logged and the
        // caller returns before the request runs.
        ServiceGenerator.createService(RemoteService.class)
                .updateFcmToken(deviceId, token)
                .enqueue(RemoteLib.getInstance().logCallback);
    }

    // 전체 공지 토픽 구독
    public void subscribeToTopicAll() {
        FirebaseMessaging.getInstance().subscribeToTopic(Constant.TOPIC);
    }
}
