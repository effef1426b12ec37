/*
 * Static checks for EditText input: each reads the field's text and tests it against a length
 * rule, a regular expression, another field or a character rule. On failure it puts an error
 * message on the field and returns false. hasText, isValid, hasLength, hasmobile and hasMatching
 * trim the text and clear the old error first. password, username, alpha and isAlphanumeric use
 * the raw text and leave any earlier error in place.
 */
package com.Alvevo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.EditText;

import com.Alvevo.activity.R;

import java.util.regex.Pattern;

public final class Validation {
 Context context;
    /**
     * Lowercase letters and digits only, with at least one of each: "ab12" and "1a2b" match, while
     * "abc", "123" and "Ab12" do not.
     */
    private static final String ALPHA="(([a-z]+[0-9]+)+|(([0-9]+[a-z]+)+))[0-9a-z]*";
    private static final String EMAIL_REGEX =
  "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    /**
     * Three digits, a hyphen and seven digits; the same ten digits without the hyphen fail.
     */
    private static final String PHONE_REGEX = "\\d{3}-\\d{7}";

  // Call this method whenever you want to check email validation

  public static boolean isEmailAddress(EditText editText, boolean required, String Message) {
    return isValid(editText, EMAIL_REGEX, Message, required);

  }
  /**
   * Always required, so an empty field is reported by hasText with its icon and message.
   */
  public static boolean isAPLHA(EditText editText)
  {
      return isValid(editText,ALPHA,"Please enter alpha numeric ",true);
  }

  public static boolean isPhoneNumber(EditText editText, boolean required, String Message) {
    return isValid(editText, PHONE_REGEX, Message, required);

  }

  /**
   * When required is false the result is true whatever the text is. When required, an empty
   * trimmed field fails through hasText. Otherwise the whole text must match regex, since
   * Pattern.matches anchors both ends, and a mismatch shows Message without an icon.
   */
  public static boolean isValid(EditText editText, String regex, String Message, boolean required) {

    String text = editText.getText().toString().trim();
    // clearing the error, if it was previously set by some other values
    editText.setError(null);

    // text required and editText is blank, so return false
    if (required && !hasText(editText, Message)) return false;
    else{
    // pattern doesn't match so returning false
    if (required && !Pattern.matches(regex, text)) {
      editText.setError(Message);
      return false;
    };
    }

    return true;
  }


  // Call this method you want to check for EditText is empty or not

 public static boolean hasText(EditText editText, String Message) {

   // length 0 means there is no text
   String text = editText.getText().toString().trim();
   editText.setError(null);
   // Text made only of spaces counts as empty because it was trimmed above.
   if (text.length() == 0) {
       editText.setGravity(Gravity.BOTTOM);
       editText.setError(Message,errorIcon(editText));
     return false;
   }
   return true;
 }
    /**
     * The icon setError shows beside the message; setError needs its bounds set.
     */
    private static Drawable errorIcon(EditText editText) {
        Drawable icon = ContextCompat.getDrawable(editText.getContext(), R.drawable.addplus);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        return icon;
    }

    public static boolean hasLength(EditText editText, String Message) {

        String text = editText.getText().toString().trim();
        editText.setError(null);
        // The trimmed length is counted, so "1234567 " has length 7 and fails.
        if (text.length() < 8) {
            editText.setError(Message);
            return false;
        }
        return true;
    }

    public static boolean hasmobile(EditText editText, String Message) {

        String text = editText.getText().toString().trim();
        editText.setError(null);
        if (text.length() < 8) {
            editText.setError(Message);
            return false;
        }
        return true;
    }

    public static boolean hasMatching(EditText editText1,EditText editText2,String Message) {
System.out.println();
        String text = editText1.getText().toString().trim();
        String text2 = editText2.getText().toString().trim();
        editText2.setError(null);
        // Both sides are trimmed, so "abc" and "abc " are equal; only the second field gets the
        // error.
        if (!text.equals(text2)) {
              editText2.setGravity(Gravity.BOTTOM);
            editText2.setError(Message,errorIcon(editText2));
            return false;
        }
        return true;
    }


    /**
     * Checks run in order and the first failure's message is shown: at least 8 untrimmed
     * characters, an uppercase letter, a digit, no space, then one of ! @ # $ % ^ & * + = ? -.
     * "Abcdefg1" fails only on the last check.
     */
    public static boolean password( EditText editText )
    {
        String text=editText.getText().toString();
        if ((text.length()<8)){
            editText.setError("Length must be atleast 8 characters", errorIcon(editText));
            return false;
        }else{
            if(!text.matches(".*[A-Z].*")){
                editText.setError("Password must contain one capital letter",errorIcon(editText));
                return false;

            }else {
                if(!text.matches(".*[0-9].*")){
                    editText.setError("Password must be alphanumeric",errorIcon(editText));
                    return false;
                }
                else{
                if(text.contains(" ")){
                    editText.setError("Space is not allowed",errorIcon(editText));
                    return false;

                }
                else{
               if(!text.matches(".*[!@#$%^&*+=?-].*")){

                   editText.setError("Password must contain one special character",errorIcon(editText));
                   return false;

                }
                else{
                   return true;
                }
                }
            }
                }}}

    /**
     * An empty field passes because the pattern allows zero characters.
     */
    public static boolean isAlphanumeric( EditText editText,String Message)
    {
       if(!editText.getText().toString().matches("^[a-zA-Z0-9]*$"))
       {
           editText.setError(Message);
           return false;
       }

        return true;

    }


    /**
     * Punctuation outside password's special set, such as "_" or ".", is accepted, so "user_1"
     * passes.
     */
    public static boolean username( EditText editText)
    {
        String text=editText.getText().toString();
        if(text.length()<6){


            editText.setError("Length must be atleast 6 characters");
            return false;
        }
        else{
            if(text.matches(".*[!@#$%^&*+=?-].*")){

                editText.setError("No special character allowed");
                return false;

            }
            else {
                if(text.contains(" ")){
                    editText.setError("Space is not allowed");
                    return false;

                }
                else {
                    return true;
                }
            }
        }

    }
    public static boolean alpha( EditText editText)
    {
        String text=editText.getText().toString();
        boolean onlyDigits=false,onlyLetters=false,Alphanumeric=true;
        // The loop stops at the first character that is neither a letter nor a digit; the flags
        // record whether a digit or a letter came before it.
        for(int i=0;i<text.length();i++){
            char c=text.charAt(i);
            if(Character.isDigit(c)){
                onlyDigits=true;

            }
            else{
                if(Character.isLetter(c)){
                    onlyLetters=true;
                }
                else{
                    Alphanumeric=false;
                    break;
                }
            }
        }
        // This branch is taken only when the first character is neither a letter nor a digit, as
        // in "#ab". "a#b" and an empty field go on to the later checks.
        if(!Alphanumeric&&onlyLetters==false&&onlyDigits==false){
            editText.setError("Password must be alphanumeric");
            return false;
        }
        else{
            if(text.contains((" "))){
                editText.setError("Space is not allowed");
                return false;

            }
            else {
                if(text.matches(".*[!@#$%^&*+=?-].*")){
                    editText.setError("No special character allowed");
                    return false;

                }
                else{
                    return true;

                }

            }}



    }
}
