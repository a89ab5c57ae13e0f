/*
 * Converts between age-bracket labels and birthday strings in yyyy-MM-dd form, using only the
 * year.
 */
package com.lantavo.smartlocker.android.utils;

import android.text.TextUtils;

public class AgeAreaUtils {

    /**
     * 根据年龄区间获取生日
     */
    public static String getBirthDayFromAgeArea(String ageArea){
        // Any label other than the five known ones, null included, maps to "1969-01-01".
        // getAgeAreaFromBirthday turns that back into "其它", because 1969 is below 1970.
        if("80后".equals(ageArea)){
            return "1980-01-01";
        }else if("85后".equals(ageArea)){
            return "1985-01-01";
        }else if("90后".equals(ageArea)){
            return "1990-01-01";
        }else if("95后".equals(ageArea)){
            return "1995-01-01";
        }else if("70后".equals(ageArea)){
            return "1970-01-01";
        }else{
            return "1969-01-01";
        }
    }

    /**
     * 根据生日获取年龄段
     */
    public static String getAgeAreaFromBirthday(String birthday){
        String ageArea = "";
        if(TextUtils.isEmpty(birthday)){
            return ageArea;
        }else{
            String[] strings = birthday.split("-");
            if(strings == null || strings.length == 0){
                return ageArea;
            }
            // Only the text before the first dash is parsed: "1992-05-03" gives 1992 and so "90后".
            // A year part that is not an integer throws NumberFormatException to the caller.
            int ageAreaInt = Integer.parseInt(strings[0]);
            if(ageAreaInt >= 1995){
                ageArea = "95后";
            }else if(ageAreaInt >= 1990){
                ageArea = "90后";
            }else if(ageAreaInt >= 1985){
                ageArea = "85后";
            }else if(ageAreaInt >= 1980){
                ageArea = "80后";
            }else if(ageAreaInt >= 1970){
                ageArea = "70后";
            }else{
                ageArea = "其它";
            }
            return ageArea;
        }
    }

}
