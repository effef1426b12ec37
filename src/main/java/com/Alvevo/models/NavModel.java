/*
 * Public fields for a DrawerModel menu list, an image URL and a dob string; only dob also has a
 * getter and setter.
 */
package com.Alvevo.models;

import java.util.List;

public class NavModel {
     public List<DrawerModel> Menu;
     public String image_url;
     public String dob;

     public void setDob(String dob)
     {
          this.dob = dob;
     }

     public String getDob()
     {
          return dob;
     }
}
