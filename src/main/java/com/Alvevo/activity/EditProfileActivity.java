/*
 * Loads the signed-in user's profile into an editable form, then saves it, changes the password or
 * uploads a new photo through Retrofit calls that share one progress dialog. onCreate shows the
 * dialog and starts the view request. Its reply fills the fields, keeps the saved state in
 * profileState and chains the states request for the country, which rebuilds the spinner and
 * selects that state when it is listed. Each button shows the dialog before its request, and each
 * request callback hides it. Values pass through value on the way in and orNone on the way out, so
 * unset fields travel as "None" and appear empty.
 */
package com.Alvevo.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.Alvevo.SessionManager;
import com.Alvevo.models.ChangepwdResponse;
import com.Alvevo.models.ProfileResponse;
import com.Alvevo.models.StateResponse;
import com.Alvevo.models.UploadResponse;
import com.Alvevo.retrofitClient.ChangePasswordApiInterface;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.PhotoUploadApiInterface;
import com.Alvevo.retrofitClient.ProfileApiInterface;
import com.Alvevo.retrofitClient.StateApiInterface;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.Validation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the signed-in user's profile ("update" request), changes the password and uploads a
 * profile photo. Leaving the screen, or a saved profile, returns to ProfileActivity.
 */
public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that ties the picker result to onActivityResult; a result with any other code
     * is ignored there.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * The state placeholder; ProfileActivity treats it as unset.
     */
    private static final String SELECT_STATE = "Select State";

    /**
     * Profile fields plus the three password fields, which only the change-password button reads.
     */
    EditText edtname, edtmobile, edtdob, edtcountry, edtinterest, edtold, edtnew, edtconfirm;
    Spinner spnstate;
    RadioGroup rggender;
    ImageView circularImageView;
    Button btsave, btchangepwd;
    SessionManager session;
    String userid;
    /**
     * State from the view reply, kept raw; each states reply selects it in the spinner if the list
     * contains it after the placeholder.
     */
    String profileState;
    /**
     * Shared by every request and not cancelable, so the user waits for each reply; onDestroy
     * dismisses it.
     */
    ProgressDialog prgDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        session = new SessionManager(getApplicationContext());
        // Read once here and sent with every request this screen makes.
        userid = session.getuseridfromsession();
        prgDialog = new ProgressDialog(this);
        prgDialog.setMessage("Please wait...");
        prgDialog.setCancelable(false);
        initViews();

        btsave.setOnClickListener(this);
        btchangepwd.setOnClickListener(this);
        edtdob.setOnClickListener(this);
        circularImageView.setOnClickListener(this);
        // The states follow the country: a changed country reloads them when the field is left.
        edtcountry.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any loss of focus reloads, even with unchanged text, and the rebuilt spinner
                // goes back to the saved state or the placeholder.
                if (!hasFocus) {
                    networkCallforstates(edtcountry.getText().toString().trim());
                }
            }
        });

        // The view request's callback hides this on reply and on failure alike.
        prgDialog.show();
        networkCallforviewdetails();
    }

    private void initViews() {
        edtname = (EditText) findViewById(R.id.ep_name);
        edtmobile = (EditText) findViewById(R.id.ep_mobile);
        edtdob = (EditText) findViewById(R.id.ep_dob);
        edtcountry = (EditText) findViewById(R.id.ep_country);
        edtinterest = (EditText) findViewById(R.id.ep_interest);
        spnstate = (Spinner) findViewById(R.id.ep_state);
        rggender = (RadioGroup) findViewById(R.id.ep_gender);
        circularImageView = (ImageView) findViewById(R.id.ep_photo);
        btsave = (Button) findViewById(R.id.ep_save);
        edtold = (EditText) findViewById(R.id.ep_old_password);
        edtnew = (EditText) findViewById(R.id.ep_new_password);
        edtconfirm = (EditText) findViewById(R.id.ep_confirm_password);
        btchangepwd = (Button) findViewById(R.id.ep_change_password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ep_save:
                prgDialog.show();
                networkCallforupdate();
                break;
            case R.id.ep_change_password:
                // On the first failing check nothing is sent; checkPasswords has already moved
                // focus to that field.
                if (checkPasswords()) {
                    prgDialog.show();
                    // Both passwords are sent encoded the same way signup stored the password.
                    networkCallforpassword(AES.encode("YOUR_AES_SECRET_KEY", edtold.getText().toString().trim()),
                            AES.encode("YOUR_AES_SECRET_KEY", edtnew.getText().toString().trim()));
                }
                break;
            case R.id.ep_dob:
                showDatePicker();
                break;
            case R.id.ep_photo:
                // Any app that returns images can answer, and the chosen content Uri arrives in
                // onActivityResult.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
                break;
        }
    }

    /**
     * Fills the form with the current profile, so fields left alone are sent back unchanged.
     */
    private void networkCallforviewdetails() {
        ProfileApiInterface apiService = HomApiClient.createService(ProfileApiInterface.class);
        // The view action fills the seven value slots with empty strings; the update call uses the
        // same slots in the order dob, country, state, gender, interest, mobile, name.
        Call<ProfileResponse> call = apiService.getProfileResponse("ott488", userid, "view", "", "", "", "", "", "", "");
        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                prgDialog.hide();
                String country = "";
                // With no body the fields keep their contents, but the code still goes on to fill
                // the country and load states.
                if (response.body() != null) {
                    ProfileResponse profile = response.body();
                    edtname.setText(value(profile.getName()));
                    edtmobile.setText(value(profile.getMobile()));
                    edtdob.setText(value(profile.getDOB()));
                    edtinterest.setText(value(profile.getInterest()));
                    country = value(profile.getCountry());
                    // Matched only against the states list, so a null or unknown value just leaves
                    // the placeholder selected.
                    profileState = profile.getState();
                    // Any other gender text, "None" for one, leaves no button checked, and a later
                    // save sends "None" back.
                    if ("male".equals(profile.getGender())) {
                        rggender.check(R.id.ep_male);
                    } else if ("female".equals(profile.getGender())) {
                        rggender.check(R.id.ep_female);
                    }
                    // value turns null and the unset markers into "", so only a real URL reaches
                    // Glide.
                    if (!value(profile.getImage_url()).equals("")) {
                        loadPhoto(profile.getImage_url());
                    }
                }
                // Unset: the country the geo-IP lookup found, saved in the session.
                if (country.equals("") && session.getCountryCode() != null) {
                    country = session.getCountryCode();
                }
                edtcountry.setText(country);
                // Runs for an empty country too, giving a spinner with only the placeholder if the
                // server lists nothing.
                networkCallforstates(country);
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                // On failure neither the fields nor the states load; the spinner has no items, so
                // a save sends the placeholder state.
                prgDialog.hide();
            }
        });
    }

    private void networkCallforstates(String country) {
        StateApiInterface apiService = HomApiClient.createService(StateApiInterface.class);
        Call<StateResponse> call = apiService.getstateResponse("state", country, "ott488");
        call.enqueue(new Callback<StateResponse>() {
            @Override
            public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {
                List<String> states = new ArrayList<>();
                // The placeholder is always entry 0, so a real state has index 1 or higher.
                states.add(SELECT_STATE);
                if (response.body() != null && response.body().getState() != null) {
                    states.addAll(response.body().getState());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(EditProfileActivity.this,
                        android.R.layout.simple_spinner_item, states);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnstate.setAdapter(adapter);
                // A result above 0 rules out both a missing state (-1) and the placeholder (0);
                // with [Select State, A, B] and profileState B, index 2 is selected.
                if (states.indexOf(profileState) > 0) {
                    spnstate.setSelection(states.indexOf(profileState));
                }
            }

            @Override
            public void onFailure(Call<StateResponse> call, Throwable t) {
            }
        });
    }

    private void networkCallforupdate() {
        // Stays "None" when neither button is checked, the same unset marker the other fields use.
        String gender = "None";
        if (rggender.getCheckedRadioButtonId() == R.id.ep_male) {
            gender = "male";
        } else if (rggender.getCheckedRadioButtonId() == R.id.ep_female) {
            gender = "female";
        }
        // Before any states reply the spinner has no selected item, so the placeholder text is
        // sent as the state.
        String state = spnstate.getSelectedItem() != null ? spnstate.getSelectedItem().toString() : SELECT_STATE;
        ProfileApiInterface apiService = HomApiClient.createService(ProfileApiInterface.class);
        Call<ProfileResponse> call = apiService.getProfileResponse("ott488", userid, "update",
                orNone(edtdob), orNone(edtcountry), state, gender, orNone(edtinterest), orNone(edtmobile), orNone(edtname));
        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                prgDialog.hide();
                // A refusal carries no profile.
                if (response.body() != null && response.body().getUseremail() != null) {
                    Toast.makeText(getApplicationContext(), "Profile updated successfully", Toast.LENGTH_LONG).show();
                    // ProfileActivity is started afresh, so it shows the values just saved.
                    backToProfile();
                } else {
                    Toast.makeText(getApplicationContext(), "Something went wrong,Try Again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                prgDialog.hide();
                Toast.makeText(getApplicationContext(), "Something went wrong,Try Again", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks, in order, that the old password is present, the new one is valid and the
     * confirmation matches, stopping at the first failure and focusing that field; true only when
     * all three pass.
     */
    private boolean checkPasswords() {
        boolean ret = false;
        if (!Validation.hasText(edtold, getResources().getString(R.string.screens_msg_old_password))) {
            edtold.requestFocus();
        } else if (!Validation.password(edtnew)) {
            edtnew.requestFocus();
        } else if (!Validation.hasMatching(edtnew, edtconfirm, getResources().getString(R.string.msg_cnf_pass))) {
            edtconfirm.requestFocus();
        } else {
            ret = true;
        }
        return ret;
    }

    private void networkCallforpassword(String oldpass, String newpass) {
        ChangePasswordApiInterface apiService = HomApiClient.createService(ChangePasswordApiInterface.class);
        // Both values arrive already encoded; the server decides whether the old one is right.
        Call<ChangepwdResponse> call = apiService.getpwdResponse("ott488", userid, oldpass, newpass);
        call.enqueue(new Callback<ChangepwdResponse>() {
            @Override
            public void onResponse(Call<ChangepwdResponse> call, Response<ChangepwdResponse> response) {
                prgDialog.hide();
                // The server's message is shown as it comes, whether the change was accepted or
                // refused.
                if (response.body() != null) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Something went wrong,Try Again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ChangepwdResponse> call, Throwable t) {
                prgDialog.hide();
                Toast.makeText(getApplicationContext(), "Something went wrong,Try Again", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives another result code or no data, and nothing is uploaded.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadPhoto(data.getData());
        }
    }

    private void uploadPhoto(Uri uri) {
        byte[] bytes;
        // The whole picture is read into memory in 8192-byte chunks; a read error ends here with a
        // message before the dialog is shown.
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            bytes = out.toByteArray();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Could not read the picture", Toast.LENGTH_LONG).show();
            return;
        }
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "profile.jpg",
                RequestBody.create(MediaType.parse("image/*"), bytes));
        MediaType text = MediaType.parse("text/plain");
        // Shown only once the bytes are in hand, so a read failure never leaves it open.
        prgDialog.show();
        PhotoUploadApiInterface apiService = HomApiClient.createService(PhotoUploadApiInterface.class);
        Call<UploadResponse> call = apiService.getuploadResponse(file, RequestBody.create(text, "ott488"),
                RequestBody.create(text, userid), RequestBody.create(text, "upload"));
        call.enqueue(new Callback<UploadResponse>() {
            @Override
            public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
                prgDialog.hide();
                if (response.body() != null && response.body().getImage_url() != null) {
                    // The drawer header shows this picture the next time it opens.
                    Constants.IMG_URL = response.body().getImage_url();
                    // The new URL is loaded at once, so the form shows the uploaded photo without
                    // reloading the profile.
                    loadPhoto(Constants.IMG_URL);
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Something went wrong,Try Again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UploadResponse> call, Throwable t) {
                prgDialog.hide();
                Toast.makeText(getApplicationContext(), "Something went wrong,Try Again", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void loadPhoto(String url) {
        // asBitmap makes Glide deliver a Bitmap, which setResource wraps in a circular drawable
        // instead of showing it square.
        Glide.with(this).load(url)
                .asBitmap().centerCrop().into(new BitmapImageViewTarget(circularImageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getApplicationContext().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                circularImageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    private void showDatePicker() {
        Calendar cal = Calendar.getInstance();
        DatePickerDialog datepicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months count from 0, hence month + 1; 5 March 1990 arrives as (1990,
                // 2, 5) and is written 1990/03/05.
                edtdob.setText(String.format("%04d/%02d/%02d", year, month + 1, day));
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // The dialog opens on today and cannot go past it, so no future birth date can be chosen.
        datepicker.getDatePicker().setMaxDate(cal.getTimeInMillis());
        datepicker.show();
    }

    /**
     * "NULL" and "None" mean the field is unset; the form shows them empty.
     */
    private static String value(String s) {
        // For example, "NULL" and "None" both become "", while "abc" passes unchanged.
        return s == null || s.equals("NULL") || s.equals("None") ? "" : s;
    }

    /**
     * An empty field is sent as "None", which ProfileActivity shows as unset.
     */
    private static String orNone(EditText editText) {
        // Trimmed first, so a field holding only spaces is sent as "None".
        String s = editText.getText().toString().trim();
        return s.equals("") ? "None" : s;
    }

    private void backToProfile() {
        // Starting ProfileActivity anew and finishing this screen means back does not return to
        // the form.
        startActivity(new Intent(EditProfileActivity.this, ProfileActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dismiss rather than hide, so the dialog does not outlive the activity if the screen
        // closes during a request.
        prgDialog.dismiss();
    }
}
