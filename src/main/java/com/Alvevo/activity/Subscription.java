/*
 * Loads the current user's subscription plans from the plan API, shows them in a cover-flow pager,
 * and sends a chosen plan to WebViewActivity with an order id, amount, currency, plan id, duration
 * and email. networkCallforplan runs from both onCreate and onResume. Its callback hands the
 * response to makeData, which rebuilds Subscription_Item_List and a new SubscriptionAdapter each
 * time. GotoPayment, showCustomDialog and the two alert methods index into that list, so a
 * position only means something against the latest load. The static plan_position remembers the
 * plan last sent to payment and re-centres the pager when the list reloads.
 */
package com.Alvevo.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Alvevo.SessionManager;
import com.Alvevo.adapters.SubscriptionAdapter;
import com.Alvevo.models.Planmodel;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.PlanApiInterface;
import com.Alvevo.utility.ServiceUtility;
import com.Alvevo.utils.Utils;
import com.Alvevo.utils.Validation;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import retrofit2.Call;
import retrofit2.Response;

public class Subscription extends AppCompatActivity {
    ViewPager pager;

    String orderid;
    String Registered_email;

    List<Planmodel.Subscription_Plan_Details> Subscription_Item_List;
    SubscriptionAdapter coverAdapter;

    ImageView iv_back;
    String userid;
    ProgressDialog prgDialog;
    Dialog dialog;
    SessionManager session;
    /**
     * Static, so every instance shares it. makepaymement stores the chosen index here and makeData
     * scrolls the pager to it, which keeps the last plan centred after returning from payment. It
     * starts at 1, the second plan.
     */
    public static int plan_position = 1;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscription);
        prgDialog = new ProgressDialog(this);
        prgDialog.setMessage("Please wait...");
        session = new SessionManager(getApplicationContext());

        userid = session.getuseridfromsession();
        // With no stored user id, the plan request and the adapter get the string "0" rather than
        // null.
        if(userid==null)
            userid="0";


        // The progress dialog is shown before the request and dismissed in both callbacks of
        // networkCallforplan.
        prgDialog.show();
        networkCallforplan();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        PagerContainer mContainer = (PagerContainer) findViewById(R.id.pager_container);
        // makeData later sets the adapter on this same pager, so pager must be assigned before a
        // plan response is handled. That holds because Retrofit delivers the callback on the main
        // thread after onCreate returns.
        pager = mContainer.getViewPager();
        new CoverFlow.Builder()
                .with(pager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin))
                .spaceSize(0f)
                .rotationY(25f)
                .build();


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Subscription.this, NavigationActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task, so
                // NavigationActivity becomes its only activity. onBackPressed makes the same jump.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });


    }

    /**
     * Requests plans for userid with the fixed partner code. A null body only dismisses the
     * dialog, and a failure shows a toast; in both cases the pager keeps whatever adapter it had.
     */
    private void networkCallforplan() {
        System.out.println(" in view plan");
        HomApiClient.createService(PlanApiInterface.class).getplaninfo("ott488", userid).enqueue(new retrofit2.Callback<Planmodel>() {
            @Override
            public void onResponse(Call<Planmodel> call, Response<Planmodel> response) {
                prgDialog.dismiss();
                if (response.body() != null) {
                    Log.e("mira", " in plan" + response.body().getplandetails());
                    makeData(response);
                }
            }

            @Override
            public void onFailure(Call<Planmodel> call, Throwable t) {
                prgDialog.dismiss();
                Toast.makeText(getApplicationContext(), " server not responding", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Copies each returned plan into a fresh Subscription_Plan_Details and replaces
     * Subscription_Item_List rather than appending to it. Each copy is created through a new outer
     * Planmodel because it is an inner class. The response email s_id and userid go to the adapter
     * along with the list. An empty plan list shows the no-data message and leaves the pager's
     * adapter untouched.
     */
    public void makeData(Response<Planmodel> response) {
        Subscription_Item_List = new ArrayList<>();

        if (response.body().getplandetails().size() > 0) {
            String s_id = response.body().getEmail();

            for (int k = 0; k < response.body().getplandetails().size(); k++) {
                Planmodel model = new Planmodel();
                Planmodel.Subscription_Plan_Details videoo = model.new Subscription_Plan_Details();
                videoo.setDuration(response.body().getplandetails().get(k).getDuration());
                videoo.setDescription(response.body().getplandetails().get(k).getDescription());
                videoo.setName(response.body().getplandetails().get(k).getName());
                videoo.setValue(response.body().getplandetails().get(k).getValue());
                videoo.setID(response.body().getplandetails().get(k).getID());
                videoo.setDays(response.body().getplandetails().get(k).getDays());
                videoo.setCurrency(response.body().getplandetails().get(k).getCurrency());

                Subscription_Item_List.add(videoo);
            }

            coverAdapter = new SubscriptionAdapter(Subscription_Item_List, this, s_id, userid);
            pager.setAdapter(coverAdapter);

            pager.setCurrentItem(plan_position);
            // The page limit equals the plan count, so every page stays alive. Turning off child
            // clipping lets neighbouring plan cards draw outside the current page's bounds beside
            // the centred one.
            pager.setOffscreenPageLimit(coverAdapter.getCount());
            pager.setClipChildren(false);

        } else
            Utils.nodata(this, "No Plan Available");
    }


    /**
     * Decides how the plan at position proceeds. A days value other than the literal string "NULL"
     * asks for confirmation showing that value. Otherwise a non-null activateplanemesg asks for
     * confirmation with that message. Otherwise payment starts at once; for example, days "NULL"
     * with a null message goes straight to makepaymement.
     */
    public void GotoPayment(final int position, String activateplanemesg) {

        if (!Subscription_Item_List.get(position).getDays().equals("NULL")) {

            alert(position);
        } else if (activateplanemesg != null) {
            alerttoshow_alreadyhaveplan(position, activateplanemesg);
        } else makepaymement(position);

    }

    /**
     * Collects an email in a dialog kept in the dialog field. An empty entry shows a toast. A
     * non-empty one must pass Validation.isEmailAddress before the trimmed text goes into
     * Registered_email and GotoPayment continues with the same position and message. The dialog is
     * not dismissed here; onPause cancels it when another activity covers this one.
     */
    public void showCustomDialog(final int position, final String activateplanemesg) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_email_dialog);
        final EditText input_email = (EditText) dialog.findViewById(R.id.input_email_address);
        dialog.show();
        Button sendmail = (Button) dialog.findViewById(R.id.forgot_password_button);
        sendmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!input_email.getText().toString().equals("")) {
                    if (Validation.isEmailAddress(input_email, true, getResources().getString(R.string.msg_email))) {
                        Registered_email = input_email.getText().toString().trim();
                        GotoPayment(position, activateplanemesg);
                    }
                } else
                    Toast.makeText(Subscription.this, "Please Enter Email", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Confirmation used when the plan's days value is set: YES calls makepaymement for the same
     * position, and NO only cancels the dialog.
     */
    public void alert(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the dialog title
        builder.setTitle("Alert")
                .setMessage("Are you sure you want to subscribe again. " + Subscription_Item_List.get(position).getDays())
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        makepaymement(position);
                    }
                })

                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog

                        dialog.cancel();
                    }
                });

        builder.show();
    }


    /**
     * Records position in plan_position, builds an order id and opens WebViewActivity with the
     * plan's currency, value, id and duration. The order id is "A", then the current time in whole
     * seconds, then ServiceUtility.randomAlphaNumeric(5). For example, 12345678 ms gives 12345, so
     * the id starts with "A12345". Registered_email is null here unless showCustomDialog has
     * accepted an address.
     */
    public void makepaymement(int position) {
        plan_position = position;
        String alphabet = "A";

        long millis = System.currentTimeMillis();
        // order id uses the time in seconds
        String currentTimeString = Long.toString(millis / 1000L);

        currentTimeString = alphabet + currentTimeString + ServiceUtility.randomAlphaNumeric(5);
        orderid = currentTimeString;
        Intent intent = new Intent(Subscription.this, WebViewActivity.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("currency", Subscription_Item_List.get(position).getCurrency());
        intent.putExtra("amount", Subscription_Item_List.get(position).getValue());
        intent.putExtra("planid", Subscription_Item_List.get(position).getID());
        intent.putExtra("duration", Subscription_Item_List.get(position).getDuration());
        intent.putExtra("email", Registered_email);

        startActivity(intent);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the email dialog is held in this field, so the login dialog and the AlertDialogs
        // are not cancelled here.
        if (dialog != null) dialog.cancel();
    }

    @Override
    public void onBackPressed() {
       // super.onBackPressed is not called, so back never simply finishes this screen; it always
       // restarts the task at NavigationActivity.
       Intent intent = new Intent(Subscription.this, NavigationActivity.class);
       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
       startActivity(intent);
    }

    /**
     * Shows a message with one button, labelled btnText, that restarts the task at LoginActivity,
     * while the cross image only dismisses. The dialog is a local variable, not the dialog field,
     * so onPause does not cancel it.
     */
    public void showLoginDialog(String title1, String btnText) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView text = (TextView) dialog.findViewById(R.id.textDialog);
        text.setText(title1);
        dialog.show();

        Button declineButton = (Button) dialog.findViewById(R.id.btn1);
        ImageView iv_cancel = (ImageView) dialog.findViewById(R.id.img1);
        declineButton.setText(btnText);

        declineButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Subscription.this, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(i);


            }


        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void onResume() {
        // Every return to the foreground, including coming back from WebViewActivity, shows the
        // progress dialog and refetches plans. makeData then rebuilds the adapter and recentres on
        // plan_position.
        prgDialog.show();
        networkCallforplan();
        super.onResume();
    }


    /**
     * Same YES/NO confirmation as alert, but the prompt ends with the caller's message instead of
     * the plan's days value.
     */
    public void alerttoshow_alreadyhaveplan(final int position, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the dialog title
        builder.setTitle("Alert")
                .setMessage("Are you sure you want to subscribe again. " + message)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        makepaymement(position);
                    }
                })

                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog

                        dialog.cancel();
                    }
                });

        builder.show();
    }
}
