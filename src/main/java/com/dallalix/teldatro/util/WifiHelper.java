/*
 * Wraps WifiManager and ConnectivityManager in a process-wide singleton. It checks and changes the
 * Wi-Fi connection, manages saved networks and a Wi-Fi lock, and reads or switches the hotspot.
 * Connection and DHCP details, the saved-network list and scan results are cached in fields
 * reloaded only by refreshInfo, enableNetwork and updateScanResults, so getters return the last
 * snapshot. Hotspot calls go through reflection on hidden WifiManager methods; failures are
 * caught, and the readers then fall back to false, null or a fixed state value. createWifiLock
 * must run before the lock is acquired or released, and updateScanResults before
 * getScanResultsString.
 */
package com.dallalix.teldatro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class WifiHelper {

	/**
	 * isWifiApEnabled treats either of these values from getWifiApState as enabled.
	 */
	public static final int AP_ENABLED_CODE_ALT = 3;
	public static final int AP_ENABLED_CODE = 13;

	private WifiManager wifiManager;
	private DhcpInfo dhcpInfo;
	private WifiInfo connectionInfo;
	private WifiManager.WifiLock wifiLock;
	/**
	 * Null until enableNetwork first loads it, so getConfiguredNetworks returns null before then.
	 */
	private List<WifiConfiguration> configuredNetworks;
	/**
	 * Null until updateScanResults runs.
	 */
	private List<ScanResult> scanResults;
	private NetworkInfo networkInfo;
	private ConnectivityManager connectivityManager;

	/**
	 * volatile so the double-checked locking in getInstance publishes a fully built object.
	 */
	private static volatile WifiHelper instance;

	/**
	 * Only the first call uses the context, to build the instance; later calls ignore it.
	 */
	public static WifiHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (WifiHelper.class) {
				if (instance == null) {
					instance = new WifiHelper(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Connection and DHCP details are snapshots taken here. They stay stale until refreshInfo is
	 * called, and networkInfo is refreshed by isConnected.
	 */
	private WifiHelper(Context context) {
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		dhcpInfo = wifiManager.getDhcpInfo();
		connectionInfo = wifiManager.getConnectionInfo();
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	}

	// 刷新当前网络信息对象，如果连接状态有变化，需要刷新
	public void refreshInfo() {
		connectionInfo = wifiManager.getConnectionInfo();
		dhcpInfo = wifiManager.getDhcpInfo();
	}

	// 判断热点是否打开
	public boolean isWifiApEnabled() {
		boolean result = false;
		try {
			// Any failure, such as the method being absent, is caught and the result stays false.
			Method method = wifiManager.getClass().getMethod("getWifiApState");
			int state = (Integer) method.invoke(wifiManager);
			if (AP_ENABLED_CODE == state || AP_ENABLED_CODE_ALT == state) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 判断wifi是否已连接
	public boolean isConnected() {
		networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return networkInfo.isConnected();
	}

	// 获取锁，请确保创建锁和使用锁是一次完整的事务
	public void acquireWifiLock() {
		// createWifiLock must have run first, otherwise wifiLock is null.
		wifiLock.acquire();
	}

	// 创建一把锁
	public void createWifiLock() {
		// Each call replaces the stored lock, so release a held lock before creating a new one.
		wifiLock = wifiManager.createWifiLock("WifiHelper");
	}

	public void enableWifi() {
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
	}

	public void releaseWifiLock() {
		// Releasing only when held avoids the exception a reference-counted lock throws when
		// released more times than it was acquired.
		if (wifiLock.isHeld()) {
			wifiLock.release();
		}
	}

	public void connectNetwork(WifiConfiguration wifiConfig) {
		int networkId = wifiManager.addNetwork(wifiConfig);
		// The true argument disables the other saved networks while the new one connects.
		wifiManager.enableNetwork(networkId, true);
	}

	public void disableWifi() {
		wifiManager.setWifiEnabled(false);
	}

	public void enableNetwork(int index) {
		// configuredNetworks is reloaded here from the saved networks.
		this.configuredNetworks = wifiManager.getConfiguredNetworks();
		// Indexes past the end are ignored; the index must also not be negative.
		if (index >= this.configuredNetworks.size()) {
			return; // this is just a safety
		} // catch
		wifiManager.enableNetwork(this.configuredNetworks.get(index).networkId, true);
	}

	public void removeNetwork(int networkId) {
		if (wifiManager != null) {
			wifiManager.removeNetwork(networkId);
		}
	}

	public void setWifiApEnabled(WifiConfiguration configuration, boolean enabled) {
		try {
			// The hidden method takes a configuration and a primitive boolean, hence Boolean.TYPE;
			// any failure is printed and ignored.
			Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, Boolean.TYPE);
			method.invoke(wifiManager, configuration, enabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public WifiConfiguration createWifiConfiguration(String networkSSID, String networkPasswd, int networkType,
			String manufacturer) {
		WifiConfiguration wifiConfig = new WifiConfiguration();
		// All five bit sets are cleared first, so only the bits chosen below end up set.
		wifiConfig.allowedAuthAlgorithms.clear();
		wifiConfig.allowedGroupCiphers.clear();
		wifiConfig.allowedKeyManagement.clear();
		wifiConfig.allowedPairwiseCiphers.clear();
		wifiConfig.allowedProtocols.clear();
		// Only the manufacturer value wt quotes the SSID and first removes any saved entry with
		// that SSID; any other value stores the SSID as given.
		if ("wt".equals(manufacturer)) {
			wifiConfig.SSID = "\"" + networkSSID + "\"";
			WifiConfiguration tempConfig = this.findConfiguredNetwork(networkSSID);
			if (tempConfig != null) {
				this.removeNetwork(tempConfig.networkId);
			}
			// networkType 1 sets an empty first WEP key and 2 marks the SSID hidden with the
			// quoted password as first WEP key. Any other type sets the quoted pre-shared key.
			if (networkType == 1) {
				wifiConfig.wepKeys[0] = "";
				wifiConfig.allowedKeyManagement.set(0);
				wifiConfig.wepTxKeyIndex = 0;
			} else if (networkType == 2) {
				wifiConfig.hiddenSSID = true;
				wifiConfig.wepKeys[0] = "\"" + networkPasswd + "\"";
			} else {
				wifiConfig.preSharedKey = "\"" + networkPasswd + "\"";
				wifiConfig.hiddenSSID = true;
				wifiConfig.allowedAuthAlgorithms.set(0);
				wifiConfig.allowedGroupCiphers.set(2);
				wifiConfig.allowedKeyManagement.set(1);
				wifiConfig.allowedPairwiseCiphers.set(1);
				wifiConfig.allowedGroupCiphers.set(3);
				wifiConfig.allowedPairwiseCiphers.set(2);
			}
		} else {
			// The bits set here apply to every type in this branch; a type other than 1, 2 or 3
			// gets only these.
			wifiConfig.SSID = networkSSID;
			wifiConfig.allowedAuthAlgorithms.set(1);
			wifiConfig.allowedGroupCiphers.set(3);
			wifiConfig.allowedGroupCiphers.set(2);
			wifiConfig.allowedGroupCiphers.set(0);
			wifiConfig.allowedGroupCiphers.set(1);
			wifiConfig.allowedKeyManagement.set(0);
			wifiConfig.wepTxKeyIndex = 0;
			if (networkType == 1) {
				wifiConfig.wepKeys[0] = "";
				wifiConfig.allowedKeyManagement.set(0);
				wifiConfig.wepTxKeyIndex = 0;
			} else if (networkType == 2) {
				wifiConfig.hiddenSSID = true;
				wifiConfig.wepKeys[0] = networkPasswd;
			} else if (networkType == 3) {
				wifiConfig.preSharedKey = networkPasswd;
				wifiConfig.allowedAuthAlgorithms.set(0);
				wifiConfig.allowedProtocols.set(1);
				wifiConfig.allowedProtocols.set(0);
				wifiConfig.allowedKeyManagement.set(1);
				wifiConfig.allowedPairwiseCiphers.set(2);
				wifiConfig.allowedPairwiseCiphers.set(1);
			}
		}
		return wifiConfig;
	}

	public void disableNetwork(int networkId) {
		wifiManager.disableNetwork(networkId);
	}

	public String getWifiApSsid() {
		try {
			Method method = wifiManager.getClass().getDeclaredMethod("getWifiApConfiguration");
			if (method == null) {
				return null;
			}

			Object wifiConfigObject = method.invoke(wifiManager);
			if (wifiConfigObject == null) {
				return null;
			}else{
				WifiConfiguration wifiConfig = (WifiConfiguration) wifiConfigObject;
				// A non-null SSID on the returned configuration is used directly; otherwise the
				// SSID is read from the hidden mWifiApProfile field.
				if(wifiConfig.SSID!= null){
					return wifiConfig.SSID;
				}
			}

			Field wifiApProfileField = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
			if (wifiApProfileField == null) {
				return null;
			}

			wifiApProfileField.setAccessible(true);
			Object wifiApProfileObject = wifiApProfileField.get(wifiConfigObject);
			wifiApProfileField.setAccessible(false);

			if (wifiApProfileObject == null) {
				return null;
			}

			Field wifiSsidField = wifiApProfileObject.getClass().getDeclaredField("SSID");
			wifiSsidField.setAccessible(true);
			Object wifiSsidObject = wifiSsidField.get(wifiApProfileObject);
			if (wifiSsidObject == null) {
				return null;
			}

			wifiSsidField.setAccessible(false);

			return (String) wifiSsidObject;
		} catch (Exception e) {
		}

		// Any reflection failure ends up here and yields null.
		return null;
	}

	public String getBssid() {
		// Reads the snapshot from the constructor or the last refreshInfo, and returns the string
		// NULL when there is no snapshot.
		return connectionInfo == null ? "NULL" : connectionInfo.getBSSID();
	}

	public String getSsid() {
		return connectionInfo == null ? "NULL" : connectionInfo.getSSID();
	}

	public List<WifiConfiguration> getConfiguredNetworks() {
		return this.configuredNetworks;
	}

	public String getIpAddress() {
		return connectionInfo == null ? "NULL" : intToIp(connectionInfo.getIpAddress());
	}

	public String getServerAddress() {
		return dhcpInfo == null ? "NULL" : intToIp(dhcpInfo.serverAddress);
	}

	public String getMacAddress() {
		return connectionInfo == null ? "NULL" : connectionInfo.getMacAddress();
	}

	public int getNetworkId() {
		return connectionInfo == null ? 0 : connectionInfo.getNetworkId();
	}

	public int getWifiApState() {
		try {
			Method method = wifiManager.getClass().getMethod("getWifiApState");
			return (Integer) method.invoke(wifiManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 4;
	}

	public WifiInfo getConnectionInfo() {
		// Unlike the snapshot getters, this reads fresh connection info on every call.
		return wifiManager.getConnectionInfo();
	}

	public List<ScanResult> getScanResults() {
		return this.scanResults;
	}

	public StringBuilder getScanResultsString() {
		StringBuilder result = new StringBuilder();
		// Lists every scan result; updateScanResults must have run first, or scanResults is null.
		for (int i = 0; i < scanResults.size(); i++) {
			// Entries are numbered from 1, so the first line reads Index_1: followed by the scan
			// result text.
			result.append("Index_" + new Integer(i + 1).toString() + ":");
			result.append(scanResults.get(i).toString());
			result.append("\n");
		}
		return result;
	}

	public void updateScanResults() {
		// Takes the system's last available results; startScan does not change this field.
		this.scanResults = wifiManager.getScanResults();
	}

	public void startScan() {
		wifiManager.startScan();
	}

	public String intToIp(int i) {
		// The lowest byte comes first, so 0x04030201 gives 1.2.3.4. The mask after each shift also
		// strips the sign bits carried down from the top byte.
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	}

	private WifiConfiguration findConfiguredNetwork(String networkSSID) {
		List<WifiConfiguration> networkConfigs = wifiManager.getConfiguredNetworks();
		// Saved networks store SSIDs in double quotes, so the plain name is quoted before
		// comparing.
		String targetSSID = "\"" + networkSSID + "\"";
		for (WifiConfiguration config : networkConfigs) {
			if (config.SSID.equals(targetSSID)) {
				return config;
			}
		}
		return null;
	}

}
