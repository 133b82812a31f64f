/*
 * Robolectric tests of the single word and etc quizzes, each handed to StockQuizTest's shared
 * typed-answer helpers with a tab, a row, the screen class and the expected texts. wordViews and
 * etcViews read a quiz's view count from the test server, so the helper can compare it before and
 * after the quiz is opened.
 */
package com.brinorel.stockquiz;

import static com.brinorel.stockquiz.TestServer.call;
import static com.brinorel.stockquiz.TestServer.service;
import static org.junit.Assert.assertEquals;

import com.brinorel.stockquiz.item.QuizEtcItem;
import com.brinorel.stockquiz.item.QuizWordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The word tab and quiz and the etc tab and quiz (an exact typed answer). */
@RunWith(RobolectricTestRunner.class)
public class WordEtcQuizTest {

    /**
     * Scans the server's word quiz list and returns the viewCnt of the first quiz with this seq;
     * no match fails the test with an AssertionError.
     */
    static int wordViews(String deviceId, int seq) {
        for (QuizWordItem item : call(service().listQuizWord(deviceId, false, 0)))
            if (item.seq == seq)
                return item.viewCnt;
        throw new AssertionError("no word quiz " + seq);
    }

    static int etcViews(String deviceId, int seq) {
        for (QuizEtcItem item : call(service().listQuizEtc(deviceId, false, 0)))
            if (item.seq == seq)
                return item.viewCnt;
        throw new AssertionError("no etc quiz " + seq);
    }

    @Test
    public void aWordQuizTakesOnlyTheExactAnswer() {
        String device = "word-answer-device";
        // row 0 is the newest, seq 5, answer "서킷브레이커"; a part of it is wrong
        StockQuizTest.answerTypedQuiz(device, R.id.navigation_word, 0, QuizWordViewActivity.class,
                () -> wordViews(device, 5), "주가가 급등락할 때 거래를 잠시 멈추는 제도는?", "서킷", "서킷브레이커",
                "서킷브레이커", "서킷브레이커(Circuit Breaker)");
    }

    @Test
    public void showingAWordAnswerCostsFiveThroughTheWordEndpoint() {
        // row 2 is seq 3, answer "ROE"
        StockQuizTest.showTypedAnswer("word-show-device", R.id.navigation_word, 2, QuizWordViewActivity.class,
                "ROE", "/quiz/word/answer/view/insert");
    }

    @Test
    public void anEtcQuizTakesOnlyTheExactAnswerAndCountsItsViewAsAnEtcView() {
        String device = "etc-answer-device";
        // Read first, so the check at the end shows the etc view left the word quiz of the same
        // seq unchanged.
        int wordViewsBefore = wordViews(device, 4);
        // row 0 is the newest, seq 4, answer "소"
        StockQuizTest.answerTypedQuiz(device, R.id.navigation_etc, 0, QuizEtcViewActivity.class,
                () -> etcViews(device, 4), "상승장을 상징하는 동물은?", "곰", "소",
                "소", "황소(Bull)는 상승장, 곰(Bear)은 하락장입니다.");
        assertEquals("the word quiz of the same seq was not counted", wordViewsBefore, wordViews(device, 4));
    }

    @Test
    public void showingAnEtcAnswerCostsFiveThroughTheEtcEndpoint() {
        // row 1 is seq 3, answer "15:30"
        StockQuizTest.showTypedAnswer("etc-show-device", R.id.navigation_etc, 1, QuizEtcViewActivity.class,
                "15:30", "/quiz/etc/answer/view/insert");
    }
}
