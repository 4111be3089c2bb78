/*
 * Collects the user's personal details as one step inside OpenEBankActivity, which this fragment
 * takes as its host. Profession and area are chosen from pickers and written back as the
 * right-hand text of their FormItemView rows. After an area is picked, focus moves to the
 * door-address field. Organization and door address are typed, and a protocol checkbox must be
 * ticked. isInfoCompleted reads every field back from the view and reports whether the step can be
 * accepted.
 */
package com.galnovex.module.mine.ui.maintenance

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.galnovex.business.utils.AreaPickUtil
import com.galnovex.common.base.BaseCoroutineScopeFragment
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.PickerViewFactory
import com.galnovex.common.view.FormItemView
import com.galnovex.module.mine.R
import kotlinx.coroutines.launch

class PersonalInfoFragment : BaseCoroutineScopeFragment<IBasePresenter>() {

    /**
     * Set in initView and null before then.
     */
    private var openEBankActivity: OpenEBankActivity? = null

    override fun bindLayout(): Int {
        return R.layout.fragment_personal_info
    }

    override fun initParam(params: Bundle) {
    }

    override fun initView(view: View) {
        // Any host other than OpenEBankActivity makes this cast throw ClassCastException.
        openEBankActivity = mContext as OpenEBankActivity
        // The fragment itself never disables Next, so completeness is checked only by
        // isInfoCompleted.
        openEBankActivity?.findViewById<Button>(R.id.btnNext)!!.isEnabled = true
    }

    override fun initData() {
    }

    override fun doNetWork() {
    }

    override fun initListener() {

        requireView().findViewById<FormItemView>(R.id.itemArea).setOnRightTextClickListener {
            CommonUtils.closeKeyBoard(mContext)
            // showCityPickerView is a suspend function, so it is started in a coroutine from this
            // fragment's scope.
            launch { showCityPickerView() }
        }

        requireView().findViewById<FormItemView>(R.id.itemProfession).setOnRightTextClickListener {
            CommonUtils.closeKeyBoard(mContext)
            showProfessionPicker()
        }
    }


    override fun onViewClick(v: View) {
    }

    /**
     * 城市选择器
     */
    private suspend fun showCityPickerView() {
        // Province, city and area are joined with no separator, so "A" + "B" + "C" shows as "ABC".
        AreaPickUtil.get().showPickerView(
                mContext,
                getString(R.string.title_select_area)
        ) { prov, city, area ->
            requireView().findViewById<FormItemView>(R.id.itemArea).setRightText(prov + city + area)
            requireView().findViewById<EditText>(R.id.etAddressDoor).requestFocus()
        }
    }

    /**
     * 职业选择
     */
    private fun showProfessionPicker() {
        // The options picker comes from the factory and is given fresh items, a title and a select
        // listener on every call.
        val pickerViewFactory = PickerViewFactory.getInstance(activity)
        val pickerView = pickerViewFactory.optionsPickerView
        val items = resources.getStringArray(R.array.profession_items).toList()
        pickerView.setPicker(items)
        pickerView.show()

        pickerViewFactory.setOptionsPickerViewTitle(getString(R.string.title_select_profession))
        // option1 is the selected row and indexes straight into items, so the list and the picker
        // must stay in the same order.
        pickerViewFactory.setOnPickerViewSelectListener { option1, _, _ ->
            requireView().findViewById<FormItemView>(R.id.itemProfession).setRightText(items[option1])
        }
        pickerView.show()
    }

    /**
     * Returns true without a toast only when all five conditions hold. Otherwise a single generic
     * toast is shown, and it does not say which field is missing.
     */
    fun isInfoCompleted(): Boolean {
        // The organization row is tested with isEditEmpty, while the two picker rows use isEmpty.
        if (!requireView().findViewById<FormItemView>(R.id.itemProfession).isEmpty &&
                !requireView().findViewById<FormItemView>(R.id.itemOrganization).isEditEmpty() &&
                !requireView().findViewById<FormItemView>(R.id.itemArea).isEmpty &&
                !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etAddressDoor).text) &&
                requireView().findViewById<CheckBox>(R.id.cbProtocol).isChecked) return true
        showToast(getString(R.string.hint_complete_personal_info))
        return false
    }

    /**
     * No presenter is supplied, and this fragment makes no network calls.
     */
    override fun getPresenter(): IBasePresenter? {
        return null
    }
}
