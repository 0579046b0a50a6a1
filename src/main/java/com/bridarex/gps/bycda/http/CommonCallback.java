/*
 * Adds nothing to SimpleCallback; subclasses still provide onSuccess, and T is read the same way.
 */
package com.bridarex.gps.bycda.http;

import android.content.Context;

/**
 * 无加载框的请求回调，默认处理同 SimpleCallback
 */
public abstract class CommonCallback<T> extends SimpleCallback<T> {

    public CommonCallback(Context context) {
        super(context);
    }
}
