/*
 * Callback receiving an array of RecognizeResultModel results, or a RunException whose getCode()
 * holds the error code.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.ViewCenter.PageScan.Enity.RecognizeResultModel;

public interface ScanIdentifyListener {

    void onSuccess(RecognizeResultModel[] results);
    void onFailed(RunException exception);
}
