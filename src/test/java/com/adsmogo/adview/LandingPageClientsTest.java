/*
 * Drives the WebView client and chrome client that AdsMogoWebView installs when opened with
 * isopenweb and a browserurl; the WebView is reached through the static c accessor. Non-web
 * schemes become started activities, and an http link is loaded in the WebView with the opening
 * URL as Referer. The geolocation prompt passes the user's dialog choice to its callback.
 */
package com.adsmogo.adview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sub-SDK's landing page: links by scheme, the Referer reload, and the geolocation prompt. */
@RunWith(RobolectricTestRunner.class)
public class LandingPageClientsTest {
	@Test
	public void linksGoToIntentsOrReloadWithTheirRefererAndLocationIsAsked() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), AdsMogoWebView.class)
				.putExtra("isopenweb", true).putExtra("browserurl", "http://standin.example/landing");
		AdsMogoWebView page = Robolectric.buildActivity(AdsMogoWebView.class, open).setup().get();
		WebView web = AdsMogoWebView.c(page);
		// mailto: gives ACTION_SEND. sms: gives an intent whose address and sms_body are split at
		// ?body=, so sms:123?body=yo yields 123 and yo. tel: gives ACTION_DIAL.
		web.getWebViewClient().shouldOverrideUrlLoading(web, "mailto:kid@standin.example");
		assertEquals(Intent.ACTION_SEND, shadowOf(page).getNextStartedActivity().getAction());
		web.getWebViewClient().shouldOverrideUrlLoading(web, "sms:123?body=yo");
		Intent sms = shadowOf(page).getNextStartedActivity();
		assertEquals("123", sms.getStringExtra("address"));
		assertEquals("yo", sms.getStringExtra("sms_body"));
		web.getWebViewClient().shouldOverrideUrlLoading(web, "tel:5");
		assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
		// The Referer sent is browserurl, not the previous link.
		web.getWebViewClient().shouldOverrideUrlLoading(web, "http://standin.example/next");
		assertEquals("http://standin.example/next", shadowOf(web).getLastLoadedUrl());
		assertEquals("http://standin.example/landing", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

		List<String> answers = new ArrayList<>();
		// The callback records origin and allow. Pressing the positive button and draining the
		// looper yields allow true for the given origin.
		web.getWebChromeClient().onGeolocationPermissionsShowPrompt("http://standin.example",
				(origin, allow, retain) -> answers.add(origin + " " + allow));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[http://standin.example true]", answers.toString());
	}

	@Test
	public void smsAndMailAddressesKeepTheirPlus() {
		AdsMogoWebView page = Robolectric.buildActivity(AdsMogoWebView.class, new Intent(RuntimeEnvironment.getApplication(),
				AdsMogoWebView.class).putExtra("isopenweb", true).putExtra("browserurl", "http://standin.example/landing")).setup().get();
		WebView web = AdsMogoWebView.c(page);
		// A leading + in an sms address and a + in a mail address must survive, rather than
		// turning into a space as form decoding would.
		web.getWebViewClient().shouldOverrideUrlLoading(web, "sms:+8613800000000?body=hi");
		assertEquals("+8613800000000", shadowOf(page).getNextStartedActivity().getStringExtra("address"));
		web.getWebViewClient().shouldOverrideUrlLoading(web, "mailto:kid+news@standin.example");
		assertEquals("kid+news@standin.example", shadowOf(page).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
