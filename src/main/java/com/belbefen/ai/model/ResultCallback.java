/*
 * Generic callback with two outcomes: a typed result on success, or only an error message string.
 */
package com.belbefen.ai.model;

public interface ResultCallback<V> {
    void onSuccess(V result);
    void onFailure(String error);
}
