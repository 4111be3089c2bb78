/*
 * Implements IServiceProvider with no behavior: init does nothing, and getHomeFragment shows a
 * "Can't find the module!" toast and returns a new blank Fragment, so callers still get a non-null
 * fragment.
 */
package com.galnovex.common.service.impl;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galnovex.common.service.IServiceProvider;
import com.galnovex.common.utils.ContextHelper;

public class ServiceEmptyProvider implements IServiceProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getHomeFragment() {
        Toast.makeText(ContextHelper.getContext(), "Can't find the module!", Toast.LENGTH_SHORT).show();
        return new Fragment();
    }
}
