/*
 * The meta part of a raw-data log page: the device id and how many entries the time window holds.
 */
package com.evvilin.n.control.DeviceModule.entity;

public class DeviceLogMeta {
	private String did;
	private int total;

	public String getDid() {
		return did;
	}

	public int getTotal() {
		return total;
	}
}
