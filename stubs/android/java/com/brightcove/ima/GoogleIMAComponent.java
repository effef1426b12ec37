package com.brightcove.ima;

/**
 * Stand-in for the Brightcove IMA ad plugin. The app only declares a field of this type and never
 * makes one, so it has no members.
 */
public class GoogleIMAComponent {
}
