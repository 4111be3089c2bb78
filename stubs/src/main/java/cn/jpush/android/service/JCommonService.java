// Stand-in for the JPush SDK (cn.jpush.android): the service the SDK runs its connection in; here it holds none.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
