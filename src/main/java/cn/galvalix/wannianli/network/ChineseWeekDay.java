/*
 * Renders a weekday from its own seven-entry table with a fixed prefix, reusing WeekDay's range
 * check so the stored index is always between 0 and 6.
 */
package cn.galvalix.wannianli.network;

class ChineseWeekDay extends WeekDay{
    private String[] chineseDayNames = {"\ufffd\ufffd", "\u04bb", "\ufffd\ufffd",
            "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd"};

    public ChineseWeekDay(){}

    public ChineseWeekDay(int day){
        super(day);
    }

    @Override
    public String toString(){
        // The index is safe because both constructors go through WeekDay, which clamps
        // out-of-range days to 0.
        return ("\ufffd\ufffd\ufffd\ufffd" + chineseDayNames[day]);
    }
}
