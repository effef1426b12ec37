/*
 * Resets a view's animatable properties to their rest state: alpha and scale 1, every translation
 * and rotation 0, and the pivot at the measured centre. It also clears the interpolator and start
 * delay on the view's ViewCompat animator.
 */
package com.Alvevo.animator.internal;

import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewHelper
{
	public static void clear(View v) {
		ViewCompat.setAlpha(v, 1);
		ViewCompat.setScaleY(v, 1);
		ViewCompat.setScaleX(v, 1);
		ViewCompat.setTranslationY(v, 0);
		ViewCompat.setTranslationX(v, 0);
		ViewCompat.setRotation(v, 0);
		ViewCompat.setRotationY(v, 0);
		ViewCompat.setRotationX(v, 0);
		ViewCompat.setPivotY(v, v.getMeasuredHeight() / 2);
		ViewCompat.setPivotX(v, v.getMeasuredWidth() / 2);
		ViewCompat.animate(v).setInterpolator(null).setStartDelay(0);
	}
}
