package com.galvanex.zy.ui.model;

/**
 * The user model under the name the withdraw screen uses; it loads the wallet figures.
 */
public class WithdrawView extends UserModel {
}
