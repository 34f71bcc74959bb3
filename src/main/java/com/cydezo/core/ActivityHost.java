/*
 * Abstracts a screen host so shared code can start activities, read the launching intent and
 * resources, inflate layouts and reach both fragment managers and the window without knowing
 * whether an activity or a fragment sits behind it.
 */
package com.cydezo.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

/**
 * 对 activity/fragment 宿主的统一抽象
 */
public interface ActivityHost {
    boolean isDestroyed();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    Activity getActivity();

    Intent getIntent();

    Resources getResources();

    LayoutInflater getLayoutInflater();

    FragmentManager getSupportFragmentManager();

    android.app.FragmentManager getFragmentManager();

    Window getWindow();
}
