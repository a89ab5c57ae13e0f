/*
 * Key/value pair whose value is text plus the name of a type to convert it into. getObject does
 * that conversion, but it is static and takes the text and the type name as arguments rather than
 * reading this object's fields.
 */
package com.lantavo.smartlocker.android.entity;

import com.lantavo.util.json.JsonUtils;

import java.io.Serializable;

public class ParamDesc implements Serializable {
    private String key;
    private String value;

    /**
     * 通过反射工具将当前反序列化为当前类的对象。
     */
    private String deserializeClass;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDeserializeClass() {
        return deserializeClass;
    }

    public void setDeserializeClass(String deserializeClass) {
        this.deserializeClass = deserializeClass;
    }

    /**
     * Converts text to an Integer, Double, Boolean or entity object based on the type name, and
     * returns null for unknown names or failed conversions.
     */
    public static Object getObject(String text, String deserializeClass) {
        Object result = text;
        // A null type name, null text or "string" returns the text unchanged, so null text always
        // gives null.
        if (deserializeClass == null || text == null || "string".equals(deserializeClass)) {
            return result;
        }
        try {
            // "42" with "int" gives Integer 42, while "abc" throws and ends as null;
            // Boolean.valueOf never throws and gives false for anything other than "true" in any
            // case.
            if ("int".equals(deserializeClass)) {
                int v = Integer.valueOf(text);
                result = v;
            } else if ("double".equals(deserializeClass)) {
                result = Double.valueOf(text);
            } else if ("boolean".equals(deserializeClass)) {
                result = Boolean.valueOf(text);
            } else if (deserializeClass.startsWith("com.lantavo.smartlocker.android.entity")) {//实体类统一使用json解析
                Class clazz = Class.forName(deserializeClass);
                result = JsonUtils.parse(text, clazz);
            } else {
                // unknown type
                result = null;
            }
        } catch (Exception e) {
            // Failures such as a missing class or a bad number are printed and turned into null
            // rather than thrown.
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
