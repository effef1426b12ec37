/*
 * Registers a new account from a form of username, email, date of birth, password and
 * confirmation. Field clicks and the signup button go through onClick, which checks that no field
 * is empty and then runs checkValidation in a fixed order. The password is encoded and posted with
 * networkCall, whose callback maps the server status to a message. On success it stores the user
 * id and code in the session, sends the notification token with networkCallForToken, and opens
 * NavigationActivity as a fresh task. The date of birth comes from a managed DatePickerDialog that
 * writes into the field.
 */
package com.Alvevo.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Alvevo.SessionManager;
import com.Alvevo.models.NotificationResponse;
import com.Alvevo.models.SignupResponse;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.NotificationTokenApiInterface;
import com.Alvevo.retrofitClient.SignupApiInterface;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.Validation;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>
 * This Activity is used for Creating new user
 */

public class SignupActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_parent;
    private EditText et_email, et_password, et_cnf_password, et_user, et_dob;
    private Button bt_signup;
    private ProgressDialog prgDialog;
    private TextView tv_login;
    private SessionManager session;
    private String encryptedData;
    private TextInputLayout lay_dob;
    public static FloatingActionButton fab;
    /**
     * Date the picker opens on: seeded with today in onCreate and overwritten by each pick in
     * datePickerListener.
     */
    private int day, month, year;
    /**
     * Captured once in onCreate. Besides seeding the date fields, its time is the latest date the
     * picker allows, so a birth date can't be in the future.
     */
    private Calendar cal;

    /**
     * Receives the picked date and writes it into et_dob as text; month arrives zero-based from
     * DatePicker.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            String monthText;
            // Pads month and day to two digits. Example: January 5 arrives as month 0 and day 5,
            // so month+1 is 1 and becomes "01", and day becomes "05".
            if (String.valueOf(month + 1).length() == 1) {
                monthText = "0" + String.valueOf(month + 1);
            } else {
                monthText = String.valueOf(month + 1);
            }
            String dayText;
            if (String.valueOf(day).length() == 1) {
                dayText = "0" + String.valueOf(day);
            } else {
                dayText = String.valueOf(day);
            }
            // show the selected date as yyyy/MM/dd in the date of birth field
            et_dob.setText(year + "/" + monthText + "/" + dayText
                    + " ");

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);
        session = new SessionManager(getApplicationContext());

        initViews();
        Constants.STATE = 3;

        // The floating button is not used on this screen.
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setVisibility(View.GONE);
        // Keeps the soft keyboard closed when the form first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String dataString = "Already have an Account? Login Here";
        // The link covers the text two characters after "?": "?" is at index 23 and the length is
        // 35, so the span runs from 25 to 35 and covers "Login Here".
        int startIndexLink = dataString.indexOf("?");
        int lastIndexLink = dataString.length();
        // SPANNABLE makes getText return a Spannable, which the cast on the next line depends on.
        tv_login.setText(dataString,
                TextView.BufferType.SPANNABLE);
        Spannable spans = (Spannable) tv_login.getText();
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        // Opens LoginActivity and clears the task, so back does not return here.
        ClickableSpan clickableSpan = new ClickableSpan() {

            public void onClick(View view) {
                Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        };
        spans.setSpan(clickableSpan, startIndexLink + 2, lastIndexLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spans.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), startIndexLink + 2, lastIndexLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_login.setText(spans);
        // Without LinkMovementMethod, taps on the ClickableSpan would not reach onClick.
        tv_login.setMovementMethod(LinkMovementMethod.getInstance());

        // Not cancelable, so the user waits for the request. Both callbacks in networkCall hide
        // it.
        prgDialog = new ProgressDialog(this);
        prgDialog.setMessage("Please wait...");
        prgDialog.setCancelable(false);

        bt_signup.setOnClickListener(this);
        et_dob.setOnClickListener(this);

    }

    /**
     * Function to initialize all UI resources
     */
    private void initViews() {
        et_user = (EditText) findViewById(R.id.et_user);
        et_email = (EditText) findViewById(R.id.et_email);
        et_dob = (EditText) findViewById(R.id.et_dob);
        et_password = (EditText) findViewById(R.id.et_password);
        et_cnf_password = (EditText) findViewById(R.id.et_cnf_password);
        tv_login = (TextView) findViewById(R.id.tv_login);
        bt_signup = (Button) findViewById(R.id.but_signup);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
    }

    /**
     * Network calling method for Signup
     */
    private void networkCall(String user, String email, String password,
                             String country, String dob, String brand_code) {

        SignupApiInterface service =
                HomApiClient.createService(SignupApiInterface.class);


        Call<SignupResponse> call = service.getSignupResponse(user,
                email, password, Constants.COUNTRY_CODE, country, "Android", dob, brand_code);
        call.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, final Response<SignupResponse> response) {
                // Hidden before any branch, so every reply, including a null body, dismisses the
                // dialog.
                prgDialog.hide();
                if (response.body() != null) {
                    // Status 1 is success, 0 a password format error, 2 a duplicate email and 3 a
                    // duplicate username. Any other status shows nothing.
                    switch (response.body().getStatus()) {

                        case 1:
                            // The user id must be saved before networkCallForToken runs, because
                            // that call reads it from the session and sends "0" when none is
                            // stored.
                            session.createuseridsession(response.body().getUserid(), false);
                            session.createcodesession(response.body().getCode());
                            networkCallForToken();
                            // NEW_TASK with CLEAR_TASK drops this activity from the back stack.
                            Intent intent = new Intent(SignupActivity.this, NavigationActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            Toast.makeText(getApplicationContext(), "Registered successfully", Toast.LENGTH_LONG).show();
                            break;
                        case 0:
                            Toast.makeText(getApplicationContext(), "Password not in correct format", Toast.LENGTH_LONG).show();
                            break;
                        case 2:
                            Toast.makeText(getApplicationContext(), "Email ID already exists", Toast.LENGTH_LONG).show();
                            break;
                        case 3:
                            Toast.makeText(getApplicationContext(), "Username already exists", Toast.LENGTH_LONG).show();
                            break;
                        default:
                            break;
                    }
                } else {
                    // Retrofit gives a null body for a non-2xx reply, so this also covers server
                    // errors.
                    Toast.makeText(getApplicationContext(), "Something went wrong,Try Again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                // On a network failure the dialog is closed, but no message is shown.
                prgDialog.hide();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.but_signup:
                // The empty checks use the raw text, so a field holding only spaces passes here
                // and is left to checkValidation.
                if (!et_email.getText().toString().equals("") && !et_user.getText().toString().equals("")
                        && !et_password.getText().toString().equals("") && !et_cnf_password.getText().toString().equals("")
                        && !et_dob.getText().toString().equals("")) {
                    if (checkValidation()) {

                        prgDialog.show();
                        // Only the trimmed password is encoded. The confirm check in
                        // checkValidation has already run on the raw texts.
                        encryptedData = AES.encode("YOUR_AES_SECRET_KEY", et_password.getText().toString().trim());

                        // Username is trimmed, but email and dob are not. The country and last
                        // argument are fixed strings.
                        networkCall(et_user.getText().toString().trim(), et_email.getText().toString(),
                                encryptedData, "Delhi", et_dob.getText().toString(), "ott488");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "All fields are required", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.et_dob:
                // Managed dialog: the activity calls onCreateDialog only the first time and then
                // reshows the same dialog, which keeps its last chosen date.
                showDialog(0);
                break;
        }

    }

    /**
     * Validating all fields
     */
    private boolean checkValidation() {
        // Checks stop at the first failing field and move focus to it. ret becomes true only when
        // username, email, password and matching confirmation all pass.
        boolean ret = false;

        if (!Validation.username(et_user)) {
            et_user.requestFocus();
        } else if (!Validation.isEmailAddress(et_email, true, getResources().getString(R.string.msg_email))) {
            et_email.requestFocus();
        } else if (!Validation.password(et_password)) {
            et_password.requestFocus();
        } else if (!Validation.hasMatching(et_password, et_cnf_password, getResources().getString(R.string.msg_cnf_pass))) {
            et_cnf_password.requestFocus();
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Sends the stored notification token with device serial, maker and model for the current
     * user. It fires and forgets: the reply is not used and failures are ignored.
     */
    private void networkCallForToken() {
        NotificationTokenApiInterface service =
                HomApiClient.createService(NotificationTokenApiInterface.class);
        Call<NotificationResponse> call = service.getNotificationResponse("ott488",
                session.getuseridfromsession() != null ? session.getuseridfromsession() : "0", session.getNotiToken(), Build.SERIAL, "Android", Build.MANUFACTURER, Build.MODEL, "noida", "new");
        call.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, final Response<NotificationResponse> response) {
                response.body();

            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {

            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The id is ignored. Every call builds the same date picker starting at year/month/day.
        DatePickerDialog datepicker = new DatePickerDialog(this, datePickerListener, year, month, day);
        datepicker.getDatePicker().setMaxDate(cal.getTimeInMillis());
        return datepicker;

    }
}
