package com.ma32767.common.base;

/**
 * Marker of the models in the MVP contracts.
 */
public interface IModel {
}
