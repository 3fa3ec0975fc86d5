/*
 * Base fragment that, once its activity exists, registers with EventBus, opens a Realm instance
 * and caches the activity, root view and analytics tracker for subclasses; onDestroy unregisters
 * and closes the Realm.
 */
package com.dortavan;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.NoSubscriberEvent;

public class BaseFragment extends androidx.fragment.app.Fragment {
    protected Realm realm;
    protected androidx.fragment.app.FragmentActivity activity;
    protected View view;
    protected Tracker tracker;

    public BaseFragment() {
        // result is not used
        getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run more than once for one instance, and EventBus rejects a second
        // registration of the same subscriber. For the same reason, Realm is reopened only when it
        // is absent or closed.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (realm == null || realm.isClosed())
            realm = Realm.getDefaultInstance();
        activity = getActivity();
        view = getView();
        tracker = ((MovieMateApp) activity.getApplication()).getTracker();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (realm != null && !realm.isClosed())
            realm.close();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(NoSubscriberEvent event) {

    }

}
