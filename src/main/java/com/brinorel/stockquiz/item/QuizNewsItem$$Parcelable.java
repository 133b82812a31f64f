/*
 * Lets a QuizNewsItem cross process or component boundaries inside an Android Parcel. The instance
 * writeToParcel and the CREATOR both delegate to the static write and read, and each supplies a
 * new IdentityCollection. write puts an identity key first and then thirteen fields, and read
 * pulls them back in the same sequence. Adding, removing or reordering a field therefore has to be
 * done identically in both methods, or later values will be read as the wrong type.
 */
package com.brinorel.stockquiz.item;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QuizNewsItem$$Parcelable implements Parcelable, ParcelWrapper<QuizNewsItem> {
    private QuizNewsItem quizNewsItem$$0;

    public QuizNewsItem$$Parcelable(QuizNewsItem item) {
        this.quizNewsItem$$0 = item;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(quizNewsItem$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes a bare back-reference when the item already has a key (getKey is not -1). Otherwise
     * it registers the item and serializes each field. For example, a second call with the same
     * object and map writes one int and nothing else.
     */
    public static void write(QuizNewsItem quizNewsItem, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(quizNewsItem);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(quizNewsItem));
            parcel.writeInt(quizNewsItem.answerOkCnt);
            parcel.writeString(quizNewsItem.memo);
            parcel.writeString(quizNewsItem.regDate);
            parcel.writeString(quizNewsItem.title);
            // isMyAnswer travels as an int, 1 for true and 0 for false.
            parcel.writeInt(quizNewsItem.isMyAnswer ? 1 : 0);
            parcel.writeString(quizNewsItem.deviceId);
            parcel.writeString(quizNewsItem.url);
            parcel.writeInt(quizNewsItem.answer);
            parcel.writeString(quizNewsItem.answerMemo);
            parcel.writeInt(quizNewsItem.viewCnt);
            parcel.writeInt(quizNewsItem.answerCnt);
            parcel.writeString(quizNewsItem.newsDate);
            parcel.writeInt(quizNewsItem.seq);
        }
    }

    public int describeContents() {
        return 0;
    }

    public QuizNewsItem getParcel() {
        return quizNewsItem$$0;
    }

    public static final Creator<QuizNewsItem$$Parcelable> CREATOR = new Creator<QuizNewsItem$$Parcelable>() {
        @Override
        public QuizNewsItem$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new QuizNewsItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public QuizNewsItem$$Parcelable[] newArray(int size) {
            return new QuizNewsItem$$Parcelable[size];
        }
    };

    /**
     * An identity already in the map returns the stored instance. It throws if that slot is still
     * only reserved, because the object would then refer to itself before it was built.
     */
    public static QuizNewsItem read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The instance is registered before its fields are filled, so a nested read that points
        // back to it can resolve.
        int key1 = identityMap.reserve();
        QuizNewsItem quizNewsItem = new QuizNewsItem();
        identityMap.put(key1, quizNewsItem);
        quizNewsItem.answerOkCnt = parcel.readInt();
        quizNewsItem.memo = parcel.readString();
        quizNewsItem.regDate = parcel.readString();
        quizNewsItem.title = parcel.readString();
        quizNewsItem.isMyAnswer = parcel.readInt() == 1;
        quizNewsItem.deviceId = parcel.readString();
        quizNewsItem.url = parcel.readString();
        quizNewsItem.answer = parcel.readInt();
        quizNewsItem.answerMemo = parcel.readString();
        quizNewsItem.viewCnt = parcel.readInt();
        quizNewsItem.answerCnt = parcel.readInt();
        quizNewsItem.newsDate = parcel.readString();
        quizNewsItem.seq = parcel.readInt();
        // This also records the instance under the key the writer used, so later back-references
        // with that number resolve here.
        identityMap.put(identity, quizNewsItem);
        return quizNewsItem;
    }

}
