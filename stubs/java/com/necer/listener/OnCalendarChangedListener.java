// Stand-in for necer NCalendar's OnCalendarChangedListener: told the shown year and month and the
// chosen day whenever the calendar's selection changes.
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate);
}
