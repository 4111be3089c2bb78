/*
 * Invoice form row that shows a title with either an editable field or read-only text, configured
 * from XML attributes. The constructor parses the attributes and then inflates. Editable mode
 * shows llEditContent with etContent, and read-only mode shows tvContent. setContent and
 * getContent route to whichever view is active. A clear icon appears for clearable, non-empty
 * input; tapping it empties the field and notifies onClearListener if one was set.
 */
package com.galnovex.module.service.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.galnovex.module.service.R
import kotlinx.android.synthetic.main.layout_invoice_item.view.*

/**
 * 开票界面Item，提供设置标题、提示文本、是否必填项
 * 若是可编辑布局，可设置是否可清除
 * 可通过isEditable控制是否可编辑
 */
class InvoiceItemLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Set only from attributes and never changed afterwards, so the mode is fixed once the view is
    // built.
    private var isEditable = true
    private var isClearable = false
    // Public, but only read when the title is built, so later changes do not add or remove the
    // asterisk.
    var isRequired = false
    private var title: String? = null
    private var hint: String? = null
    // 0 means no length limit.
    private var maxLength: Int = 0

    fun interface OnClearListener {
        fun onClear()
    }

    // Optional: it is checked with isInitialized before use, so leaving it unset is allowed.
    lateinit var onClearListener: OnClearListener

    init {
        // Must run before initView, which reads the parsed fields; otherwise the view is built
        // with the defaults.
        initAttrs(attrs)
        initView()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InvoiceItemLayout)
        isRequired = typedArray.getBoolean(R.styleable.InvoiceItemLayout_isRequired, false)//默认非必填
        isClearable = typedArray.getBoolean(R.styleable.InvoiceItemLayout_isClearable, false)//默认不可清除
        isEditable = typedArray.getBoolean(R.styleable.InvoiceItemLayout_isEditable, true)//默认可编辑
        title = typedArray.getString(R.styleable.InvoiceItemLayout_title)
        hint = typedArray.getString(R.styleable.InvoiceItemLayout_hint)
        maxLength = typedArray.getInt(R.styleable.InvoiceItemLayout_maxLength, 0)
        typedArray.recycle()
    }

    private fun initView() {
        View.inflate(context, R.layout.layout_invoice_item, this)
        //设置标题
        if (!TextUtils.isEmpty(title)) {
            // A required row prefixes "*", so a title "Tax ID" shows "*Tax ID". A null or empty
            // title leaves the layout's own text.
            tvTitle.text = if (isRequired) "*" + title else title
        }
        if (isEditable) {
            llEditContent.visibility = View.VISIBLE
            tvContent.visibility = View.GONE
            etContent.hint = hint
            // For example, maxLength 20 installs a LengthFilter that rejects input past 20
            // characters. This replaces any filters set in the layout.
            if (maxLength != 0) {//限制字符
                etContent.filters = arrayOf(InputFilter.LengthFilter(maxLength))
            }
        } else {
            llEditContent.visibility = View.GONE
            tvContent.visibility = View.VISIBLE
        }
        ivClear.setOnClickListener {
            // In editable mode the setText triggers afterTextChanged, which hides the icon again.
            setContent("")
            if (this::onClearListener.isInitialized) {
                onClearListener.onClear()
            }
        }
        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Recomputed on every change, including programmatic setText, so the icon tracks
                // the current text.
                ivClear.visibility = if (isClearable && !TextUtils.isEmpty(s)) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    fun setContent(content: String?) {
        if (isEditable) {
            // In editable mode a null content is ignored, while read-only mode clears the text.
            // The cursor moves to the end of the new text.
            if (content != null) {
                etContent.setText(content)
                etContent.setSelection(content.length)
            }
        } else {
            tvContent.text = content
        }
    }

    fun getContent(): String = if (isEditable) etContent.text.toString() else tvContent.text.toString()
}
