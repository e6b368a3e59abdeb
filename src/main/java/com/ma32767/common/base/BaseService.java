/*
 * Base for background services, which are started and stopped through the static helpers. onCreate
 * sets context and makes a RequestManager. When the direct superclass is parameterized, it then
 * builds the presenter and model by reflection, gives the presenter this service as its context
 * and passes the model to initPresenter. initData runs last in every case. onStartCommand defers
 * to handleStartCommand, whose default does not ask for a restart, and onDestroy releases the
 * RequestManager's subscriptions.
 */
package com.ma32767.common.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.ma32767.common.rx.RequestManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Service base. A subclass declared as BaseService<P, M> gets its presenter and model made from
 * those type arguments and handed to initPresenter before initData runs.
 */
public abstract class BaseService<P extends FPresenter, M> extends Service {
    public Context context;
    public RequestManager eventBus;
    public P presenter;

    public static void start(Context context, Class<? extends Service> cls) {
        start(context, cls, null);
    }

    public static void start(Context context, Class<? extends Service> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startService(intent);
    }

    public static void stop(Context context, Class<? extends Service> cls) {
        context.stopService(new Intent(context, cls));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        super.onCreate();
        context = this;
        eventBus = new RequestManager();
        Type type = getClass().getGenericSuperclass();
        // When the direct superclass carries no type arguments, presenter stays null and
        // initPresenter is not called.
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            try {
                // Both type arguments must be classes with accessible no-argument constructors; a
                // failed instantiation is rethrown as IllegalStateException from onCreate.
                presenter = ((Class<P>) args[0]).newInstance();
                // The context is set before initPresenter runs, so an override can already use it.
                presenter.context = this;
                initPresenter(((Class<M>) args[1]).newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        initData();
    }

    protected abstract void initData();

    protected void initPresenter(M model) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return handleStartCommand(intent, flags, startId);
    }

    protected int handleStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until it
        // is started again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields null, so these services can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        eventBus.releaseAll();
        super.onDestroy();
    }
}
