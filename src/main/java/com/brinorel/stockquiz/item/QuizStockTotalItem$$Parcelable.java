/*
 * Converts a QuizStockTotalItem to and from an Android Parcel. writeToParcel calls write with a
 * fresh IdentityCollection, which records a key for the item and then writes its sixteen fields.
 * CREATOR calls read, which reads that key, builds a new item and fills the same sixteen fields in
 * the same order. Only the stored fields travel; getMaxTime, getStartTime and getRankTime
 * recompute their values from them after read. Ints and strings carry everything, with the single
 * boolean sent as 1 or 0.
 */
package com.brinorel.stockquiz.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QuizStockTotalItem$$Parcelable
    implements Parcelable, ParcelWrapper<QuizStockTotalItem>
{

  public static final Creator<QuizStockTotalItem$$Parcelable> CREATOR = new Creator<QuizStockTotalItem$$Parcelable>() {


    @Override
    public QuizStockTotalItem$$Parcelable createFromParcel(Parcel parcel) {
      // read starts from an empty IdentityCollection here, so the first key in the parcel is
      // always new and builds a fresh item.
      return new QuizStockTotalItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public QuizStockTotalItem$$Parcelable[] newArray(int size) {
      return new QuizStockTotalItem$$Parcelable[size];
    }

  }
  ;
  /**
   * The wrapped item, written by writeToParcel and returned unchanged by getParcel.
   */
  private QuizStockTotalItem quizStockTotalItem$$0;

  public static QuizStockTotalItem read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A key already in the collection stands for an item rebuilt earlier in this pass, so that
    // same object is returned without reading any fields.
    if (identityCollection.containsKey(identity)) {
      // A key still marked reserved belongs to an item whose fields are not finished, so
      // deserialization stops with ParcelerRuntimeException.
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityCollection.get(identity);
    }
    // The new item is stored under a reserved key before any field is read. This lets the reserved
    // check above detect a loop back to it.
    int reservation = identityCollection.reserve();
    QuizStockTotalItem quizstocktotalitem = new QuizStockTotalItem();
    identityCollection.put(reservation, quizstocktotalitem);
    quizstocktotalitem.maxTime = parcel.readInt();
    quizstocktotalitem.joinCnt = parcel.readInt();
    quizstocktotalitem.quizPassPoint = parcel.readInt();
    quizstocktotalitem.regDate = parcel.readString();
    quizstocktotalitem.quizJoinPoint = parcel.readInt();
    quizstocktotalitem.myJoinCnt = parcel.readInt();
    quizstocktotalitem.ymd = parcel.readString();
    quizstocktotalitem.failTime = parcel.readInt();
    quizstocktotalitem.passCnt = parcel.readInt();
    quizstocktotalitem.quizCnt = parcel.readInt();
    quizstocktotalitem.quizSeqList = parcel.readString();
    quizstocktotalitem.rankName = parcel.readString();
    quizstocktotalitem.rankTime = parcel.readInt();
    // Any int other than 1 restores false.
    quizstocktotalitem.isMyPass = (parcel.readInt()== 1);
    quizstocktotalitem.seq = parcel.readInt();
    quizstocktotalitem.rankDeviceId = parcel.readString();
    // The finished item is stored under the key from the parcel, so a later occurrence of that key
    // returns this same object.
    identityCollection.put(identity, quizstocktotalitem);
    return quizstocktotalitem;
  }

  public QuizStockTotalItem$$Parcelable(QuizStockTotalItem quizstocktotalitem) {
    quizStockTotalItem$$0 = quizstocktotalitem;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(quizStockTotalItem$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(QuizStockTotalItem quizstocktotalitem, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int identity = identityCollection.getKey(quizstocktotalitem);
    // getKey returns -1 when this item has not been written in the current pass. Otherwise the key
    // alone is written as a back-reference.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns the key that read later looks up. The field order after it must mirror read
      // exactly.
      parcel.writeInt(identityCollection.put(quizstocktotalitem));
      parcel.writeInt(quizstocktotalitem.maxTime);
      parcel.writeInt(quizstocktotalitem.joinCnt);
      parcel.writeInt(quizstocktotalitem.quizPassPoint);
      parcel.writeString(quizstocktotalitem.regDate);
      parcel.writeInt(quizstocktotalitem.quizJoinPoint);
      parcel.writeInt(quizstocktotalitem.myJoinCnt);
      parcel.writeString(quizstocktotalitem.ymd);
      parcel.writeInt(quizstocktotalitem.failTime);
      parcel.writeInt(quizstocktotalitem.passCnt);
      parcel.writeInt(quizstocktotalitem.quizCnt);
      parcel.writeString(quizstocktotalitem.quizSeqList);
      parcel.writeString(quizstocktotalitem.rankName);
      parcel.writeInt(quizstocktotalitem.rankTime);
      parcel.writeInt((quizstocktotalitem.isMyPass)? 1 : 0);
      parcel.writeInt(quizstocktotalitem.seq);
      parcel.writeString(quizstocktotalitem.rankDeviceId);
    }
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are among the contents.
    return  0;
  }

  @Override
  public QuizStockTotalItem getParcel() {
    return quizStockTotalItem$$0;
  }

}
