package cn.galvalix.wannianli.network;

class GanZhiYear{
    String[] stems = {"\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd",
            "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd"};
    String[] branches = {"\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\u00ee", "\ufffd\ufffd", "\ufffd\ufffd",
            "\ufffd\ufffd", "\u03b4", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd"};
    int year;
    public GanZhiYear(){
    }

    public GanZhiYear(int year){
        // Only years 1902-2049 are kept; anything else becomes 1981. The no-argument constructor
        // leaves year at 0.
        if (year < 2050 && year > 1901) {//有效时间段内
            this.year= year;
        }
        else{
            this.year = 1981;
        }
    }

    @Override
    public String toString(){
        // The signed offset from 1924 picks a stem (mod 10) and a branch (mod 12), wrapping
        // backward for earlier years. For example, 1981 gives 57, so stem 7 and branch 9.
        int i = this.year - 1924;
        return (stems[Math.floorMod(i, 10)] + branches[Math.floorMod(i, 12)]);
    }

}
