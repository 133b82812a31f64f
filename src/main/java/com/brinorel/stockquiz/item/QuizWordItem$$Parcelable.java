/*
 * Lets a QuizWordItem cross component boundaries as an Android Parcelable by writing its eleven
 * fields to a Parcel and reading them back in the same sequence. The CREATOR and writeToParcel are
 * the entry points Android calls, and both delegate to the static read and write with a new
 * IdentityCollection per pass. Every object record opens with an int identity key. An item reached
 * twice in one pass is therefore stored once, and both references resolve to one instance after
 * reading.
 */
package com.brinorel.stockquiz.item;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
* Generated implementation of {@link QuizWordItem} for parcelling with Parceler.
*
* @see org.parceler.Parcel
*/
@SuppressWarnings("unchecked")
public class QuizWordItem$$Parcelable
  implements Parcelable, ParcelWrapper<com.brinorel.stockquiz.item.QuizWordItem>
{

  public static final android.os.Parcelable.Creator<QuizWordItem$$Parcelable> CREATOR = new Creator<QuizWordItem$$Parcelable>()
  {


    @Override
    public QuizWordItem$$Parcelable createFromParcel(android.os.Parcel parcel$$1)
    {
      return new QuizWordItem$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
    }

    @Override
    public QuizWordItem$$Parcelable[] newArray(int size)
    {
      return new QuizWordItem$$Parcelable[size];
    }

  }
  ;
  private com.brinorel.stockquiz.item.QuizWordItem quizWordItem$$0;

  public QuizWordItem$$Parcelable(com.brinorel.stockquiz.item.QuizWordItem quizWordItem$$2)
  {
    quizWordItem$$0 = quizWordItem$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags)
  {
    write(quizWordItem$$0, parcel$$2, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.brinorel.stockquiz.item.QuizWordItem quizWordItem$$1, android.os.Parcel parcel$$3, int flags, org.parceler.IdentityCollection identity$$2)
  {
    // A result other than -1 means this exact instance was already written in the current pass, so
    // the earlier record is referenced instead of repeating the fields.
    int identityKey$$2 = identity$$2 .getKey(quizWordItem$$1);
    if (identityKey$$2 != -1) {
      parcel$$3 .writeInt(identityKey$$2);
    } else {
      parcel$$3 .writeInt(identity$$2 .put(quizWordItem$$1));
      // The sequence from here to seq is the wire format. Inserting, removing or reordering a line
      // here needs the same change in read, or every later field is read into the wrong slot.
      parcel$$3 .writeString(quizWordItem$$1.answer);
      parcel$$3 .writeString(quizWordItem$$1.answerMemo);
      parcel$$3 .writeInt(quizWordItem$$1.viewCnt);
      parcel$$3 .writeInt(quizWordItem$$1.answerOkCnt);
      parcel$$3 .writeString(quizWordItem$$1.memo);
      parcel$$3 .writeString(quizWordItem$$1.regDate);
      parcel$$3 .writeInt(quizWordItem$$1.answerCnt);
      parcel$$3 .writeString(quizWordItem$$1.title);
      parcel$$3 .writeInt(quizWordItem$$1 .isMyAnswer ? 1 : 0);
      parcel$$3 .writeString(quizWordItem$$1.deviceId);
      parcel$$3 .writeInt(quizWordItem$$1.seq);
    }
  }


  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public com.brinorel.stockquiz.item.QuizWordItem getParcel()
  {
    return quizWordItem$$0;
  }
  public static com.brinorel.stockquiz.item.QuizWordItem read(android.os.Parcel parcel$$4, org.parceler.IdentityCollection identity$$3)
  {
    int identityKey$$3 = parcel$$4 .readInt();
    if (identity$$3 .containsKey(identityKey$$3)) {
      if (identity$$3 .isReserved(identityKey$$3)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identity$$3 .get(identityKey$$3);
    } else {
      // The empty instance is registered before its fields are filled. It is mapped to the key
      // read from the parcel only once all fields are in, so later references to that key get the
      // finished object.
      int key$$3 = identity$$3 .reserve();
      com.brinorel.stockquiz.item.QuizWordItem quizWordItem$$5 = new com.brinorel.stockquiz.item.QuizWordItem();
      identity$$3 .put(key$$3, quizWordItem$$5);
      quizWordItem$$5.answer = parcel$$4 .readString();
      quizWordItem$$5.answerMemo = parcel$$4 .readString();
      quizWordItem$$5.viewCnt = parcel$$4 .readInt();
      quizWordItem$$5.answerOkCnt = parcel$$4 .readInt();
      quizWordItem$$5.memo = parcel$$4 .readString();
      quizWordItem$$5.regDate = parcel$$4 .readString();
      quizWordItem$$5.answerCnt = parcel$$4 .readInt();
      quizWordItem$$5.title = parcel$$4 .readString();
      quizWordItem$$5 .isMyAnswer = parcel$$4 .readInt()==1;
      quizWordItem$$5.deviceId = parcel$$4 .readString();
      quizWordItem$$5.seq = parcel$$4 .readInt();
      identity$$3 .put(identityKey$$3, quizWordItem$$5);
      return quizWordItem$$5;
    }
  }

}
