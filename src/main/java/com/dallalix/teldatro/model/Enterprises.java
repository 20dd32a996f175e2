/*
 * Wraps one Enterprise together with four role flags (admin, check-config, storer, super) and a
 * version string, and the whole object is Serializable. The nested Enterprise is an inner,
 * non-static class. Every instance of it is therefore bound to an enclosing Enterprises, and
 * serializing it also writes that outer object through the implicit reference. The wrapper's
 * toString calls the nested toString, so one call prints both levels.
 */
package com.dallalix.teldatro.model;

import java.io.Serializable;

public class Enterprises implements Serializable {

	private static final long	serialVersionUID	= 1L;

	private Enterprise	enterprise;

	private boolean		isAdmin;

	private boolean		isCheckConfig;

	private boolean		isStorer;

	private boolean		isSuper;

	private String		version;

	public Enterprise getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(Enterprise enterprise) {
		this.enterprise = enterprise;
	}

	/**
	 * The isX/setX naming means the JavaBeans property derived from these methods is admin, not
	 * isAdmin; the same holds for checkConfig, storer and super.
	 */
	public boolean isAdmin() {
		return isAdmin;
	}

	public void setAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public boolean isCheckConfig() {
		return isCheckConfig;
	}

	public void setCheckConfig(boolean isCheckConfig) {
		this.isCheckConfig = isCheckConfig;
	}

	public boolean isStorer() {
		return isStorer;
	}

	public void setStorer(boolean isStorer) {
		this.isStorer = isStorer;
	}

	public boolean isSuper() {
		return isSuper;
	}

	public void setSuper(boolean isSuper) {
		this.isSuper = isSuper;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}



	@Override
	public String toString() {
		// The enterprise field is printed through its own toString, or as "null" when it was never
		// set.
		return "Enterprises{enterprise=" + enterprise + ", isAdmin=" + isAdmin + ", isCheckConfig=" + isCheckConfig + ", isStorer=" + isStorer
				+ ", isSuper=" + isSuper + ", version=" + version + "}";
	}




	/**
	 * Because this class is inner, constructing one needs an enclosing Enterprises instance, as in
	 * outer.new Enterprise().
	 */
	public class Enterprise implements Serializable {
		private static final long	serialVersionUID	= 1L;

		private String	endWorkTime;

		/**
		 * hasLogo, id, industryId and isPass are primitive ints, so each reads 0 until set and
		 * cannot hold null.
		 */
		private int			hasLogo;

		private int			id;

		private int			industryId;

		private int			isPass;

		private String	name;

		private String	phone;

		private String	pyName;

		private String	startWorkTime;

		public String getEndWorkTime() {
			return endWorkTime;
		}

		public void setEndWorkTime(String endWorkTime) {
			this.endWorkTime = endWorkTime;
		}

		public int getHasLogo() {
			return hasLogo;
		}

		public void setHasLogo(int hasLogo) {
			this.hasLogo = hasLogo;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getIndustryId() {
			return industryId;
		}

		public void setIndustryId(int industryId) {
			this.industryId = industryId;
		}

		public int getIsPass() {
			return isPass;
		}

		public void setIsPass(int isPass) {
			this.isPass = isPass;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getPyName() {
			return pyName;
		}

		public void setPyName(String pyName) {
			this.pyName = pyName;
		}

		public String getStartWorkTime() {
			return startWorkTime;
		}

		public void setStartWorkTime(String startWorkTime) {
			this.startWorkTime = startWorkTime;
		}

		@Override
		public String toString() {
			// String fields are wrapped in single quotes and ints are not, so an unset name prints
			// as name='null'.
			return "Enterprise{endWorkTime='" + endWorkTime + '\'' + ", hasLogo=" + hasLogo + ", id=" + id + ", industryId=" + industryId + ", isPass="
					+ isPass + ", name='" + name + '\'' + ", phone='" + phone + '\'' + ", pyName='" + pyName + '\'' + ", startWorkTime='"
					+ startWorkTime + '\'' + '}';
		}
	}

}
