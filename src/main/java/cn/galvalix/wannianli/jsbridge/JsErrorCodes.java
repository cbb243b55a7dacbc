/*
 * Declares integer codes as public constants, each named CODE_ followed by its own digits, so a
 * name carries nothing beyond its value. These are static final int fields initialized with
 * literals, which makes them compile-time constants. Java inlines such constants into the classes
 * that use them, so those classes must be recompiled if a value changes.
 */
package cn.galvalix.wannianli.jsbridge;

public class JsErrorCodes {
     public final static int CODE_10011 = 10011;
     public final static int CODE_10012 = 10012;
     public final static int CODE_10013 = 10013;
     public final static int CODE_10014 = 10014;
     public final static int CODE_10015 = 10015;
     public final static int CODE_10016 = 10016;
     public final static int CODE_10023 = 10023;
     public final static int CODE_10024 = 10024;
     public final static int CODE_10025 = 10025;
     /**
      * Distinct from CODE_10025 above despite the shared prefix; this value has six digits.
      */
     public final static int CODE_100250 = 100250;
     public final static int CODE_10026 = 10026;
     public final static int CODE_10027 = 10027;
     public final static int CODE_10028 = 10028;
     public final static int CODE_10031 = 10031;
     public final static int CODE_10032 = 10032;
     public final static int CODE_10033 = 10033;
     public final static int CODE_10034 = 10034;
     public final static int CODE_10035 = 10035;
     public final static int CODE_20001 = 20001;
     public final static int CODE_1005 = 1005;
     public final static int CODE_1006 = 1006;
     public final static int CODE_1009 = 1009;
     public final static int CODE_3001 = 3001;
     public final static int CODE_3002 = 3002;
     public final static int CODE_4005 = 4005;
     public final static int CODE_4006 = 4006;
     /**
      * Distinct from CODE_4006; the two differ only by a trailing digit.
      */
     public final static int CODE_40061 = 40061;
     public final static int CODE_4007 = 4007;
     public final static int CODE_4009 = 4009;
     public final static int CODE_4010 = 4010;
     public final static int CODE_4011 = 4011;
     public final static int CODE_4012 = 4012;
     public final static int CODE_4013 = 4013;
     public final static int CODE_4015 = 4015;
     /**
      * The declarations are not in numeric order, as 4015 comes before 4014 here, so their order
      * carries no meaning.
      */
     public final static int CODE_4014 = 4014;
     public final static int CODE_10002 = 10002;
     public final static int CODE_10003 = 10003;
     public final static int CODE_10004 = 10004;
     public final static int CODE_10005 = 10005;
     public final static int CODE_10006 = 10006;
     public final static int CODE_10007 = 10007;
     public final static int CODE_10008 = 10008;
     /**
      * Another out-of-order entry: 10029 sits among the 1000x codes.
      */
     public final static int CODE_10029 = 10029;
     public final static int CODE_10009 = 10009;
     public final static int CODE_10010 = 10010;
}
