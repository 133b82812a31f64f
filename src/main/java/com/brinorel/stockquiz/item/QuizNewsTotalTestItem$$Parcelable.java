/*
 * Moves a QuizNewsTotalTestItem through an Android Parcel in both directions. writeToParcel wraps
 * the held item in a call to the static write, and CREATOR builds a new wrapper around the result
 * of read. Both start from a new IdentityCollection. The wire layout is an identity int followed
 * by fourteen fields, and read must take them in the same order with the same types.
 */
package com.brinorel.stockquiz.item;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QuizNewsTotalTestItem$$Parcelable implements Parcelable, ParcelWrapper<QuizNewsTotalTestItem> {
    private QuizNewsTotalTestItem quizNewsTotalTestItem$$0;

    public QuizNewsTotalTestItem$$Parcelable(QuizNewsTotalTestItem item) {
        this.quizNewsTotalTestItem$$0 = item;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(quizNewsTotalTestItem$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A repeated object under the same map is written as its key alone. A first-seen object gets a
     * new key from put, then every field.
     */
    public static void write(QuizNewsTotalTestItem quizNewsTotalTestItem, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(quizNewsTotalTestItem);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(quizNewsTotalTestItem));
            parcel.writeInt(quizNewsTotalTestItem.answerOkCnt);
            parcel.writeString(quizNewsTotalTestItem.memo);
            parcel.writeString(quizNewsTotalTestItem.regDate);
            parcel.writeString(quizNewsTotalTestItem.title);
            parcel.writeString(quizNewsTotalTestItem.deviceId);
            parcel.writeString(quizNewsTotalTestItem.url);
            // userAnswer is written just before answer, and read expects the same pair order, so
            // swapping them would silently mix the two values.
            parcel.writeInt(quizNewsTotalTestItem.userAnswer);
            parcel.writeInt(quizNewsTotalTestItem.answer);
            parcel.writeString(quizNewsTotalTestItem.answerMemo);
            parcel.writeInt(quizNewsTotalTestItem.viewCnt);
            // isOk is stored as 1 for true and 0 for false.
            parcel.writeInt(quizNewsTotalTestItem.isOk ? 1 : 0);
            parcel.writeInt(quizNewsTotalTestItem.answerCnt);
            parcel.writeString(quizNewsTotalTestItem.newsDate);
            parcel.writeInt(quizNewsTotalTestItem.seq);
        }
    }

    public int describeContents() {
        return 0;
    }

    public QuizNewsTotalTestItem getParcel() {
        return quizNewsTotalTestItem$$0;
    }

    /**
     * Android looks for this public static field when unparceling. It pairs each createFromParcel
     * call with its own identity map.
     */
    public static final Creator<QuizNewsTotalTestItem$$Parcelable> CREATOR = new Creator<QuizNewsTotalTestItem$$Parcelable>() {
        @Override
        public QuizNewsTotalTestItem$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new QuizNewsTotalTestItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public QuizNewsTotalTestItem$$Parcelable[] newArray(int size) {
            return new QuizNewsTotalTestItem$$Parcelable[size];
        }
    };

    /**
     * Returns an object already rebuilt when the parcel repeats its identity. It throws if that
     * identity is only reserved, since the instance would be unfinished.
     */
    public static QuizNewsTotalTestItem read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The object is registered under a reserved key before its fields are read, so
        // back-references made while filling it can find it.
        int key1 = identityMap.reserve();
        QuizNewsTotalTestItem quizNewsTotalTestItem = new QuizNewsTotalTestItem();
        identityMap.put(key1, quizNewsTotalTestItem);
        quizNewsTotalTestItem.answerOkCnt = parcel.readInt();
        quizNewsTotalTestItem.memo = parcel.readString();
        quizNewsTotalTestItem.regDate = parcel.readString();
        quizNewsTotalTestItem.title = parcel.readString();
        quizNewsTotalTestItem.deviceId = parcel.readString();
        quizNewsTotalTestItem.url = parcel.readString();
        quizNewsTotalTestItem.userAnswer = parcel.readInt();
        quizNewsTotalTestItem.answer = parcel.readInt();
        quizNewsTotalTestItem.answerMemo = parcel.readString();
        quizNewsTotalTestItem.viewCnt = parcel.readInt();
        // Any int other than 1 is read as false.
        quizNewsTotalTestItem.isOk = parcel.readInt() == 1;
        quizNewsTotalTestItem.answerCnt = parcel.readInt();
        quizNewsTotalTestItem.newsDate = parcel.readString();
        quizNewsTotalTestItem.seq = parcel.readInt();
        // Also maps the identity from the parcel to this instance for any later reference in the
        // same read.
        identityMap.put(identity, quizNewsTotalTestItem);
        return quizNewsTotalTestItem;
    }

}
