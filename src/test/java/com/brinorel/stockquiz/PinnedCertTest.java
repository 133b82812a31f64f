/*
 * Checks that the app's HTTP client only talks to the pinned server. A server with another
 * certificate fails with an SSLException, and the normal test server answers 200. The same server
 * reached through the address written as 127.1 fails peer verification. assertRefused sets the
 * stockquiz.server system property to the given server, makes one call, and restarts the normal
 * test server in its finally block.
 */
package com.brinorel.stockquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brinorel.stockquiz.remote.RemoteService;
import com.brinorel.stockquiz.remote.ServiceGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

@RunWith(RobolectricTestRunner.class)
public class PinnedCertTest {
    @Test
    public void aServerWithAnotherCertificateIsRefused() throws IOException {
        assertRefused(TestServer.launch("other_server.p12"), SSLException.class);
        // By this point the finally block of assertRefused has restarted the normal server, so an
        // ordinary call must succeed.
        assertEquals(200, ServiceGenerator.createService(RemoteService.class).selectMember("pin-device", "2026-01-01", "19").execute().code());
        // the pinned certificate names 127.0.0.1 and localhost, not the same address written another way
        assertRefused(TestServer.start().replace("127.0.0.1", "127.1"), SSLPeerUnverifiedException.class);
    }

    /**
     * A call that succeeds fails the test. An SSLException of the wrong subclass fails too, with
     * the exception's text as the message.
     */
    private static void assertRefused(String server, Class<? extends SSLException> refusal) throws IOException {
        System.setProperty("stockquiz.server", server);
        try {
            ServiceGenerator.createService(RemoteService.class).selectMember("pin-device", "2026-01-01", "19").execute();
            fail("the app talked to " + server);
        } catch (SSLException e) {
            assertTrue(e.toString(), refusal.isInstance(e));
        } finally {
            // Runs on success and on failure alike, so the next call or test finds the normal
            // server again.
            TestServer.start();
        }
    }
}
