package com.sylanix.http.util;

import java.util.Iterator;
import java.util.Map;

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
				string += "\"" + e.getKey() + "\":";
				if (e.getValue() != null) {
					if (e.getValue().toString().contains("[")) {
						string += (e.getValue()) + ",";
					} else {
						string += ("\"" + e.getValue() + "\",");
					}
				}else{
					string += "\"\",";
				}
			}
			string = string.substring(0, string.lastIndexOf(","));
		}
		string += "}";
		return string;
	}
}
