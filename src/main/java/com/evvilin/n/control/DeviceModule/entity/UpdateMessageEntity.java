/*
 * Carries the details of an app update: version code and name, alias, status, download address and
 * change log. The values are set through either constructor or the setters and read back
 * unchanged.
 */
package com.evvilin.n.control.DeviceModule.entity;

/**
 * 更新信息的实体类
 * 
 */
public class UpdateMessageEntity {
	private int versioncode;	//版本的code码
	private int status;			//状态码
	private String versionname; //版本名称
	private String versionalias;	//版本别名
	private String downloadurl;		//下载地址
	private String updatedesc;		//更改的日志

	/**
	 * Leaves both ints at 0 and all strings null until the setters fill them.
	 */
	public UpdateMessageEntity() {
	}

	/**
	 * Fills every field at once and stores the arguments with no checks, so null strings or
	 * negative codes pass straight through.
	 */
	public UpdateMessageEntity(int versioncode, int status,
			String versionname, String versionalias, String downloadurl,
			String updatedesc) {
		// Only calls the Object constructor, the same call the compiler would insert anyway.
		super();
		this.versioncode = versioncode;
		this.status = status;
		this.versionname = versionname;
		this.versionalias = versionalias;
		this.downloadurl = downloadurl;
		this.updatedesc = updatedesc;
	}

	public int getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public String getVersionalias() {
		return versionalias;
	}

	public void setVersionalias(String versionalias) {
		this.versionalias = versionalias;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getUpdatedesc() {
		return updatedesc;
	}

	public void setUpdatedesc(String updatedesc) {
		this.updatedesc = updatedesc;
	}
}
