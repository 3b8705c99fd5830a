/*
 * Builds the screen for aligning the RT date: a Monday-first calendar limited to a fixed range, a
 * 24-hour time picker and a text view that shows the chosen date as dd/MM/yyyy. On creation the
 * calendar is set to today and the text is filled with today's date. Later picks rewrite the text
 * through the date listener, while time changes are only logged.
 */
package com.elmeto.axonfpid_pro_a;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

public class Tecnico4Fragment extends Fragment {
    String title = "Allinea Data RT";


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View v = inflater.inflate(R.layout.fragment_tecnico4, container, false);

        TextView txt_datart = v.findViewById(R.id.txt_datart);
        TimePicker time = v.findViewById(R.id.txt_time);
        time.setIs24HourView(true);
        txt_datart.setText("");

        CalendarView dataRT = v.findViewById(R.id.datart);
        dataRT.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            // CalendarView passes a zero-based month, so it is raised by one; day and month are
            // padded to two digits, e.g. day 7 of month index 0 becomes 07/01 followed by the
            // year.
            public void onSelectedDayChange(CalendarView Caview, int Year, int month, int dayOfMonth) {
                String scmp, sDay, sMonth;
                sDay = String.valueOf(dayOfMonth);   //giorno
                if (sDay.length() == 1) { sDay = "0" + sDay; }
                sMonth = String.valueOf(month + 1);   //mese
                if (sMonth.length() == 1) { sMonth = "0" + sMonth; }
                scmp = sDay + "/" + sMonth + "/" + Year;   //anno
                txt_datart.setText(scmp);
            }
        });



        time.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Only logs the new time; nothing else is updated when the time changes.
                Log.d("Time", "Hour: " + time.getHour() + ", Minutes: " + time.getMinute());
            }
        });

        dataRT.setFirstDayOfWeek(Calendar.MONDAY);

        // data minima e massima selezionabili
        String dt = "31/10/2022";
        // The fixed lower bound is split on '/' into day, month and year; Calendar months are
        // zero-based, hence Month - 1. Only these three fields are set, so the millis keep the
        // current time of day.
        String[] convData = dt.split("/");
        int Day = Integer.parseInt(convData[0]);
        int Month = Integer.parseInt(convData[1]);
        int Year = Integer.parseInt(convData[2]);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Year);
        calendar.set(Calendar.MONTH, Month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Day);
        long min_date = calendar.getTimeInMillis();
        dataRT.setMinDate(min_date);


        // The upper bound is built the same way, reusing the Day, Month and Year variables.
        String dt1 = "31/12/2099";
        String[] convData1 = dt1.split("/");
        Day = Integer.parseInt(convData1[0]);
        Month = Integer.parseInt(convData1[1]);
        Year = Integer.parseInt(convData1[2]);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.YEAR, Year);
        calendar1.set(Calendar.MONTH, Month - 1);
        calendar1.set(Calendar.DAY_OF_MONTH, Day);
        long max_date = calendar1.getTimeInMillis();
        dataRT.setMaxDate(max_date);

        final Calendar c = Calendar.getInstance();    //data odierna
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        // Today's date goes through the same string round trip as the bounds, so Day, Month and
        // Year end up holding today's values and the calendar's selected date is set to today.
        dt = Integer.toString(dayOfMonth) + "/" + Integer.toString(month) + "/" + Integer.toString(year);
        convData = dt.split("/");
        Day = Integer.parseInt(convData[0]);
        Month = Integer.parseInt(convData[1]);
        Year = Integer.parseInt(convData[2]);
        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Year);
        calendar.set(Calendar.MONTH, Month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Day);
        long set_date = calendar.getTimeInMillis();
        dataRT.setDate(set_date);

        // Padding matches the date listener, so the first text shown has the same dd/MM/yyyy shape
        // as later picks.
        String sDay = String.valueOf(Day); //giorno
        if (sDay.length() == 1) { sDay = "0" + sDay; }
        String sMonth = String.valueOf(Month); //mese
        if (sMonth.length() == 1) { sMonth = "0" + sMonth; }
        String sYear = Integer.toString(Year); //anno
        String scmp = sDay + "/" + sMonth + "/" + sYear;
        txt_datart.setText(scmp);

        int oraRT = time.getCurrentHour();
        int minRT = time.getCurrentMinute();
        return v;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(title);
    }

}
