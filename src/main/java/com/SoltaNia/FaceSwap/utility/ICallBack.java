package com.SoltaNia.FaceSwap.utility;

/**
 * Called once an action finishes, with its result or the object it acted on.
 */
public interface ICallBack {
    void onComplete(Object object);
}
