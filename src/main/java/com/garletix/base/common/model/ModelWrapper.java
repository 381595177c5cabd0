/*
 * Wraps one immutable data item with a mutable selected flag, a type code, and the generic fields
 * arg1, arg2 and obj.
 */
package com.garletix.base.common.model;

/**
 * 数据包装类
 */
public class ModelWrapper<D> {
    public final D data;
    public boolean selected;
    public int type;

    public int arg1;
    public int arg2;
    public Object obj;

    public ModelWrapper(D data) {
        this.data = data;
    }
}
