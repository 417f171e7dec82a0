/*
 * Drives the inquiry and feedback forms under Robolectric and checks what reaches the local
 * catalogue server, the notification manager, the toast queue and a GreenMail SMTP server bound to
 * a free local port. Each test gets a fresh SMTP server through startSmtp() and stopSmtp(). The
 * app is pointed at that server by system properties, and the product and image the inquiry form
 * prefills are set the same way. submit() fills the form and taps send. Work that runs off the
 * main thread is awaited with waitFor(), and server posts are read by endpoint through received().
 */
package com.ps.rankatent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.ps.rankatent.activity.FeedbackActivity;
import com.ps.rankatent.activity.InquiryActivity;
import com.ps.rankatent.activity.MainActivity;
import com.ps.rankatent.servic.constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import apiserver.AppTestRunner;

/**
 * The inquiry form (server, notification, text message and mail) and the feedback form, against
 * the catalogue server stand-in and a GreenMail SMTP stand-in on this machine.
 */
@RunWith(AppTestRunner.class)
public class InquiryTest {

	/**
	 * A new server per test, so received messages never carry over between tests.
	 */
	private GreenMail greenMail;

	@Before
	public void startSmtp() throws Exception {
		int port;
		// Asks the system for a free port and releases it, so GreenMail can bind that port itself.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
		// Registers the app's sender account so the app's SMTP login succeeds.
		greenMail.setUser(constants.fromEmail, constants.fromPassword);
		greenMail.start();
		System.setProperty("rankatent.smtp.host", "127.0.0.1");
		System.setProperty("rankatent.smtp.port", String.valueOf(port));
		// MainActivity's static fields feed the inquiry form's product and image, so they are
		// reset before every test.
		MainActivity.itemsForInquiry = "Canopy";
		MainActivity.imageInquiry = "http://127.0.0.1/canopy.png";
	}

	@After
	public void stopSmtp() {
		// Stopping the server frees its port for the next test.
		greenMail.stop();
	}

	@Test
	public void inquiryPrefillsTheFormAndRefusesABadPhoneOrNoNetwork() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(AccountManager.get(app)).addAccount(new Account("buyer@mail.example", "com.google"));
		InquiryActivity inquiry = Robolectric.buildActivity(InquiryActivity.class).setup().get();
		assertEquals("buyer@mail.example", text(inquiry, R.id.Eemailedt));
		assertEquals("Canopy", text(inquiry, R.id.prodSpiner));
		// The server keeps posts across tests, so counts are taken before and compared after
		// rather than assumed to start at zero.
		int sent = received("showEnquiry").size();

		// A phone of only spaces counts as missing.
		submit(inquiry, "Asha", "  ");
		assertEquals("Please put contact number at least", ShadowToast.getTextOfLatestToast());
		// Nine digits and fourteen digits are both refused as wrong length.
		submit(inquiry, "Asha", "987654321");
		assertEquals("please insert correct number", ShadowToast.getTextOfLatestToast());
		submit(inquiry, "Asha", "98765432101234");
		assertEquals("please insert correct number", ShadowToast.getTextOfLatestToast());
		// Network is removed only after the phone checks, so a valid number with a country prefix
		// reaches the connectivity check.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		submit(inquiry, "Asha", "+919876543210");
		assertEquals(" You don't have internet connection.", ShadowToast.getTextOfLatestToast());
		// None of the refused submissions reached the server.
		assertEquals(sent, received("showEnquiry").size());
	}

	@Test
	public void inquirySentIsRecordedNotifiedClearedAndTexted() {
		InquiryActivity inquiry = Robolectric.buildActivity(InquiryActivity.class).setup().get();
		int texted = received("sendMessage").size();
		submit(inquiry, "Asha", "9876543210");
		// The text message post is awaited, and the checks below rely on it coming after the
		// inquiry post, the toast and the notification.
		waitFor(() -> received("sendMessage").size() > texted);

		Map<String, String> expected = new HashMap<>();
		expected.put("name", "Asha");
		expected.put("email_id", "asha@mail.example");
		expected.put("phone", "9876543210");
		expected.put("address", "12 Lake Road");
		expected.put("product", "Canopy");
		expected.put("msg", "A canopy for 200 guests");
		expected.put("image", "http://127.0.0.1/canopy.png");
		assertEquals(expected, last(received("showEnquiry")));
		assertEquals("inquiry submited sucessfully", ShadowToast.getTextOfLatestToast());
		NotificationManager manager = (NotificationManager) inquiry.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(0);
		assertEquals("Thanks for inquiry about our product or service", notification.extras.getString(Notification.EXTRA_TEXT));
		// After success the name field is reset to a single space while phone, address and message
		// are emptied.
		assertEquals(" ", text(inquiry, R.id.EyournameEdt));
		assertEquals("", text(inquiry, R.id.Ephoneedt) + text(inquiry, R.id.EaddresEdt) + text(inquiry, R.id.Emsgedt));
		assertEquals("9876543210", last(received("sendMessage")).get("mobile_no"));
		assertEquals("2", last(received("sendMessage")).get("type"));
	}

	@Test
	public void inquirySentIsMailedAsATableToTheFirm() throws Exception {
		InquiryActivity inquiry = Robolectric.buildActivity(InquiryActivity.class).setup().get();
		submit(inquiry, "Asha", "9876543210");
		// Waits up to ten seconds for exactly one message to arrive.
		assertTrue(greenMail.waitForIncomingEmail(10000, 1));

		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals(constants.emailSubject, mail.getSubject());
		assertEquals(constants.toEmails, mail.getRecipients(Message.RecipientType.TO)[0].toString());
		assertTrue(mail.getContentType().startsWith("text/html"));
		String body = (String) mail.getContent();
		// The phone cell carries a trailing space, which the match must include.
		assertTrue(body, body.contains("<td>Asha</td>") && body.contains("<td>9876543210 </td>")
				&& body.contains("<td>Canopy</td>") && body.contains("<td>A canopy for 200 guests</td>")
				&& body.contains("<img src=\"http://127.0.0.1/canopy.png\">"));
	}

	@Test
	public void inquiryRefusedByTheServerKeepsTheFormAsTyped() {
		InquiryActivity inquiry = Robolectric.buildActivity(InquiryActivity.class).setup().get();
		int texted = received("sendMessage").size();
		// An empty name gets past the form's own checks and is refused by the server instead.
		submit(inquiry, "", "9876543210");
		// The progress dialog closes once the server answers, so its closing marks the end of the
		// request.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		assertEquals("", last(received("showEnquiry")).get("name"));
		assertEquals("9876543210", text(inquiry, R.id.Ephoneedt));
		assertEquals("12 Lake Road", text(inquiry, R.id.EaddresEdt));
		assertEquals("A canopy for 200 guests", text(inquiry, R.id.Emsgedt));
		// A refused inquiry sends no text message.
		assertEquals(texted, received("sendMessage").size());
	}

	@Test
	public void feedbackIsPostedAndAnEmptyMessageRefused() {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		assertEquals("Feedback", text(feedback, R.id.title_text));
		int sent = received("showFeedback").size();
		type(feedback, R.id.FyournameEdt, "Ravi");
		type(feedback, R.id.Femailedt, "ravi@mail.example");
		type(feedback, R.id.Fphoneedt, "9123456780");
		// A message of only a space counts as empty.
		type(feedback, R.id.Fmsgedt, " ");
		feedback.findViewById(R.id.Fsubmitfeedback).performClick();
		assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());

		type(feedback, R.id.Fmsgedt, "Quick delivery, thanks");
		feedback.findViewById(R.id.Fsubmitfeedback).performClick();
		// The post runs in the background, so the test waits for the success toast before reading
		// the server's record.
		waitFor(() -> feedback.getString(R.string.feedback_sent).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(sent + 1, received("showFeedback").size());
		Map<String, String> expected = new HashMap<>();
		expected.put("name", "Ravi");
		expected.put("email_id", "ravi@mail.example");
		expected.put("phone", "9123456780");
		expected.put("msg", "Quick delivery, thanks");
		assertEquals(expected, last(received("showFeedback")));
	}

	/** Fills the inquiry form with the given name and phone and taps submit. */
	private static void submit(InquiryActivity inquiry, String name, String phone) {
		type(inquiry, R.id.EyournameEdt, name);
		type(inquiry, R.id.Eemailedt, "asha@mail.example");
		type(inquiry, R.id.Ephoneedt, phone);
		type(inquiry, R.id.EaddresEdt, "12 Lake Road");
		type(inquiry, R.id.Emsgedt, "A canopy for 200 guests");
		inquiry.findViewById(R.id.Esubmitinqury).performClick();
		// Runs the work the click posted to the main looper before the caller checks results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<Map<String, String>> received(String endpoint) {
		return AppTestRunner.server().received(endpoint);
	}

	private static Map<String, String> last(List<Map<String, String>> forms) {
		// Throws when nothing was received, which fails the test.
		return forms.get(forms.size() - 1);
	}

	/** Runs the main looper while background tasks work, until done holds or ten seconds pass. */
	private static void waitFor(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 10000;
		// Each pass sleeps 25 ms so background threads can progress, then idles the main looper so
		// their posted results run.
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		// done is checked once more so a timeout fails with a clear message.
		assertTrue("timed out", done.getAsBoolean());
	}
}
