/*
 * Subclasses build the header content and react to state changes through four hooks. setState
 * passes only real changes to onStateChanged, which picks the hook of the new state. An override
 * of onStateChanged also receives the old state.
 */
package com.cytero.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the pull-to-refresh headers: holds the view from createLoadingView and calls the hook of
 * each new state set by the container.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    /**
     * Starts at NONE, which has no hook, so the first setState with any other state always fires
     * one.
     */
    private State curState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // createLoadingView runs inside this constructor, before any subclass field initializer or
        // constructor body, so an override must not rely on its own fields being set yet.
        addView(createLoadingView(context, attrs));
    }

    public void setState(State state) {
        // Setting the current state again does nothing, so a hook never runs twice in a row for
        // one state.
        if (curState != state) {
            State oldState = curState;
            curState = state;
            onStateChanged(state, oldState);
        }
    }

    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            default:
                break;
        }
    }

    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    public abstract void setLastUpdatedLabel(CharSequence label);

    public abstract int getContentSize();

    public abstract void rotateArrow(float offset);

    protected abstract void onPullToRefresh();

    protected abstract void onReleaseToRefresh();

    protected abstract void onReset();

    protected abstract void onRefreshing();
}
