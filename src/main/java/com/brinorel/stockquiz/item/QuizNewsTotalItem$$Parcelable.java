/*
 * Packs a QuizNewsTotalItem into an Android Parcel and restores it, for use wherever a Parcelable
 * is required. writeToParcel forwards the wrapped item to the static write with a new
 * IdentityCollection, and CREATOR.createFromParcel does the same for read. The payload is an
 * identity int and then sixteen fields in a fixed order of ints and strings. read mirrors write
 * line for line, and that shared order is what keeps the two in step.
 */
package com.brinorel.stockquiz.item;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QuizNewsTotalItem$$Parcelable implements Parcelable, ParcelWrapper<QuizNewsTotalItem> {
    private QuizNewsTotalItem quizNewsTotalItem$$0;

    public QuizNewsTotalItem$$Parcelable(QuizNewsTotalItem item) {
        this.quizNewsTotalItem$$0 = item;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(quizNewsTotalItem$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The identity map decides between two encodings. A new item gets a fresh key plus all its
     * fields, and an item the map already knows gets only its key, so it is never serialized twice
     * within one write.
     */
    public static void write(QuizNewsTotalItem quizNewsTotalItem, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(quizNewsTotalItem);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(quizNewsTotalItem));
            parcel.writeInt(quizNewsTotalItem.maxTime);
            parcel.writeInt(quizNewsTotalItem.joinCnt);
            parcel.writeInt(quizNewsTotalItem.quizPassPoint);
            parcel.writeString(quizNewsTotalItem.regDate);
            parcel.writeInt(quizNewsTotalItem.quizJoinPoint);
            parcel.writeInt(quizNewsTotalItem.myJoinCnt);
            parcel.writeString(quizNewsTotalItem.ymd);
            parcel.writeInt(quizNewsTotalItem.failTime);
            parcel.writeInt(quizNewsTotalItem.passCnt);
            parcel.writeInt(quizNewsTotalItem.quizCnt);
            parcel.writeString(quizNewsTotalItem.quizSeqList);
            parcel.writeString(quizNewsTotalItem.rankName);
            parcel.writeInt(quizNewsTotalItem.rankTime);
            // isMyPass becomes 1 or 0 on the wire.
            parcel.writeInt(quizNewsTotalItem.isMyPass ? 1 : 0);
            parcel.writeInt(quizNewsTotalItem.seq);
            parcel.writeString(quizNewsTotalItem.rankDeviceId);
        }
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    public QuizNewsTotalItem getParcel() {
        return quizNewsTotalItem$$0;
    }

    /**
     * Required by Android to rebuild wrappers from a parcel. newArray only allocates an array of
     * the requested size, filled with nulls.
     */
    public static final Creator<QuizNewsTotalItem$$Parcelable> CREATOR = new Creator<QuizNewsTotalItem$$Parcelable>() {
        @Override
        public QuizNewsTotalItem$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new QuizNewsTotalItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public QuizNewsTotalItem$$Parcelable[] newArray(int size) {
            return new QuizNewsTotalItem$$Parcelable[size];
        }
    };

    /**
     * The first int is the identity. A known, fully built identity short-circuits to the existing
     * object, while a known but still reserved one makes the call throw.
     */
    public static QuizNewsTotalItem read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // A slot is reserved and filled with the blank instance before any field is read.
        int key1 = identityMap.reserve();
        QuizNewsTotalItem quizNewsTotalItem = new QuizNewsTotalItem();
        identityMap.put(key1, quizNewsTotalItem);
        quizNewsTotalItem.maxTime = parcel.readInt();
        quizNewsTotalItem.joinCnt = parcel.readInt();
        quizNewsTotalItem.quizPassPoint = parcel.readInt();
        quizNewsTotalItem.regDate = parcel.readString();
        quizNewsTotalItem.quizJoinPoint = parcel.readInt();
        quizNewsTotalItem.myJoinCnt = parcel.readInt();
        quizNewsTotalItem.ymd = parcel.readString();
        quizNewsTotalItem.failTime = parcel.readInt();
        quizNewsTotalItem.passCnt = parcel.readInt();
        quizNewsTotalItem.quizCnt = parcel.readInt();
        quizNewsTotalItem.quizSeqList = parcel.readString();
        quizNewsTotalItem.rankName = parcel.readString();
        quizNewsTotalItem.rankTime = parcel.readInt();
        // Only the value 1 restores true; 0 or any other int gives false.
        quizNewsTotalItem.isMyPass = parcel.readInt() == 1;
        quizNewsTotalItem.seq = parcel.readInt();
        quizNewsTotalItem.rankDeviceId = parcel.readString();
        // After all sixteen fields are read, the instance is also filed under the identity from
        // the parcel.
        identityMap.put(identity, quizNewsTotalItem);
        return quizNewsTotalItem;
    }

}
