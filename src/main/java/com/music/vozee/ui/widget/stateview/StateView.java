package com.music.vozee.ui.widget.stateview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay that shows one of three states over a page's content: empty, retry (tap to retry) and
 * loading. It is injected into the content's view group and stays hidden while the content shows.
 * In a LinearLayout, where nothing can overlap, the other children are hidden while a state shows
 * and come back with showContent().
 */
public class StateView extends FrameLayout {

    private int mEmptyResource;
    private int mRetryResource;
    private int mLoadingResource;

    private View mEmptyView;
    private View mRetryView;
    private View mLoadingView;

    private OnRetryClickListener mRetryClickListener;

    /** Siblings hidden while a state shows (LinearLayout parents only). */
    private final List<View> mHiddenSiblings = new ArrayList<>();

    public StateView(@NonNull Context context) {
        this(context, null);
    }

    public StateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        // Taps on a state must not reach the content below it.
        setClickable(true);
    }

    /**
     * Adds a StateView over the activity's content area.
     */
    public static StateView inject(@NonNull Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return inject(content);
    }

    /**
     * Adds a StateView to the given view: into it when it is a view group, otherwise into its
     * parent. A scroll view holds one child only, so its parent (or else its child) is used.
     * Without any view group to join, the StateView stays detached and shows nothing.
     */
    public static StateView inject(@NonNull View view) {
        boolean scroll = view instanceof ScrollView || view instanceof NestedScrollView;
        if (view instanceof ViewGroup && !scroll) {
            return inject((ViewGroup) view);
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            return inject((ViewGroup) parent);
        }
        if (scroll && ((ViewGroup) view).getChildCount() > 0
                && ((ViewGroup) view).getChildAt(0) instanceof ViewGroup) {
            return inject((ViewGroup) ((ViewGroup) view).getChildAt(0));
        }
        return new StateView(view.getContext());
    }

    public static StateView inject(@NonNull ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        parent.addView(stateView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setEmptyResource(@LayoutRes int emptyResource) {
        mEmptyResource = emptyResource;
        mEmptyView = null;
    }

    public void setRetryResource(@LayoutRes int retryResource) {
        mRetryResource = retryResource;
        mRetryView = null;
    }

    public void setLoadingResource(@LayoutRes int loadingResource) {
        mLoadingResource = loadingResource;
        mLoadingView = null;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    public View showEmpty() {
        mEmptyView = showState(mEmptyView, mEmptyResource);
        return mEmptyView;
    }

    public View showRetry() {
        boolean created = mRetryView == null;
        mRetryView = showState(mRetryView, mRetryResource);
        if (created && mRetryView != null) {
            mRetryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRetryClickListener != null) {
                        showLoading();
                        mRetryClickListener.onRetryClick();
                    }
                }
            });
        }
        return mRetryView;
    }

    public View showLoading() {
        mLoadingView = showState(mLoadingView, mLoadingResource);
        return mLoadingView;
    }

    /**
     * Hides every state and shows the content again.
     */
    public void showContent() {
        hideStates();
        setVisibility(GONE);
        for (View sibling : mHiddenSiblings) {
            sibling.setVisibility(VISIBLE);
        }
        mHiddenSiblings.clear();
    }

    private View showState(View stateView, int resource) {
        if (stateView == null) {
            if (resource == 0) {
                return null;
            }
            stateView = LayoutInflater.from(getContext()).inflate(resource, this, false);
            addView(stateView);
        }
        hideStates();
        stateView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        bringToFront();
        hideSiblingsInLinearParent();
        return stateView;
    }

    private void hideStates() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    private void hideSiblingsInLinearParent() {
        ViewParent parent = getParent();
        if (!(parent instanceof LinearLayout)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child != this && child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                mHiddenSiblings.add(child);
            }
        }
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
