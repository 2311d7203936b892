/*
 * Holds one candidate server address for a network apn, with a failure counter that IpProvider
 * raises and resets, and a flag set when the address equals IpProvider's default host.
 */
package com.qq.reader.common.iplist;

public class IpEntry {
	private String apn;
	private String location;
	private String ipAddress;
	private int failCount;
	private boolean defaultFlag = false;

	
	public IpEntry(String apn, String location, String ipAddress) {
		this.apn = apn;
		this.location = location;
		this.ipAddress = ipAddress;
		if(ipAddress != null && IpProvider.defaultIp.equals(ipAddress))
			this.defaultFlag = true;
    }
	
	public String getApn() {
		return apn;
	}
	
	public String getIpAddress() {
		return ipAddress;
	}

	public String getLocation() {
		return location;
	}
	
	public boolean isWifi() {
		// This is a case-sensitive substring test, so an apn of "cmwifi" counts but "WIFI" does
		// not.
		return apn != null && apn.indexOf("wifi") != -1;
	}

	public boolean isDefault() {
		return defaultFlag;
	}
	
	public int getFailCount() {
		return failCount;
	}

	public void setFailCount(int failCount) {
		this.failCount = failCount;
	}

}
