package com.Alvevo.models;

/**
 * A home row; only named as a type, no member is read.
 */
public class HomeRecyclerModel {
}
