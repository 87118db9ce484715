/*
 * Callback receiving a result as Object: HomeService passes parsed entities, while UserServicce
 * passes an empty string.
 */
package com.qualelia.service;

public interface OnRequestSuccessListener {
    public void onSuccess(Object data);
}
