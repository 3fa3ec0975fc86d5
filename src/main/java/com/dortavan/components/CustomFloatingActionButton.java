/*
 * A floating action button that implements AnimatedFab. show moves it to a translation and, if it
 * was hidden, scales it in from zero; hide scales it out around its translated pivot and makes it
 * INVISIBLE. Every animation lasts 200 ms and uses msf_interpolator, loaded anew on each call.
 */
package com.dortavan.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dortavan.R;

public class CustomFloatingActionButton extends FloatingActionButton implements com.gordonwong.materialsheetfab.AnimatedFab {

    public CustomFloatingActionButton(Context context) {
        super(context);
    }

    public CustomFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFloatingActionButton(Context context, AttributeSet attrs, int fab_style) {
        super(context, attrs, fab_style);
    }

    @Override
    public void show(float totalTranslationX, float totalTranslationY) {
        // The translation is animated even when the button is already visible; only the scale-in
        // depends on visibility.
        moveTo(totalTranslationX, totalTranslationY);
        if (getVisibility() != View.VISIBLE) {
            // Pivot in the parent's frame: a pivot of 28,28 with a translation of -100,-50 gives
            // -72,-22.
            float pivotX = getPivotX() + totalTranslationX;
            float pivotY = getPivotY() + totalTranslationY;
            Animation anim;
            // If either pivot coordinate is exactly 0, the animation scales from the view's own
            // centre instead.
            if (pivotX != 0 && pivotY != 0) {
                anim = new ScaleAnimation(0, 1, 0, 1, Animation.ABSOLUTE, pivotX,
                        Animation.ABSOLUTE, pivotY);
            } else {
                anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            }
            anim.setDuration(200);
            anim.setInterpolator(getInterpolator());
            startAnimation(anim);
        }
        // Visibility is set right after the animation starts, so the view scales in from zero size
        // instead of popping in.
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            float pivotX = getPivotX() + getTranslationX();
            float pivotY = getPivotY() + getTranslationY();
            // This constructor takes absolute pixel pivots, built from the current translation
            // rather than a target.
            Animation anim = new ScaleAnimation(1, 0, 1, 0, pivotX, pivotY);
            anim.setDuration(200);
            anim.setInterpolator(getInterpolator());
            this.startAnimation(anim);
        }
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void show() {
        // With no arguments, show returns the button to zero translation.
        show(0, 0);
    }

    private void moveTo(float x, float y) {
        animate().setInterpolator(getInterpolator()).setDuration(200).translationX(x).translationY(y);
    }

    private Interpolator getInterpolator() {
        return AnimationUtils.loadInterpolator(getContext(), R.interpolator.msf_interpolator);
    }
}
