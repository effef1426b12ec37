/*
 * Holds the endpoint of the payment gateway's transaction and the separators used to build its
 * query string.
 */
package com.Alvevo.utility;

public class Constants {
	
	public static final String TRANS_URL="https://Test.ccavenue.com/transaction/initTrans";
	public static final String PARAMETER_SEP = "&";
	public static final String PARAMETER_EQUALS = "=";

}
