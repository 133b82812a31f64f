/*
 * Moves a QuizStockTotalTestItem through an Android Parcel and back. write places an identity key
 * and then fourteen fields, and read, called from CREATOR, consumes the key and the fourteen
 * fields in identical order into a new QuizStockTotalTestItem. Both methods share an
 * IdentityCollection for one pass, so an instance met twice is written once and afterwards
 * referenced by its key. Reordering or adding a field in only one of the two methods shifts every
 * later read into the wrong field.
 */
package com.brinorel.stockquiz.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QuizStockTotalTestItem$$Parcelable
    implements Parcelable, ParcelWrapper<QuizStockTotalTestItem>
{

  /**
   * The wrapped item, written by writeToParcel and returned unchanged by getParcel.
   */
  private QuizStockTotalTestItem quizStockTotalTestItem$$0;
  public static final Creator<QuizStockTotalTestItem$$Parcelable> CREATOR = new Creator<QuizStockTotalTestItem$$Parcelable>() {


    @Override
    public QuizStockTotalTestItem$$Parcelable createFromParcel(Parcel parcel) {
      // Each unparcel begins with an empty IdentityCollection, so keys are only meaningful within
      // one parcel.
      return new QuizStockTotalTestItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public QuizStockTotalTestItem$$Parcelable[] newArray(int size) {
      return new QuizStockTotalTestItem$$Parcelable[size];
    }

  }
  ;

  public static QuizStockTotalTestItem read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A key seen earlier in this pass is a back-reference and returns the instance already built.
    if (identityCollection.containsKey(identity)) {
      // A key that is still reserved means the item is not yet finished, so unparcelling cannot
      // continue.
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityCollection.get(identity);
    }
    // The empty item is registered under a reservation first, then under the parcel's key after
    // its fields are read.
    int reservation = identityCollection.reserve();
    QuizStockTotalTestItem quizstocktotaltestitem = new QuizStockTotalTestItem();
    identityCollection.put(reservation, quizstocktotaltestitem);
    quizstocktotaltestitem.answerOkCnt = parcel.readInt();
    quizstocktotaltestitem.memo = parcel.readString();
    quizstocktotaltestitem.regDate = parcel.readString();
    quizstocktotaltestitem.title = parcel.readString();
    quizstocktotaltestitem.deviceId = parcel.readString();
    quizstocktotaltestitem.url = parcel.readString();
    quizstocktotaltestitem.userAnswer = parcel.readString();
    quizstocktotaltestitem.answer = parcel.readString();
    quizstocktotaltestitem.answerMemo = parcel.readString();
    quizstocktotaltestitem.viewCnt = parcel.readInt();
    // Only the int 1 restores true; write sends 1 or 0.
    quizstocktotaltestitem.isOk = (parcel.readInt()== 1);
    quizstocktotaltestitem.answerCnt = parcel.readInt();
    quizstocktotaltestitem.newsDate = parcel.readString();
    quizstocktotaltestitem.seq = parcel.readInt();
    // Registering under the parcel's key lets any later reference carrying the same key resolve to
    // this object.
    identityCollection.put(identity, quizstocktotaltestitem);
    return quizstocktotaltestitem;
  }

  public QuizStockTotalTestItem$$Parcelable(QuizStockTotalTestItem quizstocktotaltestitem) {
    quizStockTotalTestItem$$0 = quizstocktotaltestitem;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(quizStockTotalTestItem$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(QuizStockTotalTestItem quizstocktotaltestitem, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int identity = identityCollection.getKey(quizstocktotaltestitem);
    // getKey returns -1 for an item not yet written in this pass. Any other value is written alone
    // as a back-reference.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The key from put precedes the fields, matching the first readInt in read.
      parcel.writeInt(identityCollection.put(quizstocktotaltestitem));
      parcel.writeInt(quizstocktotaltestitem.answerOkCnt);
      parcel.writeString(quizstocktotaltestitem.memo);
      parcel.writeString(quizstocktotaltestitem.regDate);
      parcel.writeString(quizstocktotaltestitem.title);
      parcel.writeString(quizstocktotaltestitem.deviceId);
      parcel.writeString(quizstocktotaltestitem.url);
      parcel.writeString(quizstocktotaltestitem.userAnswer);
      parcel.writeString(quizstocktotaltestitem.answer);
      parcel.writeString(quizstocktotaltestitem.answerMemo);
      parcel.writeInt(quizstocktotaltestitem.viewCnt);
      parcel.writeInt((quizstocktotaltestitem.isOk)? 1 : 0);
      parcel.writeInt(quizstocktotaltestitem.answerCnt);
      parcel.writeString(quizstocktotaltestitem.newsDate);
      parcel.writeInt(quizstocktotaltestitem.seq);
    }
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are among the contents.
    return  0;
  }

  @Override
  public QuizStockTotalTestItem getParcel() {
    return quizStockTotalTestItem$$0;
  }

}
