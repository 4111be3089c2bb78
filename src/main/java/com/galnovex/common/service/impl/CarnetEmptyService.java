/*
 * Implements ICarnetService with no behavior: init ignores its context, and each other method only
 * shows a short "Can't find the module!" toast.
 */
package com.galnovex.common.service.impl;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galnovex.common.service.ICarnetService;
import com.galnovex.common.utils.ContextHelper;

public class CarnetEmptyService implements ICarnetService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void showChargeDialog(Context context, String beforeTime) {
        // Uses the caller's context here, unlike getHomeFragment, which takes the shared one from
        // ContextHelper.
        Toast.makeText(context, "Can't find the module!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public Fragment getHomeFragment() {
        Toast.makeText(ContextHelper.getContext(), "Can't find the module!", Toast.LENGTH_SHORT).show();
        // A new blank Fragment keeps the return value non-null.
        return new Fragment();
    }
}
