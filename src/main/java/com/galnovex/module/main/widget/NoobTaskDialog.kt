/*
 * Centered, full-width modal that prompts the user to start a beginner task; back presses and
 * outside taps do not dismiss it, only the close icon or the action button.
 */
package com.galnovex.module.main.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.galnovex.module.main.R
import com.galnovex.module.main.ui.MainActivity

class NoobTaskDialog(context: Context):Dialog(context,R.style.CommonDialogStyle) {
    init {
        setContentView(R.layout.dialog_noob_task)
        window!!.attributes.apply {
            gravity=Gravity.CENTER
            width=ViewGroup.LayoutParams.MATCH_PARENT
            height=ViewGroup.LayoutParams.WRAP_CONTENT
            this
        }.also {
            window!!.setAttributes(it)
        }
        setCancelable(false)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            cancel()
        }
        findViewById<TextView>(R.id.tvDoTask).setOnClickListener {
            (context as MainActivity).startActivity("/mine/noob/task")
            cancel()
        }
    }
}
