/*
 * Runs a payment checkout inside a WebView as a fixed chain of steps. onCreate reads the order
 * from the Intent and asks the merchant server for an RSA key. The key response starts RenderView,
 * which encrypts amount and currency off the UI thread, and its onPostExecute calls displaydata to
 * post the order form to the gateway. When a page finishes loading, injected JavaScript passes one
 * element's inner HTML to MyJavaScriptInterface, which splits it into result fields and reports
 * them to the backend through Retrofit. The steps share state through activity fields rather than
 * through arguments.
 */
package com.Alvevo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Alvevo.SessionManager;
import com.Alvevo.models.PaymentResponse;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.PaymentApiInterface;
import com.Alvevo.utility.LoadingDialog;
import com.Alvevo.utility.RSAUtility;
import com.Alvevo.utility.ServiceUtility;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class WebViewActivity extends AppCompatActivity {

    public static final String DOUBLE_QUOTE = "\"";
    WebView webview;
    int count = 0;
    /**
     * These fields are filled at different steps: the Intent extras in onCreate, vResponse in the
     * key callback, encVal in RenderView, and the payment result fields in showHTML.
     */
    String orderid, planid, amount, currency, vResponse, status_msg, userid, tr_id, order_status,
            trans_date, payment_mode, encVal, duration, email, data;
    SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        orderid = getIntent().getStringExtra("orderid");
        currency = getIntent().getStringExtra("currency");
        amount = getIntent().getStringExtra("amount");
        planid = getIntent().getStringExtra("planid");
        duration = getIntent().getStringExtra("duration");
        email = getIntent().getStringExtra("email");

        session = new SessionManager(getApplicationContext());
        userid = session.getuseridfromsession();

        // Everything after this call is asynchronous, and webview and encVal stay null until
        // RenderView's onPostExecute runs.
        get_RSA_key("YOUR_ACCESS_CODE", orderid);

    }

    /**
     * Posts access_code and the orderid field as form parameters and treats the plain-text
     * response body as the RSA key.
     */
    public void get_RSA_key(String ac, String od) {
        LoadingDialog.showLoadingDialog(WebViewActivity.this, "Loading...");
        StringRequest request = new StringRequest(Request.Method.POST, "http://www.merchant.example/ccavenue/GetRSA.php", new Response.Listener<String>() {
            public void onResponse(String rsaKey) {
                LoadingDialog.cancelLoading();
                if (rsaKey != null && !rsaKey.equals("")) {
                    vResponse = rsaKey;
                    Log.e("payflow", "key=" + vResponse);
                    // A body containing "!ERROR!" is shown as an error and ends the activity, and
                    // any other non-empty body is used as the key.
                    if (vResponse.contains("!ERROR!")) {
                        show_alert(vResponse);
                    } else {
                        new RenderView().execute();
                    }
                } else {
                    show_alert("No response");
                }
            }
        }, new Response.ErrorListener() {
            // On a network or HTTP failure only the loading dialog is closed, so the activity
            // stays on its layout with nothing loaded.
            public void onErrorResponse(VolleyError error) {
                LoadingDialog.cancelLoading();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("access_code", "YOUR_ACCESS_CODE");
                map.put("order_id", orderid);
                return map;
            }
        };
        // The first attempt times out after 3000 ms, and there is one retry; Volley grows its
        // timeout by the 1.0 multiplier to 6000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }

    public void show_alert(String msg) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(WebViewActivity.this).create();
        alertDialog.setTitle("Error!!!");
        if (msg.contains("\n")) {
            // The regex \\\n matches a newline, so every line break is removed; for example,
            // "!ERROR!\nBad order" becomes "!ERROR!Bad order".
            msg = msg.replaceAll("\\\n", "");
        }
        alertDialog.setMessage(msg);
        // Every error path ends the activity once the user taps OK.
        alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                WebViewActivity.this.finish();
            }
        });
        alertDialog.show();
    }


    /**
     * Needs webview assigned and encVal computed, which is why only RenderView.onPostExecute calls
     * it.
     */
    public void displaydata() {

        WebViewClient viewClient = new WebViewClient() {
            // Returning false lets the WebView load each navigation itself, so the gateway's
            // redirect to the status page stays in this view where onPageFinished can read it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            // Runs after every page load, and only a page holding an element with id
            // responseDataFromCCavenue gives showHTML its result string.
            @Override
            public void onPageFinished(WebView view, String url) {
                webview.loadUrl("javascript:HtmlViewer.showHTML" +
                        "(document.getElementById('responseDataFromCCavenue').innerHTML);");
            }

        };

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setWebViewClient(viewClient);

        try {
            // Redirect and cancel both point at the same status page, so success and cancellation
            // are read the same way.
            String postData = "access_code=" + URLEncoder.encode("YOUR_ACCESS_CODE", "UTF-8") + "&merchant_id=" + URLEncoder.encode("YOUR_MERCHANT_ID", "UTF-8") + "&order_id=" + URLEncoder.encode(orderid, "UTF-8") + "&redirect_url=" + URLEncoder.encode("http://www.merchant.example/ccavstatus.php", "UTF-8") + "&cancel_url=" + URLEncoder.encode("http://www.merchant.example/ccavstatus.php", "UTF-8") + "&enc_val=" + URLEncoder.encode(encVal, "UTF-8");
            // After URL encoding the body is plain ASCII, so getBytes() gives the same bytes under
            // any default charset.
            webview.postUrl("https://test.ccavenue.com/transaction/initTrans", postData.getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The name HtmlViewer must match the object that the onPageFinished script calls.
        webview.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");

    }


    /**
     * Reports the parsed payment result to the backend together with userid, planid and duration
     * from the activity fields; the currency and amount parameters shadow the fields of the same
     * name.
     */
    private void networkcallforpaymentstatus(String order_id, String tracking_id, String status, String status_message, String mode, String currency, String amount, String date, String email) {

        PaymentApiInterface apiservice = HomApiClient.createService(PaymentApiInterface.class);
        Call<PaymentResponse> call = apiservice.getPaymentResponse("ott488", userid, planid, duration, order_id, tracking_id, status, status_message, mode, currency, amount, date, email);
        call.enqueue(new retrofit2.Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, retrofit2.Response<PaymentResponse> response) {
                Log.e("payflow", "payment2");
                // The reply is only logged, so neither outcome changes the screen or finishes the
                // activity.
                if (response != null && response.body() != null && response.body().getDB_response() != null) {
                    Log.e("payflow", "api response=" + response.body().getDB_response());
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Log.e("payflow", "payment3");
            }
        });

    }

    /**
     * Bridge object exposed to page JavaScript, and showHTML writes the activity's result fields
     * through the outer instance.
     */
    class MyJavaScriptInterface {

        private Context ctx;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        // Receives the gateway's result block as "key=value&amp;..." and reports it to the server
        @JavascriptInterface
        public void showHTML(String html) {
            Log.e("payflow", "datahtml=" + html);

            // innerHTML escapes & as &amp;, so that is the separator between key=value pairs.
            String data1[] = html.split("&amp;");

            for (int i = 0; i < data1.length; i++) {

                // Each pass reads the same fixed positions and takes the second piece of
                // split("="). For example, with "order_id=A1&amp;tracking_id=T9&amp;...", orderid
                // becomes A1 and tr_id becomes T9; index 3 holds the status, 5 the mode and 8 the
                // message.
                String[] mode = data1[0].split("=");
                orderid = mode[1];

                String[] tridSplit = (data1[1].split("="));
                tr_id = tridSplit[1];

                String[] orderSplit = (data1[3].split("="));
                order_status = orderSplit[1];

                String[] msgSplit = (data1[8].split("="));
                status_msg = msgSplit[1];

                String[] modeSplit = (data1[5].split("="));
                payment_mode = modeSplit[1];

                // The date is taken from the second-to-last pair, so its position depends on the
                // total number of pairs.
                String[] dateSplit = (data1[data1.length - 2].split("="));
                trans_date = dateSplit[1];
            }

            Log.e("Data", "transdate=" + orderid + tr_id + order_status + status_msg + payment_mode + currency + amount + trans_date);

            // JavascriptInterface methods run on a WebView background thread, and enqueue sends
            // the report asynchronously from there.
            networkcallforpaymentstatus(orderid, tr_id, order_status, status_msg, payment_mode, currency, amount, trans_date, email);

        }
    }


    /**
     * Encrypts the payment values off the UI thread, then loads the gateway once that is done.
     */
    private class RenderView extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialog.showLoadingDialog(WebViewActivity.this, "Loading...");
        }

        protected Void doInBackground(Void... params) {
            // If the key is empty or contains ERROR, encVal stays unset.
            if (!ServiceUtility.chkNull(vResponse).equals("")
                    && ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR") == -1) {
                StringBuffer vEncVal = new StringBuffer("");
                vEncVal.append(ServiceUtility.addToPostParams("amount", amount));
                vEncVal.append(ServiceUtility.addToPostParams("currency", currency));
                // substring drops the final character of the joined parameters before the RSA
                // encryption with the fetched key.
                encVal = RSAUtility.encrypt(vEncVal.substring(0, vEncVal.length() - 1), vResponse);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            LoadingDialog.cancelLoading();
            // webview is first assigned here, just before displaydata uses it.
            webview = (WebView) findViewById(R.id.webview);
            displaydata();
        }
    }
}
