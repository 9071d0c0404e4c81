/*
 * Holds one batch of device logs, pairing a meta object with the list of log entries, and exposes
 * both through plain getters and setters.
 */
package com.evvilin.n.control.DeviceModule.entity;

import java.util.List;

public class DeviceLogList {
	private DeviceLogMeta meta;
	/**
	 * Stored as passed in with no copy, so later changes to the caller's list also show here.
	 */
	private List<DeviceLogEntity> objects;

	public DeviceLogList() {
	}

	public DeviceLogList(DeviceLogMeta meta, List<DeviceLogEntity> objects) {
		this.meta = meta;
		this.objects = objects;
	}

	public DeviceLogMeta getMeta() {
		return meta;
	}

	public void setMeta(DeviceLogMeta meta) {
		this.meta = meta;
	}

	public List<DeviceLogEntity> getObjects() {
		return objects;
	}

	public void setObjects(List<DeviceLogEntity> objects) {
		this.objects = objects;
	}
}
