/*
 * Builds request parameters for uploading an image: phone, image type, file extension and the
 * image as Base64 text, each put into a fresh map as given.
 */
package com.sylanix.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新头像请求实体类
 */
public class SylanixUpdateHeaderRq extends BaseRequest {

	public String phone;// 用户手机号
	public String imageType;// 图片类型
	public String ext;// 图片后缀
	public String imageBase64;// base64字符集

	@Override
	public Map<Object, Object> getMap() {

		this.map = new HashMap<Object, Object>();
		try {
			this.map.put("phone", phone);
			this.map.put("imageType", imageType);
			this.map.put("ext", ext);
			this.map.put("imageBase64", imageBase64);

		} catch (Exception e) {
			// A failure is only printed, and the map filled so far is still returned.
			e.printStackTrace();
		}
		return this.map;
	}
}
