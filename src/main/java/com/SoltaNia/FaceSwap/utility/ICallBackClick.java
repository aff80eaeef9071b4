package com.SoltaNia.FaceSwap.utility;

/**
 * Tap and long-press callbacks of a list item, with the item tapped.
 */
public interface ICallBackClick {
    void onClick(Object object);

    void onLongClick(Object object);
}
