/*
 * Plays a coin-toss animation on an ImageView and reports to the hosting Context which face is
 * shown at the end. Each flip is two 100 ms halves: animation1 turns the image edge-on, the image
 * is swapped, and animation2 turns it back. onAnimationEnd chains the halves until the flip count
 * runs out, then calls the FlipResult callback with the stored position.
 */
package com.fensalix.bookoffate;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.Random;

public class CoinFlipAnimation implements Animation.AnimationListener {

    private boolean isBackOfCardShowing = true;
    private int count = 8;
    private Animation animation1, animation2;
    private ImageView img;
    private int[] sides;
    private int side, side2;

    private FlipResult flipResult;
    private int position;

    interface FlipResult{
        void onFlipResultListener(boolean result, int position);
    }


    public CoinFlipAnimation(Context context, ImageView imageView, int position) {


        img=imageView;
        this.position = position;

        // Indexes 0 and 1 are the two coin faces; startFlip makes side and side2 differ.
        sides = new int[]{R.drawable.orel, R.drawable.reshka};

        animation1 = AnimationUtils.loadAnimation(context, R.anim.flip_to_middle);
        animation2 = AnimationUtils.loadAnimation(context, R.anim.flip_from_middle);

        animation1.setAnimationListener(this);
        animation2.setAnimationListener(this);
        count = 6;
        animation1.setDuration(100);
        animation2.setDuration(100);

        // The context must implement FlipResult, otherwise construction fails with a
        // ClassCastException naming it.
        try {
            flipResult = (FlipResult) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString()+" must implement FlipResult");
        }

    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation != animation1 && animation != animation2) {
            return;
        }
        // The face is swapped while the coin is edge-on, alternating between side and side2 on
        // each flip.
        if (animation == animation1) { // start second
            if (isBackOfCardShowing) {
                img.setImageResource(sides[side]);
            } else {
                img.setImageResource(sides[side2]);
            }
            img.setAnimation(animation2);
            img.startAnimation(animation2);
        } else {
            // After a full flip the face flag toggles and the count drops. With count 6 the faces
            // run side, side2, side, side2, side, side2, so side2 is shown last.
            isBackOfCardShowing = !isBackOfCardShowing;
            count--;
            if (count > 0) {
                img.setAnimation(animation1);
                img.startAnimation(animation1);
            } else {
                // True when the final face is index 0; for example, side 1 gives side2 0, so the
                // result is true.
                boolean result = side2 == 0;
                flipResult.onFlipResultListener(result, position);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public void startFlip() {
        side = new Random().nextInt(2);
        // side 0 gives -1, which wraps to 1; side 1 gives 0.
        side2 = side - 1;
        if(side2<0)side2 = 1;
        img.clearAnimation();
        img.setAnimation(animation1);
        img.startAnimation(animation1);
    }

}
