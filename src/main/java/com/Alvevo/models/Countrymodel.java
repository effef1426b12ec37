/*
 * A country code and name pair; the fields are public, so they can be set directly as well as
 * through the setters.
 */
package com.Alvevo.models;

public class Countrymodel {

    public String countycode, countryname;

    public String getCountycode() {
        return countycode;
    }

    public void setCountycode(String countycode) {
        this.countycode = countycode;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }
}
