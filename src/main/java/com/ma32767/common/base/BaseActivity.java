/*
 * Each screen subclass supplies a layout id and an initViews hook. onCreate creates a fresh
 * RequestManager, registers the screen on ActivityStack, then inflates and binds the layout before
 * calling initViews, so bound views are ready there. onDestroy releases the manager's
 * subscriptions and unregisters the screen. The startActivity overloads and their aliases all end
 * in one Intent builder.
 */
package com.ma32767.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ma32767.common.baseapp.ActivityStack;
import com.ma32767.common.rx.RequestManager;

import butterknife.ButterKnife;

/**
 * Root activity: sets the layout, binds the views, then calls initViews. It keeps itself on the
 * ActivityStack while alive and releases its subscriptions when destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public BaseActivity mActivity;
    public RequestManager mRxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets inner listeners reach the activity through mActivity.
        mActivity = this;
        mRxManager = new RequestManager();
        ActivityStack.getInstance().push(this);
        // The layout has to be set before ButterKnife.bind, which looks views up in it; initViews
        // comes last so that bound fields are filled.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initViews();
    }

    public abstract int getLayoutResId();

    public abstract void initViews();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscriptions held by mRxManager are released first, then the stack entry pushed in
        // onCreate is removed.
        mRxManager.releaseAll();
        ActivityStack.getInstance().removeActivity(this);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle);
    }

    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle);
    }
}
