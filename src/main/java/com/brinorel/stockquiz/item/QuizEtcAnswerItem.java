/*
 * Holds one quiz answer entry for Parceler. getName gives a fixed placeholder name when the stored
 * name is null, empty or only whitespace.
 */
package com.brinorel.stockquiz.item;

import org.parceler.Parcel;
import org.parceler.apache.commons.lang.StringUtils;

@Parcel
public class QuizEtcAnswerItem {
    public String displayDate;
    public String name;
    public String deviceId;
    public boolean isAnswer;

    public String getName() {
        if (StringUtils.isBlank(name)) {
            return "아무개";
        }

        return name;
    }
}
