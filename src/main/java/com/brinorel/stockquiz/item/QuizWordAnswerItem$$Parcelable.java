/*
 * Wraps a QuizWordAnswerItem so Android can pass it through a Parcel: its eight fields are written
 * in a fixed order and rebuilt on the other side. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read methods, which do the field work.
 * Each object is preceded by an int key from that collection. An instance already written once in
 * the same pass is therefore sent as its key alone and read back as the same object. read must
 * consume values in exactly the order write emits them.
 */
package com.brinorel.stockquiz.item;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
* Generated implementation of {@link QuizWordAnswerItem} for parcelling with Parceler.
*
* @see org.parceler.Parcel
*/
@SuppressWarnings("unchecked")
public class QuizWordAnswerItem$$Parcelable
  implements Parcelable, ParcelWrapper<com.brinorel.stockquiz.item.QuizWordAnswerItem>
{

  /**
   * Android finds this field by name to rebuild wrappers. Each call gets its own
   * IdentityCollection, so keys never carry over between parcels.
   */
  public static final android.os.Parcelable.Creator<QuizWordAnswerItem$$Parcelable> CREATOR = new Creator<QuizWordAnswerItem$$Parcelable>()
  {


    @Override
    public QuizWordAnswerItem$$Parcelable createFromParcel(android.os.Parcel parcel$$1)
    {
      return new QuizWordAnswerItem$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
    }

    @Override
    public QuizWordAnswerItem$$Parcelable[] newArray(int size)
    {
      return new QuizWordAnswerItem$$Parcelable[size];
    }

  }
  ;
  private com.brinorel.stockquiz.item.QuizWordAnswerItem quizWordAnswerItem$$0;

  public QuizWordAnswerItem$$Parcelable(com.brinorel.stockquiz.item.QuizWordAnswerItem quizWordAnswerItem$$2)
  {
    quizWordAnswerItem$$0 = quizWordAnswerItem$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags)
  {
    write(quizWordAnswerItem$$0, parcel$$2, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.brinorel.stockquiz.item.QuizWordAnswerItem quizWordAnswerItem$$1, android.os.Parcel parcel$$3, int flags, org.parceler.IdentityCollection identity$$2)
  {
    // getKey yields -1 for an object not yet seen in this pass; otherwise only the key is written,
    // so a shared reference costs one int.
    int identityKey$$2 = identity$$2 .getKey(quizWordAnswerItem$$1);
    if (identityKey$$2 != -1) {
      parcel$$3 .writeInt(identityKey$$2);
    } else {
      parcel$$3 .writeInt(identity$$2 .put(quizWordAnswerItem$$1));
      parcel$$3 .writeString(quizWordAnswerItem$$1.answer);
      parcel$$3 .writeString(quizWordAnswerItem$$1.displayDate);
      parcel$$3 .writeString(quizWordAnswerItem$$1.name);
      parcel$$3 .writeString(quizWordAnswerItem$$1.regDate);
      parcel$$3 .writeInt(quizWordAnswerItem$$1.quizSeq);
      parcel$$3 .writeString(quizWordAnswerItem$$1.deviceId);
      parcel$$3 .writeInt(quizWordAnswerItem$$1.seq);
      // Booleans travel as 1 or 0; read turns any value other than 1 into false.
      parcel$$3 .writeInt(quizWordAnswerItem$$1 .isAnswer ? 1 : 0);
    }
  }


  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public com.brinorel.stockquiz.item.QuizWordAnswerItem getParcel()
  {
    return quizWordAnswerItem$$0;
  }
  public static com.brinorel.stockquiz.item.QuizWordAnswerItem read(android.os.Parcel parcel$$4, org.parceler.IdentityCollection identity$$3)
  {
    int identityKey$$3 = parcel$$4 .readInt();
    // A reserved key means that object is still being read further up the stack, so returning it
    // would hand out a half-built instance.
    if (identity$$3 .containsKey(identityKey$$3)) {
      if (identity$$3 .isReserved(identityKey$$3)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identity$$3 .get(identityKey$$3);
    } else {
      int key$$3 = identity$$3 .reserve();
      com.brinorel.stockquiz.item.QuizWordAnswerItem quizWordAnswerItem$$5 = new com.brinorel.stockquiz.item.QuizWordAnswerItem();
      identity$$3 .put(key$$3, quizWordAnswerItem$$5);
      quizWordAnswerItem$$5.answer = parcel$$4 .readString();
      quizWordAnswerItem$$5.displayDate = parcel$$4 .readString();
      quizWordAnswerItem$$5.name = parcel$$4 .readString();
      quizWordAnswerItem$$5.regDate = parcel$$4 .readString();
      quizWordAnswerItem$$5.quizSeq = parcel$$4 .readInt();
      quizWordAnswerItem$$5.deviceId = parcel$$4 .readString();
      quizWordAnswerItem$$5.seq = parcel$$4 .readInt();
      quizWordAnswerItem$$5 .isAnswer = parcel$$4 .readInt()==1;
      identity$$3 .put(identityKey$$3, quizWordAnswerItem$$5);
      return quizWordAnswerItem$$5;
    }
  }

}
