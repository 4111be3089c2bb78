/*
 * Shows a fixed confirmation screen after a questionnaire is submitted. initView fills the common
 * result layout's title, description and button from string resources. The button opens
 * QuestionnaireListActivity, and no other hook does any work.
 */
package com.galnovex.module.mine.ui.questionnaire

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.module.mine.R

/**
 * @ClassName : 提交问卷结果页面
 */
class QuestionnaireResultActivity : BaseActivity<IBasePresenter>() {
    /**
     * No presenter is returned; this screen loads nothing, and doNetWork is empty.
     */
    override fun getPresenter(): IBasePresenter? {
        return null
    }

    override fun bindLayout(): Int {
        return R.layout.activity_result_common
    }

    override fun initParam(params: Bundle) {

    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_qustionnaire_list))
        val tvTitle: TextView = findViewById(R.id.tvTitle)
        val tvDesc: TextView = findViewById(R.id.tvDesc)
        val btnBottom: Button = findViewById(R.id.btnBottom)
        tvTitle.text = getString(R.string.status_commited)
        tvDesc.text = getString(R.string.questionnaire_commit_desc)
        btnBottom.text = getString(R.string.view_other_questinnaire)
        // The screen is not finished here, so it stays on the back stack below the list.
        btnBottom.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(QuestionnaireListActivity::class.java)
            }
        })
    }

    override fun initData() {
    }

    override fun doNetWork() {
    }

    override fun initListener() {
    }

    override fun onViewClick(v: View?) {
    }

}
