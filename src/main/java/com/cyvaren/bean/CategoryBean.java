/*
 * Holds a category as a primary name, a subsidiary name and a service_id string, filled either
 * through the three-argument constructor or by calling config on an existing instance.
 */
package com.cyvaren.bean;

/**
 *	分类
 */
public class CategoryBean extends BaseBean {


	private static final long serialVersionUID = 334904691998453086L;

	private String primary;

	private String subsidiary;
	
	private String service_id;
	
	public CategoryBean() {}
	
	public CategoryBean(String primary,String subsidiary,String service_id) {
		this.primary = primary;
		this.service_id = service_id;
		this.subsidiary = subsidiary;
	}
	
	/**
	 * Resets all three fields at once through the setters, so a single instance can be reused for
	 * another category.
	 */
	public void config(String primary,String subsidiary,String service_id) {
		setPrimary(primary);
		setService_id(service_id);
		setSubsidiary(subsidiary);
	}

	public String getPrimary() {
		return primary;
	}

	public String getService_id() {
		return service_id;
	}


	public String getSubsidiary() {
		return subsidiary;
	}


	public void setPrimary(String primary) {
		this.primary = primary;
	}


	public void setService_id(String service_id) {
		this.service_id = service_id;
	}


	public void setSubsidiary(String subsidiary) {
		this.subsidiary = subsidiary;
	}


}
