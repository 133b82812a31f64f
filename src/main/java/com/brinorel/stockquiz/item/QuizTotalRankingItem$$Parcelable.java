/*
 * Turns a QuizTotalRankingItem into an Android Parcel and back. write sends an identity key
 * followed by eleven fields, and read, invoked by CREATOR, reads the key and then fills a new
 * QuizTotalRankingItem from the same eleven fields in the same order. An IdentityCollection shared
 * across one pass maps keys to instances, so a repeated item is written once and later appears
 * only as its key. Both methods must change together whenever a field is added or moved.
 */
package com.brinorel.stockquiz.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QuizTotalRankingItem$$Parcelable
    implements Parcelable, ParcelWrapper<QuizTotalRankingItem>
{

  /**
   * The wrapped item, written by writeToParcel and returned unchanged by getParcel.
   */
  private QuizTotalRankingItem quizTotalRankingItem$$0;
  public static final Creator<QuizTotalRankingItem$$Parcelable> CREATOR = new Creator<QuizTotalRankingItem$$Parcelable>() {


    @Override
    public QuizTotalRankingItem$$Parcelable createFromParcel(Parcel parcel) {
      // A fresh IdentityCollection per call keeps keys from one parcel out of the next.
      return new QuizTotalRankingItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public QuizTotalRankingItem$$Parcelable[] newArray(int size) {
      return new QuizTotalRankingItem$$Parcelable[size];
    }

  }
  ;

  public static QuizTotalRankingItem read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A key already present returns the instance built earlier in this pass, with no fields read.
    if (identityCollection.containsKey(identity)) {
      // A reserved key belongs to an item still being filled, so reading stops with
      // ParcelerRuntimeException.
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityCollection.get(identity);
    }
    // Registering the empty item under a reservation before reading its fields is what allows a
    // loop back to it to be detected.
    int reservation = identityCollection.reserve();
    QuizTotalRankingItem quiztotalrankingitem = new QuizTotalRankingItem();
    identityCollection.put(reservation, quiztotalrankingitem);
    quiztotalrankingitem.maxTime = parcel.readInt();
    quiztotalrankingitem.getPoint = parcel.readInt();
    quiztotalrankingitem.quizCnt = parcel.readInt();
    quiztotalrankingitem.userCnt = parcel.readInt();
    quiztotalrankingitem.userTime = parcel.readInt();
    quiztotalrankingitem.name = parcel.readString();
    quiztotalrankingitem.regDate = parcel.readString();
    quiztotalrankingitem.totalSeq = parcel.readInt();
    // Only the int 1 restores true.
    quiztotalrankingitem.isPass = (parcel.readInt()== 1);
    quiztotalrankingitem.deviceId = parcel.readString();
    quiztotalrankingitem.seq = parcel.readInt();
    // The item is stored under the parcel's key so that later references with that key resolve to
    // it.
    identityCollection.put(identity, quiztotalrankingitem);
    return quiztotalrankingitem;
  }

  public QuizTotalRankingItem$$Parcelable(QuizTotalRankingItem quiztotalrankingitem) {
    quizTotalRankingItem$$0 = quiztotalrankingitem;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(quizTotalRankingItem$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(QuizTotalRankingItem quiztotalrankingitem, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int identity = identityCollection.getKey(quiztotalrankingitem);
    // A key other than -1 means the item was already written in this pass, so only the key is
    // sent.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put's new key comes first, mirroring the first readInt in read.
      parcel.writeInt(identityCollection.put(quiztotalrankingitem));
      parcel.writeInt(quiztotalrankingitem.maxTime);
      parcel.writeInt(quiztotalrankingitem.getPoint);
      parcel.writeInt(quiztotalrankingitem.quizCnt);
      parcel.writeInt(quiztotalrankingitem.userCnt);
      parcel.writeInt(quiztotalrankingitem.userTime);
      parcel.writeString(quiztotalrankingitem.name);
      parcel.writeString(quiztotalrankingitem.regDate);
      parcel.writeInt(quiztotalrankingitem.totalSeq);
      parcel.writeInt((quiztotalrankingitem.isPass)? 1 : 0);
      parcel.writeString(quiztotalrankingitem.deviceId);
      parcel.writeInt(quiztotalrankingitem.seq);
    }
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are among the contents.
    return  0;
  }

  @Override
  public QuizTotalRankingItem getParcel() {
    return quizTotalRankingItem$$0;
  }

}
