package com.lantavo.util.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.util.List;

/**
 * JSON to objects and back, on fastjson. Null or empty text parses to null; text that isn't JSON of
 * the type, or an object that can't be written, throws IOException, which the callers catch.
 */
public class JsonUtils {

	public static <T> T parse(String text, Class<T> clazz) throws IOException {
		try {
			return JSON.parseObject(text, clazz);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	public static <T> List<T> parseArray(String text, Class<T> clazz) throws IOException {
		try {
			return JSON.parseArray(text, clazz);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	public static String generate(Object object) throws IOException {
		try {
			return JSON.toJSONString(object);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
