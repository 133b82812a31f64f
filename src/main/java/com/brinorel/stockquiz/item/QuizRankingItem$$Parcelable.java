/*
 * Serializes a QuizRankingItem into an Android Parcel and restores it. writeToParcel and
 * CREATOR.createFromParcel each hand a fresh IdentityCollection to the static write or read, so
 * shared references are tracked for one operation only. The stream is an identity int and then
 * seven fields. Unlike the other answer records, answer here is a string, so read must call
 * readString at that position to stay aligned.
 */
package com.brinorel.stockquiz.item;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QuizRankingItem$$Parcelable implements Parcelable, ParcelWrapper<QuizRankingItem> {
    private QuizRankingItem quizRankingItem$$0;

    public QuizRankingItem$$Parcelable(QuizRankingItem item) {
        this.quizRankingItem$$0 = item;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(quizRankingItem$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * If getKey gives a real key, only that key is written. Otherwise put registers the item and
     * all seven fields follow.
     */
    public static void write(QuizRankingItem quizRankingItem, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(quizRankingItem);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(quizRankingItem));
            parcel.writeString(quizRankingItem.answer);
            parcel.writeInt(quizRankingItem.answerOkCnt);
            parcel.writeString(quizRankingItem.name);
            parcel.writeString(quizRankingItem.regDate);
            parcel.writeInt(quizRankingItem.answerCnt);
            parcel.writeString(quizRankingItem.deviceId);
            parcel.writeInt(quizRankingItem.seq);
        }
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public QuizRankingItem getParcel() {
        return quizRankingItem$$0;
    }

    /**
     * Android uses this static creator to rebuild the wrapper. Each call to createFromParcel
     * starts from an empty identity map.
     */
    public static final Parcelable.Creator<QuizRankingItem$$Parcelable> CREATOR = new Parcelable.Creator<QuizRankingItem$$Parcelable>() {
        @Override
        public QuizRankingItem$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new QuizRankingItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public QuizRankingItem$$Parcelable[] newArray(int size) {
            return new QuizRankingItem$$Parcelable[size];
        }
    };

    /**
     * A repeated identity returns the instance already built, and throws if that identity is still
     * reserved.
     */
    public static QuizRankingItem read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The blank instance is registered under a reserved key before its fields are read.
        int key1 = identityMap.reserve();
        QuizRankingItem quizRankingItem = new QuizRankingItem();
        identityMap.put(key1, quizRankingItem);
        quizRankingItem.answer = parcel.readString();
        quizRankingItem.answerOkCnt = parcel.readInt();
        quizRankingItem.name = parcel.readString();
        quizRankingItem.regDate = parcel.readString();
        quizRankingItem.answerCnt = parcel.readInt();
        quizRankingItem.deviceId = parcel.readString();
        quizRankingItem.seq = parcel.readInt();
        // Stores the rebuilt instance under the identity the writer used.
        identityMap.put(identity, quizRankingItem);
        return quizRankingItem;
    }

}
