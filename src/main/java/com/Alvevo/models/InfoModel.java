/*
 * Pairs a public Video list of videoinfomodel with an Adv_Info list of Admodel.
 */
package com.Alvevo.models;

import java.util.List;

public class InfoModel
{
   public List<videoinfomodel> Video;
   public List<Admodel>Adv_Info;

}
