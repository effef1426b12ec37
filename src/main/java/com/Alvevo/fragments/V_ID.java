/*
 * Declares an empty package-private class with no members.
 */
package com.Alvevo.fragments;

class V_ID {
}
