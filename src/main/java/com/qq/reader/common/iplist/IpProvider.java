/*
 * Chooses which server address to use for the current network apn and keeps per-apn address lists
 * in memory, backed by an SQLite table. selectIp reuses the current entry while it is valid.
 * Otherwise it loads the table when the cache is empty, picks the first entry of the apn's list
 * and asks IpListFetcher for a refresh. That refresh is forced when the apn has no list, in which
 * case the default host is served. IpListFetcher writes new lists through saveIpList, and callers
 * report outcomes through markIpSuccess and markIpFailed, which decide when an entry stops being
 * used.
 */
package com.qq.reader.common.iplist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.reader.common.config.ActionConstants;
import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.core.db.BaseDbHelper;
import com.qq.reader.core.http.HttpUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IpProvider {
	private static Map<String, List<IpEntry>> ipListsByApn = new HashMap<String, List<IpEntry>>();
	private static IpDbHelper dbHelper;

	private static IpProvider instance = null;
	private IpEntry currentIp = null;
	public static Map<String ,List<Integer>> statusCache = new HashMap<String ,List<Integer>>();
	public static final String defaultIp = AppInfoUtil.DEFAULT_SERVER_HOST;

	private IpProvider() {
		dbHelper = new IpDbHelper(ActionConstants.IP_LIST_DB_PATH, null, 1);
	}

	public static synchronized IpProvider getInstance() {
		if (instance == null)
			instance = new IpProvider();
		return instance;
	}
	
	public synchronized IpEntry selectIp(Context context) {
		String apn = HttpUtils.getApn(context);
		if(isCurrentValid(apn))
			return currentIp;	
		
		// The cache is empty at start and again after saveIpList clears it, so the table is read
		// again on the next miss.
		if(ipListsByApn.size() == 0)
			loadIpList();
		List<IpEntry> list = ipListsByApn.get(apn);
		if(list != null && list.size() != 0) {
			IpListFetcher.getInstance(context).fetch(false);
		}
		else { 
			IpEntry ipe = new IpEntry(apn, "", defaultIp);
			list = new ArrayList<IpEntry>();
			list.add(ipe);
			ipListsByApn.put(apn, list);
			IpListFetcher.getInstance(context).fetch(true);
		}
		
		// Lists built by loadIpList put the default entry first, so it is chosen until
		// markIpFailed removes it.
		this.currentIp = list.get(0);
		return currentIp;
	}
	

	private boolean isCurrentValid(String apn) {
		if(currentIp == null)
			return false;
		if(currentIp.getFailCount() >= 2)
			return false;
		// The default entry is accepted for any apn; other entries are accepted only for the apn
		// they were stored under.
		if(!currentIp.isDefault()) {
			String cApn = currentIp.getApn();
			if(cApn == null || !cApn.equals(apn))
				return false;
		} 
		return true;
	}

	public synchronized void saveIpList(List<IpEntry> ips) {
		ipListsByApn.clear();
		
		SQLiteDatabase db = null;
		try {
			db = dbHelper.openDatabase();
			ContentValues values = new ContentValues();

			for (IpEntry ipentry : ips) {
				values.put("apn", ipentry.getApn());
				values.put("location", ipentry.getLocation());
				values.put("ipaddress", ipentry.getIpAddress());
				// The unique index on apn makes replace overwrite the row for that apn, so when
				// every entry shares one apn only the last address remains.
				db.replace("iplist", null, values);
			}
		} catch (Exception e) {
			Log.printErrStackTrace("OnlineTgwIpProvider", e, null, null);
			Log.e("writeIpList", "getAll with exception : " + e.getMessage());
		} finally {
			if (db != null)
				dbHelper.closeDatabase();
		}	
		
	
	}
	
	private void loadIpList() {
		statusCache.clear();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.openDatabase();
			cursor = db.query("iplist",
					new String[] { "apn", "location","ipaddress" }, null,
					null, null, null, null);

			if (cursor.moveToFirst()) {
				do {
					String apn = cursor.getString(0);
					String location = cursor.getString(1);
					String ipAddress = cursor.getString(2);
					// Rows whose address is blank, or is neither a dotted address nor the default
					// host, are dropped.
					if(ipAddress != null && ipAddress.trim().length() > 0
							&& (isIpAddress(ipAddress) || defaultIp.equals(ipAddress))) {
						IpEntry entry = new IpEntry(apn, location, ipAddress);
						IpEntry defaultEntry = new IpEntry(apn, "", defaultIp);
						List<IpEntry> ips = new ArrayList<IpEntry>();
						ips.add(defaultEntry);
						ips.add(entry);
						ipListsByApn.put(apn, ips);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.printErrStackTrace("OnlineTgwIpProvider", e, null, null);
			Log.e("PlugInDB", "getPluginAsType with exception : " + e.getMessage());
		} finally {
			if (db != null) {
				if (cursor != null)
					cursor.close();
				dbHelper.closeDatabase();
			}
		}	
		
	}
	private boolean isIpAddress(String ip) {
		String regex = "^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$";  
		Pattern p = Pattern.compile(regex);

	    Matcher m = p.matcher(ip);
		return m.matches();
	}
	
	public synchronized void markIpSuccess(IpEntry ip)
	{	
		if(ip == null )
			return;
		try{
			ip.setFailCount(0);
		} catch (Throwable e) {
			Log.printErrStackTrace("OnlineTgwIpProvider", e, null, null);
			Log.e("OnlineIpProvider", "usingIpSuccess error : " + e.toString());
		}
		
	}
	
	public synchronized void markIpFailed(IpEntry ip)
	{
		if(ip == null)
			return;
		try{
			int failCount = ip.getFailCount() ;
			// The counter is capped at 2, which is also the count at which isCurrentValid rejects
			// an entry.
			if(failCount < 2) {
				failCount++;
				ip.setFailCount(failCount);
			}
			
			// after two failures the entry is dropped from its apn's list
			if(failCount >= 2) {
				String apn = ip.getApn();
				List<IpEntry> iplist = ipListsByApn.get(apn);
				if(iplist == null)
					return;
				// IpEntry does not override equals, so this finds the same object, not an equal
				// address.
				int index = iplist.indexOf(ip);
				if(index < 0)
					return;
				// An emptied list makes selectIp install a fresh default entry and force a fetch.
				iplist.remove(ip);
			}
		} catch (Throwable e) {
			Log.printErrStackTrace("OnlineTgwIpProvider", e, null, null);
			Log.e("OnlineIpProvider", "setusingIpFailed error : " + e.toString());
		}
		
	}

	/**
	 * Schema version 1; onUpgrade does nothing, and the table is created through the outer
	 * createTable.
	 */
	private class IpDbHelper extends BaseDbHelper
	{
		public IpDbHelper(String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTable(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	private void createTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists iplist (_id integer primary key autoincrement,"
				+ "apn text not null,"
				+ "location text," 
				+ "ipaddress text not null" + ");");
		db.execSQL("create unique index if not exists idx on iplist (apn);");
	}
	
	
}
