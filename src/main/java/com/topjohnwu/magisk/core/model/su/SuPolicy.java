package com.topjohnwu.magisk.core.model.su;

public final class SuPolicy {

    public static final int DENY = 1;
    public static final int ALLOW = 2;

    /**
     * Only uid is fixed at construction, and the other fields stay mutable.
     */
    public final int uid;
    public int policy;
    public boolean logging;
    public boolean notification;
    public long until;

    public SuPolicy(int uid) {
        this.uid = uid;
        this.until = -1;
        this.logging = true;
        this.notification = true;
    }
}
