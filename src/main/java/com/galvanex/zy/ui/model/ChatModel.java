package com.galvanex.zy.ui.model;

/**
 * The message model under the name the forwarding service uses.
 */
public class ChatModel extends MessageModel {
}
