/*
 * One entry of a device's raw-data log, as the device cloud's JSON names its fields.
 */
package com.evvilin.n.control.DeviceModule.entity;

public class DeviceLogEntity {
	/**
	 * Seconds since the epoch.
	 */
	private Double timestamp;
	/**
	 * "dev2app" for what the device reported, "app2dev" for what was sent to it.
	 */
	private String type;
	private String payload_bin;

	public Double getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	public String getPayload_bin() {
		return payload_bin;
	}
}
