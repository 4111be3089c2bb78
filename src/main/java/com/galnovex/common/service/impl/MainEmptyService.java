/*
 * Implements IMainService with no behavior: init does nothing, and deleteJpushAlias only shows a
 * "Can't find the module!" toast.
 */
package com.galnovex.common.service.impl;

import android.content.Context;
import android.widget.Toast;

import com.galnovex.common.service.IMainService;
import com.galnovex.common.utils.ContextHelper;

public class MainEmptyService implements IMainService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void deleteJpushAlias() {
        // The toast uses the shared context from ContextHelper because this method receives none.
        Toast.makeText(ContextHelper.getContext(), "Can't find the module!", Toast.LENGTH_SHORT).show();
    }
}
