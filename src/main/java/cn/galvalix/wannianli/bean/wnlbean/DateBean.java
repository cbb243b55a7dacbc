/*
 * Holds a holiday name, a date and an area, all as read-only strings; the date is not parsed.
 */
package cn.galvalix.wannianli.bean.wnlbean;

public class DateBean {

    private String holidayName;
    private String date;
    private String area;

    public String getHolidayName() {
        return holidayName;
    }

    public String getDate() {
        return date;
    }

    public String getArea() {
        return area;
    }
}
