/*
 * Holds a day-of-week index from 0 to 6, with 0 as Sunday, and returns its English name;
 * subclasses reuse the index with their own names.
 */
package cn.galvalix.wannianli.network;

class WeekDay{
    private String[] dayNames = {"Sunday", "Monday", "Tuesday",
            "Wednesday", "Thursday", "Friday", "Saturday"};
    int day;

    public WeekDay(){
        day = 0; //Sunday
    }

    /**
     * An out-of-range value such as 7 or -1 is logged and replaced by 0, so toString never indexes
     * past the array.
     */
    public WeekDay(int day){
        if (day <= 6 && day >= 0){//0-6间
            this.day = day;
        }
        else {//否则设为星期日
            System.out.println("Week out of range, I think you want Sunday");
            this.day = 0;
        }
    }

    @Override
    public String toString(){//返回对应的星期英文名
        return (dayNames[day]);
    }
}
