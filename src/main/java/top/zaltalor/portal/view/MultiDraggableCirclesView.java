/*
 * Draws a coloured circle under each finger touching the view, keyed by pointer id, and reports
 * each finger that arrives or leaves through an optional callback. onTouchEvent keeps the circles
 * map in step with the pointers and starts or stops one shared pulse animator. The animator drives
 * currentRadius, which onDraw uses for a fading outer ring around every circle. Once setResult
 * gives a position other than -1, onDraw draws only the circle at that position, in a single
 * highlight colour.
 */
package top.zaltalor.portal.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MultiDraggableCirclesView extends View {

    /**
     * Holds the latest touch position for one pointer; ACTION_MOVE updates x and y in place rather
     * than replacing the object.
     */
    private static class Circle {
        float x, y;

        Circle(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    private Paint paint,outCirclePaint;
    /**
     * Keyed by pointer id, which stays fixed for a finger through a gesture while its index in a
     * MotionEvent can change. Being a HashMap, its iteration order, and with it the drawing order
     * and number labels, need not match the order fingers went down.
     */
    private Map<Integer, Circle> circles;
    private float radius = 70;
    /**
     * Set by the pulse animator to a value between radius and maxRadius, and reset to radius when
     * the animator ends.
     */
    private float currentRadius = 70;
    private float maxRadius = 150;

    public interface Callback{
         void playerEntry(int pointerId);
         void playerExit(int pointerId);
    }
    /**
     * May be null; every call site checks it first, and entry is reported after the circle is
     * added, exit after it is removed.
     */
    Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public Map<Integer, Circle> getCircles() {
        return circles;
    }

    public MultiDraggableCirclesView(Context context) {
        this(context, null);
    }

    public MultiDraggableCirclesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiDraggableCirclesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        paint.setTextSize(70.0f);
        circles = new HashMap<>();
        outCirclePaint = new Paint();
        outCirclePaint.setColor(Color.BLUE);
        outCirclePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int colorCenter=Color.parseColor("#C6C6C6");
        int colorOut=Color.parseColor("#66C6C6C6");
        // A result other than -1 is a position in the circles' drawing order; only that circle is
        // drawn, labelled with position + 1 as it was before the pick.
        if (result!=-1){
            colorCenter=Color.parseColor("#7CBB9E");
            colorOut=Color.parseColor("#887CBB9E");
            paint.setColor(colorCenter);
            outCirclePaint.setColor(colorOut);
            // The ring fades as it grows: at currentRadius 70 and maxRadius 150 the alpha is
            // 255*(1-70/150) = 136, and at 150 it reaches 0.
            outCirclePaint.setAlpha((int)(255*(1-currentRadius/maxRadius)));
            // Copies the values into a list so they can be picked by position; a result past the
            // last circle draws nothing.
            Circle circle = result < circles.size() ? new ArrayList<>(circles.values()).get(result) : null;
            if (circle!=null){
                canvas.drawCircle(circle.x, circle.y, currentRadius, outCirclePaint);
                canvas.drawCircle(circle.x, circle.y, radius, paint);
                canvas.drawText(result +1 +"号",circle.x-40, circle.y-maxRadius, paint);
            }
        }else {
            int index=0;
            for (Circle circle:circles.values()){
                // Only positions 0 to 4 have colours; a sixth or later circle keeps the colours
                // last set, those of the fifth.
                switch (index){
                    case 0:
                        colorCenter=Color.parseColor("#C6C6C6");
                        colorOut=Color.parseColor("#88C6C6C6");
                        break;
                    case  1:
                        colorCenter=Color.parseColor("#EEB422");
                        colorOut=Color.parseColor("#88EEB422");
                        break;
                    case  2:
                        colorCenter=Color.parseColor("#8EE5EE");
                        colorOut=Color.parseColor("#888EE5EE");
                        break;
                    case  3:
                        colorCenter=Color.parseColor("#800080");
                        colorOut=Color.parseColor("#88800080");
                        break;
                    case  4:
                        colorCenter=Color.parseColor("#8fdffd");
                        colorOut=Color.parseColor("#888fdffd");
                        break;

                }
                paint.setColor(colorCenter);
                outCirclePaint.setColor(colorOut);
                // Set after setColor because setColor replaces the alpha with the colour's own
                // 0x88 byte; this puts back the pulse fade.
                outCirclePaint.setAlpha((int)(255*(1-currentRadius/maxRadius)));
                canvas.drawCircle(circle.x, circle.y, currentRadius, outCirclePaint);
                canvas.drawCircle(circle.x, circle.y, radius, paint);
                index++;
                // Drawn after the increment so the first circle reads 1; the label sits maxRadius
                // above the centre, clear of the widest ring.
                canvas.drawText(index +"号",circle.x-40, circle.y-maxRadius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int pointerIndex = event.getActionIndex();
        // For DOWN and UP actions the action index names the finger that changed; for MOVE it is
        // not used.
        int pointerId = event.getPointerId(pointerIndex);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);
                // A repeated id replaces the old circle instead of adding a second one.
                circles.put(pointerId, new Circle(x, y));
                if (callback!=null)callback.playerEntry(pointerId);
                initAni();
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                // One MOVE event carries every active pointer, so all of them are updated, not
                // just the action index.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int id = event.getPointerId(i);
                    Circle circle = circles.get(id);
                    if (circle != null) {
                        circle.x = event.getX(i);
                        circle.y = event.getY(i);
                    }
                }
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                circles.remove(pointerId);
                if (callback!=null)callback.playerExit(pointerId);
                // The pulse keeps running while any finger remains.
                if (circles.isEmpty()) stopAni();
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                // The gesture was taken away: every finger leaves.
                for (Integer id : new ArrayList<>(circles.keySet())) {
                    circles.remove(id);
                    if (callback!=null)callback.playerExit(id);
                }
                stopAni();
                invalidate();
                break;
        }
        // Consuming every event, including the first DOWN, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    ValueAnimator animator=null;

    /**
     * Builds the pulse animator on the first finger down; later touches reuse the running
     * animator until stopAni ends it. Its range is fixed at radius to maxRadius as they stand now,
     * so calling setRadius or setMaxRadius afterwards does not change the pulse range.
     */
    private void initAni() {
        if (animator==null){
            // With the defaults the ring grows from 70 to 150 each second; at 500 ms it is 110,
            // with alpha 255*(1-110/150) = 68.
            animator= ValueAnimator.ofFloat(radius,maxRadius);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentRadius= (float) animation.getAnimatedValue();
                    outCirclePaint.setAlpha((int)(255*(1-currentRadius/maxRadius)));
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // cancel in stopAni also ends the animator, so this reset runs then; at radius
                    // the ring is hidden under the inner circle drawn over it.
                    currentRadius=radius;
                    invalidate();
                }
            });
            animator.start();
        }
    }

    /**
     * Ends the pulse once no finger is left or the view goes away; the next finger down builds it
     * again.
     */
    private void stopAni() {
        if (animator!=null){
            animator.cancel();
            animator=null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endlessly repeating animator so it no longer invalidates a view that has left
        // the window.
        stopAni();
        super.onDetachedFromWindow();
    }

    /**
     * -1 draws every circle; any other value is a zero-based drawing-order position, labelled with
     * the same number it had while all were shown.
     */
    private int result=-1;

    public void setResult(int result) {
        this.result = result;
    }
}
