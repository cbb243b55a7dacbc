/*
 * Turns a lunar date, given as year, month name and day name, into a LunarChart, and formats that
 * chart's date as a yyyy-MM-dd string.
 */
package cn.galvalix.wannianli.network;

public class SessionParams {
    private LunarChart chart;

    public SessionParams(LunarChart chart) {
        this.chart = chart;
    }

    public SessionParams(String year, String month, String day) {
        // A month given without the trailing "月" has it added before the name is mapped to a
        // number.
        int m = Integer.parseInt(LunarUtils.monthNameToNumber(month.endsWith("月") ? month : month + "月"));
        int d = 1;
        // Searches day numbers 1 to 29 for one whose name matches; if none matches, d stops at 30.
        while (d < 30 && !LunarChart.getDayName(d).equals(day.replace("日", ""))) {
            d++;
        }
        // A month name containing "闰" marks the month as leap.
        chart = new LunarChart(Integer.parseInt(year), m, d, month.contains("闰"));
    }

    public SessionParams convert() {
        return new SessionParams(chart.toLeap());
    }

    public LunarChart getChart() {
        return chart;
    }

    public String getSessionString() {
        return DateUtil.formatDate(chart.getDate(), "yyyy-MM-dd");
    }
}
