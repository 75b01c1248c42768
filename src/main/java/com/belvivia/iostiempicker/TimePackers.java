/*
 * Lets the user pick a day of the current year, an hour and a five-minute slot on three cyclic
 * wheels, then reports the chosen moment as epoch milliseconds. The constructor works out midnight
 * timestamps and labels for each day of the year. It builds the hour and minute wheels so that
 * each wheel index maps straight to a value. setTime moves the wheels to a given instant. Pressing
 * the submit view combines the three selections into one calendar time, passes it to the
 * registered listener and dismisses the picker.
 */
package com.belvivia.iostiempicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvivia.iostiempicker.adapter.ArrayWheelAdapter;
import com.belvivia.iostiempicker.lib.WheelView;
import com.belvivia.iostiempicker.view.BasePickerView;
import com.belvivia.iostimepicker.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class TimePackers extends BasePickerView implements View.OnClickListener {

    private TextView tvSubmit, tvTitle;

    private WheelView one, two, three;

    private ArrayList<String> stringMonths;

    /**
     * Minute values 0, 5, ..., 55, indexed like the minute wheel labels so onClick can turn a
     * wheel position into minutes.
     */
    private ArrayList<Integer> min=new ArrayList<>();

    private OnTimeSelectedListener timeSelectListener;

    /**
     * Midnight timestamp of each day of the current year, indexed in step with stringMonths so the
     * day wheel's position selects a day.
     */
    private long[] times;
    public TimePackers(Context context) {
        super(context);
        Calendar calendar=Calendar.getInstance();
        // Zero-based day index, e.g. February 1 gives 31, matching positions in times and
        // stringMonths.
        int current= calendar.get(Calendar.DAY_OF_YEAR)-1;
        int year=calendar.get(Calendar.YEAR);
        // Clearing before setting only the year leaves January 1, 00:00:00.000 in the default time
        // zone.
        calendar.clear();
        calendar.set(Calendar.YEAR,year);
        long time=calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR,1);
        // Length of the year in whole days: 365, or 366 in a leap year.
        int days=(int)((calendar.getTimeInMillis()-time)/TimeUnit.DAYS.toMillis(1));
        times=new long[days];
        stringMonths=new ArrayList<>();
        calendar.setTimeInMillis(time);
        for (int i=0;i<days;i++)
        {
            long now=calendar.getTimeInMillis();
            // Today and tomorrow get their own labels; every other day shows month, day of month
            // and abbreviated weekday.
            if(i==current)
            {
                stringMonths.add("今天");
            }else if(i==current+1)
            {
                stringMonths.add(String.format("明天 %ta",now));
            }else {
                stringMonths.add(String.format("%tm月%<te日 %<ta",now));
            }
            times[i]=now;
            calendar.add(Calendar.DATE,1);
        }
        LayoutInflater.from(context).inflate(R.layout.timepicker, contentContainer);
        // -----确定按钮
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);

        // 日期
        one = (WheelView) findViewById(R.id.one);
        one.setAdapter(new ArrayWheelAdapter<String>(stringMonths,stringMonths.size()));
        one.setLabel("");
        if(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)>=20)//判断当前时间，如果当前时间晚于20点则显示明天预约
            one.setCurrentItem(current+1);
        else
            one.setCurrentItem(current);
        // Cyclic, so scrolling past the last day wraps back to the first entry of the same year.
        one.setCyclic(true);
        one.setTextSize(17);

        ArrayList<String> hours=new ArrayList<>();

        // Zero-padded labels "00" to "23", so a wheel index equals its hour.
        for (int i = 0; i <= 23; i++) {
            if (i < 10)
                hours.add("0" + i);
            else
                hours.add("" + i);
        }

        // 小时
        two = (WheelView) findViewById(R.id.two);
        two.setAdapter(new ArrayWheelAdapter<>(hours,hours.size()));
        two.setLabel("");
        two.setCurrentItem(20);
        two.setCyclic(true);
        two.setTextSize(17);

        ArrayList<String> minustes=new ArrayList<>();
        minustes.add("00");
        minustes.add("05");
        // 0 and 5 are added before the loop because they need zero padding; from i = 2 on, i*5 has
        // two digits (10 to 55), so the twelve labels line up with min.
        for (int i = 0; i < 12; i++) {
            min.add(i*5);
            if(i>1)
            minustes.add(""+i*5);
        }

        // 分钟
        three = (WheelView) findViewById(R.id.three);
        three.setAdapter(new ArrayWheelAdapter<String>(minustes,min.size()));
        three.setLabel("");
        three.setCurrentItem(0);
        three.setCyclic(true);
        three.setTextSize(17);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }


    /**
     * Finds the day by its label, formatted the same way as ordinary days; if no label matches,
     * the day wheel keeps its position.
     */
    public void setTime(long time) {
        String s=String.format("%tm月%<te日 %<ta",time);
        int index=0;
        for (String x:stringMonths)
        {
            if(x.equals(s))
            {
                one.setCurrentItem(index);
                break;
            }
            index++;
        }
        two.setCurrentItem(Integer.parseInt(String.format("%tH",time)));
        int m=Integer.parseInt(String.format("%tM",time));
       // Integer division rounds down to a five-minute slot, e.g. 37 minutes selects index 7,
       // which is 35.
       three.setCurrentItem(m/5);
    }

    public void setOnTimeSelectListener(OnTimeSelectedListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, a press does nothing and the picker stays open.
        if (v.getId() == R.id.tv_submit) {
            if (timeSelectListener != null) {
                Calendar currentDate=Calendar.getInstance();
                currentDate.setTimeInMillis(times[one.getCurrentItem()]);
                int year=currentDate.get(Calendar.YEAR);
                int month=currentDate.get(Calendar.MONTH);
                int day=currentDate.get(Calendar.DAY_OF_MONTH);
                // Rebuilds the selected day at the chosen hour and slot minute with zero seconds;
                // e.g. March 5, hour index 20, minute index 3 gives March 5, 20:15:00 in the
                // default time zone.
                Calendar c=new GregorianCalendar(year,month,day,two.getCurrentItem(),min.get(three.getCurrentItem()),0);
                timeSelectListener.onTimeSelect(c.getTimeInMillis());
                dismiss();
            }
        }
    }

    /**
     * Callback that receives the chosen moment as epoch milliseconds.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelect(Long date);
    }
}
