/*
 * Wraps a QuizNewsAnswerItem so it can be written into an Android Parcel and rebuilt from one.
 * writeToParcel passes the held item to the static write with a fresh IdentityCollection, and
 * CREATOR.createFromParcel gives read a fresh one, so identity tracking lasts for a single parcel
 * operation. write emits an identity int followed by eight fields, and read must consume them in
 * exactly that order and type. If an item was already seen in the same collection, only its
 * identity int is written, and read returns the instance it already rebuilt.
 */
package com.brinorel.stockquiz.item;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QuizNewsAnswerItem$$Parcelable implements Parcelable, ParcelWrapper<QuizNewsAnswerItem> {
    private QuizNewsAnswerItem quizNewsAnswerItem$$0;

    public QuizNewsAnswerItem$$Parcelable(QuizNewsAnswerItem item) {
        this.quizNewsAnswerItem$$0 = item;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(quizNewsAnswerItem$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * When getKey returns -1 the item is new, so put issues a key and the fields follow. Otherwise
     * only the known key is written, so several references to one object come back as one
     * instance.
     */
    public static void write(QuizNewsAnswerItem quizNewsAnswerItem, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(quizNewsAnswerItem);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(quizNewsAnswerItem));
            parcel.writeInt(quizNewsAnswerItem.answer);
            parcel.writeString(quizNewsAnswerItem.displayDate);
            parcel.writeString(quizNewsAnswerItem.name);
            parcel.writeString(quizNewsAnswerItem.regDate);
            parcel.writeInt(quizNewsAnswerItem.quizSeq);
            parcel.writeString(quizNewsAnswerItem.deviceId);
            parcel.writeInt(quizNewsAnswerItem.seq);
            // The flag is written as 1 or 0. read treats only 1 as true.
            parcel.writeInt(quizNewsAnswerItem.isAnswer ? 1 : 0);
        }
    }

    public int describeContents() {
        return 0;
    }

    public QuizNewsAnswerItem getParcel() {
        return quizNewsAnswerItem$$0;
    }

    /**
     * Android finds this public static field to rebuild the wrapper. Each createFromParcel call
     * starts its own identity map.
     */
    public static final Creator<QuizNewsAnswerItem$$Parcelable> CREATOR = new Creator<QuizNewsAnswerItem$$Parcelable>() {
        @Override
        public QuizNewsAnswerItem$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new QuizNewsAnswerItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public QuizNewsAnswerItem$$Parcelable[] newArray(int size) {
            return new QuizNewsAnswerItem$$Parcelable[size];
        }
    };

    public static QuizNewsAnswerItem read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The new instance is stored under a reserved key before any field is read. Once every
        // field is in, it is stored again under the identity read from the parcel.
        int key1 = identityMap.reserve();
        QuizNewsAnswerItem quizNewsAnswerItem = new QuizNewsAnswerItem();
        identityMap.put(key1, quizNewsAnswerItem);
        quizNewsAnswerItem.answer = parcel.readInt();
        quizNewsAnswerItem.displayDate = parcel.readString();
        quizNewsAnswerItem.name = parcel.readString();
        quizNewsAnswerItem.regDate = parcel.readString();
        quizNewsAnswerItem.quizSeq = parcel.readInt();
        quizNewsAnswerItem.deviceId = parcel.readString();
        quizNewsAnswerItem.seq = parcel.readInt();
        quizNewsAnswerItem.isAnswer = parcel.readInt() == 1;
        identityMap.put(identity, quizNewsAnswerItem);
        return quizNewsAnswerItem;
    }

}
