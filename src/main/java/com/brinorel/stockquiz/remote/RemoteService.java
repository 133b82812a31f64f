/*
 * Declares the quiz server's HTTP API as a Retrofit interface, which
 * ServiceGenerator.createService turns into a working client. Each method returns a Call, and that
 * Call sends nothing until it is executed or enqueued. Every endpoint is a POST, and all but the
 * member count send form-encoded fields. The stock, news, word and etc quiz groups each repeat one
 * set of endpoints: paged question lists, view and answer records, answer lists, and total quizzes
 * with their rankings, results, test joins and test lists. Calls that only record something return
 * the raw ResponseBody for the caller to read or close; the rest are parsed into item objects or
 * lists.
 */
package com.brinorel.stockquiz.remote;

import com.brinorel.stockquiz.item.AdItem;
import com.brinorel.stockquiz.item.MemberCntItem;
import com.brinorel.stockquiz.item.MemberItem;
import com.brinorel.stockquiz.item.MemberPointItem;
import com.brinorel.stockquiz.item.QuizEtcAnswerItem;
import com.brinorel.stockquiz.item.QuizEtcItem;
import com.brinorel.stockquiz.item.QuizEtcTotalItem;
import com.brinorel.stockquiz.item.QuizEtcTotalTestItem;
import com.brinorel.stockquiz.item.QuizNewsAnswerItem;
import com.brinorel.stockquiz.item.QuizNewsItem;
import com.brinorel.stockquiz.item.QuizNewsTotalItem;
import com.brinorel.stockquiz.item.QuizNewsTotalTestItem;
import com.brinorel.stockquiz.item.QuizRankingItem;
import com.brinorel.stockquiz.item.QuizStockAnswerItem;
import com.brinorel.stockquiz.item.QuizStockItem;
import com.brinorel.stockquiz.item.QuizStockTotalItem;
import com.brinorel.stockquiz.item.QuizStockTotalTestItem;
import com.brinorel.stockquiz.item.QuizTotalRankingItem;
import com.brinorel.stockquiz.item.QuizWordAnswerItem;
import com.brinorel.stockquiz.item.QuizWordItem;
import com.brinorel.stockquiz.item.QuizWordTotalItem;
import com.brinorel.stockquiz.item.QuizWordTotalTestItem;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RemoteService {
    /**
     * The value ends with an empty id query parameter, so an application id must be appended to
     * form a full store link.
     */
    String APP_SHARE = "https://play.google.com/store/apps/details?id=";
    /**
     * This is the default base URL used by ServiceGenerator. Every path below starts with a slash,
     * so Retrofit resolves it against the host root, and any path added to this base would be
     * dropped.
     */
    String BASE_URL = "https://api.quizserver.example:10443";


    /**
     * Sends the device id, ymd and version code all as text, so the caller must convert a numeric
     * version first; the reply is parsed into one MemberItem.
     */
    @FormUrlEncoded
    @POST("/quiz/member/select")
    Call<MemberItem> selectMember(@Field("deviceId") String deviceId, @Field("ymd") String ymd
            , @Field("versionCode") String versionCode);


    /**
     * Renames the member found by deviceId; only the raw reply body comes back.
     */
    @FormUrlEncoded
    @POST("/quiz/member/name/update")
    Call<ResponseBody> updateMemberName(@Field("deviceId") String deviceId, @Field("name") String name);


    /**
     * Records a point change for the device with the order id, purchase token and memo. Retrofit
     * leaves out any of these String fields that is null instead of sending it.
     */
    @FormUrlEncoded
    @POST("/quiz/member/point/insert")
    Call<ResponseBody> insertMemberPoint(@Field("deviceId") String deviceId
            , @Field("point") int point
            , @Field("orderId") String orderId
            , @Field("purchaseToken") String purchaseToken
            , @Field("memo") String memo);


    /**
     * Returns the point history for one device, one page per call.
     */
    @FormUrlEncoded
    @POST("/quiz/member/point/list")
    Call<ArrayList<MemberPointItem>> listMemberPoint(@Field("deviceId") String deviceId, @Field("page") int page);


    /**
     * Replaces the server's fcmToken for deviceId; the reply is returned unparsed.
     */
    @FormUrlEncoded
    @POST("/quiz/member/fcm/token/update")
    Call<ResponseBody> updateFcmToken(@Field("deviceId") String deviceId, @Field("fcmToken") String fcmToken);


    /**
     * This is the only endpoint outside /quiz, and its reply is parsed into a single AdItem.
     */
    @FormUrlEncoded
    @POST("/ad/app/select")
    Call<AdItem> selectAdApp(@Field("deviceId") String deviceId);


    @POST("/quiz/member/cnt/select")
    Call<Integer> selectMemberCnt();


    /**
     * Paged like the other lists, but not tied to any device.
     */
    @FormUrlEncoded
    @POST("/quiz/member/cnt/list")
    Call<ArrayList<MemberCntItem>> listMemberCnt(@Field("page") int page);


    /**
     * Fetches one ranking page for the device; both page and deviceId go in the form body.
     */
    @FormUrlEncoded
    @POST("/quiz/ranking/list")
    Call<ArrayList<QuizRankingItem>> listQuizRanking(@Field("deviceId") String deviceId, @Field("page") int page);



    /**
     * isNotAnswer is form-encoded as the text true or false, unlike isAnswer in the answer calls,
     * which is an int.
     */
    @FormUrlEncoded
    @POST("/quiz/stock/list")
    Call<ArrayList<QuizStockItem>> listQuizStock(@Field("deviceId") String deviceId
                    , @Field("isNotAnswer") boolean isNotAnswer
                    , @Field("page") int page);

    /**
     * Fields are matched by their form names, not by position, so seq can come before deviceId
     * here while the list call starts with deviceId.
     */
    @FormUrlEncoded
    @POST("/quiz/stock/view/insert")
    Call<ResponseBody> insertQuizStockView(@Field("seq") int seq, @Field("deviceId") String deviceId);

    /**
     * The answer is free text here, and isAnswer is an int, so the caller must supply a number
     * rather than a boolean.
     */
    @FormUrlEncoded
    @POST("/quiz/stock/answer/insert")
    Call<ResponseBody> insertQuizStockAnswer(@Field("seq") int seq
                    , @Field("deviceId") String deviceId
                    , @Field("name") String name
                    , @Field("answer") String answer
                    , @Field("isAnswer") int isAnswer);

    /**
     * A separate endpoint from insertQuizStockView that takes the same seq and deviceId pair.
     */
    @FormUrlEncoded
    @POST("/quiz/stock/answer/view/insert")
    Call<ResponseBody> insertQuizStockAnswerView(@Field("seq") int seq, @Field("deviceId") String deviceId);

    /**
     * Answers are listed per question seq and page, without any deviceId.
     */
    @FormUrlEncoded
    @POST("/quiz/stock/answer/list")
    Call<ArrayList<QuizStockAnswerItem>> listQuizStockAnswer(@Field("seq") int seq, @Field("page") int page);


    /**
     * Total quizzes are paged per device, like the question list but without the isNotAnswer
     * filter.
     */
    @FormUrlEncoded
    @POST("/quiz/stock/total/list")
    Call<ArrayList<QuizStockTotalItem>> listQuizStockTotal(@Field("deviceId") String deviceId
            , @Field("page") int page);

    /**
     * The Java parameter quizTotalSeq is sent under the form key totalSeq. Renaming the parameter
     * changes nothing on the wire, but renaming the key changes the request.
     */
    @FormUrlEncoded
    @POST("/quiz/stock/total/ranking/list")
    Call<ArrayList<QuizTotalRankingItem>> listQuizStockTotalRanking(@Field("deviceId") String deviceId
            , @Field("totalSeq") int quizTotalSeq
            , @Field("page") int page);

    /**
     * Reports one total-quiz run as the quizCnt, userCnt and userTime ints along with the player's
     * name.
     */
    @FormUrlEncoded
    @POST("/quiz/stock/total/result/insert")
    Call<ResponseBody> insertQuizStockTotalResult(@Field("seq") int seq
            , @Field("deviceId") String deviceId
            , @Field("name") String name
            , @Field("quizCnt") int quizCnt
            , @Field("userCnt") int userCnt
            , @Field("userTime") int userTime);


    /**
     * Unlike the other inserts, deviceId comes first; ymd is a String and joinPoint is an int.
     */
    @FormUrlEncoded
    @POST("/quiz/stock/total/test/join/insert")
    Call<ResponseBody> insertQuizStockTotalTestJoin(@Field("deviceId") String deviceId
            , @Field("seq") int seq
            , @Field("ymd") String ymd
            , @Field("joinPoint") int joinPoint);

    /**
     * quizSeqList is sent as one form field, so the caller must join several seq values into a
     * single String before the call.
     */
    @FormUrlEncoded
    @POST("/quiz/stock/total/test/list")
    Call<ArrayList<QuizStockTotalTestItem>> listQuizStockTotalTest(@Field("deviceId") String deviceId
            , @Field("quizSeqList") String quizSeqList);



    /**
     * Same request shape as listQuizStock, returning QuizNewsItem rows.
     */
    @FormUrlEncoded
    @POST("/quiz/news/list")
    Call<ArrayList<QuizNewsItem>> listQuizNews(@Field("deviceId") String deviceId
            , @Field("isNotAnswer") boolean isNotAnswer
            , @Field("page") int page);

    @FormUrlEncoded
    @POST("/quiz/news/view/insert")
    Call<ResponseBody> insertQuizNewsView(@Field("seq") int seq, @Field("deviceId") String deviceId);

    /**
     * Here answer is an int, whereas the stock, word and etc answer calls send a String.
     */
    @FormUrlEncoded
    @POST("/quiz/news/answer/insert")
    Call<ResponseBody> insertQuizNewsAnswer(@Field("seq") int seq
                    , @Field("deviceId") String deviceId
                    , @Field("name") String name
                    , @Field("answer") int answer
                    , @Field("isAnswer") int isAnswer);

    @FormUrlEncoded
    @POST("/quiz/news/answer/view/insert")
    Call<ResponseBody> insertQuizNewsAnswerView(@Field("seq") int seq, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("/quiz/news/answer/list")
    Call<ArrayList<QuizNewsAnswerItem>> listQuizNewsAnswer(@Field("seq") int seq, @Field("page") int page);


    @FormUrlEncoded
    @POST("/quiz/news/total/list")
    Call<ArrayList<QuizNewsTotalItem>> listQuizNewsTotal(@Field("deviceId") String deviceId
                , @Field("page") int page);

    /**
     * Shares QuizTotalRankingItem with the stock, word and etc ranking calls, so a change to that
     * class affects all four.
     */
    @FormUrlEncoded
    @POST("/quiz/news/total/ranking/list")
    Call<ArrayList<QuizTotalRankingItem>> listQuizNewsTotalRanking(@Field("deviceId") String deviceId
            , @Field("totalSeq") int quizTotalSeq
            , @Field("page") int page);


    @FormUrlEncoded
    @POST("/quiz/news/total/result/insert")
    Call<ResponseBody> insertQuizNewsTotalResult(@Field("seq") int seq
                    , @Field("deviceId") String deviceId
                    , @Field("name") String name
                    , @Field("quizCnt") int quizCnt
                    , @Field("userCnt") int userCnt
                    , @Field("userTime") int userTime);


    @FormUrlEncoded
    @POST("/quiz/news/total/test/join/insert")
    Call<ResponseBody> insertQuizNewsTotalTestJoin(@Field("deviceId") String deviceId
            , @Field("seq") int seq
            , @Field("ymd") String ymd
            , @Field("joinPoint") int joinPoint);

    @FormUrlEncoded
    @POST("/quiz/news/total/test/list")
    Call<ArrayList<QuizNewsTotalTestItem>> listQuizNewsTotalTest(@Field("deviceId") String deviceId
            , @Field("quizSeqList") String quizSeqList);



    /**
     * The word group repeats the stock endpoint set, with String answers.
     */
    @FormUrlEncoded
    @POST("/quiz/word/list")
    Call<ArrayList<QuizWordItem>> listQuizWord(@Field("deviceId") String deviceId
            , @Field("isNotAnswer") boolean isNotAnswer
            , @Field("page") int page);

    @FormUrlEncoded
    @POST("/quiz/word/view/insert")
    Call<ResponseBody> insertQuizWordView(@Field("seq") int seq, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("/quiz/word/answer/insert")
    Call<ResponseBody> insertQuizWordAnswer(@Field("seq") int seq
            , @Field("deviceId") String deviceId
            , @Field("name") String name
            , @Field("answer") String answer
            , @Field("isAnswer") int isAnswer);

    @FormUrlEncoded
    @POST("/quiz/word/answer/view/insert")
    Call<ResponseBody> insertQuizWordAnswerView(@Field("seq") int seq, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("/quiz/word/answer/list")
    Call<ArrayList<QuizWordAnswerItem>> listQuizWordAnswer(@Field("seq") int seq, @Field("page") int page);


    @FormUrlEncoded
    @POST("/quiz/word/total/list")
    Call<ArrayList<QuizWordTotalItem>> listQuizWordTotal(@Field("deviceId") String deviceId
            , @Field("page") int page);

    @FormUrlEncoded
    @POST("/quiz/word/total/ranking/list")
    Call<ArrayList<QuizTotalRankingItem>> listQuizWordTotalRanking(@Field("deviceId") String deviceId
            , @Field("totalSeq") int quizTotalSeq
            , @Field("page") int page);

    @FormUrlEncoded
    @POST("/quiz/word/total/result/insert")
    Call<ResponseBody> insertQuizWordTotalResult(@Field("seq") int seq
            , @Field("deviceId") String deviceId
            , @Field("name") String name
            , @Field("quizCnt") int quizCnt
            , @Field("userCnt") int userCnt
            , @Field("userTime") int userTime);


    @FormUrlEncoded
    @POST("/quiz/word/total/test/join/insert")
    Call<ResponseBody> insertQuizWordTotalTestJoin(@Field("deviceId") String deviceId
            , @Field("seq") int seq
            , @Field("ymd") String ymd
            , @Field("joinPoint") int joinPoint);

    @FormUrlEncoded
    @POST("/quiz/word/total/test/list")
    Call<ArrayList<QuizWordTotalTestItem>> listQuizWordTotalTest(@Field("deviceId") String deviceId
            , @Field("quizSeqList") String quizSeqList);



    /**
     * The etc group also follows the stock endpoint set, with String answers.
     */
    @FormUrlEncoded
    @POST("/quiz/etc/list")
    Call<ArrayList<QuizEtcItem>> listQuizEtc(@Field("deviceId") String deviceId
            , @Field("isNotAnswer") boolean isNotAnswer
            , @Field("page") int page);

    @FormUrlEncoded
    @POST("/quiz/etc/view/insert")
    Call<ResponseBody> insertQuizEtcView(@Field("seq") int seq, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("/quiz/etc/answer/insert")
    Call<ResponseBody> insertQuizEtcAnswer(@Field("seq") int seq
                    , @Field("deviceId") String deviceId
                    , @Field("name") String name
                    , @Field("answer") String answer
                    , @Field("isAnswer") int isAnswer);

    @FormUrlEncoded
    @POST("/quiz/etc/answer/view/insert")
    Call<ResponseBody> insertQuizEtcAnswerView(@Field("seq") int seq, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("/quiz/etc/answer/list")
    Call<ArrayList<QuizEtcAnswerItem>> listQuizEtcAnswer(@Field("seq") int seq, @Field("page") int page);


    @FormUrlEncoded
    @POST("/quiz/etc/total/list")
    Call<ArrayList<QuizEtcTotalItem>> listQuizEtcTotal(@Field("deviceId") String deviceId
            , @Field("page") int page);

    @FormUrlEncoded
    @POST("/quiz/etc/total/ranking/list")
    Call<ArrayList<QuizTotalRankingItem>> listQuizEtcTotalRanking(@Field("deviceId") String deviceId
            , @Field("totalSeq") int quizTotalSeq
            , @Field("page") int page);

    @FormUrlEncoded
    @POST("/quiz/etc/total/result/insert")
    Call<ResponseBody> insertQuizEtcTotalResult(@Field("seq") int seq
            , @Field("deviceId") String deviceId
            , @Field("name") String name
            , @Field("quizCnt") int quizCnt
            , @Field("userCnt") int userCnt
            , @Field("userTime") int userTime);


    @FormUrlEncoded
    @POST("/quiz/etc/total/test/join/insert")
    Call<ResponseBody> insertQuizEtcTotalTestJoin(@Field("deviceId") String deviceId
            , @Field("seq") int seq
            , @Field("ymd") String ymd
            , @Field("joinPoint") int joinPoint);

    /**
     * Like the other test lists, this one returns a list typed to its own group's test item.
     */
    @FormUrlEncoded
    @POST("/quiz/etc/total/test/list")
    Call<ArrayList<QuizEtcTotalTestItem>> listQuizEtcTotalTest(@Field("deviceId") String deviceId
            , @Field("quizSeqList") String quizSeqList);


}
