/*
 * Delivers one result of type T back to the caller through getResult.
 */
package com.cyviro.garbriel.interfaces;

public interface InstanceListner<T> {
    void getResult(T item);
}
