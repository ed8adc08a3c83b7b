/*
 * Stand-in for the SlidingMenu library's view (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu),
 * which no registry serves. A small working sliding menu: attached to an activity it takes the
 * activity's content into itself; the menu view lies hidden behind that content, and toggle() (or a
 * horizontal swipe over the content) slides the content right by the behind width to show the menu
 * on the left side, or back to hide it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** The menu lies on the left and the content slides to the right to show it. */
    public static final int LEFT = 0;
    /** A horizontal swipe anywhere over the content opens or closes the menu. */
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /** attachToActivity takes the activity's content view (below the title/action bar). */
    public static final int SLIDING_CONTENT = 1;

    private static final int SLIDE_DURATION_MS = 250;

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private final GradientDrawable mShadow;
    private final int mTouchSlop;

    private int mTouchModeAbove = TOUCHMODE_FULLSCREEN;
    private int mShadowWidth;
    private int mBehindOffset;
    /** Width of the shown menu; -1 means the view's width less the behind offset. */
    private int mBehindWidth = -1;
    private float mFadeDegree;

    private boolean mMenuShowing;
    /** How far the content has slid to the right, 0 (closed) up to the behind width (open). */
    private float mOffset;
    private ValueAnimator mAnimator;

    private float mDownX;
    private float mDownY;
    private float mDragStartOffset;
    private boolean mDragging;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBehind.setVisibility(View.INVISIBLE);
        mShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {0x66000000, 0x00000000});
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The menu always sits on the left: LEFT is the only mode. */
    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    /** The menu takes the view's width less this offset, until setBehindWidth gives a width. */
    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelOffset(resId);
        mBehindWidth = -1;
        requestLayout();
    }

    /** How much the menu is dimmed while it is still hidden; it brightens as it slides open. */
    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
        applyOffset(mOffset);
    }

    public void setBehindWidth(int width) {
        mBehindWidth = width;
        requestLayout();
    }

    /** Moves the activity's content into this view and puts this view in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        if (background != 0) {
            // the content must hide the menu behind it even where its own views are transparent
            mAbove.setBackgroundResource(background);
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            mAbove.addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The menu view, kept hidden behind the content until the menu is shown. */
    public void setMenu(View menu) {
        mBehind.removeAllViews();
        mBehind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the menu when it is hidden, hides it when it is shown. */
    public void toggle() {
        setMenuShowing(!mMenuShowing);
    }

    private void setMenuShowing(boolean show) {
        mMenuShowing = show;
        float target = show ? behindWidth(getWidth()) : 0;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (getWidth() == 0) {
            // not laid out yet: onLayout puts the content in place
            applyOffset(target);
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(mOffset, target);
        animator.setDuration(SLIDE_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private int behindWidth(int totalWidth) {
        return mBehindWidth >= 0 ? Math.min(mBehindWidth, totalWidth) : Math.max(0, totalWidth - mBehindOffset);
    }

    private void applyOffset(float offset) {
        mOffset = offset;
        mAbove.setTranslationX(offset);
        mBehind.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
        int width = behindWidth(getWidth());
        float open = width > 0 ? Math.min(1f, offset / width) : 1f;
        mBehind.setAlpha(1f - mFadeDegree * (1f - open));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mBehind.getLayoutParams().width = behindWidth(MeasureSpec.getSize(widthMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAnimator == null && !mDragging) {
            applyOffset(mMenuShowing ? behindWidth(right - left) : 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mOffset > 0 && mShadowWidth > 0) {
            // the content's left edge casts its shadow over the menu
            mShadow.setBounds((int) mOffset - mShadowWidth, 0, (int) mOffset, getHeight());
            mShadow.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // with the menu open, a touch on the slid-away content belongs to the menu
                return mMenuShowing && ev.getX() >= mOffset;
            case MotionEvent.ACTION_MOVE:
                return checkDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDrag(ev)) {
                    float max = behindWidth(getWidth());
                    applyOffset(Math.max(0, Math.min(max, mDragStartOffset + ev.getX() - mDownX)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    setMenuShowing(ev.getX() > mDownX);
                } else if (mMenuShowing && mDownX >= mOffset) {
                    setMenuShowing(false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    setMenuShowing(mMenuShowing);
                }
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDragStartOffset = mOffset;
        mDragging = false;
    }

    /** True once the finger has moved far enough sideways to drag the content. */
    private boolean checkDrag(MotionEvent ev) {
        if (!mDragging && (mTouchModeAbove == TOUCHMODE_FULLSCREEN || mMenuShowing)) {
            float dx = ev.getX() - mDownX;
            float dy = ev.getY() - mDownY;
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                mDragging = true;
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
            }
        }
        return mDragging;
    }
}
