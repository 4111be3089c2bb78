/*
 * Entry screen that decides how each launch reaches MainActivity. An instance that is not the task
 * root closes at once. On first install it shows the agreement dialog, asks for location, camera
 * and storage permissions once the user agrees, and moves on whether they are granted or denied.
 * Later launches clear cached province, city, score-rule and config entries and two menu files
 * before moving on. goToMain passes any push payload along and then finishes this screen.
 */
package com.galnovex.module.main.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import com.galnovex.common.utils.FileUtils
import com.galnovex.common.utils.SPUtils
import com.galnovex.common.utils.UIUtils
import com.galnovex.module.main.R

@Route(path = RouterPath.ACTIVITY_SPLASH)
class SplashActivity : AppCompatActivity() {
    private val TAG = SplashActivity::class.java.simpleName
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UIUtils.setTranslucentStatusEnable(this)
        UIUtils.setStatusBarLightMode(this, true)
        setContentView(R.layout.activity_splash)
        //避免重复启动(根task存在并非首次启动后的动作)
        if (!isTaskRoot){
            finish()
        } else {
            //首次安装弹窗提示协议信息
            if (SPUtils.readBoolean(this, "spkey_is_first_install", true)){
                HomeAgreementDialog(this, object : HomeAgreementDialog.OnDialogClickListener {
                    override fun onNegativeClick() {
                        finish()
                    }

                    override fun onAgreeClick() {
                        AndPermission.with(this@SplashActivity)
                            .runtime()
                            .permission(*Permission.Group.LOCATION, *Permission.Group.CAMERA, *Permission.Group.STORAGE)
                            .onGranted {
                                goToMain()
                            }
                            .onDenied {
                                goToMain()
                            }
                            .start()
                        // Runs right after the permission request starts, not once the user
                        // answers, so the flag is saved even if the app closes while the request
                        // is open.
                        SPUtils.keepContent(this@SplashActivity, "spkey_is_first_install", false)
                    }

                }).show()
            } else {
                //清除省市列表、积分规则等本地缓存
                SPUtils.removeByKey(this, "spkey_province_list")
                SPUtils.removeByKey(this, "spkey_score_rule")
                SPUtils.removeByKey(this, "spkey_city_list")
                SPUtils.removeByKey(this, "spkey_easydl_config")
                clearMenuCache()
                goToMain()
            }
        }
    }

    fun clearMenuCache() {
        FileUtils.deleteFile(this, "file_name_user_menu")
        FileUtils.deleteFile(this, "file_name_other_menu")
    }

    fun goToMain() {
        // A null extra skips apply and takes the elvis branch; an empty string opens MainActivity
        // without the extra, so only non-empty payloads are forwarded.
        intent?.getStringExtra("param_jpush")?.apply {
            if (isNotEmpty()){
                startActivity(Intent(this@SplashActivity, MainActivity::class.java).putExtra("param_jpush",this))
            }else {
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            }
        }?:startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        finish()
    }
}
