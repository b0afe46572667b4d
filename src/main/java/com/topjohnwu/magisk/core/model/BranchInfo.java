package com.topjohnwu.magisk.core.model;

/** A branch as the code-hosting API describes it (read by Moshi's reflective adapter, so plain Java fields). */
public class BranchInfo {
    public String name = "";
    public Commit commit;

    public static class Commit {
        public String sha = "";
    }
}
