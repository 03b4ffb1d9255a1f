package com.wi.verkeersborden_belgie;

/**
 * Implemented by the screen that hosts a SearchResultAdapter: called with the section index of the
 * row that was tapped.
 */
public interface IndexCallback {
    void onIndexSelected(int index);
}
