/*
 * Serializable response envelope holding a numeric code, a message and a typed payload.
 */
package com.galvovex.typefacescan.network;

import java.io.Serializable;

public class ModelResp<T> implements Serializable {

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return false;
    }

}
