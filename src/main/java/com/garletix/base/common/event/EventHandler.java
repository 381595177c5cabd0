/*
 * Abstract handler that receives an Object in execute, reports its expected parameter class, and
 * holds a parent set through package-private final accessors.
 */
package com.garletix.base.common.event;

import java.util.HashSet;

public abstract class EventHandler {
    private HashSet<EventHandler> parent;

    final HashSet<EventHandler> getParent() {
        return parent;
    }

    final void setParent(HashSet<EventHandler> parent) {
        this.parent = parent;
    }

    protected abstract void execute(Object object);

    protected abstract Class getParamsClass();
}
