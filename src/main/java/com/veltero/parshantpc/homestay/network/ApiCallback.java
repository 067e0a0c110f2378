/*
 * Callback contract through which ApiRequestTask returns response text and status to its caller.
 */
package com.veltero.parshantpc.homestay.network;

public interface ApiCallback {

    public void onResponse(String output, int requestCode);
    public void onResponseWithCount(String output, int requestCode, int count);

}
