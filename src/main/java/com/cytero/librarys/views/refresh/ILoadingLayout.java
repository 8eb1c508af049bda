package com.cytero.librarys.views.refresh;

/**
 * The states of a pull-to-refresh loading layout.
 */
public interface ILoadingLayout {

    /**
     * NONE is the initial state and triggers no hook.
     */
    enum State {
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }
}
