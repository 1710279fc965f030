/*
 * Groups shop services as a list of primary strings and two HashMaps from string keys to lists,
 * one of ServiceBean entries and one of strings. The nested ServiceBean bases equality on its name
 * only.
 */
package com.cyvaren.bean;

import java.util.HashMap;
import java.util.List;

public class ShopServiceBean extends BaseBean {

	private static final long serialVersionUID = -1052357529404063347L;

	private List<String> primary;
	private HashMap<String, List<ServiceBean>> service;
	private HashMap<String, List<String>> subsidiary;

	public List<String> getPrimary() {
		return primary;
	}

	public HashMap<String, List<ServiceBean>> getService() {
		return service;
	}

	public HashMap<String, List<String>> getSubsidiary() {
		return subsidiary;
	}

	public void setPrimary(List<String> primary) {
		this.primary = primary;
	}

	public void setService(HashMap<String, List<ServiceBean>> service) {
		this.service = service;
	}

	public void setSubsidiary(HashMap<String, List<String>> subsidiary) {
		this.subsidiary = subsidiary;
	}

	public static class ServiceBean extends BaseBean {

		private static final long serialVersionUID = -8135390940551968612L;

		private String name;
		private String id;

		public ServiceBean() {
		}

		public ServiceBean(String name) {
			this.name = name;
		}

		/**
		 * Two ServiceBeans are equal when both names are null or both are equal strings, and id is
		 * never compared; for example, a bean named "wash" with id "1" equals one named "wash"
		 * with id "2".
		 */
		@Override
		public boolean equals(Object o) {
			if (o instanceof ServiceBean) {
				ServiceBean serviceBean = (ServiceBean) o;
				if (serviceBean.name != null)
					return serviceBean.name.equals(name);
				if (name == null) {
					return true;
				}
			}
			return false;
		}

		@Override
		public int hashCode() {
			// Hashes only name, with 0 for null, so beans that are equal under equals share a hash
			// code.
			return name == null ? 0 : name.hashCode();
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
