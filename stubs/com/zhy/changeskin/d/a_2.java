// Stand-in for ChangeSkin's log switch (com.zhy.changeskin.utils.L, obfuscated d.a_2).
package com.zhy.changeskin.d;

import android.util.Log;

public class a_2 {
    /** Debug logging of the skin manager; the app turns it off. */
    public static boolean a = true;

    public static void d(String msg) {
        if (a) {
            Log.d("SkinManager", msg);
        }
    }
}
