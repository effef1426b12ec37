/*
 * Shows the signed-in user's profile without editing. onCreate binds the views, shows a progress
 * dialog that cannot be cancelled, and requests the profile with the action "view" for the user id
 * stored in the session. makedata fills each row from the reply. A field equal to "NULL" or "None"
 * hides its row instead of showing text. The avatar is loaded with Glide and drawn as a circle,
 * falling back to a fixed default image URL. The edit icon closes this screen and opens
 * EditProfileActivity.
 */
package com.Alvevo.activity;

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
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.Alvevo.SessionManager;
import com.Alvevo.models.ProfileResponse;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.ProfileApiInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity {
    private static final int PICK_Camera_IMAGE = 2;
    private static final int PICK_IMAGE = 1;
    TableRow rowusername, rowemail, rowcontact, rowinterest, rowstate, rowcountry, rowgender, rowdateofbirth;

    TextView edtemail, edtname, edtmobile, edtusername, edtold, edtnew, edtconfirm, edtdob;
    ImageView imgcalender, circularImageView, linearheader, imgedit;
    SessionManager session;
    TextView spnstate, spncntry;
    String userid;
    TextView txtname, txtgender, txtsubmitedtuser;
    ProgressDialog prgDialog;
    Uri imageUri;
    String imagepath;
    final CharSequence[] items = {"Select from gallery",
            "Capture through camera"};
    /**
     * Loaded in place of the user's image when the image URL is "NULL" or "None".
     */
    String DEFAULT_IMAGE_URL = "http://images.example/userimages/default.png";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.newprofile);
        session = new SessionManager(getApplicationContext());
        userid = session.getuseridfromsession();
        prgDialog = new ProgressDialog(this);
        prgDialog.setMessage("Please wait...");
        // The dialog cannot be cancelled by the user; it goes away only through the callback's
        // hide, onPause or onDestroy.
        prgDialog.setCancelable(false);
        // Must precede the request and the click listener, because makedata and the listener use
        // the fields bound here.
        intiview();
        prgDialog.show();
        networkCallforviewdetails();
        imgedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent edit = new Intent(ProfileActivity.this,
                        EditProfileActivity.class);
                // This screen is closed before the edit screen starts, so it is not left
                // underneath it.
                ProfileActivity.this.finish();
                edit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                edit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(edit);
            }
        });
    }

    private void intiview() {
        edtusername = (TextView) findViewById(R.id.edtusername);
        edtemail = (TextView) findViewById(R.id.edtemail);
        edtname = (TextView) findViewById(R.id.edtname);
        edtdob = (TextView) findViewById(R.id.edtdob);
        edtmobile = (TextView) findViewById(R.id.edtmobile);
        edtold = (TextView) findViewById(R.id.edtold);
        edtnew = (TextView) findViewById(R.id.edtnew);
        edtconfirm = (TextView) findViewById(R.id.edtconfirm);

        rowgender = (TableRow) findViewById(R.id.rowgender);
        rowdateofbirth = (TableRow) findViewById(R.id.rowdob);
        rowemail = (TableRow) findViewById(R.id.rowemail);
        rowcontact = (TableRow) findViewById(R.id.rowcontact);
        rowinterest = (TableRow) findViewById(R.id.rowinterest);
        rowusername = (TableRow) findViewById(R.id.rowusername);
        rowcountry = (TableRow) findViewById(R.id.rowcountry);
        rowstate = (TableRow) findViewById(R.id.rowstate);
        spncntry = (TextView) findViewById(R.id.spncntry);
        spnstate = (TextView) findViewById(R.id.spnstate);
        imgcalender = (ImageView) findViewById(R.id.imgcalender);
        txtname = (TextView) findViewById(R.id.txtname);
        circularImageView = (ImageView) findViewById(R.id.circle);
        linearheader = (ImageView) findViewById(R.id.linearheader);
        imgedit = (ImageView) findViewById(R.id.imgedit);
        txtgender = (TextView) findViewById(R.id.txtgender);
    }

    private void networkCallforviewdetails() {
        ProfileApiInterface apiService =
                HomApiClient.createService(ProfileApiInterface.class);
        // A read request: only the user key, the user id and the action "view" carry values, and
        // every other field is sent empty.
        Call<ProfileResponse> call = apiService.getProfileResponse("YOUR_USER_KEY", userid, "view", "", "", "", "", "", "", "");
        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                // Hidden before the body check, so it goes away for any HTTP response, even one
                // with a null body. A reply after onDestroy has no screen to fill.
                prgDialog.hide();
                if (response.body() != null && !isDestroyed()) {

                    makedata(response);

                }

            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                // On failure, the dialog is hidden and every row keeps what its layout shows.
                prgDialog.hide();
            }
        });
    }

    /**
     * Each profile field is compared with the text values "NULL" and "None" by calling equals on
     * the value, so every getter used here must return a non-null string.
     */
    private void makedata(Response<ProfileResponse> response) {
        if (!response.body().getMobile().equals("NULL") && !response.body().getMobile().equals("None")) {
            edtmobile.setText(response.body().getMobile());
        } else {
            rowcontact.setVisibility(View.GONE);
        }
        if (!response.body().getState().equals("NULL") && !response.body().getState().equals("None")) {

            // "Select State" counts as empty too and hides the row.
            if (response.body().getState().equals("Select State")) {
                rowstate.setVisibility(View.GONE);
            } else {

                spnstate.setText(response.body().getState());
            }

        } else {
            rowstate.setVisibility(View.GONE);
        }


        if (!response.body().getCountry().equals("NULL") && !response.body().getCountry().equals("None")) {
            spncntry.setText(response.body().getCountry());
        } else {
            rowcountry.setVisibility(View.GONE);
        }

        if (!response.body().getGender().equals("NULL") && !response.body().getGender().equals("None")) {

            // Only "male" and "female" set the text; any other value leaves the row visible with
            // its layout text.
            if (response.body().getGender().equals("male")) {
                txtgender.setText("Male");

            } else if (response.body().getGender().equals("female")) {
                txtgender.setText("Female");
            }
        } else {
            rowgender.setVisibility(View.GONE);
        }

        if (!response.body().getInterest().equals("NULL") && !response.body().getInterest().equals("None")) {

            // Interest only controls the row's visibility; its value is not written into any view
            // here.
            rowinterest.setVisibility(View.VISIBLE);
        } else {
            rowinterest.setVisibility(View.GONE);
        }
        if (!response.body().getDOB().equals("NULL") && !response.body().getDOB().equals("None")) {
            edtdob.setText(response.body().getDOB());
        } else {
            rowdateofbirth.setVisibility(View.GONE);
        }
        if (!response.body().getName().equals("NULL") && !response.body().getName().equals("None")) {
            txtname.setText(response.body().getName());
        } else {
            // INVISIBLE rather than GONE, so the name still takes its place in the layout.
            txtname.setVisibility(View.INVISIBLE);
        }
        if (!response.body().getUsername().equals("None") && !response.body().getUsername().equals("NULL")) {
            edtusername.setText(response.body().getUsername());

        } else {
            rowusername.setVisibility(View.GONE);
        }
        if (!response.body().getUseremail().equals("None") && !response.body().getUseremail().equals("NULL")) {
            edtemail.setText(response.body().getUseremail());

        } else {
            rowemail.setVisibility(View.GONE);
        }
        if (!response.body().getImage_url().equals("NULL") && !response.body().getImage_url().equals("None")) {

            Glide.with(this).load(response.body().getImage_url())
                    .asBitmap().centerCrop().into(new BitmapImageViewTarget(circularImageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getApplicationContext().getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    circularImageView.setImageDrawable(circularBitmapDrawable);
                }
            });
        } else {
            Glide.with(this).load(DEFAULT_IMAGE_URL)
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
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed on pause as well as on destroy, so leaving the screen removes the dialog even
        // while the request is still pending.
        prgDialog.dismiss();

    }

    @Override
    protected void onPause() {
        super.onPause();
        prgDialog.dismiss();
    }
}
