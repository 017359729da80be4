/*
 * Builds a JSON object string from a map by hand, quoting each key and each value.
 */
package com.sylanix.http.util;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 将HashMap转换成字符串形式的json格式
 * 
 * @Title: HashMapToJson
 */
public class HashMapToJson {

	/**
	 * hashmap to json
	 */
	public static String hashMapToJson(Map map) {
		String string = "{";
		if (map == null) {
			return "{}";
		}
		if (!map.isEmpty()) {
			for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				string += JSONObject.quote(String.valueOf(e.getKey())) + ":";
				if (e.getValue() != null) {
					String v = e.getValue().toString().trim();
					// A value whose trimmed text starts with [ and ends with ] is inserted raw as
					// an array; a null value becomes an empty string.
					if (v.startsWith("[") && v.endsWith("]")) {
						string += (e.getValue()) + ",";
					} else {
						string += (JSONObject.quote(e.getValue().toString()) + ",");
					}
				}else{
					string += "\"\",";
				}
			}
			// Drops the trailing comma, so for example {a=1} gives {"a":"1"}.
			string = string.substring(0, string.lastIndexOf(","));
		}
		string += "}";
		return string;
	}
}
