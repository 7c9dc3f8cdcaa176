/*
 * Shows a full-screen picker for a month, day and hour within a year that the user steps with
 * minus and plus buttons, and reports the choice to a listener as one text. The three PickerView
 * columns write their current labels into selectMonth, selectDay and selectHours, while the year
 * is kept as an int. The month listener is the only code that rebuilds the day column, and the
 * year buttons call it directly. Confirm dismisses the popup and passes tag and the joined text to
 * the listener, while showing and dismissing fade the host activity's window between full and 0.8
 * alpha through one shared animator.
 */
package com.alteren.popupwindows;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alteren.R;
import com.alteren.base.BaseActivity;
import com.alteren.utils.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChooseTimePopupWindow extends PopupWindow {

    private TextView tvCancel,tvConfirm,tvMark,tvYear;
    private ImageView ivReduce,ivAdd;
    private int tag;// 0为进场时间   1为退场时间
    private PickerView pvMonth,pvDay,pvHours;
    /**
     * month is 1-based (January is 1), and dateOfMonth holds the length of the month the day
     * column was last built for.
     */
    private int year,month,day,dateOfMonth;
    private List<String> listMonth=new ArrayList<>();
    private List<String> listDay=new ArrayList<>();
    private List<String> listHours=new ArrayList<>();
    /**
     * These hold the labels exactly as shown, such as "3月", "15日" and "12:00", so the confirm text
     * is built by plain concatenation.
     */
    private String selectMonth,selectDay,selectHours;
    private ValueAnimator alphaAnimator;
    /**
     * The host activity's window, whose alpha and dim amount change while the popup is visible.
     */
    private Window window;

    //创建一个接口
    public interface TimeSelectedListener {
        void timeSelectedOnClick(int tag, String time);
    }

    private TimeSelectedListener timeSelectedListener;

    /**
     * context must be a BaseActivity, because it is cast below to reach the window; tag only picks
     * the heading and is passed back unchanged to the listener.
     */
    public ChooseTimePopupWindow(Context context, int tag, TimeSelectedListener timeSelectedListener) {
        super(context);
        this.tag=tag;
        this.timeSelectedListener=timeSelectedListener;
        View view = View.inflate(context, R.layout.popup_choose_time, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvMark= view.findViewById(R.id.tv_mark);
        tvYear= view.findViewById(R.id.tv_year);
        ivReduce= view.findViewById(R.id.iv_reduce);
        ivAdd= view.findViewById(R.id.iv_add);
        pvMonth= view.findViewById(R.id.pv_month);
        pvDay= view.findViewById(R.id.pv_day);
        pvHours= view.findViewById(R.id.pv_hours);
        final Calendar calendar=Calendar.getInstance();
        year=calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to keep month in the 1..12 range the labels
        // use.
        month=calendar.get(Calendar.MONTH)+1;
        day=calendar.get(Calendar.DAY_OF_MONTH);
        // Clearing first leaves the day at 1, so setting the month cannot roll over into the next
        // month, as a current day of 31 would when the month is then set to one with 30 days.
        calendar.clear();
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month-1);
        // Month length is computed for the current year here; the year buttons rebuild the day list
        // through the month listener, so February follows the year shown.
        dateOfMonth= calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Tag 0 shows the entry-time heading; any other value shows the exit-time heading.
        if(tag==0){
            tvMark.setText("进场时间");
        }else {
            tvMark.setText("退场时间");
        }
        tvYear.setText(year+"");
        for(int i=1;i<13;i++){
            listMonth.add(i+"月");
        }
        for(int i=1;i<dateOfMonth+1;i++){
            listDay.add(i+"日");
        }
        // Builds 25 labels, "00:00" through "24:00"; hours below 10 get a leading zero so every
        // label is five characters long.
        for(int i=0;i<25;i++){
            if(i<10){
                listHours.add("0"+i+":00");
            }else {
                listHours.add(i+":00");
            }
        }
        pvMonth.setData(listMonth);
        selectMonth=month+"月";
        pvMonth.setSelected(selectMonth);

        pvDay.setData(listDay);
        selectDay=day+"日";
        pvDay.setSelected(selectDay);

        pvHours.setData(listHours);
        // The hour column always starts at noon, not at the current hour.
        selectHours="12:00";
        pvHours.setSelected(selectHours);

        // Rebuilds the day column for a month label and the current year: for example "2月" strips
        // to 2, becomes Calendar month 1 and yields 28 or 29 days depending on year.
        final PickerView.onSelectListener monthListener = new PickerView.onSelectListener() {
            @Override
            public void onSelect(View view, String text) {
                selectMonth=text;
                // The calendar is shared with the constructor, so it is cleared again for the same
                // roll-over reason.
                calendar.clear();
                calendar.set(Calendar.YEAR,year);
                // parseInt throws on any label that is not digits followed by 月, so only labels
                // from listMonth may reach here.
                calendar.set(Calendar.MONTH,Integer.parseInt(text.replace("月",""))-1);
                dateOfMonth= calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                listDay.clear();
                for(int i=1;i<dateOfMonth+1;i++){
                    listDay.add(i+"日");
                }
                pvDay.setData(listDay);
                // Reselects the previous day label; if the new month is shorter (e.g. 31日 after
                // switching to a 30-day month), the month's last day is chosen instead.
                if(!listDay.contains(selectDay)){
                    selectDay=dateOfMonth+"日";
                }
                pvDay.setSelected(selectDay);
            }
        };
        pvMonth.setOnSelectListener(monthListener);

        // The day and hour listeners only record the label; neither of them rebuilds another
        // column.
        pvDay.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(View view, String text) {
                selectDay=text;
            }
        });

        pvHours.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(View view, String text) {
                selectHours=text;
            }
        });

        ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The year is not bounded; the day list is rebuilt for it.
                year--;
                tvYear.setText(year+"");
                // Passes the current month back through the month listener so the day column
                // matches the new year, e.g. 29日 in February drops to 28日 when stepping to a year
                // without a leap day.
                monthListener.onSelect(pvMonth,selectMonth);
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year++;
                tvYear.setText(year+"");
                // Same rebuild as the minus button, after stepping forward.
                monthListener.onSelect(pvMonth,selectMonth);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so the window fade-back starts first; the text is
                // the year digits followed by 年 and then labels such as 3月15日12:00.
                dismiss();
                timeSelectedListener.timeSelectedOnClick(tag,year+"年"+selectMonth+selectDay+selectHours);
            }
        });

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.AnimPopupWindow);

        // 实例化一个ColorDrawable颜色为透明
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 背景动画
        window = ((BaseActivity) context).getWindow();
        // attributes is fetched once and reused on every frame, so each update changes only alpha
        // on the same LayoutParams object and writes it back.
        final WindowManager.LayoutParams attributes = window.getAttributes();
        alphaAnimator = new ValueAnimator();
        alphaAnimator.setDuration(250);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                attributes.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(attributes);
            }
        });
        update();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Sets the dim amount and fades the window from full to 0.8 before showing;
        // removeAllListeners drops the end listener a previous dismiss added, so it cannot reset
        // the dim when this fade ends.
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 1.0f;
            window.setAttributes(attributes);
        }
        alphaAnimator.setFloatValues(1.0f, 0.8f);
        alphaAnimator.removeAllListeners();
        alphaAnimator.start();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Fades the host window back to full and clears the dim amount when that fade ends; the
        // popup itself closes at once without waiting for the animation.
        alphaAnimator.setFloatValues(0.8f, 1.0f);
        alphaAnimator.removeAllListeners();
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.dimAmount = 0.0f;
                    window.setAttributes(attributes);
                }
            }
        });
        alphaAnimator.start();
        super.dismiss();
    }
}
