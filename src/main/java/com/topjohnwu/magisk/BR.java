/*
 * Holds the integer ids that bindings and view models use to name a bindable property in
 * setVariable and notifyPropertyChanged. BaseFragment hands its view model over under viewModel,
 * and BaseViewModel sends loading when its flag changes.
 */
package com.topjohnwu.magisk;

/** The data-binding ids the bindings use, in alphabetical order as the data-binding compiler numbers them. */
public class BR {
    /**
     * The id 0 is the one data binding treats as every property at once, so a change sent with it
     * re-evaluates all expressions of a binding.
     */
    public static final int _all = 0;
    public static final int appState = 1;
    public static final int bottom = 2;
    public static final int bullet = 3;
    public static final int checked = 4;
    public static final int checkedPercent = 5;
    public static final int data = 6;
    public static final int description = 8;
    public static final int enabled = 9;
    public static final int error = 10;
    public static final int expanded = 11;
    public static final int gone = 12;
    public static final int handler = 14;
    public static final int icon = 15;
    public static final int isBottom = 17;
    public static final int isSelected = 18;
    public static final int isTop = 19;
    public static final int item = 20;
    public static final int listener = 21;
    public static final int loading = 22;
    public static final int managerRemoteVersion = 23;
    public static final int message = 24;
    public static final int methodId = 25;
    public static final int notes = 26;
    public static final int noticeVisible = 27;
    public static final int path = 28;
    public static final int removed = 29;
    public static final int result = 30;
    public static final int shouldLog = 32;
    public static final int shouldNotify = 33;
    public static final int showReboot = 34;
    public static final int showUpdate = 35;
    public static final int state = 36;
    public static final int stateManagerProgress = 37;
    public static final int step = 38;
    public static final int theme = 39;
    public static final int title = 40;
    public static final int top = 41;
    public static final int updateReady = 42;
    /**
     * A compiled binding matches these numbers, not the names, so changing a value here makes
     * setVariable and change notices miss the property the layout means.
     */
    public static final int viewModel = 43;
}
