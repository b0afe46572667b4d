package com.topjohnwu.magisk.core.model.su;

public final class SuPolicy {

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
