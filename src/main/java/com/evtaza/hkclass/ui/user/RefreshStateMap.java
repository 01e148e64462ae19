/*
 * Holds four identical lookup tables from RefreshState ordinals to small case numbers, the form
 * used to switch over an enum. Loading maps to 1, Refreshing maps to 2, and every other state
 * stays 0. Each array is sized by RefreshState.values() during class initialization, so indexing
 * by ordinal() covers every state of the loaded enum.
 */
package com.evtaza.hkclass.ui.user;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public final class RefreshStateMap {
    /**
     * Indexed by RefreshState.ordinal(); a state not listed reads 0.
     */
    public static final int[] $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState = new int[RefreshState.values().length];
    public static final int[] $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState$;
    public static final int[] $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState$$;
    public static final int[] $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState$$$;

    static {
        // For example, table[RefreshState.Refreshing.ordinal()] is 2; an out-of-range index cannot
        // occur because the length comes from values().
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.Loading.ordinal()] = 1;
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.Refreshing.ordinal()] = 2;
        // Each remaining table gets its own new array, so the four share no storage.
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState$ = new int[RefreshState.values().length];
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState$[RefreshState.Loading.ordinal()] = 1;
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState$[RefreshState.Refreshing.ordinal()] = 2;
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState$$ = new int[RefreshState.values().length];
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState$$[RefreshState.Loading.ordinal()] = 1;
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState$$[RefreshState.Refreshing.ordinal()] = 2;
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState$$$ = new int[RefreshState.values().length];
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState$$$[RefreshState.Loading.ordinal()] = 1;
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState$$$[RefreshState.Refreshing.ordinal()] = 2;
    }
}
