package cn.galvalix.wannianli.network;

/**
 * A day given by its lunar date, with its solar date as the session string.
 */
public class SessionParams {
    private LunarChart chart;

    public SessionParams(LunarChart chart) {
        this.chart = chart;
    }

    public SessionParams(String year, String month, String day) {
        int m = Integer.parseInt(LunarUtils.monthNameToNumber(month.endsWith("月") ? month : month + "月"));
        int d = 1;
        while (d < 30 && !LunarChart.getDayName(d).equals(day.replace("日", ""))) {
            d++;
        }
        chart = new LunarChart(Integer.parseInt(year), m, d, month.contains("闰"));
    }

    /**
     * The next day, where the late 子 hour (晚子) belongs.
     */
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
