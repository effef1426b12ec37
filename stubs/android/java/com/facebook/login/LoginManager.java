package com.facebook.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.security.SecureRandom;

/**
 * Stand-in for the social sign-in SDK's login manager (not served by any registry). logIn asks for
 * a name and an e-mail address in a dialog, as the provider's sign-in page would, and hands the
 * account back: one per e-mail address, kept in the app's preferences with a random id made at its
 * first sign-in. The signed-in account stays until logOut.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private User user;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        user = null;
    }

    /** Shows the sign-in dialog; an empty field or Cancel ends in onCancel. */
    public void logIn(final Activity activity, final Callback callback) {
        final EditText name = new EditText(activity);
        name.setHint("Name");
        final EditText email = new EditText(activity);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        LinearLayout fields = new LinearLayout(activity);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(name);
        fields.addView(email);
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(fields)
                .setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String n = name.getText().toString().trim();
                        String e = email.getText().toString().trim();
                        if (n.isEmpty() || e.isEmpty()) {
                            callback.onCancel();
                            return;
                        }
                        user = new User(accountId(activity, e), n, e);
                        callback.onSuccess(user);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    private static String accountId(Context context, String email) {
        SharedPreferences accounts = context.getSharedPreferences("social_accounts", Context.MODE_PRIVATE);
        String id = accounts.getString(email.toLowerCase(), null);
        if (id == null) {
            StringBuilder b = new StringBuilder();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 16; i++) {
                b.append(random.nextInt(10));
            }
            id = b.toString();
            accounts.edit().putString(email.toLowerCase(), id).apply();
        }
        return id;
    }

    public interface Callback {
        void onSuccess(User user);

        void onCancel();
    }

    /** A signed-in account. */
    public static class User {
        public final String id;
        public final String name;
        public final String email;

        User(String id, String name, String email) {
            this.id = id;
            this.name = name;
            this.email = email;
        }
    }
}
