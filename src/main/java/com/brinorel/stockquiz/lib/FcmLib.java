package com.brinorel.stockquiz.lib;

import com.google.firebase.messaging.FirebaseMessaging;
import com.brinorel.stockquiz.Constant;
import com.brinorel.stockquiz.remote.RemoteService;
import com.brinorel.stockquiz.remote.ServiceGenerator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
        ServiceGenerator.createService(RemoteService.class)
                .updateFcmToken(deviceId, token)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        MyLog.d(TAG, "updateFcmToken " + response.code());
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        MyLog.d(TAG, "updateFcmToken 인터넷 연결을 확인해주세요!");
                        MyLog.d(TAG, t.toString());
                    }
                });
    }

    // 전체 공지 토픽 구독
    public void subscribeToTopicAll() {
        FirebaseMessaging.getInstance().subscribeToTopic(Constant.TOPIC);
    }
}
