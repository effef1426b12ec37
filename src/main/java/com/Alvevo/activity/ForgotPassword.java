/*
 * Password-reset screen: the user enters an email, which is checked locally and then sent with a
 * fixed partner id through a Retrofit service. A progress dialog is shown before the request and
 * closed in the callbacks. A reply status of 0 opens the login screen on a cleared task, 1 reports
 * an unregistered email, and any other status, as well as a failed call, shows a network message.
 */
package com.Alvevo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Alvevo.models.ForgotResponse;
import com.Alvevo.retrofitClient.ForgotApiInterface;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.Validation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword extends Activity implements View.OnClickListener {

    private EditText et_email;
    private Button bt_submit;
    private RelativeLayout rl_parent;
    ProgressDialog prgDialog;
    /**
     * Static, so the button found by this activity stays reachable from other classes after
     * onCreate; here it is only hidden.
     */
    public static  FloatingActionButton fab ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot);
        initViews();
        Constants.STATE = 4;
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setVisibility(View.GONE);


        prgDialog = new ProgressDialog(this);
        prgDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot close the dialog while a request is in flight; only
        // the callbacks below close it.
        prgDialog.setCancelable(false);

        bt_submit.setOnClickListener(this);

    }

    private void initViews() {
        bt_submit = (Button)findViewById(R.id.but_submit);
        et_email = (EditText)findViewById(R.id.et_email);
        rl_parent = (RelativeLayout)findViewById(R.id.rl_parent);

    }

    /**
     * enqueue sends the request asynchronously. On Android, Retrofit delivers the callbacks on the
     * main thread, so the dialog and toasts can be used directly inside them.
     */
    private void networkCall(String email, String partnerId) {
        ForgotApiInterface apiService = HomApiClient.createService(ForgotApiInterface.class);
        Call<ForgotResponse> call = apiService.getForgotResponse(email, partnerId);
        call.enqueue(new Callback<ForgotResponse>() {
            @Override
            public void onResponse(Call<ForgotResponse> call, Response<ForgotResponse> response) {
                // The dialog is dismissed before the body is checked, so it closes on every server
                // reply, even when the body is null and no message is shown.
                prgDialog.dismiss();
                if (response.body() != null) {
                    switch (response.body().getStatus()) {
                        case 0:
                            Toast.makeText(getApplicationContext(), "Email successfully sent", Toast.LENGTH_LONG).show();
                            Intent i = new Intent(ForgotPassword.this, LoginActivity.class);
                            // Clearing the task removes this screen and everything below it, so
                            // back from the login screen does not return to the reset form.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            ForgotPassword.this.startActivity(i);
                            break;
                        // Status 1 leaves the user on this screen so the email can be corrected
                        // and sent again.
                        case 1:
                            Toast.makeText(getApplicationContext(), "Email not registered ", Toast.LENGTH_LONG).show();
                            break;
                        default:
                            Toast.makeText(getApplicationContext(), "Network Connection Problem", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<ForgotResponse> call, Throwable t) {
                // On failure the dialog closes with the connection message.
                prgDialog.hide();
                Toast.makeText(getApplicationContext(), "Network Connection Problem", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the submit button registers this listener, so no other view id reaches this switch.
        switch (v.getId()) {
            case R.id.but_submit:
                // If validation fails, neither the dialog nor the request is started, so a wrong
                // email never reaches the server.
                if (checkValidation()) {
                    prgDialog.show();
                    // The fixed partner id goes with the email; no country code is sent.
                    networkCall(et_email.getText().toString(), "ott488");
                }
                break;
        }
    }

    private boolean checkValidation() {
        // Validation receives the email field, a true flag and the message string from
        // R.string.msg_email, and this method returns its result unchanged.
        return Validation.isEmailAddress(et_email, true, getResources().getString(R.string.msg_email));
    }
}
