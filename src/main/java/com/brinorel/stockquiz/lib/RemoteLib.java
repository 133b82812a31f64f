/*
 * Wraps the RemoteService endpoints for members, views, answers and total-test joins across the
 * news, stock, word and etc quiz categories. Each public method gets a service from
 * ServiceGenerator, builds one call and enqueues it, so it returns before the request runs.
 * logCallback is shared with FcmLib, which sits in the same package.
 */
package com.brinorel.stockquiz.lib;

import com.brinorel.stockquiz.MainActivity;
import com.brinorel.stockquiz.item.AdItem;
import com.brinorel.stockquiz.remote.RemoteService;
import com.brinorel.stockquiz.remote.ServiceGenerator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fire-and-forget server calls. Results are only logged, except selectAd, which keeps the ad in
 * MainActivity.adItem.
 */
public class RemoteLib {
    public final String TAG = RemoteLib.class.getSimpleName();

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile RemoteLib instance;

    public static RemoteLib getInstance() {
        if (instance == null) {
            synchronized (RemoteLib.class) {
                if (instance == null)
                    instance = new RemoteLib();
            }
        }
        return instance;
    }

    // 결과는 로그만 남긴다
    final Callback<ResponseBody> logCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // One stateless callback instance serves every call, so it must not keep per-request
            // data. Retrofit calls onResponse for any HTTP reply, error codes included. For
            // example, a server error is logged here as the request's encoded path followed by
            // 500, not as a failure.
            MyLog.d(TAG, call.request().url().encodedPath() + " " + response.code());
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // onFailure covers calls that got no usable HTTP reply, such as no network or a
            // timeout. Only the path and the exception text are logged.
            MyLog.d(TAG, call.request().url().encodedPath() + " 인터넷 연결을 확인해주세요!");
            MyLog.d(TAG, t.toString());
        }
    };

    private RemoteService service() {
        // Every public method asks for a service anew, and the class holds no service field.
        return ServiceGenerator.createService(RemoteService.class);
    }

    // 광고 가져오기 - 성공하면 MainActivity.adItem 에 저장
    public void selectAd(String deviceId) {
        service().selectAdApp(deviceId).enqueue(new Callback<AdItem>() {
            @Override
            public void onResponse(Call<AdItem> call, Response<AdItem> response) {
                // Only a 2xx reply replaces the stored ad. Error codes and failures leave the
                // previous MainActivity.adItem in place. A successful reply without a body, such
                // as 204, stores null.
                if (response.isSuccessful()) {
                    MainActivity.adItem = response.body();
                }
                MyLog.d(TAG, "selectAd " + response.code());
            }

            @Override
            public void onFailure(Call<AdItem> call, Throwable t) {
                MyLog.d(TAG, "selectAd 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    // 회원 ==============================================
    public void updateMemberName(String name) {
        // Unlike the other methods, this takes the device id from MainActivity.DEVICE_ID, so that
        // field must already be set when this runs.
        service().updateMemberName(MainActivity.DEVICE_ID, name).enqueue(logCallback);
    }

    // 주문번호, 구매토큰 없이 포인트 추가 (무료 광고 포인트)
    public void insertMemberPoint(String deviceId, int point, String memo) {
        service().insertMemberPoint(deviceId, point, null, null, memo).enqueue(logCallback);
    }

    // 뉴스 퀴즈 ==============================================
    public void insertQuizNewsView(int seq, String deviceId) {
        service().insertQuizNewsView(seq, deviceId).enqueue(logCallback);
    }

    public void insertQuizNewsAnswer(int seq, String deviceId, String name, int answer, int isAnswer) {
        // The news answer is sent as an int, while the stock, word and etc variants below send it
        // as a String. isAnswer is an int flag in all four.
        service().insertQuizNewsAnswer(seq, deviceId, name, answer, isAnswer).enqueue(logCallback);
    }

    public void insertQuizNewsAnswerView(int seq, String deviceId) {
        service().insertQuizNewsAnswerView(seq, deviceId).enqueue(logCallback);
    }

    public void insertQuizNewsTotalTestJoin(String deviceId, int seq, String ymd, int joinPoint) {
        // The total-test joins take deviceId first, while the view and answer methods take seq
        // first. Because one is a String and the other an int, swapped arguments fail to compile
        // rather than reaching the server.
        service().insertQuizNewsTotalTestJoin(deviceId, seq, ymd, joinPoint).enqueue(logCallback);
    }

    // 종목 퀴즈 ==============================================
    public void insertQuizStockView(int seq, String deviceId) {
        service().insertQuizStockView(seq, deviceId).enqueue(logCallback);
    }

    public void insertQuizStockAnswer(int seq, String deviceId, String name, String answer, int isAnswer) {
        service().insertQuizStockAnswer(seq, deviceId, name, answer, isAnswer).enqueue(logCallback);
    }

    public void insertQuizStockAnswerView(int seq, String deviceId) {
        service().insertQuizStockAnswerView(seq, deviceId).enqueue(logCallback);
    }

    public void insertQuizStockTotalTestJoin(String deviceId, int seq, String ymd, int joinPoint) {
        service().insertQuizStockTotalTestJoin(deviceId, seq, ymd, joinPoint).enqueue(logCallback);
    }

    // 용어 퀴즈 ==============================================
    public void insertQuizWordView(int seq, String deviceId) {
        service().insertQuizWordView(seq, deviceId).enqueue(logCallback);
    }

    public void insertQuizWordAnswer(int seq, String deviceId, String name, String answer, int isAnswer) {
        service().insertQuizWordAnswer(seq, deviceId, name, answer, isAnswer).enqueue(logCallback);
    }

    public void insertQuizWordAnswerView(int seq, String deviceId) {
        service().insertQuizWordAnswerView(seq, deviceId).enqueue(logCallback);
    }

    public void insertQuizWordTotalTestJoin(String deviceId, int seq, String ymd, int joinPoint) {
        service().insertQuizWordTotalTestJoin(deviceId, seq, ymd, joinPoint).enqueue(logCallback);
    }

    // 기타 퀴즈 ==============================================
    public void insertQuizEtcView(int seq, String deviceId) {
        service().insertQuizEtcView(seq, deviceId).enqueue(logCallback);
    }

    public void insertQuizEtcAnswer(int seq, String deviceId, String name, String answer, int isAnswer) {
        service().insertQuizEtcAnswer(seq, deviceId, name, answer, isAnswer).enqueue(logCallback);
    }

    public void insertQuizEtcAnswerView(int seq, String deviceId) {
        service().insertQuizEtcAnswerView(seq, deviceId).enqueue(logCallback);
    }

    public void insertQuizEtcTotalTestJoin(String deviceId, int seq, String ymd, int joinPoint) {
        // The call is only queued, so a caller that changes points locally does so before the
        // server has answered.
        service().insertQuizEtcTotalTestJoin(deviceId, seq, ymd, joinPoint).enqueue(logCallback);
    }
}
