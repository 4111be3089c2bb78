/*
 * Lets the user pick a date on a calendar and a time slot from a grid, then hands both back to the
 * calling screen. An incoming "date slot" string is split into selectDate and selectTimeSlot, and
 * that date is marked on the calendar. Each slot load goes through the presenter, whose success
 * callback re-checks the slot whose startTime matches selectTimeSlot. selectTimeSlot and
 * bookTimeId are shared by tap, reload and confirm handling. The OK button returns the calendar
 * date, the slot and, when known, the slot id.
 */
package com.galnovex.module.service.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.galnovex.business.bean.AppointmentTimeBean
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.view.CustomCalendarView
import com.galnovex.common.widget.calendar.base.DateData
import com.galnovex.module.service.R
import com.galnovex.module.service.adapter.MaintainAppointmentTimeAdapter
import com.galnovex.module.service.presenter.IMaintainAppointmentTimePresenter
import com.galnovex.module.service.presenter.IMaintainAppointmentTimePresenter.IMaintainAppointmentTimeView
import com.galnovex.module.service.presenter.impl.MaintainAppointmentTimePresenterImpl
import kotlinx.android.synthetic.main.activity_maintain_appointment_time.*

/**
 * 功能（预约时间）
 */
class MaintainAppointmentTimeActivity : BaseActivity<IMaintainAppointmentTimePresenter>(),IMaintainAppointmentTimeView{


    private lateinit var timeAdapter: MaintainAppointmentTimeAdapter
    /**
     * 传入预约的日期
     */
    private var selectDate: String = ""
    /**
     * 选中预约时间段
     */
    private var selectTimeSlot: String = ""
    // Id of the chosen slot. 0 means none has been picked, and then no business_id is put in the
    // result.
    private var bookTimeId: Int = 0
    //经销商code
    private var dealerCode: String = ""
    override fun getPresenter(): IMaintainAppointmentTimePresenter? {
        return MaintainAppointmentTimePresenterImpl(this)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_maintain_appointment_time
    }

    override fun initParam(params: Bundle?) {
        params?.let {
            //传入预约的日期和选定的预约时间段，格式为“日期 时间段”
            val calendarDate = it.getString("param_calendar_date")
            if (!TextUtils.isEmpty(calendarDate)){
                // The first token becomes the date and the second the slot, so "D 09:00" gives
                // selectDate "D" and selectTimeSlot "09:00".
                val split = calendarDate!!.split(" ")
                selectDate=split[0]
                selectTimeSlot=split[1]
            }
            //经销商code
            dealerCode= it.getString("param_dealer_code","")
        }

    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.appointment_time))
        //初始化预约时间
        initRecyclerTime()
        if (!TextUtils.isEmpty(selectDate)){
            // The date is read as hyphen-separated year, month and day, and each part is parsed to
            // Int for markDate.
            val split = selectDate.split("-")
            calendarView.expCalendarView.markDate(split[0].toInt(), split[1].toInt(), split[2].toInt())
        }
    }

    private fun initRecyclerTime() {
        // Shows three slots per row.
        recyclerTime.layoutManager=GridLayoutManager(this, 3)
        // Starts with no data. The list arrives in getStationCountSucc.
        timeAdapter=MaintainAppointmentTimeAdapter(R.layout.item_grid_appointment_time_station,null)
        recyclerTime.adapter=timeAdapter
    }

    override fun initData() {

    }

    override fun onViewClick(v: View) {
        when(v.id){
            R.id.btnOk->{
                //返回上一页传送的数据
                val intent= Intent()
                // Builds the same "date slot" format that initParam parses, using the calendar's
                // first selected date.
                intent.putExtra("param_calendar_date",calendarView.selectedDate[0].yearMonthDayStr+" "+selectTimeSlot)
                // Only puts business_id in the result when a slot id has been set.
                if (bookTimeId!=0){
                    intent.putExtra("business_id",bookTimeId)
                }
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }
    }

    override fun initListener() {
        btnOk.setOnClickListener(this)
        timeAdapter.setOnItemClickListener { adapter, _, position ->
            val datas: ArrayList<AppointmentTimeBean> = adapter.data  as ArrayList<AppointmentTimeBean>
            // Taps on slots with a count of 0 change nothing.
            if (datas[position].count != 0){
                selectTimeSlot=datas[position].startTime
                bookTimeId=datas[position].id
                btnOk.isEnabled = true
                // Every item's isChecked is rewritten, so only the tapped slot stays checked.
                for (i in 0..datas.size-1){
                    datas[i].isChecked=i==position&&datas[i].count != 0
                }
                adapter.notifyDataSetChanged()
            }
        }
        calendarView.setOnDateSelectedListener(object : CustomCalendarView.OnDateSelectedListener{
            override fun onDateSelected(date: DateData) {
                //按选中日期获取时间段
                showProgress()
                // selectTimeSlot is kept, so if the new date has a free slot with the same
                // startTime, it is checked again.
                presenter.getStationCount(date.yearMonthDayStr,dealerCode)
            }

        })
    }

    override fun doNetWork() {
        //获取时间段
        showProgress()
        //选中日期
        val selectDateList:List<DateData> = calendarView.getSelectedDate()
        // Loads slots for the first entry of the calendar's selected dates.
        presenter.getStationCount(selectDateList[0].yearMonthDayStr,dealerCode)
    }

    override fun getStationCountSucc(appointmentTimeBeanList: MutableList<AppointmentTimeBean>) {
        dismissProgress()
        //匹配显示当前已经选择的时间段
        var selectTime:Boolean=false
        // Matches on startTime among slots with remaining capacity and takes the id from the newly loaded list.
        appointmentTimeBeanList.forEach { it ->
            if (it.startTime==selectTimeSlot&&it.count != 0){
                // If several free slots share the startTime, the last one's id is kept. With no
                // match, bookTimeId keeps its old value.
                bookTimeId=it.id
                it.isChecked=true
                selectTime=true
            }
        }

        timeAdapter.setNewDatas(appointmentTimeBeanList)
        // OK is enabled only when the earlier slot was found free in the new list.
        btnOk.isEnabled = selectTime

    }
}
