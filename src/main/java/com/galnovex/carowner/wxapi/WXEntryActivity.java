/*
 * Activity that receives results coming back from WeChat. Each intent it gets, the first in
 * onCreate and later ones in onNewIntent, goes to the SDK, which calls back onReq or onResp on
 * this object. onResp turns the error code and response type into a toast. It also posts the login
 * code or a share-success event on the default EventBus for other components, then closes the
 * activity. onReq just closes it.
 */
package com.galnovex.carowner.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galnovex.common.R;
import com.galnovex.common.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, which the lifecycle only calls after
     * onCreate.
     */
    private IWXAPI wxApi;

    /**
     * Compared with resp.getType() to tell login responses from share responses.
     */
    private static final int RESP_TYPE_LOGIN = 1;
    private static final int RESP_TYPE_SHARE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the stored intent so that later getIntent() calls return this one rather than
        // the one that started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // Any type other than login, including unknown ones, gets the share wording.
                Toast.makeText(this, getString(resp.getType() == RESP_TYPE_LOGIN ? R.string.login_failed : R.string.share_failed), Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, getString(resp.getType() == RESP_TYPE_LOGIN ? R.string.login_cancel : R.string.share_cancel), Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // On success only login and share types are handled; any other type shows no toast
                // and posts no event.
                switch (resp.getType()) {
                    case RESP_TYPE_LOGIN:
                        //用户同意，取得授权code
                        String code = ((SendAuth.Resp) resp).code;

                        EventBus.getDefault().post(new MessageEvent("event_get_wechat_login_code", code));

                        break;
                    case RESP_TYPE_SHARE:
                        //分享结果回调
                        Toast.makeText(this, getString(R.string.share_succeed), Toast.LENGTH_LONG).show();
                        EventBus.getDefault().post(new MessageEvent("event_wechat_share_succ"));
                        break;
                }
                break;
        }

        // Reached for every error code, including ones not listed above, so the activity always
        // closes without showing its own UI.
        finish();
    }
}
