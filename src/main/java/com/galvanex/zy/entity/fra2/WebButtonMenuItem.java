package com.galvanex.zy.entity.fra2;

/**
 * Menu button sent by a web page; the app reads no field of it.
 */
public class WebButtonMenuItem {
}
