/*
 * Lets a scan task report to the screen that started it: its progress, text for the labels, and
 * that it finished. updateUi and updateProgress may be called off the UI thread.
 */
package com.ixroria.listeners;

public interface SearchListener {

    void checkScanFinish();

    void updateUi(String... counts);

    void updateProgress(int max, int progress, String message, String from);
}
