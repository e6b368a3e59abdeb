package com.galvanex.zy.entity.fra2;

/**
 * Share request sent by a web page; the app reads no field of it.
 */
public class ShareData {
}
