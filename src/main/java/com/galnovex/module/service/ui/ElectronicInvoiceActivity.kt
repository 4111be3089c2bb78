/*
 * Collects buyer details for an electronic invoice, either personal or unit, and submits them
 * through the invoice presenter. commitParam comes from mParamObj in initParam, and initData shows
 * its first goods name and total. doNetWork fetches the last invoice record, which picks the title
 * type and prefills fields. The radio group sets taxPayerType, which decides which fields are
 * shown, validated and copied; commit validates, fills commitParam, and only the confirm dialog's
 * onConfirm sends applyInvoice, whose success closes the screen.
 */
package com.galnovex.module.service.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.galnovex.business.bean.InvoiceBean
import com.galnovex.business.bean.InvoiceRecordBean
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.utils.RegexUtils
import com.galnovex.module.service.R
import com.galnovex.module.service.presenter.IInvoicePresenter
import com.galnovex.module.service.presenter.impl.InvoicePresenterImpl
import com.galnovex.module.service.ui.dialog.InvoiceConfirmDialog
import com.galnovex.module.service.view.InvoiceItemLayout
import kotlinx.android.synthetic.main.activity_electronic_invoice.*

@Route(path = RouterPath.ACTIVITY_SERVICE_ELECTRONIC_INVOICE)
class ElectronicInvoiceActivity: BaseActivity<IInvoicePresenter>(),IInvoicePresenter.IInvoiceView {
    override fun bindLayout() = R.layout.activity_electronic_invoice

    private lateinit var commitParam: InvoiceBean
    // 1 is personal and 2 is unit; it starts at 1 and only the radio listener changes it.
    private var taxPayerType = 1

    override fun getPresenter(): IInvoicePresenter = InvoicePresenterImpl(this)

    override fun initListener() {
        btnCommit.setOnClickListener(this)
        rgInvoiceType.setOnCheckedChangeListener { _, checkedId ->
            //个人隐藏单位信息
            itemTitlePersonal.visibility = if (checkedId == R.id.rbUnit) View.GONE else View.VISIBLE
            llUnitItems.visibility = if (checkedId == R.id.rbUnit) View.VISIBLE else View.GONE

            // rbUnit gives 2 and any other checked id gives 1, matching the visibility switch
            // above.
            taxPayerType = if (checkedId == R.id.rbUnit) 2 else 1
        }
        // Clearing the unit title also empties the five other unit fields.
        itemTitleUnit.onClearListener = InvoiceItemLayout.OnClearListener {
            //清除单位表单信息
            itemTaxId.setContent("")
            itemAddress.setContent("")
            itemPhone.setContent("")
            itemBank.setContent("")
            itemAccount.setContent("")
        }
    }

    public override fun initData() {
        // commitParam is assigned only when initParam got a non-null bundle; reading it unassigned
        // would throw UninitializedPropertyAccessException.
        if(this::commitParam.isInitialized){
            // Expects goodsVOList to hold at least one entry; an empty list makes index 0 throw.
            itemInvoiceContent.setContent(commitParam.goodsVOList[0].goodsName)
            // The amount is shown with a 元 suffix, so 100 becomes "100元"; isFillCompleted reads a
            // bare "元" as no amount.
            itemInvoiceAmount.setContent("${commitParam.totalPriceAmount}元")
        }
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.btnCommit -> {
                if (isFillCompleted()) {
                    // Form values are copied into commitParam only here. A personal submission
                    // clears the taxpayer fields on commitParam.
                    commitParam.taxpayerType = taxPayerType
                    // Every submission from this screen uses invoiceType 1.
                    commitParam.invoiceType = 1

                    //个人发票信息
                    if (taxPayerType == 1) {
                        commitParam.buyerName = itemTitlePersonal.getContent()
                        commitParam.taxpayerIdentificationNumber = null
                        commitParam.taxpayerAddress = null
                        commitParam.taxpayerPhone = null
                        commitParam.taxpayerBank = null
                        commitParam.taxpayerCardNo = null
                    } else if (taxPayerType == 2) {
                        commitParam.buyerName = itemTitleUnit.getContent()
                        commitParam.taxpayerIdentificationNumber = itemTaxId.getContent()
                        commitParam.taxpayerAddress = itemAddress.getContent()
                        commitParam.taxpayerPhone = itemPhone.getContent()
                        commitParam.taxpayerBank = itemBank.getContent()
                        commitParam.taxpayerCardNo = itemAccount.getContent()
                    }

                    // commitParam is already changed before the dialog opens, so cancelling keeps
                    // the copied values; the request goes out only from onConfirm.
                    InvoiceConfirmDialog(
                        this,
                        commitParam,
                        object : InvoiceConfirmDialog.OnDialogClickLister {
                            override fun onConfirm() {
                                showProgress()
                                presenter.applyInvoice(commitParam)
                            }
                        }).show()
                }

            }
        }
    }

    // Checks run in order and stop at the first failure with a toast: title for the current type,
    // tax ID for unit, bank card format, content, then amount.
    private fun isFillCompleted():Boolean{
        //检查发票抬头是否填写完整
        if(taxPayerType == 1 && TextUtils.isEmpty(itemTitlePersonal.getContent())){
            showToast("请填写发票抬头")
            return false
        }
        if(taxPayerType == 2 && TextUtils.isEmpty(itemTitleUnit.getContent())){
            showToast("请填写发票抬头")
            return false
        }
        //检查税号是否填写完整
        if(rgInvoiceType.checkedRadioButtonId==R.id.rbUnit && TextUtils.isEmpty(itemTaxId.getContent())){
            showToast("请填写税号")
            return false
        }
        //填写了银行卡号时检查是否合法
        if(taxPayerType == 2 && !TextUtils.isEmpty(itemAccount.getContent().replace(" ",""))
            && !RegexUtils.checkBankCard(itemAccount.getContent())
        ){
            showToast("请输入正确的银行卡号")
            return false
        }
        //检查发票内容是否填写完整
        if(TextUtils.isEmpty(itemInvoiceContent.getContent())){
            showToast("请填写发票内容")
            return false
        }
        //检查发票金额是否填写完整
        if("元"==itemInvoiceAmount.getContent()){
            showToast("请填写发票金额")
            return false
        }
        return true
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_electronic_invoice))
    }

    override fun initParam(params: Bundle?) {
        if(params!=null){
            // The cast throws ClassCastException if mParamObj is not an InvoiceBean.
            commitParam = mParamObj as InvoiceBean
        }
    }

    override fun doNetWork() {
        presenter.queryLastInvoiceRecord()
        showProgress()
    }

    override fun applyInvoiceSucc() {
        showToast(getString(R.string.apply_invoice_succ))
        finish()
    }

    override fun queryLastInvoiceRecordSucc(bean: InvoiceRecordBean) {
        // With both records the newer timestamp wins, and equal timestamps pick unit, e.g. 5 and 5
        // gives rbUnit; checking the button runs the listener, which updates taxPayerType and
        // visibility.
        if(!TextUtils.isEmpty(bean.person.id)&& !TextUtils.isEmpty(bean.unit.id)){
            //取最近一次开发票
            rgInvoiceType.check(if(bean.person.timestamp > bean.unit.timestamp) R.id.rbPersonal else R.id.rbUnit)
        }else if(TextUtils.isEmpty(bean.person.id) && TextUtils.isEmpty(bean.unit.id)){
            //未有历史开票
            rgInvoiceType.check(R.id.rbPersonal)
        }else{
            //只填写过其中一种抬头
            rgInvoiceType.check(if(TextUtils.isEmpty(bean.person.id)) R.id.rbUnit else R.id.rbPersonal)
        }

        //个人信息
        if(!TextUtils.isEmpty(bean.person.id)){
            // Fields are prefilled only for a record that has an id; others keep their current
            // text.
            itemTitlePersonal.setContent(bean.person.buyerName)
        }

        //单位信息
        if(!TextUtils.isEmpty(bean.unit.id)){
            // All six unit fields are copied from the last unit record together.
            itemTitleUnit.setContent(bean.unit.buyerName)
            itemTaxId.setContent(bean.unit.taxpayerIdentificationNumber)
            itemAddress.setContent(bean.unit.taxpayerAddress)
            itemPhone.setContent(bean.unit.taxpayerPhone)
            itemBank.setContent(bean.unit.taxpayerBank)
            itemAccount.setContent(bean.unit.taxpayerCardNo)
        }
    }
}
