/*
 * Shared intent keys, labels and point amounts.
 */
package com.brinorel.stockquiz;

public interface Constant {
    String WEB_VIEW_NAME = "WEB_VIEW_NAME";
    String WEB_VIEW_CONTENT = "WEB_VIEW_CONTENT";
    String POINT = "퀴";
    String TOPIC = "STOCKQUIZ";
    String TYPE = "TYPE";
    String SEARCH = "SEARCH";
    String SEQ = "SEQ";
    String STOCK_NEWS_SEQ = "STOCK_NEWS_SEQ";
    String URL = "URL";
    String TITLE = "TITLE";
    String STR = "STR";
    String ITEM = "ITEM";
    int MAX_PAXNET_STOCK_BOLD_VIEW_CNT = 10;
    int QUIZ_POINT = 1;
    int QUIZ_ANSWER_VIEW_POINT = 5;

    /**
     * Points credited for each watched rewarded ad in FreePointActivity.
     */
    int POINT_FREE_AD = 10;
}
