/*
 * Implements IMineService with no behavior: init does nothing, and each other method shows a
 * "Can't find the module!" toast.
 */
package com.galnovex.common.service.impl;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galnovex.common.service.IMineService;
import com.galnovex.common.utils.ContextHelper;

public class MineEmptyService implements IMineService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void updateMsgReadStatus(int msgId) {
        // msgId is ignored; no read status is changed.
        Toast.makeText(ContextHelper.getContext(), "Can't find the module!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public Fragment getHomeFragment() {
        Toast.makeText(ContextHelper.getContext(), "Can't find the module!", Toast.LENGTH_SHORT).show();
        // A new blank Fragment keeps the return value non-null.
        return new Fragment();
    }
}
