package com.ma32767.common.base;

/**
 * Marker of the views in the MVP contracts.
 */
public interface IView {
}
