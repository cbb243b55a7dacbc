package cn.galvalix.wannianli.network;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.GregorianCalendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LunarChartTest {

    @Test
    public void leapMonthFollowsItsMonthWithItsOwnDayCount() {
        // 2023 has 闰二月 (29 days) after 二月 (30 days); it starts on 2023-03-22.
        assertEquals(2, LunarChart.getLeapMonth(2023));
        assertEquals(Arrays.asList("正月", "二月", "闰二月", "三月"), Arrays.asList(LunarUtils.getMonthNames(2023, true)).subList(0, 4));
        assertEquals(30, LunarChart.getDayCount(2023, 2));
        assertEquals(29, LunarChart.getDayCount(2023, 3));
        LunarChart chart = new LunarChart("2023", "3", "22");
        assertEquals("闰二月" + LunarChart.getDayName(1), chart.getLunarText() + LunarChart.getDayName(chart.getDay()));
        assertEquals(0, LunarChart.getLeapMonth(2024));
    }

    @Test
    public void lunarNewYearFallsInFebruary() {
        LunarChart newYear = new LunarChart(2024, 1, 1, false);
        assertEquals("2024-02-10", DateUtil.formatDate(newYear.getDate(), "yyyy-MM-dd"));
        LunarChart eve = new LunarChart("2024", "2", "9");
        assertEquals(2023, eve.getYear());
        assertEquals("腊月三十", eve.getLunarText() + LunarChart.getDayName(eve.getDay()));
    }

    @Test
    public void ganZhiOfDayMonthAndHour() {
        // 2024-02-04 is the day of 立春, before the lunar new year: the year is still 癸卯, the
        // month is 丙寅 all day, and 18:00 is a 酉 hour.
        assertEquals("[癸卯, 丙寅, 戊戌, 辛酉]", new LunarChart(new GregorianCalendar(2024, 1, 4, 18, 0).getTime()).getNameList().toString());
        // From 23:00 the hour takes the next day's stem: 己巳 day, 丙子 hour.
        assertEquals("[甲辰, 丙子, 己巳, 丙子]", new LunarChart(new GregorianCalendar(2024, 11, 31, 23, 0).getTime()).getNameList().toString());
    }
}
