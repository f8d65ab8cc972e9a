package com.ss.berris.profile;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ss.berris.impl.PremiumStore;
import com.ss.common.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import indi.shinado.piping.account.UserInfo;
import indi.shinado.piping.account.UserLoginEvent;
import indi.shinado.piping.account.UserManager;
import indi.shinado.piping.config.InternalConfigs;

/**
 * Base of the points/account screens: points, configs and the signed-in user. Once the view exists it shows the
 * user (onUserInfoLoaded) or, without one, the local points; a login that ends while the screen lives loads the
 * new user the same way.
 */
public abstract class BaseFragment extends Fragment {

    private boolean viewDestroyed = true;
    private InternalConfigs configs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDestroyed = false;
        // Posted, so that the subclass has finished building its view first.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isViewDestroyed()) return;
            UserInfo user = userInfo();
            if (user != null) onUserInfoLoaded(user);
            else showPoints(currentPoints());
        });
    }

    @Override
    public void onDestroyView() {
        viewDestroyed = true;
        super.onDestroyView();
    }

    @Subscribe
    public void onUserLogin(UserLoginEvent event) {
        if (event.user != null && !isViewDestroyed()) onUserInfoLoaded(event.user);
    }

    /** Called with the signed-in user once the view exists, and again after a login. */
    public abstract void onUserInfoLoaded(UserInfo user);

    /** True when the back press was consumed; false lets the host close. */
    public abstract boolean onBackPressed();

    /** Shows the points at once, without animation. */
    public abstract void showPoints(int points);

    /** This device's points, which signed-in users share with their account on login. */
    public int currentPoints() {
        return new PremiumStore(getContext()).getLocalPoints();
    }

    public ConfigBridge impl() {
        return new ConfigBridge(getActivity());
    }

    public InternalConfigs config() {
        if (configs == null) configs = new InternalConfigs(getContext(), getContext().getPackageName());
        return configs;
    }

    public UserManager userManager() {
        return new UserManager(getContext());
    }

    public UserInfo userInfo() {
        return userManager().getUser();
    }

    public void logMessage(String message) {
        Logger.d(getClass().getSimpleName(), message);
    }

    public boolean isViewDestroyed() {
        return viewDestroyed || getActivity() == null;
    }
}
