/*
 * Wraps a QuizStockAnswerItem so it can cross Android Parcel boundaries. writeToParcel flattens
 * the item's eight fields in a fixed order through write, and CREATOR rebuilds an item through
 * read, which must consume them in that same order. Both static methods take an IdentityCollection
 * that maps integer keys to instances. An item already seen in the same pass is therefore sent as
 * its key alone and restored as the same object.
 */
package com.brinorel.stockquiz.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QuizStockAnswerItem$$Parcelable
    implements Parcelable, ParcelWrapper<QuizStockAnswerItem>
{

  /**
   * The item being wrapped; it is set once by the constructor and handed back by getParcel.
   */
  private QuizStockAnswerItem quizStockAnswerItem$$0;
  public static final Creator<QuizStockAnswerItem$$Parcelable> CREATOR = new Creator<QuizStockAnswerItem$$Parcelable>() {


    @Override
    public QuizStockAnswerItem$$Parcelable createFromParcel(Parcel parcel) {
      // A new IdentityCollection for each parcel means keys only match objects read during this
      // one call.
      return new com.brinorel.stockquiz.item.QuizStockAnswerItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.brinorel.stockquiz.item.QuizStockAnswerItem$$Parcelable[] newArray(int size) {
      return new com.brinorel.stockquiz.item.QuizStockAnswerItem$$Parcelable[size];
    }

  }
  ;

  public static QuizStockAnswerItem read(Parcel parcel, IdentityCollection identityCollection) {
    // The first int is the identity key that write always places ahead of the fields.
    int identity = parcel.readInt();
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityCollection.get(identity);
    }
    // The empty item is registered under a reserved key before its fields are read. Once filled,
    // it is registered again under the parcel's own key.
    int reservation = identityCollection.reserve();
    QuizStockAnswerItem quizstockansweritem = new QuizStockAnswerItem();
    identityCollection.put(reservation, quizstockansweritem);
    quizstockansweritem.answer = parcel.readString();
    quizstockansweritem.displayDate = parcel.readString();
    quizstockansweritem.name = parcel.readString();
    quizstockansweritem.regDate = parcel.readString();
    quizstockansweritem.quizSeq = parcel.readInt();
    quizstockansweritem.deviceId = parcel.readString();
    quizstockansweritem.seq = parcel.readInt();
    // Only the int 1 restores true; write sends 1 or 0.
    quizstockansweritem.isAnswer = (parcel.readInt()== 1);
    identityCollection.put(identity, quizstockansweritem);
    return quizstockansweritem;
  }

  public QuizStockAnswerItem$$Parcelable(QuizStockAnswerItem quizstockansweritem) {
    quizStockAnswerItem$$0 = quizstockansweritem;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(quizStockAnswerItem$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(QuizStockAnswerItem quizstockansweritem, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int identity = identityCollection.getKey(quizstockansweritem);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // For an unseen item, put assigns a new key. That key goes first so that read can recognise
      // later back-references to the same item.
      parcel.writeInt(identityCollection.put(quizstockansweritem));
      parcel.writeString(quizstockansweritem.answer);
      parcel.writeString(quizstockansweritem.displayDate);
      parcel.writeString(quizstockansweritem.name);
      parcel.writeString(quizstockansweritem.regDate);
      parcel.writeInt(quizstockansweritem.quizSeq);
      parcel.writeString(quizstockansweritem.deviceId);
      parcel.writeInt(quizstockansweritem.seq);
      parcel.writeInt((quizstockansweritem.isAnswer)? 1 : 0);
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public QuizStockAnswerItem getParcel() {
    return quizStockAnswerItem$$0;
  }

}
