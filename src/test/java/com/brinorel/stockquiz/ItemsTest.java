/*
 * Robolectric unit tests for item classes. The first test checks that a member's point total
 * follows positive and negative additions, and that an upgrade is reported for a versionCode one
 * above the build's but not for an equal one. The second fills each public field of two quiz
 * items, sends them through a Parcel wrapped by Parceler, and compares every field of the copy.
 */
package com.brinorel.stockquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.brinorel.stockquiz.item.MemberItem;
import com.brinorel.stockquiz.item.QuizEtcItem;
import com.brinorel.stockquiz.item.QuizEtcTotalItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
    @Test
    public void memberPointsMoveBothWaysAndAnUpgradeIsANewerServerVersion() {
        MemberItem member = new MemberItem();
        member.point = 10;
        member.addPoint(1);
        // 10 + 1 - 5 gives the 6 asserted below, so negative amounts subtract.
        member.addPoint(-5);
        assertEquals(6, member.getPoint());

        Context context = RuntimeEnvironment.getApplication();
        member.versionCode = BuildConfig.VERSION_CODE;
        assertFalse(member.isUpgrade(context));
        member.versionCode = BuildConfig.VERSION_CODE + 1;
        assertTrue(member.isUpgrade(context));
    }

    @Test
    public void etcItemsComeBackWholeThroughAParcel() throws Exception {
        roundTrip(new QuizEtcItem());
        roundTrip(new QuizEtcTotalItem());
    }

    /** Gives every field its own value, sends the item through a Parcel as the screens do, and compares. */
    private static void roundTrip(Object item) throws Exception {
        // getFields returns only public fields, inherited ones included, so private state is
        // neither set nor compared.
        Field[] fields = item.getClass().getFields();
        for (int i = 0; i < fields.length; i++) {
            Class<?> type = fields[i].getType();
            // Field i gets 100 + i if it is an int, true if it is a boolean, and "v" + i
            // otherwise, so every field here must be an int, a boolean or a String. Distinct
            // values per index catch two fields swapped in the parcel.
            fields[i].set(item, type == int.class ? 100 + i : type == boolean.class ? true : "v" + i);
        }
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(item), 0);
        // Writing leaves the position at the end, so it is rewound before reading.
        parcel.setDataPosition(0);
        // The item's own class loader is passed so the Parceler wrapper class can be resolved
        // while reading.
        Parcelable back = parcel.readParcelable(item.getClass().getClassLoader());
        Object copy = Parcels.unwrap(back);
        for (Field field : fields)
            assertEquals(field.getName(), field.get(item), field.get(copy));
    }
}
