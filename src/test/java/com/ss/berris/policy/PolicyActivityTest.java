/*
 * Checks that the flag passed to PolicyActivity's starter picks the title and page: 0 gives the
 * user agreement and 1 the privacy policy. The check helper launches the activity from the
 * captured intent and inspects its WebView through Robolectric shadows, including JavaScript, link
 * handling, the hidden fab and the progress view.
 */
package com.ss.berris.policy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.ss.a2is.skull.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {
    @Test public void flagPicksThePage() {
        check(0, R.string.user_agreement_content, "https://policy.example/YSZC/yhxy.html");
        check(1, R.string.privacy_policy_content, "https://policy.example/YSZC/yinsizhengce.html");
    }

    private static void check(int flag, int title, String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PolicyActivity.companion.start(host, flag);
        PolicyActivity a = Robolectric.buildActivity(PolicyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(host.getString(title), a.getTitle().toString());
        WebView web = a.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Returning false means other links are not overridden and load inside the same WebView.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/"));
        assertEquals(View.GONE, a.findViewById(R.id.fab).getVisibility());
        // Reporting 100 percent progress through the chrome client must hide the progress view.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, a.findViewById(R.id.progressView).getVisibility());
    }
}
