/*
 * Moves a QuizWordTotalItem through an Android Parcel, writing all sixteen fields as ints or
 * strings in one fixed order and restoring them in that order. Android calls writeToParcel when
 * flattening and CREATOR.createFromParcel when rebuilding. Each opens a new IdentityCollection and
 * calls the static write or read. The collection gives every distinct instance an int key written
 * ahead of its fields, so repeated references in one pass collapse to a single object on read.
 */
package com.brinorel.stockquiz.item;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
* Generated implementation of {@link QuizWordTotalItem} for parcelling with Parceler.
*
* @see org.parceler.Parcel
*/
@SuppressWarnings("unchecked")
public class QuizWordTotalItem$$Parcelable
  implements Parcelable, ParcelWrapper<com.brinorel.stockquiz.item.QuizWordTotalItem>
{

  /**
   * Required public static field through which Android rebuilds this wrapper; newArray only
   * allocates an empty array of the given size.
   */
  public static final android.os.Parcelable.Creator<QuizWordTotalItem$$Parcelable> CREATOR = new Creator<QuizWordTotalItem$$Parcelable>()
  {


    @Override
    public QuizWordTotalItem$$Parcelable createFromParcel(android.os.Parcel parcel$$1)
    {
      return new QuizWordTotalItem$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
    }

    @Override
    public QuizWordTotalItem$$Parcelable[] newArray(int size)
    {
      return new QuizWordTotalItem$$Parcelable[size];
    }

  }
  ;
  private com.brinorel.stockquiz.item.QuizWordTotalItem quizWordTotalItem$$0;

  public QuizWordTotalItem$$Parcelable(com.brinorel.stockquiz.item.QuizWordTotalItem quizWordTotalItem$$2)
  {
    quizWordTotalItem$$0 = quizWordTotalItem$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags)
  {
    write(quizWordTotalItem$$0, parcel$$2, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.brinorel.stockquiz.item.QuizWordTotalItem quizWordTotalItem$$1, android.os.Parcel parcel$$3, int flags, org.parceler.IdentityCollection identity$$2)
  {
    // An instance seen before in this pass yields its key, otherwise -1. Only new instances are
    // put, which allocates the next key and writes it before the fields.
    int identityKey$$2 = identity$$2 .getKey(quizWordTotalItem$$1);
    if (identityKey$$2 != -1) {
      parcel$$3 .writeInt(identityKey$$2);
    } else {
      parcel$$3 .writeInt(identity$$2 .put(quizWordTotalItem$$1));
      parcel$$3 .writeInt(quizWordTotalItem$$1.maxTime);
      parcel$$3 .writeInt(quizWordTotalItem$$1.joinCnt);
      parcel$$3 .writeInt(quizWordTotalItem$$1.quizPassPoint);
      parcel$$3 .writeString(quizWordTotalItem$$1.regDate);
      parcel$$3 .writeInt(quizWordTotalItem$$1.quizJoinPoint);
      parcel$$3 .writeInt(quizWordTotalItem$$1.myJoinCnt);
      parcel$$3 .writeString(quizWordTotalItem$$1.ymd);
      parcel$$3 .writeInt(quizWordTotalItem$$1.failTime);
      parcel$$3 .writeInt(quizWordTotalItem$$1.passCnt);
      parcel$$3 .writeInt(quizWordTotalItem$$1.quizCnt);
      parcel$$3 .writeString(quizWordTotalItem$$1.quizSeqList);
      parcel$$3 .writeString(quizWordTotalItem$$1.rankName);
      parcel$$3 .writeInt(quizWordTotalItem$$1.rankTime);
      // Written as 1 for true and 0 for false, matching the ==1 test in read.
      parcel$$3 .writeInt(quizWordTotalItem$$1 .isMyPass ? 1 : 0);
      parcel$$3 .writeInt(quizWordTotalItem$$1.seq);
      parcel$$3 .writeString(quizWordTotalItem$$1.rankDeviceId);
    }
  }


  @Override
  public int describeContents()
  {
    // Zero declares that the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public com.brinorel.stockquiz.item.QuizWordTotalItem getParcel()
  {
    return quizWordTotalItem$$0;
  }
  public static com.brinorel.stockquiz.item.QuizWordTotalItem read(android.os.Parcel parcel$$4, org.parceler.IdentityCollection identity$$3)
  {
    // The first int is always the identity key, whether the record is a back reference or a full
    // set of fields.
    int identityKey$$3 = parcel$$4 .readInt();
    if (identity$$3 .containsKey(identityKey$$3)) {
      if (identity$$3 .isReserved(identityKey$$3)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identity$$3 .get(identityKey$$3);
    } else {
      // Reserving first, then putting the empty instance, marks its key as in use while the fields
      // are read. Only after the last field is it stored under the key from the parcel.
      int key$$3 = identity$$3 .reserve();
      com.brinorel.stockquiz.item.QuizWordTotalItem quizWordTotalItem$$5 = new com.brinorel.stockquiz.item.QuizWordTotalItem();
      identity$$3 .put(key$$3, quizWordTotalItem$$5);
      // Reads must match write's order field for field, e.g. maxTime, joinCnt, quizPassPoint, then
      // regDate as a string. Swapping two int lines would silently exchange their values, while
      // moving a string among the ints would misread every later field.
      quizWordTotalItem$$5.maxTime = parcel$$4 .readInt();
      quizWordTotalItem$$5.joinCnt = parcel$$4 .readInt();
      quizWordTotalItem$$5.quizPassPoint = parcel$$4 .readInt();
      quizWordTotalItem$$5.regDate = parcel$$4 .readString();
      quizWordTotalItem$$5.quizJoinPoint = parcel$$4 .readInt();
      quizWordTotalItem$$5.myJoinCnt = parcel$$4 .readInt();
      quizWordTotalItem$$5.ymd = parcel$$4 .readString();
      quizWordTotalItem$$5.failTime = parcel$$4 .readInt();
      quizWordTotalItem$$5.passCnt = parcel$$4 .readInt();
      quizWordTotalItem$$5.quizCnt = parcel$$4 .readInt();
      quizWordTotalItem$$5.quizSeqList = parcel$$4 .readString();
      quizWordTotalItem$$5.rankName = parcel$$4 .readString();
      quizWordTotalItem$$5.rankTime = parcel$$4 .readInt();
      quizWordTotalItem$$5 .isMyPass = parcel$$4 .readInt()==1;
      quizWordTotalItem$$5.seq = parcel$$4 .readInt();
      quizWordTotalItem$$5.rankDeviceId = parcel$$4 .readString();
      identity$$3 .put(identityKey$$3, quizWordTotalItem$$5);
      return quizWordTotalItem$$5;
    }
  }

}
