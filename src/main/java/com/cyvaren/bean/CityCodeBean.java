/*
 * A serializable entry holding one city code, readable but not settable.
 */
package com.cyvaren.bean;

public class CityCodeBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/** 城市代码 */
	private String city;

	public String getCity() {
		return city;
	}

}
