package com.galvanex.zy.ui.model;

/**
 * The conversation model under the name the conversation search screen uses.
 */
public class SearchView2 extends ConversationModel {
}
