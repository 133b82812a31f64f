/*
 * Lets a QuizStockItem travel in an Android Parcel. write emits an identity key and then twelve
 * fields, and read, reached from CREATOR, restores them into a fresh QuizStockItem in exactly that
 * order. An IdentityCollection shared across one write or read pass lets a repeated instance be
 * sent once and referenced by key afterwards. Any field added to QuizStockItem needs a matching
 * line at the same position in both write and read, or every later value lands in the wrong field.
 */
package com.brinorel.stockquiz.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QuizStockItem$$Parcelable
    implements Parcelable, ParcelWrapper<QuizStockItem>
{

  public static final Creator<QuizStockItem$$Parcelable> CREATOR = new Creator<QuizStockItem$$Parcelable>() {


    @Override
    public QuizStockItem$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level unparcel starts with an empty IdentityCollection, so no keys carry over
      // between calls.
      return new QuizStockItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public QuizStockItem$$Parcelable[] newArray(int size) {
      return new QuizStockItem$$Parcelable[size];
    }

  }
  ;
  private QuizStockItem quizStockItem$$0;

  public static QuizStockItem read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A known key is a back-reference, and the stored instance is returned with no fields read.
    // The exception is a key still reserved: the item is then still being built, and the loop is
    // reported instead.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityCollection.get(identity);
    }
    int reservation = identityCollection.reserve();
    QuizStockItem quizstockitem = new QuizStockItem();
    identityCollection.put(reservation, quizstockitem);
    quizstockitem.answer = parcel.readString();
    quizstockitem.answerMemo = parcel.readString();
    quizstockitem.viewCnt = parcel.readInt();
    quizstockitem.answerOkCnt = parcel.readInt();
    quizstockitem.memo = parcel.readString();
    quizstockitem.regDate = parcel.readString();
    quizstockitem.answerCnt = parcel.readInt();
    quizstockitem.title = parcel.readString();
    // Booleans travel as ints, so any value other than 1 comes back false.
    quizstockitem.isMyAnswer = (parcel.readInt()== 1);
    quizstockitem.deviceId = parcel.readString();
    quizstockitem.seq = parcel.readInt();
    quizstockitem.url = parcel.readString();
    identityCollection.put(identity, quizstockitem);
    return quizstockitem;
  }

  public QuizStockItem$$Parcelable(QuizStockItem quizstockitem) {
    quizStockItem$$0 = quizstockitem;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(quizStockItem$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(QuizStockItem quizstockitem, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int identity = identityCollection.getKey(quizstockitem);
    // getKey gives -1 for an item not yet written in this pass. Otherwise only its key is written,
    // with none of its fields.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(quizstockitem));
      parcel.writeString(quizstockitem.answer);
      parcel.writeString(quizstockitem.answerMemo);
      parcel.writeInt(quizstockitem.viewCnt);
      parcel.writeInt(quizstockitem.answerOkCnt);
      parcel.writeString(quizstockitem.memo);
      parcel.writeString(quizstockitem.regDate);
      parcel.writeInt(quizstockitem.answerCnt);
      parcel.writeString(quizstockitem.title);
      parcel.writeInt((quizstockitem.isMyAnswer)? 1 : 0);
      parcel.writeString(quizstockitem.deviceId);
      parcel.writeInt(quizstockitem.seq);
      parcel.writeString(quizstockitem.url);
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public QuizStockItem getParcel() {
    return quizStockItem$$0;
  }

}
