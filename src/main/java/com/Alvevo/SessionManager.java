package com.Alvevo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.Alvevo.activity.LoginActivity;
import com.Alvevo.activity.NavigationActivity;

/**
 * Wraps one SharedPreferences file named by PREF_NAME. Every write goes through the single shared
 * editor and is saved with a synchronous commit().
 */
public class SessionManager {

	SharedPreferences pref;
	SharedPreferences.Editor editor;
	Context _context;
	int PRIVATE_MODE = Context.MODE_PRIVATE;
	private static final String PREF_NAME = "Android";
	private static final String IS_LOGIN = "IsLoggedIn";
	public static final String KEY_USERID = "kuserid";
	private static final String IS_SOCIAL = "IsSocialIn";
	public static final String KEY_CODE = "kcode";
	public static final String KEY_NOTI_TOKEN = "notiToken";
	public static final String KEY_COUNTRY_CODE = "countrycode";


	public SessionManager(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}


	/**
	 * Opens the login screen or the main screen depending on the login state
	 * */
	public void checklogin() {
		// Both branches clear the current task and start a new one, so the caller's back stack is
		// gone either way. NEW_TASK also lets a non-Activity context start the screen.
		if (!this.isLoggedIn()) {
			// user is not logged in redirect him to Login Activity
			Intent i = new Intent(_context, LoginActivity.class);
			// Closing all the Activities
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// Add new Flag to start new Activity
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Starting Login Activity
			_context.startActivity(i);
		} else {
			Intent intent = new Intent(_context, NavigationActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(intent);
		}
	}

	/**
	 * Setting either the user id or the code marks the session as logged in.
	 */
	public void createuseridsession(String userid,Boolean social) {
		editor.putBoolean(IS_SOCIAL, social);
		editor.putBoolean(IS_LOGIN, true);
		editor.putString(KEY_USERID, userid);
		editor.commit();

	}
	public void createcodesession(String code) {
		editor.putBoolean(IS_LOGIN, true);
		editor.putString(KEY_CODE, code);
		editor.commit();

	}

	public void SaveCountryCode(String countrycode){
		editor.putString(KEY_COUNTRY_CODE, countrycode);
		editor.commit();
	}
	public String getCountryCode(){
		return pref.getString(KEY_COUNTRY_CODE, null);
	}

	public void SaveNotificationToken(String token){
		editor.putString(KEY_NOTI_TOKEN, token);
		editor.commit();
	}
	public String getNotiToken(){
		return pref.getString(KEY_NOTI_TOKEN, null);
	}

	/**
	 * Get stored session data
	 * */
	public String getuseridfromsession() {

		return pref.getString(KEY_USERID, null);
	}
	/**
	 * Returns true when nothing is stored, which includes the state after logoutUser removes
	 * IS_SOCIAL.
	 */
	public Boolean getsoicial(){
		return pref.getBoolean(IS_SOCIAL,true);
	}
	public String getcodefromsession(){
		return pref.getString(KEY_CODE,null);
	}

	/**
	 * Only the login keys are removed. The country code and the notification token survive logout.
	 */
	public void logoutUser() {
		// Clearing all data from Shared Preferences
		editor.remove(IS_LOGIN);
		editor.remove(IS_SOCIAL);
		editor.remove(KEY_USERID);
		editor.remove(KEY_CODE);
		editor.commit();

		// After logout redirect user to Login Activity
		Intent i = new Intent(_context, LoginActivity.class);

		i.putExtra("has_logged_out", true);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		// Staring Login Activity
		_context.startActivity(i);
	}

	/**
	 * Quick check for login
	 * **/
	// Get Login State
	public boolean isLoggedIn() {
		// Returns false when the key is absent, so a fresh install and a logged-out user look the
		// same.
		return pref.getBoolean(IS_LOGIN, false);
	}


}
