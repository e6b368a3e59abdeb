// Stand-in for ChangeSkin (com.zhy.changeskin): told how loading a skin package went.
package com.zhy.changeskin.callback;

public interface ISkinChangingCallback {
    void onStart();

    void onError(Exception e);

    void onComplete();
}
