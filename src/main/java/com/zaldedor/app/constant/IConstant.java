package com.zaldedor.app.constant;

/**
 * Marker interface of the app's base classes; no constant is read through it.
 */
public interface IConstant {
}
