/*
 * Tosses a view straight up and lets it fall back under constant gravity while flipping it. A
 * ValueAnimator runs linearly from 0 to totalTime seconds, and its listener turns elapsed time
 * into a height: rising until maxTime, then falling. A second, endlessly repeating rotation
 * animator spins the view around X and swaps the coin image each half turn. The fall cancels the
 * spin once the view is back at its starting Y, and cancelAnimation stops both animators. The view
 * must be an ImageView for the image swap.
 */
package top.zaltalor.portal.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import top.zaltalor.makedecision.R;

public class PhysicsAnimation {

    /**
     * 初速度
     */
    private float initialVelocity = 1400;
    /**
     * 目标View初始坐标y
     */
    private float startY;
    private ValueAnimator animator;
    private ObjectAnimator objectAnimatorRotDown;
    private View targetView;
    /**
     * 上升时间(初速度 / 加速度)
     */
    private final float maxTime;
    /**
     * 总时长
     */
    private final float totalTime;
    /**
     * 最大位置
     */
    float maxValue = 0;
    /**
     * 记录动画运动中上升的距离，让其与下落距离进行抵消
     */
    float maxDelayY = 0;
    /**
     * 重力加速度
     */
    private float gravity = 1000;

    public PhysicsAnimation(View view) {
        this.targetView = view;
        // With 1400 and 1000, maxTime is 1.4 s and totalTime is 2.8 s, so the animator lasts 2800
        // ms and its value equals elapsed seconds.
        maxTime = initialVelocity / gravity;
        totalTime = 2 * maxTime;
        animator = ValueAnimator.ofFloat(0f, totalTime);
        animator.setDuration((long) (1000 * totalTime));
        animator.setInterpolator(new LinearInterpolator());

        objectAnimatorRotDown = ObjectAnimator.ofFloat(targetView, "rotationX", 0, 360);
        objectAnimatorRotDown.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorRotDown.setDuration(200);
    }

    public ObjectAnimator getObjectAnimatorRotDown() {
        return objectAnimatorRotDown;
    }

    public void startAnimation() {
        // A call made while the toss is running is ignored, so startY is not re-read in
        // mid-flight.
        if (animator != null && animator.isRunning()) {
            return;
        }
        startY = targetView.getY();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animationTime = (float) animation.getAnimatedValue();
                if (animationTime <= maxTime) {
                    // The height gained at time t is v·t − g·t²/2; at t = 1.4 this is 1960 − 980 =
                    // 980 px, the peak.
                    float distance = initialVelocity * animationTime - gravity * 0.5f * animationTime * animationTime;
                    maxValue = startY - distance;
                    maxDelayY = distance;
                    targetView.setY(startY - distance);
                    Log.i(PhysicsAnimation.class.getSimpleName(),startY+",上升:"+distance+","+(startY - distance));
                } else {
                    animationTime = animationTime - maxTime;
                    // The fall restarts time at the peak. distanceDown is the peak height 980 plus
                    // g·t'²/2, and subtracting maxDelayY (the last rise distance) leaves only the
                    // drop below maxValue. At t' = 1.4 the drop is 980 again, which brings the
                    // view back to startY.
                    float distanceDown = initialVelocity * maxTime - gravity * 0.5f * maxTime * maxTime + gravity * 0.5f * animationTime * animationTime;
                    targetView.setY(maxValue + (distanceDown - maxDelayY));
                    Log.i(PhysicsAnimation.class.getSimpleName(),startY+",下降:"+distanceDown+","+(startY - distanceDown));
                    // Stops the flipping once the view has landed at or below its starting
                    // position.
                    if(targetView.getY() >= startY) {
                        objectAnimatorRotDown.cancel();
                    }
                }
            }
        });
        objectAnimatorRotDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animationTime = (float) animation.getAnimatedValue();
                // The animated value is the rotation angle from 0 to 360, so the first half turn
                // shows coin_up and the second shows coin_down.
                if(animationTime >= 0 && animationTime < 180) {
                    ((ImageView)targetView).setImageResource(R.mipmap.coin_up);
                } else {
                    ((ImageView)targetView).setImageResource(R.mipmap.coin_down);
                }
            }
        });
        objectAnimatorRotDown.start();
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            objectAnimatorRotDown.cancel();
        }
    }

}
