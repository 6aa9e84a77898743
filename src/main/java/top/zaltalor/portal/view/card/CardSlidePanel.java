package top.zaltalor.portal.view.card;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of cards from a CardAdapter: the current card lies on top of the next ones. Dragging the
 * top card sideways past a quarter of the panel's width (or vanishOnBtnClick) sends it off to that
 * side; a shorter drag springs back. Each card that leaves reports onCardVanish(its index, side) and
 * then onShow(the next index), at once, without waiting for the fly-off animation. A tap without a
 * drag goes to the card's own click listener.
 */
public class CardSlidePanel extends ViewGroup {

    public static final int VANISH_TYPE_LEFT = 0;
    public static final int VANISH_TYPE_RIGHT = 1;

    public interface CardSwitchListener {
        /** The card at index is now on top. */
        void onShow(int index);

        /** The card at index has left; type 0 to the left (unlike), 1 to the right (like). */
        void onCardVanish(int index, int type);
    }

    /** Card views shown at once (the top one and those behind it). */
    private static final int VIEW_COUNT = 3;
    private static final long ANIM_DURATION = 250;

    /** Views bound to current, current + 1, ...; cards.get(0) is on top (the last child). */
    private final List<View> cards = new ArrayList<>();
    /** The card flying off; it rejoins cards, at the bottom, when its animation ends. */
    private View flying;
    private CardAdapter adapter;
    private CardSwitchListener cardSwitchListener;
    /** Adapter index of the top card. */
    private int current;
    /** Whether onShow(current) has been reported. */
    private boolean shown;
    private final int touchSlop;
    private final int stackOffset;
    private float downX, downY, startTranslation;
    private boolean canDrag, dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindCards();
        }
    };

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlidePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stackOffset = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(CardAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            bindCards();
        }
    }

    public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
        this.cardSwitchListener = cardSwitchListener;
        maybeShow();
    }

    /** Sends the top card off as if swiped: 0 to the left (unlike), 1 to the right (like). */
    public void vanishOnBtnClick(int type) {
        if (adapter == null || cards.isEmpty() || current >= adapter.getCount()) {
            return;
        }
        dragging = canDrag = false;
        vanish(type);
    }

    private void vanish(final int type) {
        landFlying(true);
        final View card = cards.remove(0);
        flying = card;
        int index = current++;
        shown = false;
        float sign = type == VANISH_TYPE_RIGHT ? 1 : -1;
        card.animate().translationX(sign * (getWidth() + card.getWidth()))
                .rotation(sign * 20).setDuration(ANIM_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (flying == card) {
                            landFlying(false);
                            bindCards();
                        }
                    }
                }).start();
        if (cardSwitchListener != null) {
            cardSwitchListener.onCardVanish(index, type);
        }
        bindCards();
    }

    /** Ends the fly-off of the last vanished card and puts its view back, under the others. */
    private void landFlying(boolean cancel) {
        View card = flying;
        if (card == null) {
            return;
        }
        flying = null;
        if (cancel) {
            card.animate().cancel();
        }
        card.setTranslationX(0);
        card.setRotation(0);
        removeView(card);
        addView(card, 0);
        cards.add(card);
    }

    /** Binds the card views to current, current + 1, ... and reports onShow when due. */
    private void bindCards() {
        if (adapter == null) {
            return;
        }
        while (cards.size() + (flying == null ? 0 : 1) < VIEW_COUNT) {
            View card = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), this, false);
            addView(card, 0);
            cards.add(card);
        }
        int count = adapter.getCount();
        for (int i = 0; i < cards.size(); i++) {
            View card = cards.get(i);
            if (current + i < count) {
                adapter.bindView(card, current + i);
                card.setVisibility(VISIBLE);
            } else {
                card.setVisibility(INVISIBLE);
            }
            if (i > 0 || !dragging) {
                card.setTranslationX(0);
                card.setRotation(0);
            }
        }
        applyStack();
        maybeShow();
    }

    private void maybeShow() {
        if (!shown && cardSwitchListener != null && adapter != null && current < adapter.getCount()) {
            shown = true;
            cardSwitchListener.onShow(current);
        }
    }

    /** Cards behind the top one are a little smaller and peek out below it. */
    private void applyStack() {
        for (int i = 0; i < cards.size(); i++) {
            View card = cards.get(i);
            float scale = 1 - 0.05f * i;
            card.setPivotX(card.getWidth() / 2f);
            card.setPivotY(card.getHeight());
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(stackOffset * i);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return drag(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                canDrag = dragging = false;
                return false;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return canDrag;
            case MotionEvent.ACTION_MOVE:
                drag(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drag(ev)) {
                    dragging = canDrag = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                canDrag = false;
                return true;
            default:
                return true;
        }
    }

    /** A drag may start only on the top card, inside the adapter's draggable area. */
    private void startTouch(MotionEvent ev) {
        if (flying != null) {
            // A new touch ends the last card's fly-off, so the flying card takes no taps.
            landFlying(true);
            bindCards();
        }
        downX = ev.getX();
        downY = ev.getY();
        dragging = canDrag = false;
        if (adapter == null || cards.isEmpty() || current >= adapter.getCount()) {
            return;
        }
        View top = cards.get(0);
        int x = (int) (downX - top.getLeft() - top.getTranslationX());
        int y = (int) (downY - top.getTop() - top.getTranslationY());
        if (x < 0 || y < 0 || x >= top.getWidth() || y >= top.getHeight()) {
            return;
        }
        Rect area = adapter.obtainDraggableArea(top);
        canDrag = area == null || area.contains(x, y);
        if (canDrag) {
            top.animate().cancel();
            startTranslation = top.getTranslationX();
        }
    }

    /** Moves the top card with the finger once the move passes the touch slop sideways. */
    private boolean drag(MotionEvent ev) {
        if (!canDrag || cards.isEmpty()) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        if (dragging) {
            View top = cards.get(0);
            top.setTranslationX(startTranslation + dx);
            top.setRotation(20 * top.getTranslationX() / Math.max(getWidth(), 1));
        }
        return dragging;
    }

    private void release(boolean up) {
        View top = cards.get(0);
        float translation = top.getTranslationX();
        if (up && Math.abs(translation) > getWidth() / 4f) {
            vanish(translation > 0 ? VANISH_TYPE_RIGHT : VANISH_TYPE_LEFT);
        } else {
            top.animate().translationX(0).rotation(0).setDuration(ANIM_DURATION).start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int stack = stackOffset * (VIEW_COUNT - 1);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, stack);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        setMeasuredDimension(
                resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + stack + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int left = getPaddingLeft() + lp.leftMargin
                    + (available - lp.leftMargin - lp.rightMargin - width) / 2;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + width, top + child.getMeasuredHeight());
        }
        applyStack();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
