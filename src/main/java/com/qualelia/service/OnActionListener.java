/*
 * Callback interface that receives one int action code.
 */
package com.qualelia.service;

public interface OnActionListener {
    public void onActionListener(int act);
}
