package com.brinorel.stockquiz;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinorel.stockquiz.lib.GoLib;
import com.brinorel.stockquiz.lib.ShareLib;

import java.net.URISyntaxException;

import org.parceler.apache.commons.lang.StringUtils;

public class NewsViewActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();

    Context context;
    WebView webView;

    String title;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_view);

        context = this;

        // Both extras may be absent; setView handles blank values.
        title = getIntent().getStringExtra(Constant.TITLE);
        url = getIntent().getStringExtra(Constant.URL);

        setView();
    }

    public void setView() {
        // finish() does not return from setView; the rest of the setup still runs before the
        // activity closes.
        if (StringUtils.isBlank(url))
            finish();

        // A blank title falls back to "뉴스" for both the toolbar and sharing.
        if (StringUtils.isBlank(title))
            title = "뉴스";

        // 뒤로가기
        ImageView toolbarBack = findViewById(R.id.toolbarBack);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 기사 공유하기
        findViewById(R.id.toolbarShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the title and URL from the intent, not the page currently shown after
                // navigation.
                ShareLib.getInstance().shareNewsUrl(context, title, url);
            }
        });

        // 브라우저에서 열기
        findViewById(R.id.toolbarBrowser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the original URL to an external browser through GoLib.
                GoLib.getInstance().goWeb(context, url);
            }
        });

        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(title);

        ProgressBar progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath("");
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        WebViewClientImpl webViewClient = new WebViewClientImpl(progressBar);
        webView.setWebViewClient(webViewClient);
        // Combined with the wide viewport, the smallest initial scale makes the page open zoomed
        // out to fit its width.
        webView.setInitialScale(1);
        webView.loadUrl(url);
    }

    // 기기 Back Key 동작 - Web browser의 경우 히스토리 back 으로 동작될 수 있도록 적용 함.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and closes only when there is none; returning true
        // consumes the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 로딩 표시와 intent://, market:// 링크 처리를 위한 Web Client
    public class WebViewClientImpl extends WebViewClient {
        private ProgressBar progressBar;

        /**
         * Shows the progress bar as soon as the client is created; onPageFinished hides it.
         */
        public WebViewClientImpl(ProgressBar progressBar) {
            this.progressBar = progressBar;

            progressBar.setVisibility(View.VISIBLE);
        }

        // navigation change event 발생시 강제로 앱을 실행할 수 있도록 수정 (intent://, market:// 처리)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith("intent://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);

                    if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                        startActivity(intent);
                    } else {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        startActivity(marketIntent);
                    }

                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url != null && url.startsWith("market://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    }
                    return true;
                } catch (URISyntaxException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Every other link is loaded in this same WebView rather than in an outside browser; true tells the
            // WebView not to load it a second time.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Runs after each finished page, including pages reached by tapping links.
            progressBar.setVisibility(View.GONE);
        }
    }
}
