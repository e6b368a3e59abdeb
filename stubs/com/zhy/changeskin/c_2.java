// Stand-in for ChangeSkin: the obfuscated name c_2 of SkinManager; c_2.a() is the same instance.
package com.zhy.changeskin;

public class c_2 extends SkinManager {
    private c_2() {
    }
}
