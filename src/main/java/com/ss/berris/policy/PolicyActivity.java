/*
 * Shows one of two web documents in a WebView, chosen by an integer "flag" extra: 0 gives the user
 * agreement title and page, and any other value gives the privacy policy. Companion.start builds
 * the intent that carries that extra. onCreate turns on JavaScript, installs a client that logs
 * each navigation and lets the WebView load it in place, and installs a progress client that
 * drives the progress line until loading ends. Views are fetched through findCachedView, which
 * keeps findViewById results in a lazily created map.
 */
package com.ss.berris.policy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.a2is.skull.pro.R;
import com.ss.common.base.BaseActivity;
import com.ss.views.ProgressLineView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PolicyActivity extends BaseActivity {

    /**
     * Static holder for the start helper, so callers need no instance to open this screen.
     */
    public static final Companion companion = new Companion();
    private HashMap<Integer, View> viewCache;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        String url;
        // A missing extra reads as 0, so an intent without "flag" opens the user agreement.
        if (getIntent().getIntExtra("flag", 0) == 0) {
            setTitle(R.string.user_agreement_content);
            url = "https://policy.example/YSZC/yhxy.html";
        } else {
            setTitle(R.string.privacy_policy_content);
            url = "https://policy.example/YSZC/yinsizhengce.html";
        }
        WebView webView = (WebView) findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Every link is left to the WebView itself.
            private final boolean shouldHandle(Uri uri) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A null request yields a null Uri and host, and the logged text then ends in
                // "null".
                Uri url = request != null ? request.getUrl() : null;
                String host = url != null ? url.getHost() : null;
                log("shouldOverrideUrlLoading: " + host);
                // Since shouldHandle returns false, every navigation stays inside this WebView and
                // no other app is asked to open it.
                return shouldHandle(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                log("shouldOverrideUrlLoading: " + url);
                return shouldHandle(Uri.parse(url));
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // At 100 the bar is hidden. Any lower value is passed on as the bar's progress.
                if (progress == 100) {
                    findCachedView(R.id.progressView).setVisibility(View.GONE);
                } else {
                    ((ProgressLineView) findCachedView(R.id.progressView)).setProgress(progress);
                }
            }
        });
        webView.loadUrl(url);
        // The layout's floating button is hidden on this page.
        findCachedView(R.id.fab).setVisibility(View.GONE);
    }

    /**
     * On the first call the map is created, and the view is found and stored. Later calls for the
     * same id, such as R.id.progressView on each progress change, return the stored view without
     * searching again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            // A null from findViewById is stored as well, but get then returns null, so that id is
            // searched again on the next call.
            this.viewCache.put(id, view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {}

        /**
         * The value of flag becomes the "flag" extra: 0 opens the agreement, anything else opens the
         * policy.
         */
        public final void start(Context context, int flag) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, PolicyActivity.class).putExtra("flag", flag));
        }
    }
}
