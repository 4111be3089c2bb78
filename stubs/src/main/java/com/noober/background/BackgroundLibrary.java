// Stand-in for BackgroundLibrary (com.noober.background), not served by any registry. The real library hooks the
// activity's LayoutInflater to build backgrounds from bl_* layout attributes; no layout of the app uses them.
package com.noober.background;

import android.content.Context;
import android.view.LayoutInflater;

public class BackgroundLibrary {

    public static LayoutInflater inject(Context context) {
        return LayoutInflater.from(context);
    }
}
