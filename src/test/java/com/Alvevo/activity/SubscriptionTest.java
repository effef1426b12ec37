/*
 * Robolectric tests for the Subscription plans screen and the payment flow it starts. A custom
 * WebView shadow keeps the URL and body the app posts, and setUp routes plain http through a local
 * proxy so the test can replay the gateway's pages itself. Helpers sign in a social-login user
 * without an email, open the plans and wait for both plan pages, and find a page by its title. The
 * paying test follows Yearly through the email dialog into WebViewActivity. It replays the gateway
 * exchange, passes the result to the page's JavaScript interface and checks the recorded
 * payment_details. Other tests cover the guest prompt, email checks and a subscribed plan.
 */
package com.Alvevo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.Alvevo.SessionManager;
import com.Alvevo.models.Planmodel;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.crosswall.lib.coverflow.core.PagerContainer;
import retrofit2.Response;

import static com.Alvevo.AppTestSupport.apiCall;
import static com.Alvevo.AppTestSupport.install;
import static com.Alvevo.AppTestSupport.nextStarted;
import static com.Alvevo.AppTestSupport.open;
import static com.Alvevo.AppTestSupport.recorded;
import static com.Alvevo.AppTestSupport.started;
import static com.Alvevo.AppTestSupport.texts;
import static com.Alvevo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SubscriptionTest.ShadowPostingWebView.class)
public class SubscriptionTest {

    /** A WebView that keeps what the app posts (Robolectric's drops it). */
    @Implements(WebView.class)
    public static class ShadowPostingWebView extends ShadowWebView {
        /**
         * Null until the app calls postUrl; the paying test polls it to know the post has
         * happened.
         */
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    @Before
    public void setUp() {
        install();
        // The merchant and gateway pages are reached through the server stand-in as an http proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8089");
    }

    @After
    public void tearDown() {
        // Cleared after each test, so other test classes make direct connections.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** A new social-login user, who has no email on the server; signed in. */
    private String signInWithoutEmail() {
        // A facebook login with a nanoTime authuid creates a new social account; its userid goes
        // into a session with the social flag true.
        String userid = apiCall("login", "partnerid", "ott488", "authprovider", "facebook", "fname", "Payer", "authuid", "" + System.nanoTime())
                .get("userid").getAsString();
        new SessionManager(RuntimeEnvironment.getApplication()).createuseridsession(userid, true);
        return userid;
    }

    private ActivityController<Subscription> showPlans() {
        // setup() runs create and resume, so two plan replies arrive; loaded waits for both.
        ActivityController<Subscription> c = Robolectric.buildActivity(Subscription.class,
                new Intent(RuntimeEnvironment.getApplication(), Subscription.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
        loaded(c.get(), 2);
        return c;
    }

    /** Waits for this many plan replies (the screen asks on create and on every resume) and their pages. */
    private static void loaded(Subscription s, int replies) {
        // Each plan reply writes one log entry under tag "mira", so callers pass a running total:
        // 2 after setup, 3 after one more resume. Two pager children means one page per plan is
        // built.
        waitFor(() -> ShadowLog.getLogsForTag("mira").size() == replies && pager(s).getChildCount() == 2);
    }

    private static ViewPager pager(Subscription s) {
        return ((PagerContainer) s.findViewById(R.id.pager_container)).getViewPager();
    }

    private static View page(Subscription s, String name) {
        // Pages are matched on the text of textView4; the AssertionError names the missing plan.
        ViewPager pager = pager(s);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (((TextView) pager.getChildAt(i).findViewById(R.id.textView4)).getText().toString().equals(name)) return pager.getChildAt(i);
        throw new AssertionError("no page " + name);
    }

    /**
     * Sends a form-encoded POST and returns the body as UTF-8; the proxy properties from setUp
     * also apply to this connection.
     */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return b.toString("UTF-8");
        }
    }

    /**
     * Asserts a match exists, using the regex as the message, and returns group 1;
     * find("tracking_id=(\\d+)", "a&tracking_id=42&b") returns "42".
     */
    private static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(regex, m.find());
        return m.group(1);
    }

    @Test
    public void userWithoutEmailPaysAndTheUnpaidOrderIsRecorded() throws Exception {
        String userid = signInWithoutEmail();
        ActivityController<Subscription> plans = showPlans();
        // "Rs.  999" has two spaces, as the page renders it.
        assertTrue(texts(page(plans.get(), "Yearly")).contains("Rs.  999"));
        assertNull(plans.get().getSupportActionBar());
        Rect side = new Rect();
        View monthly = page(plans.get(), "Monthly");
        // The Monthly page must show at least a fifth of its width at the side: for a page 500
        // wide, at least 100 pixels visible.
        assertTrue(monthly.getGlobalVisibleRect(side) && side.width() * 5 >= monthly.getWidth());
        // A fresh user has no plan marked subscribed.
        assertFalse(texts(plans.get().getWindow().getDecorView()).contains("SUBSCRIBED"));

        // Yearly asks for an email, since this user has none; the trailing space typed here is
        // gone from the recorded emailid below.
        page(plans.get(), "Yearly").findViewById(R.id.button4).performClick();
        Dialog emailDialog = ShadowDialog.getLatestDialog();
        ((EditText) emailDialog.findViewById(R.id.input_email_address)).setText("payer@example.com ");
        emailDialog.findViewById(R.id.forgot_password_button).performClick();

        Intent pay = nextStarted();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        WebViewActivity web = open(pay);
        // The activity's webview may still be null and the post may come later, so both are
        // polled.
        waitFor(() -> web.webview != null && ((ShadowPostingWebView) Shadow.extract(web.webview)).postedUrl != null);
        ShadowPostingWebView shadow = Shadow.extract(web.webview);
        String orderid = pay.getStringExtra("orderid");
        assertEquals("https://test.ccavenue.com/transaction/initTrans", shadow.postedUrl);
        String form = new String(shadow.postedData, StandardCharsets.UTF_8);
        // The ampersands on both sides make order_id match a whole field, not a prefix of a longer
        // value.
        assertTrue(form.contains("&order_id=" + orderid + "&") && form.contains("&enc_val="));

        // What the device's WebView does: the gateway post (over http here: the stand-in has no TLS),
        // the redirect form it returns, the status page, and the script the app injects when it has loaded.
        String gateway = post("http" + shadow.postedUrl.substring(5), form);
        // The gateway's reply holds a form whose action is the status page and whose hidden
        // order_id is posted back to it.
        String statusUrl = find("action=\"([^\"]+)\"", gateway);
        String statusPage = post(statusUrl, "order_id=" + find("name=\"order_id\" value=\"([^\"]*)\"", gateway));
        // Calling onPageFinished directly runs the app's WebViewClient, which loads a javascript:
        // URL reading the response div.
        shadow.getWebViewClient().onPageFinished(web.webview, statusUrl);
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:HtmlViewer.showHTML(document.getElementById('responseDataFromCCavenue')"));
        // The non-greedy group stops at the first closing div.
        String result = find("<div id=\"responseDataFromCCavenue\">(.*?)</div>", statusPage);
        assertTrue(result.contains("&amp;currency=INR&amp;amount=999&amp;")); // the gateway read the encrypted amount
        ((WebViewActivity.MyJavaScriptInterface) shadow.getJavascriptInterface("HtmlViewer")).showHTML(result);

        // The payment is recorded asynchronously, so the test waits for a call with this order id
        // and then takes the first such call.
        waitFor(() -> recorded("payment_details").stream().anyMatch(p -> orderid.equals(p.get("order_id"))));
        Map<String, String> paid = recorded("payment_details").stream().filter(p -> orderid.equals(p.get("order_id"))).findFirst().get();
        assertEquals(userid, paid.get("userid"));
        assertEquals("2", paid.get("planid"));
        assertEquals("365", paid.get("days"));
        // The gateway declined the payment, and the outcome is recorded all the same.
        assertEquals("Failure", paid.get("order_status"));
        // tr_id must equal the tracking id inside the gateway result.
        assertEquals(find("tracking_id=(\\d+)", result), paid.get("tr_id"));
        assertEquals("Transaction declined", paid.get("status_msg"));
        assertEquals("999", paid.get("amount"));
        assertEquals("INR", paid.get("currency"));
        assertEquals("payer@example.com", paid.get("emailid"));

        // Back on the plans, the plan is still not subscribed.
        plans.pause().resume();
        loaded(plans.get(), 3);
        assertFalse(texts(plans.get().getWindow().getDecorView()).contains("SUBSCRIBED"));
    }

    @Test
    public void guestIsAskedToSignIn() {
        ActivityController<Subscription> plans = showPlans();
        // With no session, a plan's button opens the login dialog instead of the email dialog.
        page(plans.get(), "Monthly").findViewById(R.id.button4).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals("You must be logged In !", ((TextView) login.findViewById(R.id.textDialog)).getText().toString());
        login.findViewById(R.id.btn1).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void emailDialogRefusesEmptyAndInvalidAddresses() {
        signInWithoutEmail();
        ActivityController<Subscription> plans = showPlans();
        page(plans.get(), "Monthly").findViewById(R.id.button4).performClick();
        Dialog emailDialog = ShadowDialog.getLatestDialog();
        EditText email = (EditText) emailDialog.findViewById(R.id.input_email_address);

        // An empty address gets a toast.
        emailDialog.findViewById(R.id.forgot_password_button).performClick();
        assertEquals("Please Enter Email", ShadowToast.getTextOfLatestToast());

        // An address with no dot after the @ gets the msg_email field error, and no payment screen
        // starts.
        email.setText("payer@example");
        emailDialog.findViewById(R.id.forgot_password_button).performClick();
        assertEquals(plans.get().getString(R.string.msg_email), String.valueOf(email.getError()));
        assertNull(nextStarted());
    }

    @Test
    public void subscribedPlanShowsSubscribedAndAsksBeforeSubscribingAgain() {
        signInWithoutEmail();
        ActivityController<Subscription> plans = showPlans();
        // Only a test can make a plan paid: here a plan_details reply for a user holding Monthly.
        Planmodel held = new Gson().fromJson("{\"email\":\"holder@example.com\",\"Subscription_Plan_Details\":["
                + "{\"id\":\"1\",\"name\":\"Monthly\",\"description\":\"d\",\"value\":\"99\",\"currency\":\"INR\",\"duration\":\"30\",\"days\":\"12 days left\"},"
                + "{\"id\":\"2\",\"name\":\"Yearly\",\"description\":\"d\",\"value\":\"999\",\"currency\":\"INR\",\"duration\":\"365\",\"days\":\"NULL\"}]}", Planmodel.class);
        // makeData is fed a successful Response directly, so the screen handles the held plan
        // without a server call.
        plans.get().makeData(Response.success(held));
        waitFor(() -> texts(plans.get().getWindow().getDecorView()).contains("SUBSCRIBED"));
        // The success marker shows on Monthly only.
        assertEquals(View.VISIBLE, page(plans.get(), "Monthly").findViewById(R.id.success).getVisibility());
        assertFalse(texts(page(plans.get(), "Yearly")).contains("SUBSCRIBED"));

        page(plans.get(), "Monthly").findViewById(R.id.button4).performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt ends with that plan's days value, "12 days left".
        assertEquals("Are you sure you want to subscribe again. 12 days left",
                ((TextView) again.findViewById(android.R.id.message)).getText().toString());
        assertNull(nextStarted());
        // Confirming starts WebViewActivity with planid "1", the held Monthly plan.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent pay = started();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("planid"));
    }
}
