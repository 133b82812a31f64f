/*
 * Device and app helpers, reached through a lazily built singleton: two device identifiers, the
 * installed version code, and a TLS socket factory that trusts one bundled certificate. The
 * version code feeds MemberItem.isUpgrade. The socket factory is static, so ImageLib builds it
 * without the singleton. Each factory call rereads the raw resource and builds a fresh SSLContext.
 */
package com.brinorel.stockquiz.lib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.brinorel.stockquiz.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.UUID;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class EtcLib {
    public final String TAG = EtcLib.class.getSimpleName();

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully constructed
     * instance.
     */
    private static volatile EtcLib instance;

    public static EtcLib getInstance() {
        if (instance == null) {
            synchronized (EtcLib.class) {
                if (instance == null)
                    instance = new EtcLib();
            }
        }
        return instance;
    }

    // 디바이스 ID (ANDROID_ID)
    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // 두번째 ID - 빌드 지문으로 만든 고정 값
    public String getDeviceId2() {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        // A name-based UUID hashed from the fingerprint bytes, so the same build yields the same
        // id on every call. A null fingerprint is swapped for an empty string so the hashing never
        // sees null.
        return UUID.nameUUIDFromBytes(fingerprint.getBytes(StandardCharsets.UTF_8)).toString();
    }

    // 설치된 앱 버전 코드, 못 찾으면 0
    public int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With 0, MemberItem.isUpgrade reports an upgrade for any positive version code the
            // server sends.
            return 0;
        }
    }

    /**
     * Socket factory that trusts only the quiz server's certificate (res/raw/quiz_server, PEM).
     * Checked exceptions are wrapped in a RuntimeException.
     */
    public static SSLSocketFactory getPinnedCertSslSocketFactory(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.quiz_server)) {
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(in);

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A KeyStore must be loaded before entries can be set. Loading with nulls creates an
            // empty store, which then holds only the entry added next.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("quiz_server", cert);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException("pinned certificate setup failed", e);
        }
    }
}
