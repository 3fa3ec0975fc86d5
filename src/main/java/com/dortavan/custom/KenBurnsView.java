/*
 * Pans and zooms a set of ImageViews one at a time and cross-fades from each to the next, but only
 * when the cover animation preference is on. setImageResources stores the views and, if the
 * preference is on, posts animationTask. That task calls showNextImage and then posts itself again
 * every animationDuration milliseconds until the view is detached. Each animateImage call starts
 * from the scale and pan where the previous image ended, kept in currentScale, panX and panY, so
 * the motion carries on from one image to the next.
 */
package com.dortavan.custom;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dortavan.R;
import com.dortavan.utils.AppUtils;

import java.util.ArrayList;
import java.util.Random;

public class KenBurnsView extends RelativeLayout {

    private float maxScale = 1.5F;
    private float minScale = 1.2F;

    private ArrayList<ImageView> imageViews;
    private boolean coverAnimationEnabled = false;

    final Handler handler = new Handler();
    /**
     * -1 means nothing has been shown yet, so the first showNextImage call starts at index 0 with
     * no fade.
     */
    private int imageIndex = -1;
    private final Random random = new Random();

    /**
     * Length of each pan and zoom in milliseconds, and also the delay between image changes, so
     * each image moves for the whole time it is on screen.
     */
    int animationDuration = 15000;
    /**
     * At 0 the AnimatorSet in showNextImage swaps the two alphas at once, with no visible blend.
     */
    int fadeDuration = 0;

    /**
     * A value of 0 means no earlier animation, and animateImage then picks a random start instead
     * of continuing.
     */
    private float currentScale;
    private float panX;
    private float panY;

    private ImageView nextImage;

    public KenBurnsView(Context context) {
        this(context, null);

        // The default of false keeps the view still unless the preference has been set.
        coverAnimationEnabled = PreferenceManager.getDefaultSharedPreferences(getContext()).
                getBoolean(getContext().getString(R.string.settings_key_animation_cover), false);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        coverAnimationEnabled = PreferenceManager.getDefaultSharedPreferences(getContext()).
                getBoolean(getContext().getString(R.string.settings_key_animation_cover), false);
    }

    public KenBurnsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        coverAnimationEnabled = PreferenceManager.getDefaultSharedPreferences(getContext()).
                getBoolean(getContext().getString(R.string.settings_key_animation_cover), false);
    }

    private float randomScale() {
        // Uniform in [minScale, maxScale), so with the defaults it returns a value from 1.2 up to
        // just under 1.5.
        return minScale + random.nextFloat() * (maxScale - minScale);
    }

    private float randomOffset(int parentSize, float scale) {
        // The value is spread evenly around zero by half the growth: width 1000 at scale 1.4 grows
        // by 400 pixels, so the offset lies in [-200, 200). A view with width 0 always gets 0.
        return parentSize * (scale - 1) * (random.nextFloat() - 0.5F);
    }

    private void animateView(View view, long aniDuration, float startScale, float endScale,
                             float startPanX, float startPanY, float endPanX, float endPanY) {

        // Start values are set directly so the view jumps to them before the ViewPropertyAnimator
        // runs to the end values.
        view.setScaleX(startScale);
        view.setScaleY(startScale);
        view.setTranslationX(startPanX);
        view.setTranslationY(startPanY);

        view.animate()
                .translationX(endPanX)
                .translationY(endPanY)
                .scaleX(endScale)
                .scaleY(endScale)
                .setDuration(aniDuration)
                .start();
    }

    // Shows the next image and schedules the following one
    final Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            showNextImage();
            // Posting again after each run keeps the cycle going; onDetachedFromWindow removes it.
            handler.postDelayed(this, animationDuration);
        }
    };

    final void showNextImage() {
        if(AppUtils.isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            // Precondition: imageViews must not be empty, since index 0 is read on the first call.
            if (imageViews != null && coverAnimationEnabled) {
                if (imageIndex == -1) {
                    imageIndex = 0;

                    animateImage(imageViews.get(imageIndex));
                } else {
                    ImageView iv = imageViews.get(imageIndex);
                    // Wraps around: with 3 views, index 2 moves to 0.
                    imageIndex = (imageIndex + 1) % imageViews.size();

                    // preload next image
                    nextImage = imageViews.get(imageIndex);
                    // The incoming view starts invisible and gets its own pan and zoom before the
                    // fade, so it is already moving when it appears.
                    nextImage.setAlpha(0F);

                    animateImage(nextImage);

                    AnimatorSet as = new AnimatorSet();
                    as.setDuration(fadeDuration);
                    // The outgoing view fades out while the incoming one fades in, both over
                    // fadeDuration.
                    as.playTogether(
                            ObjectAnimator.ofFloat(iv, "alpha", 1F, 0F),
                            ObjectAnimator.ofFloat(nextImage, "alpha", 0F, 1F)
                    );

                    as.start();
                }
            }
        }
    }

    public void start2() {
        // Runs the first image at once; later images follow every animationDuration from
        // animationTask.
        handler.post(animationTask);
    }

    /**
     * Animate ImageView
     *
     * @param imageView ImageView to be animated
     */
    public void animateImage(View imageView) {

        float fromScale, toScale;
        float fromTransX, fromTransY;
        float toTransX, toTransY;

        // The chosen end scale is saved as currentScale so the next image starts where this one
        // stops.
        toScale = randomScale();

        if (currentScale != 0F) {
            fromScale = currentScale;
        } else {
            fromScale = randomScale();
        }
        currentScale = toScale;

        // Zero pan is read as "no previous end", so a continued pan that ended at exactly 0 is
        // replaced by a random start.
        if (panX != 0F) {
            fromTransX = panX;
        } else {
            fromTransX = randomOffset(imageView.getWidth(), fromScale);
        }

        if (panY != 0F) {
            fromTransY = panY;
        } else {
            fromTransY = randomOffset(imageView.getHeight(), fromScale);
        }

        // The end offsets use toScale, so the pan range fits the zoom the view reaches at the end.
        toTransX = randomOffset(imageView.getWidth(), toScale);
        toTransY = randomOffset(imageView.getHeight(), toScale);
        panX = toTransX;
        panY = toTransY;

        animateView(imageView, animationDuration, fromScale, toScale,
                fromTransX, fromTransY, toTransX, toTransY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the image cycle so the handler no longer drives views that are off screen.
        handler.removeCallbacks(animationTask);
    }

    public void setImageResources(ArrayList<ImageView> imageArray) {
        // Calling this a second time while enabled posts animationTask again.
        imageViews = imageArray;

        // Start Ken Burns
        if (coverAnimationEnabled)
            start2();
    }

}
