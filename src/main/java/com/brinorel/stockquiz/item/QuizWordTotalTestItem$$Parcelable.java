/*
 * Carries a QuizWordTotalTestItem across an Android Parcel by emitting its fourteen fields in a
 * set order and reading them back in that same order. writeToParcel and CREATOR.createFromParcel
 * are the entry points Android uses, and each builds a fresh IdentityCollection before calling the
 * static write or read. Keys from that collection precede each object's fields. Within one pass,
 * an instance written twice becomes a key-only record the second time and is restored as the same
 * object.
 */
package com.brinorel.stockquiz.item;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
* Generated implementation of {@link QuizWordTotalTestItem} for parcelling with Parceler.
*
* @see org.parceler.Parcel
*/
@SuppressWarnings("unchecked")
public class QuizWordTotalTestItem$$Parcelable
  implements Parcelable, ParcelWrapper<com.brinorel.stockquiz.item.QuizWordTotalTestItem>
{

  /**
   * Android finds this creator by its field name; createFromParcel returns a new wrapper around
   * the item read back.
   */
  public static final android.os.Parcelable.Creator<QuizWordTotalTestItem$$Parcelable> CREATOR = new Creator<QuizWordTotalTestItem$$Parcelable>()
  {


    @Override
    public QuizWordTotalTestItem$$Parcelable createFromParcel(android.os.Parcel parcel$$1)
    {
      return new QuizWordTotalTestItem$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
    }

    @Override
    public QuizWordTotalTestItem$$Parcelable[] newArray(int size)
    {
      return new QuizWordTotalTestItem$$Parcelable[size];
    }

  }
  ;
  /**
   * The wrapped item, set by the constructor, including from createFromParcel, and handed back by
   * getParcel.
   */
  private com.brinorel.stockquiz.item.QuizWordTotalTestItem quizWordTotalTestItem$$0;

  public QuizWordTotalTestItem$$Parcelable(com.brinorel.stockquiz.item.QuizWordTotalTestItem quizWordTotalTestItem$$2)
  {
    quizWordTotalTestItem$$0 = quizWordTotalTestItem$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags)
  {
    write(quizWordTotalTestItem$$0, parcel$$2, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.brinorel.stockquiz.item.QuizWordTotalTestItem quizWordTotalTestItem$$1, android.os.Parcel parcel$$3, int flags, org.parceler.IdentityCollection identity$$2)
  {
    int identityKey$$2 = identity$$2 .getKey(quizWordTotalTestItem$$1);
    // Any key other than -1 means the object is already in this parcel, so only that key goes out
    // and read will return the earlier instance.
    if (identityKey$$2 != -1) {
      parcel$$3 .writeInt(identityKey$$2);
    } else {
      parcel$$3 .writeInt(identity$$2 .put(quizWordTotalTestItem$$1));
      // The order from answerOkCnt to seq is mirrored by read; changing one side alone makes every
      // following value land in the wrong field.
      parcel$$3 .writeInt(quizWordTotalTestItem$$1.answerOkCnt);
      parcel$$3 .writeString(quizWordTotalTestItem$$1.memo);
      parcel$$3 .writeString(quizWordTotalTestItem$$1.regDate);
      parcel$$3 .writeString(quizWordTotalTestItem$$1.title);
      parcel$$3 .writeString(quizWordTotalTestItem$$1.deviceId);
      parcel$$3 .writeString(quizWordTotalTestItem$$1.url);
      parcel$$3 .writeString(quizWordTotalTestItem$$1.userAnswer);
      parcel$$3 .writeString(quizWordTotalTestItem$$1.answer);
      parcel$$3 .writeString(quizWordTotalTestItem$$1.answerMemo);
      parcel$$3 .writeInt(quizWordTotalTestItem$$1.viewCnt);
      // isOk is encoded as 1 or 0 because the parcel holds it as an int.
      parcel$$3 .writeInt(quizWordTotalTestItem$$1 .isOk ? 1 : 0);
      parcel$$3 .writeInt(quizWordTotalTestItem$$1.answerCnt);
      parcel$$3 .writeString(quizWordTotalTestItem$$1.newsDate);
      parcel$$3 .writeInt(quizWordTotalTestItem$$1.seq);
    }
  }


  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public com.brinorel.stockquiz.item.QuizWordTotalTestItem getParcel()
  {
    return quizWordTotalTestItem$$0;
  }
  public static com.brinorel.stockquiz.item.QuizWordTotalTestItem read(android.os.Parcel parcel$$4, org.parceler.IdentityCollection identity$$3)
  {
    // Either a back reference to an object already restored or the key of a new record whose
    // fields follow.
    int identityKey$$3 = parcel$$4 .readInt();
    if (identity$$3 .containsKey(identityKey$$3)) {
      // A key that is reserved but not yet finished belongs to an object whose read is still in
      // progress, so it cannot be handed out.
      if (identity$$3 .isReserved(identityKey$$3)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identity$$3 .get(identityKey$$3);
    } else {
      int key$$3 = identity$$3 .reserve();
      com.brinorel.stockquiz.item.QuizWordTotalTestItem quizWordTotalTestItem$$5 = new com.brinorel.stockquiz.item.QuizWordTotalTestItem();
      identity$$3 .put(key$$3, quizWordTotalTestItem$$5);
      quizWordTotalTestItem$$5.answerOkCnt = parcel$$4 .readInt();
      quizWordTotalTestItem$$5.memo = parcel$$4 .readString();
      quizWordTotalTestItem$$5.regDate = parcel$$4 .readString();
      quizWordTotalTestItem$$5.title = parcel$$4 .readString();
      quizWordTotalTestItem$$5.deviceId = parcel$$4 .readString();
      quizWordTotalTestItem$$5.url = parcel$$4 .readString();
      quizWordTotalTestItem$$5.userAnswer = parcel$$4 .readString();
      quizWordTotalTestItem$$5.answer = parcel$$4 .readString();
      quizWordTotalTestItem$$5.answerMemo = parcel$$4 .readString();
      quizWordTotalTestItem$$5.viewCnt = parcel$$4 .readInt();
      quizWordTotalTestItem$$5 .isOk = parcel$$4 .readInt()==1;
      quizWordTotalTestItem$$5.answerCnt = parcel$$4 .readInt();
      quizWordTotalTestItem$$5.newsDate = parcel$$4 .readString();
      quizWordTotalTestItem$$5.seq = parcel$$4 .readInt();
      // Maps the parcel's own key to the finished item, so any later record carrying that key
      // resolves to this same instance.
      identity$$3 .put(identityKey$$3, quizWordTotalTestItem$$5);
      return quizWordTotalTestItem$$5;
    }
  }

}
