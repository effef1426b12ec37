/*
 * Signs a user in with email and password or through a social account, then stores the session and
 * moves on. Email login checks both fields and the email format, encodes the password and posts
 * it; social login gets the account from LoginManager and posts its id, name and email with the
 * country code. Both replies take the same path: status 1 goes to loggedIn, any other status shows
 * the server's message, and a missing body or a failed request shows a generic error. loggedIn
 * saves the user id, code and social flag, then clears the task and opens the video or the main
 * screen.
 */
package com.Alvevo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Alvevo.SessionManager;
import com.Alvevo.models.LoginResponse;
import com.Alvevo.models.SocialLoginResponse;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.LoginApiInterface;
import com.Alvevo.retrofitClient.SocialLoginInterface;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.Validation;
import com.facebook.login.LoginManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs a user in with email and password or with a social account. A screen opened from a video
 * (extras thumburlT and entryidT) returns to that video after login, otherwise the main screen opens.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_email, et_password;
    private Button bt_login, bt_social;
    private TextView tv_signup, tv_forgot, tv_skip;
    private ProgressDialog prgDialog;
    private SessionManager session;
    /**
     * Extras from the video that led here; only entryid decides whether loggedIn returns to the
     * video.
     */
    private String thumburl, entryid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        session = new SessionManager(getApplicationContext());
        initViews();

        thumburl = getIntent().getStringExtra("thumburlT");
        entryid = getIntent().getStringExtra("entryidT");
        // After a logout the social sign-in is ended too, so the next social login asks again.
        if (getIntent().getBooleanExtra("has_logged_out", false)) {
            LoginManager.getInstance().logOut();
        }

        // Not cancelable; shown before each request and hidden by every callback.
        prgDialog = new ProgressDialog(this);
        prgDialog.setMessage("Please wait...");
        prgDialog.setCancelable(false);

        bt_login.setOnClickListener(this);
        bt_social.setOnClickListener(this);
        tv_signup.setOnClickListener(this);
        tv_forgot.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
    }

    private void initViews() {
        et_email = (EditText) findViewById(R.id.et_email);
        et_password = (EditText) findViewById(R.id.et_password);
        bt_login = (Button) findViewById(R.id.but_login);
        bt_social = (Button) findViewById(R.id.but_social_login);
        tv_signup = (TextView) findViewById(R.id.tv_signup);
        tv_forgot = (TextView) findViewById(R.id.tv_forgot);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_login:
                // Trimmed, so whitespace-only input counts as empty and is caught before the email
                // format is checked.
                if (et_email.getText().toString().trim().equals("") || et_password.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "All fields are required", Toast.LENGTH_LONG).show();
                } else if (Validation.isEmailAddress(et_email, true, getResources().getString(R.string.msg_email))) {
                    prgDialog.show();
                    // The password is sent encoded the same way signup stored it.
                    networkCall(et_email.getText().toString().trim(),
                            AES.encode("YOUR_AES_SECRET_KEY", et_password.getText().toString().trim()));
                }
                break;
            case R.id.but_social_login:
                socialLogin();
                break;
            case R.id.tv_signup:
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
                break;
            case R.id.tv_forgot:
                startActivity(new Intent(LoginActivity.this, ForgotPassword.class));
                break;
            case R.id.tv_skip:
                Intent intent = new Intent(LoginActivity.this, NavigationActivity.class);
                // Clearing the task drops this screen, so back from the main screen does not
                // return to login.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }

    private void networkCall(String email, String password) {
        LoginApiInterface service = HomApiClient.createService(LoginApiInterface.class);
        // The password argument is already encoded; the plain text never leaves this screen.
        Call<LoginResponse> call = service.getLoginResponse(email, password, "ott488");
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                prgDialog.hide();
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "Something went wrong,Try Again", Toast.LENGTH_LONG).show();
                } else if (response.body().getStatus() == 1) {
                    loggedIn(response.body().getUserid(), response.body().getCode(), false);
                } else {
                    // Wrong password or unknown email: the server says which.
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                prgDialog.hide();
                Toast.makeText(getApplicationContext(), "Something went wrong,Try Again", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void socialLogin() {
        LoginManager.getInstance().logIn(this, new LoginManager.Callback() {
            @Override
            public void onSuccess(LoginManager.User user) {
                // Shown only once the account comes back; a cancel leaves the screen unchanged
                // with no dialog.
                prgDialog.show();
                networkCallSocial(user.id, "facebook", user.name, user.email);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void networkCallSocial(String authuid, String provider, String name, String email) {
        SocialLoginInterface service = HomApiClient.createService(SocialLoginInterface.class);
        // The account id goes as authuid, alongside the country code from Constants and the
        // account's name and email.
        Call<SocialLoginResponse> call = service.getSocialLoginResponse("ott488", authuid, provider,
                Constants.COUNTRY_CODE, name, email);
        call.enqueue(new Callback<SocialLoginResponse>() {
            @Override
            public void onResponse(Call<SocialLoginResponse> call, Response<SocialLoginResponse> response) {
                prgDialog.hide();
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "Something went wrong,Try Again", Toast.LENGTH_LONG).show();
                } else if (response.body().getStatus() == 1) {
                    // The true flag records in the session that this was a social login.
                    loggedIn(response.body().getUserid(), response.body().getCode(), true);
                } else {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SocialLoginResponse> call, Throwable t) {
                prgDialog.hide();
                Toast.makeText(getApplicationContext(), "Something went wrong,Try Again", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Saves the session, then opens the video the screen came from, or the main screen.
     */
    private void loggedIn(String userid, String code, boolean social) {
        // The social flag is stored with the user id so the session keeps how the user signed in.
        session.createuseridsession(userid, social);
        session.createcodesession(code);
        Intent intent;
        // Only entryid is tested; thumburl is passed on even when it is null.
        if (entryid != null) {
            intent = new Intent(LoginActivity.this, VideoInfo.class);
            intent.putExtra("thumburl", thumburl);
            intent.putExtra("entryid", entryid);
            // Back from the video then opens the main screen rather than leaving the app.
            intent.putExtra("back", true);
        } else {
            intent = new Intent(LoginActivity.this, NavigationActivity.class);
        }
        // NEW_TASK with CLEAR_TASK removes this screen and all below it, so back cannot return
        // here without finish being called.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the window if the screen closes during a
        // request.
        prgDialog.dismiss();
    }
}
