/*
 * Draws a square wheel of coloured, labelled segments and spins it either by touch or by an
 * animated draw. Every frame paints the segments clockwise from mCurrentAngle, each spanning
 * mOffsetAngle degrees, so turning the wheel is only a matter of changing that start angle through
 * setRotate. startRotate picks a given or random index and animates the start angle forward
 * several full turns until that segment's middle sits at 270 degrees, the top of the circle, then
 * reports it to the listener. Dragging turns the wheel by the angle between successive touch
 * points around the centre, and a fling continues that turn with a decaying animation. The
 * isDrawingLottery flag blocks touches, new spins and data changes while a draw animation runs.
 */
package top.zaltalor.portal.turntableview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import top.zaltalor.portal.util.ToolTipDialogUtils;

public class TurntableView extends View {

    /**
     * Segments in drawing order, clockwise from mCurrentAngle; index i is what the listener
     * receives when the wheel lands on that slice.
     */
    List<TurntableItem> turntableItemList = new ArrayList<>();
    private Paint mPaint = new Paint();
    /**
     * Fraction of the screen width used as the wheel's side length in onMeasure.
     */
    private float mPercentage = 0.85f;
    private int mWid;
    private int mHei;

    private int mCenterX;
    private int mCenterY;

    private int mRadius;

    private float mCurrentAngle = 270;//开始角度
    /**
     * Sweep in degrees of each segment, 360 divided by the item count; 6 items give 60.
     */
    private float mOffsetAngle;
    private GestureDetectorCompat mDetector;
    private ValueAnimator mOnFlingAnimator;
    /**
     * Last touch point seen, updated on every scroll so each step measures only the movement since
     * the previous event.
     */
    private float mStartX;
    private float mStartY;

    private long mDuration = 2000;

    /**
     * Direction of the most recent drag; onFling uses it to choose the sign of the inertial turn.
     */
    private boolean isClockwise = true;

    private int mScreenHeight;
    private int mScreenWidth;

    private ITurntableListener listener;

    private String TAG = "TurntableView";
    private float mRandomPositionPro = 0.5f;
    /**
     * True from the start to the end of a draw animation; onDown, startRotate and setData all
     * check it.
     */
    private boolean isDrawingLottery=false;


    public TurntableView(Context context) {
        this(context, null);
    }

    public TurntableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TurntableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {

        mDetector = new GestureDetectorCompat(context, new TurntableGestureListener());
        mPaint.setAntiAlias(true);


        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Ignores the parent's constraints and always measures a square 85% of the screen width, e.g.
     * 918 px on a 1080 px wide screen.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = (int) (mScreenWidth * mPercentage);
        setMeasuredDimension(width, width);
    }

    /**
     * The view is square, so centre and radius come from the width alone; the sweep is recomputed
     * only when items exist, since dividing 360 by zero would give infinity.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWid = w;
        mHei = h;
        mCenterX = mCenterY = w / 2;
        mRadius = w / 2;
        if(!turntableItemList.isEmpty()){
            mOffsetAngle = 360f / turntableItemList.size();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (turntableItemList.isEmpty()) return;

        //渲染背景
        drawBackground(canvas);

        //渲染文本
        drawText(canvas);

    }

    private void drawImage(Canvas canvas) {
    }

    /**
     * Writes each label along the outer rim of its slice, starting at the same angle as the slice
     * so text and colour stay aligned at any rotation.
     */
    private void drawText(Canvas canvas) {
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(33);
        RectF rectF = new RectF(0, 0, mWid, mHei);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Full line height; offsetting by it plus 20 px moves the text to the inner side of the
        // clockwise arc, keeping the glyphs inside the circle.
        float baseDy = fontMetrics.bottom - fontMetrics.top;

        float startAngle = mCurrentAngle;

        for (int i = 0; i < turntableItemList.size(); i++) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // every item needs a valid colour such as a #RRGGBB value.
            mPaint.setColor(Color.parseColor(turntableItemList.get(i).getFontColor()));

            Path path = new Path();
            path.addArc(rectF, startAngle, mOffsetAngle);
            canvas.drawTextOnPath(turntableItemList.get(i).getText(), path, 0, baseDy + 20, mPaint);

            startAngle += mOffsetAngle;
        }
    }

    /**
     * Fills one pie wedge per item with useCenter true, so each wedge reaches the centre; wedges
     * are laid clockwise from mCurrentAngle.
     */
    private void drawBackground(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF(0, 0, mWid, mHei);
        float startAngle = mCurrentAngle;
        for (int i = 0; i < turntableItemList.size(); i++) {
            mPaint.setColor(Color.parseColor(turntableItemList.get(i).getBackgroundColor()));
            canvas.drawArc(rectF, startAngle, mOffsetAngle, true, mPaint);
            startAngle += mOffsetAngle;
        }
    }

    /**
     * Folds any angle into [0, 360) before redrawing, e.g. -30 becomes 330 and 1575 becomes 135;
     * the second modulo is needed because Java's % keeps the sign of a negative dividend.
     */
    public void setRotate(float rotation) {
        //保证角度在360以内.
        rotation = (rotation % 360 + 360) % 360;
        this.mCurrentAngle = rotation;
        invalidate();
    }

    /**
     * Always spins to a random segment, since -1 is outside every valid index.
     */
    public void startRotate(ITurntableListener listener) {
        startRotate(-1, listener);
    }

    public void startRotate(int position, ITurntableListener listener) {
        // The listener is replaced even when a spin is already running, so that spin's onEnd goes
        // to the newest listener.
        this.listener = listener;
        if(isDrawingLottery){
            return;
        }
        // With no items there is nothing to land on, and Random.nextInt would throw on 0.
        if (turntableItemList.isEmpty()) {
            return;
        }
        // Out-of-range positions, including -1, fall back to a uniformly random index in [0,
        // size).
        if (position >= 0 && position < turntableItemList.size()) {
            setScrollToPosition(position);
        } else {
            setScrollToPosition(getRandom(turntableItemList.size()));
        }
    }


    public int getRandom(int max) {
        Random random = new Random();
        return random.nextInt(max);
    }

    private void setScrollToPosition(final int position) {
        float offset = getRandomPositionPro();
        this.mRandomPositionPro = offset;
        // Places the chosen segment's landing point at 270 degrees, the top, by solving start +
        // sweep*(position+offset) = 270; with 4 items (90 each), position 1 and offset 0.5 this
        // gives 135.
        float targetAngle = 270f - (mOffsetAngle * (position + offset));
        float fourTurns = 360f * 4;
        // Adding four turns when the target is behind the current angle, else three, makes the
        // animation always move forward by roughly three to four turns; from 270 the target 135
        // becomes 1575, a 1305 degree spin.
        if (targetAngle < mCurrentAngle) {
            targetAngle += fourTurns;
        } else {
            targetAngle += (fourTurns - 360f);
        }

        // Each animated value goes through setRotate, which redraws; only the final value modulo
        // 360 decides where the wheel stops.
        ValueAnimator animator = ValueAnimator.ofFloat(mCurrentAngle, targetAngle);
        animator.setDuration(mDuration);
        //匀加速匀减速
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setRotate((float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Marks the wheel busy for the whole animation so touches, new spins and data
                // changes are refused until it ends.
                isDrawingLottery=true;
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isDrawingLottery=false;
                if (listener != null) {
                    // setData refuses changes while busy, so position still indexes the item the
                    // wheel landed on.
                    listener.onEnd(position, turntableItemList.get(position).getText());
                }
            }
        });

        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling goes through the gesture detector; when onDown returns false, the
        // view receives no further events of that gesture.
        return mDetector.onTouchEvent(event);
    }

    private class TurntableGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Ignoring the touch during a draw keeps a drag from fighting the spin animation.
            if(isDrawingLottery){
                return false;
            }
            //钳制动画
            if (mOnFlingAnimator != null) {
                // A new touch stops any inertial spin so the wheel halts under the finger.
                mOnFlingAnimator.cancel();
            }
            mStartX = e.getX();
            mStartY = e.getY();
            return true;
        }

        //拖动时跟随手指旋转
        @Override
        public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
            LoggerUtil.i(TAG, "onScroll");
            float mEventX = e2.getX();
            float mEventY = e2.getY();

            float OA = mStartX - mCenterX;
            float OA1 = -(mStartY - mCenterY);
            double OALength = Math.sqrt(OA * OA + OA1 * OA1);

            float OB = mEventX - mCenterX;
            float OB1 = -(mEventY - mCenterY);
            double OBLength = Math.sqrt(OB * OB + OB1 * OB1);

            double A1B1 = Math.sqrt(distanceX * distanceX + distanceY * distanceY);

            //余弦定理
            double cosA = (OALength * OALength + OBLength * OBLength - A1B1 * A1B1) / (2 * OALength * OBLength);
            // Rounding can push the cosine slightly outside [-1, 1], where Math.acos returns NaN,
            // so it is clamped.
            if(cosA>1){
                LoggerUtil.i(TAG+"大于1",cosA);
                cosA=1;
            }else if(cosA<-1){
                LoggerUtil.i(TAG+"小于1",cosA);
                cosA=-1;
            }
            //弧度->角度
            double angelA = Math.acos(cosA);
            angelA = Math.toDegrees(angelA);
            //判断方向（顺时针、逆时针）
            if ((mStartX - mCenterX) * (mEventY - mCenterY) - (mStartY - mCenterY) * (mEventX - mCenterX) >= 0) {
                // Reached when the screen-space cross product of OA and OB is non-negative,
                // meaning the finger moved clockwise, so the start angle grows by the same amount.
                mCurrentAngle += angelA;
                isClockwise = true;
            } else {
                mCurrentAngle -= angelA;
                isClockwise = false;
            }

            setRotate(mCurrentAngle);
            // Storing B as the new A keeps the next scroll step incremental.
            mStartX = mEventX;
            mStartY = mEventY;
            return true;
        }


        //惯性滑动
        @Override
        public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
            float mEventX = e2.getX();
            float mEventY = e2.getY();
            velocityX = velocityX * 0.005f;
            velocityY = velocityY * 0.005f;
            float OA = mStartX - mCenterX;
            float OA1 = -(mStartY - mCenterY);
            double OALength = Math.sqrt(OA * OA + OA1 * OA1);

            float OB = mEventX - mCenterX;
            float OB1 = -(mEventY - mCenterY);
            double OBLength = Math.sqrt(OB * OB + OB1 * OB1);

            double A1B1 = Math.sqrt(velocityX * velocityX + velocityY * velocityY);

            //余弦定理
            double cosA = (OALength * OALength + OBLength * OBLength - A1B1 * A1B1) / (2 * OALength * OBLength);
            if (cosA > 1) {
                cosA = 1;
            } else if (cosA < -1) {
                cosA = -1;
            }
            //弧度->角度
            double angelA = Math.acos(cosA);
            angelA = Math.toDegrees(angelA);
            // A fling has no direction test of its own; it follows the last drag's direction.
            angelA = isClockwise ? angelA : -1 * angelA;
            // Animates the per-frame increment from that angle down to 0 over one second and adds
            // each value to the current angle, so the total turn is the sum over all frames.
            mOnFlingAnimator = ValueAnimator.ofFloat((float) angelA, 0);
            mOnFlingAnimator.setDuration(1000);
            mOnFlingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float current = (float) animation.getAnimatedValue();
                    mCurrentAngle += current;
                    setRotate(mCurrentAngle);
                }
            });
            mOnFlingAnimator.start();
            return true;
        }


    }

    /**
     * 设置集合数据
     *
     * @param turntableItemList 集合
     */
    public void setData(List<TurntableItem> turntableItemList) {
        // Refused with a tooltip while a draw is animating, so the index reported by onEnd stays
        // valid.
        if(isDrawingLottery){
            ToolTipDialogUtils.showToolTip("稍等一下,正在做决定~");
            return;
        }
        // Items are copied into the view's own list, so later adds or removes on the caller's list
        // do not affect the wheel.
        this.turntableItemList.clear();
        this.turntableItemList.addAll(turntableItemList);
        this.mOffsetAngle = 360f / turntableItemList.size();
        this.invalidate();
    }

    /**
     * Fraction of the chosen segment at which the wheel stops; always 0.5, the segment's middle.
     */
    public float getRandomPositionPro() {

        return 0.5f;
    }

    /**
     * Length in milliseconds of the startRotate animation; defaults to 2000.
     */
    public void setmDuration(long duration){
        this.mDuration=duration;
    }


}
