package com.topjohnwu.magisk.core.model.module;

public abstract class Module implements Comparable<Module> {

    @Override
    public final int compareTo(Module module) {
        // Modules are ordered by id string. A null id on either side throws.
        return getId().compareTo(module.getId());
    }

    public abstract String getId();
}
