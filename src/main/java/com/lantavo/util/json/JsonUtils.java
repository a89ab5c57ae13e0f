package com.lantavo.util.json;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON to objects and back, on fastjson. Null or empty text parses to null.
 */
public class JsonUtils {

	public static <T> T parse(String text, Class<T> clazz) {
		return JSON.parseObject(text, clazz);
	}

	public static <T> List<T> parseArray(String text, Class<T> clazz) {
		return JSON.parseArray(text, clazz);
	}

	public static String generate(Object object) {
		return JSON.toJSONString(object);
	}
}
