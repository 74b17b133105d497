/*
 * Builds option lists for hour, minute, day and month pickers, each holding one HashMap per option
 * with a "key" and a "value" entry. The four constants are built once when the class loads, while
 * each getter builds a fresh list on every call.
 */
package bca.util.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonList {
    /**
     * The constants are shared mutable ArrayLists, so a caller that changes one changes it for
     * every other user.
     */
    public static final List CB_HOUR = CommonList.getCBHour();
    public static final List CB_MINUTE = CommonList.getCBMinute();
    public static final List CB_DAY = CommonList.getCBDay();
    public static final List CB_MONTH = CommonList.getCBMonth();    
    
    public static List getCBHour(){
        List list = new ArrayList();
        for(int i = 0; i < 24; i++){
            HashMap map = new HashMap();
            String key = String.valueOf(i);
            // Numbers below 10 get a leading zero, so hour keys run "00" to "23", with key and
            // value holding the same text.
            if(i < 10){
                key = "0"+key;
            }
            map.put("key", key);
            map.put("value", key);
            list.add(map);
        }
        return list;
    }
    
    public static List getCBMinute(){
        List list = new ArrayList();
        for(int i = 0; i < 60; i++){
            HashMap map = new HashMap();
            String key = String.valueOf(i);
            if(i < 10){
                key = "0"+key;
            }
            map.put("key", key);
            map.put("value", key);
            list.add(map);
        }
        return list;
    }
    
    public static List getCBDay(){
        List list = new ArrayList();
        for(int i = 1; i <= 31; i++){
            HashMap map = new HashMap();
            String key = String.valueOf(i);
            if(i < 10){
                key = "0"+key;
            }
            map.put("key", key);
            map.put("value", key);
            list.add(map);
        }
        return list;
    }
    
    public static List getCBMonth(){
        List list = new ArrayList();
        for(int i = 1; i <= 12; i++){
            HashMap map = new HashMap();
            // Parses the month number with "MM" and formats it as "MMM" in the default locale, so
            // with an English locale i=1 gives key "01" and value "Jan". Because of this, building
            // CB_MONTH depends on MainLib while the class loads.
            String month = MainLib.convertDateToString(MainLib.convertStringToDate(String.valueOf(i), "MM"), "MMM");
            String key = String.valueOf(i);
            if(i < 10){
                key = "0"+key;
            }
            map.put("key", key);
            map.put("value", month);
            list.add(map);
        }
        return list;
    }         
}
