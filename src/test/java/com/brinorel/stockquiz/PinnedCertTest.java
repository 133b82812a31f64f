package com.brinorel.stockquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.brinorel.stockquiz.remote.RemoteService;
import com.brinorel.stockquiz.remote.ServiceGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import javax.net.ssl.SSLException;

@RunWith(RobolectricTestRunner.class)
public class PinnedCertTest {
    @Test
    public void aServerWithAnotherCertificateIsRefused() throws IOException {
        System.setProperty("stockquiz.server", TestServer.launch("other_server.p12"));
        try {
            ServiceGenerator.createService(RemoteService.class).selectMember("pin-device", "2026-01-01", "19").execute();
            fail("the app talked to a server whose certificate it does not pin");
        } catch (SSLException expected) {
        } finally {
            TestServer.start();
        }
        assertEquals(200, ServiceGenerator.createService(RemoteService.class).selectMember("pin-device", "2026-01-01", "19").execute().code());
    }
}
