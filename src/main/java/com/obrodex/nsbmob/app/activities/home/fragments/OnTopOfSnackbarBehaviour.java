/*
 * Keeps a view lifted above a Snackbar inside a CoordinatorLayout. The layout reports each
 * Snackbar change to onDependentViewChanged, which shifts the view up. When the Snackbar goes
 * away, onDependentViewRemoved animates the view back.
 */
package com.obrodex.nsbmob.app.activities.home.fragments;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;

public class OnTopOfSnackbarBehaviour extends CoordinatorLayout.Behavior<View> {

  /**
   * This two-argument constructor lets the behaviour be named in XML layout attributes.
   */
  public OnTopOfSnackbarBehaviour(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
    // The offset is the Snackbar's slide-in translation minus its height, capped at 0. For
    // example, height 144 with translationY 48 gives -96, and a fully shown bar (translationY 0)
    // lifts the view by 144 px.
    child.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));
    return true;
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    return dependency instanceof Snackbar.SnackbarLayout;
  }

  @Override
  public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
    // Nothing is animated when the view is already back at 0.
    if (!(dependency instanceof Snackbar.SnackbarLayout)
            || ViewCompat.getTranslationY(child) == 0.0f) {
      return;
    }

    // Scale and alpha go back to 1 along with the translation, and the null listener clears any
    // listener left on this view's animator.
    ViewCompat.animate(child).translationY(0.0f)
            .scaleX(1.0f)
            .scaleY(1.0f)
            .alpha(1.0f)
            .setInterpolator(new FastOutSlowInInterpolator())
            .setListener((ViewPropertyAnimatorListener) null);
  }
}
