/*
 * Lets the user edit their profile. It reads a JSON-serialized UserInfo from shared preferences,
 * fills the avatar, nickname, gender, area and phone views, and records edits in two objects:
 * userInfoParam, which is sent to the presenter, and userInfo, the local copy that is written back
 * to preferences. A new avatar goes from the picker dialog to updateImage, then
 * presenter.uploadFiles, then uploadFilesSucc, which stores the returned URL. Save copies nickname
 * and gender into both objects and calls presenter.modifyUserInfo. Only modifyUserInfoSucc
 * persists userInfo, posts a change event and closes the screen; on failure Save is enabled again.
 */
package com.galnovex.module.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout

import com.google.gson.Gson
import com.galnovex.business.bean.ModifyUserInfoParam
import com.galnovex.business.bean.UserInfo
import com.galnovex.business.utils.AreaPickUtil
import com.galnovex.common.base.BaseCoroutineScopeActivity
import com.galnovex.common.bean.MessageEvent
import com.galnovex.common.constant.Constants
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.GlideUtils
import com.galnovex.common.utils.SPUtils
import com.galnovex.common.view.CommonItemView
import com.galnovex.common.view.FormItemView
import com.galnovex.common.widget.PictureSelectorDialog
import com.galnovex.module.mine.R
import com.galnovex.module.mine.presenter.IPersonalInfoPresenter
import com.galnovex.module.mine.presenter.impl.PersonalInfoPresenterImp
import com.galnovex.common.utils.imagepicker.CustomImgPickerPresenter
import com.galnovex.common.utils.imagepicker.ImagePickerUtils
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * 个人信息
 *
 */
@Route(path = RouterPath.ACTIVITY_MINE_PERSONAL_INFO)
class PersonalInfoActivity : BaseCoroutineScopeActivity<IPersonalInfoPresenter>(), IPersonalInfoPresenter.IPersonalInfoView {

    /**
     * Starts as an empty UserInfo so the screen still fills when nothing is stored. Every edit is
     * mirrored here so the whole profile can be re-saved after a successful request.
     */
    private var userInfo: UserInfo = UserInfo()
    /**
     * Request body for the presenter. Area and avatar are set only when the user picks them; sex
     * and nickname are filled at save time.
     */
    private var userInfoParam: ModifyUserInfoParam = ModifyUserInfoParam()
    /**
     * Reused for every upload and cleared before it is refilled.
     */
    private val imgPathList = ArrayList<String>()

    override fun bindLayout(): Int {
        return R.layout.activity_personal_info
    }

    override fun getPresenter(): IPersonalInfoPresenter? {
        return PersonalInfoPresenterImp(this)
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_personal_info))
    }

    override fun initData() {
        // Reads the same key that modifyUserInfoSucc writes. If the value is missing or empty, the
        // default UserInfo is kept.
        val userInfoStr = SPUtils.readString(this, "spkey_user_info")
        if (!TextUtils.isEmpty(userInfoStr)) {
            userInfo = Gson().fromJson(userInfoStr, UserInfo::class.java)
        }
        //头像
        GlideUtils.loadHeadImage(this, userInfo.avatar, findViewById(R.id.ivAvatar), userInfo.sex)
        //昵称
        if (!TextUtils.isEmpty(userInfo.nickname)) {
            findViewById<EditText>(R.id.etNick).run {
                setText(userInfo.nickname)
                hint = ""
            }
        }
        //性别
        findViewById<RadioButton>(R.id.rbMan).run {
            // Both buttons are set from the stored sex. If it matches neither constant, neither
            // button is checked and Save will send GENDER_UNKNOW.
            isChecked = Constants.GENDER_MAN == userInfo.sex
        }
        findViewById<RadioButton>(R.id.rbWomen).run {
            isChecked = Constants.GENDER_WOMAN == userInfo.sex
        }
        //地区
        if (!TextUtils.isEmpty(userInfo.province)) {
            // Shown only when a province exists. The three parts are joined with no separator, so
            // "A", "B" and "C" display as "ABC".
            findViewById<FormItemView>(R.id.itemArea).run {
                setRightText(userInfo.province + userInfo.city + userInfo.area)
            }
        }

        findViewById<FormItemView>(R.id.itemPhone).run {
            setRightText(userInfo.phone)
        }


    }

    override fun doNetWork() {

    }

    override fun initParam(params: Bundle?) {

    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onViewClick(v: View?) {
        // Closes the keyboard and removes nickname focus before any click is handled.
        CommonUtils.closeKeyBoard(this)
        findViewById<EditText>(R.id.etNick).clearFocus()

        when (v?.id) {
            R.id.rlAvatar -> {
                showPicSelectDialog()
            }
            R.id.itemAddress -> {
                startActivity("/service/shopping/addressList")
            }
            /** 保存按钮*/
            R.id.btnSave -> {
                // Blocks save on an empty nickname. A nickname made only of spaces passes, because
                // isEmpty checks length only.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etNick).text)) {
                    showToast(getString(R.string.toast_nick_is_empty))
                } else {
                    //性别
                    userInfoParam.sex = when {
                        // Maps the checked radio id to a gender constant. If no button is checked,
                        // the else branch gives GENDER_UNKNOW.
                        findViewById<RadioGroup>(R.id.rgGender).checkedRadioButtonId == R.id.rbMan -> Constants.GENDER_MAN
                        findViewById<RadioGroup>(R.id.rgGender).checkedRadioButtonId == R.id.rbWomen -> Constants.GENDER_WOMAN
                        else -> Constants.GENDER_UNKNOW
                    }
                    //昵称
                    userInfoParam.nickname = findViewById<EditText>(R.id.etNick).text.toString()
                    // userInfo is updated before the request so that modifyUserInfoSucc persists
                    // these values. If the request fails, they stay in memory but are not saved.
                    userInfo.sex = userInfoParam.sex
                    userInfo.nickname = userInfoParam.nickname

                    presenter.modifyUserInfo(userInfoParam)
                    // The progress dialog is dismissed in modifyUserInfoFailed. On success the
                    // activity finishes instead.
                    showProgress()
                }
            }
        }
    }


    override fun initListener() {
        findViewById<RelativeLayout>(R.id.rlAvatar).setOnClickListener(this)
        findViewById<EditText>(R.id.etNick).setOnClickListener(this)
        findViewById<FormItemView>(R.id.itemArea).setOnClickListener(this)
        findViewById<CommonItemView>(R.id.itemAddress).setOnClickListener(this)
        findViewById<Button>(R.id.btnSave).setOnClickListener(this)

        // When there is no avatar URL, the default head image follows the gender. Any id other
        // than rbMan selects the woman image.
        findViewById<RadioGroup>(R.id.rgGender).setOnCheckedChangeListener { group, checkedId ->
            if (TextUtils.isEmpty(userInfo.avatar))
                findViewById<CircleImageView>(R.id.ivAvatar).setImageResource(if (checkedId == R.id.rbMan) R.drawable.ic_head_man else R.drawable.ic_head_woman)

            CommonUtils.closeKeyBoard(this)
            findViewById<EditText>(R.id.etNick).clearFocus()

            //保存按钮可点击
            findViewById<Button>(R.id.btnSave).isEnabled = true
        }

        findViewById<FormItemView>(R.id.itemArea).onRightTextClickListener = object : FormItemView.OnRightTextClickListener {
            override fun onRightTextClick() {
                CommonUtils.closeKeyBoard(mContext)
                findViewById<EditText>(R.id.etNick).clearFocus()
                // Runs in the activity's coroutine scope, because showCityPickerView is a suspend
                // function.
                this@PersonalInfoActivity.launch {
                    showCityPickerView()
                }
            }
        }

        findViewById<EditText>(R.id.etNick).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                findViewById<EditText>(R.id.etNick).run {
                    // Keeps the hint visible only while the field is empty.
                    hint = if (TextUtils.isEmpty(s)) getString(R.string.hint_input_nick) else ""
                }
                //保存按钮可点击
                findViewById<Button>(R.id.btnSave).isEnabled = true
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * 选择照片弹窗
     */
    private fun showPicSelectDialog() {
        val dialog = PictureSelectorDialog(mContext)
        dialog.show()
        dialog.setOnDialogClickListener(object : PictureSelectorDialog.OnDialogClickListener {
            override fun onPhotoAlbum() {
                // 相册
                ImagePickerUtils.getMultiCropPickerBuilder(1, true)
                        .crop(activity) { list ->
                            updateImage(list)
                        }
            }

            override fun onTakePhoto() {
                //拍照
                ImagePicker.takePhotoAndCrop(activity, CustomImgPickerPresenter(),
                        ImagePickerUtils.getCropConfig(true)
                ) { list ->
                    updateImage(list)
                }
            }
        })
    }

    /**
     * 更新照片
     */
    fun updateImage(imageItems: ArrayList<ImageItem>) {
        // Each pick replaces the previous paths. Only each item's cropUrl is uploaded.
        imgPathList.clear()
        for (imageItem in imageItems) {
            imgPathList.add(imageItem.cropUrl)
        }
        presenter.uploadFiles(imgPathList)
        // Progress stays up while the presenter uploads. The result arrives in uploadFilesSucc.
        showProgress(getString(R.string.updating))
    }

    suspend fun showCityPickerView() {
        AreaPickUtil.get().showPickerView(this, getString(R.string.title_select_area), object : AreaPickUtil.OnAreaSelectListener {
            override fun onAreaSelect(province: String?, city: String?, area: String?) {
                // Writes the picked area into both the request and the local copy, so a later save
                // sends and persists the same values.
                userInfoParam.province = province
                userInfoParam.city = city
                userInfoParam.area = area

                userInfo.province = userInfoParam.province
                userInfo.city = userInfoParam.city
                userInfo.area = userInfoParam.area

                findViewById<FormItemView>(R.id.itemArea).run {
                    setRightText(province + city + area)
                }
                //保存按钮可点击
                findViewById<Button>(R.id.btnSave).isEnabled = true
            }
        })
    }


    override fun uploadFilesSucc(urlMap: Map<String, String>) {
        // Each entry overwrites avatar, so the last URL in the map wins; with one image, that is
        // its URL. An empty map leaves the avatar unchanged.
        for (map in urlMap) {
            userInfoParam.avatar = map.value
        }

        // Copied to userInfo so the new avatar is persisted on a successful save. It is not sent
        // until the user taps Save.
        userInfo.avatar = userInfoParam.avatar
        GlideUtils.loadHeadImage(this, userInfoParam.avatar, findViewById(R.id.ivAvatar), userInfoParam.sex)

        //保存按钮可点击
        findViewById<Button>(R.id.btnSave).isEnabled = true
    }

    override fun modifyUserInfoSucc() {
        // Written under the key initData reads, so reopening the screen shows the saved profile.
        SPUtils.keepContent(this, "spkey_user_info", Gson().toJson(userInfo))
        // Lets subscribers to this event know the profile changed.
        EventBus.getDefault().post(MessageEvent("event_user_info_changed"))

        showToast(getString(R.string.save_succ))
        finish()
    }

    override fun modifyUserInfoFailed() {
        //保存按钮可点击
        findViewById<Button>(R.id.btnSave).isEnabled = true
        dismissProgress()
    }

}
