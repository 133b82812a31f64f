/*
 * Starts a new device and checks that it gets a member with a seq, the seed balance and a
 * generated name, and that the server ends up holding that name.
 */
package com.brinorel.stockquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinorel.stockquiz.item.MemberItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Reads a device's member straight from the server through the app's RemoteService;
     * TestServer.call fails the test on any unsuccessful answer.
     */
    static MemberItem memberOnServer(String deviceId) {
        return TestServer.call(TestServer.service().selectMember(deviceId, "2026-01-01", "19"));
    }

    @Test
    public void aNewMemberLoadsAndGetsANicknameThatTheServerHolds() {
        MainActivity activity = TestApp.startMain("start-test-device");

        MemberItem member = MainActivity.getMemberItem();
        assertTrue(member.seq > 0);
        assertEquals(10, member.point); // a new member's balance in the seed
        // Strips the trailing digits, so a name such as word123 gives word, which must be in
        // nameList, and the check after it requires that some digits were there.
        String word = member.name.replaceAll("[0-9]+$", "");
        assertTrue(member.name, Arrays.asList(activity.getResources().getStringArray(R.array.nameList)).contains(word));
        assertTrue(member.name, member.name.length() > word.length());
        // The name reaches the server asynchronously, so the server is polled until it matches.
        TestApp.idleUntil(() -> member.name.equals(memberOnServer("start-test-device").name));
    }
}
