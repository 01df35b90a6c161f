/*
 * Callback for a click on an image, receiving its data and position.
 */
package com.syvero.tcontact.chatcontact;

public interface OnImageClickListener {
    void onImageClick(Object data, int position);
}
