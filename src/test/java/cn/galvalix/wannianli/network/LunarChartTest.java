/*
 * Tests the lunar calendar conversion: leap-month numbering and lengths, the solar date of the
 * lunar new year, and the stem-branch names of year, month, day and hour.
 */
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
        // getLeapMonth gives the number of the month that is doubled: 2 for 2023 and 0 for 2024,
        // which has none. The month-name list then puts 闰二月 right after 二月.
        assertEquals(2, LunarChart.getLeapMonth(2023));
        assertEquals(Arrays.asList("正月", "二月", "闰二月", "三月"), Arrays.asList(LunarUtils.getMonthNames(2023, true)).subList(0, 4));
        assertEquals(30, LunarChart.getDayCount(2023, 2));
        assertEquals(29, LunarChart.getDayCount(2023, 3));
        // This constructor takes a solar date as strings with months from 1, so 2023-3-22 is March
        // 22, the first day of 闰二月.
        LunarChart chart = new LunarChart("2023", "3", "22");
        assertEquals("闰二月初一", chart.getLunarText() + LunarChart.getDayName(chart.getDay()));
        assertEquals(0, LunarChart.getLeapMonth(2024));
    }

    @Test
    public void lunarNewYearFallsInFebruary() {
        // The four-argument constructor takes a lunar date with a leap flag. Lunar 2024 正月初一 is
        // solar 2024-02-10, and the solar day before it still belongs to lunar 2023 as 腊月三十.
        LunarChart newYear = new LunarChart(2024, 1, 1, false);
        assertEquals("2024-02-10", DateUtil.formatDate(newYear.getDate(), "yyyy-MM-dd"));
        LunarChart eve = new LunarChart("2024", "2", "9");
        assertEquals(2023, eve.getYear());
        assertEquals("腊月三十", eve.getLunarText() + LunarChart.getDayName(eve.getDay()));
    }

    @Test
    public void ganZhiOfDayMonthAndHour() {
        // GregorianCalendar months count from 0, so (2024, 1, 4) is February 4. At 18:00 that day
        // the year name is still 癸卯 while the month is already 丙寅. At 23:00 on 2024-12-31 the hour
        // is 丙子.
        assertEquals("[癸卯, 丙寅, 戊戌, 辛酉]", new LunarChart(new GregorianCalendar(2024, 1, 4, 18, 0).getTime()).getNameList().toString());
        assertEquals("[甲辰, 丙子, 己巳, 丙子]", new LunarChart(new GregorianCalendar(2024, 11, 31, 23, 0).getTime()).getNameList().toString());
    }
}
