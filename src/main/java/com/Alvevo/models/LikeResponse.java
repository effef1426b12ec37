/*
 * Carries a message, like and dislike totals stored as strings, the user's choice and a token
 * status flag, each behind a getter and setter except token_status, which has only a getter and so
 * stays false unless its field is written directly.
 */
package com.Alvevo.models;

public class LikeResponse {

    private String msg;
    private String total_dislike;
    private String total_like;
    private  boolean token_status;
    public boolean isToken_status() {
        return token_status;
    }



    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotal_dislike() {
        return total_dislike;
    }

    public void setTotal_dislike(String total_dislike) {
        this.total_dislike = total_dislike;
    }

    public String getTotal_like() {
        return total_like;
    }

    public void setTotal_like(String total_like) {
        this.total_like = total_like;
    }


    private String user_choice;

    public String getUser_choice() {
        return user_choice;
    }

    public void setUser_choice(String user_choice) {
        this.user_choice = user_choice;
    }
}
