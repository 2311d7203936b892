/*
 * Fetches the server address list over the network and hands the parsed result to IpProvider.
 * fetch skips the request while one is in flight and, unless forced, within thirty minutes of the
 * last submission. The listener parses the JSON reply and, when its code is 0, applyIpList splits
 * the semicolon-separated iplistVIP string into IpEntry objects tagged with the task's apn and
 * saves them through IpProvider. A single instance is kept, built from the first Context passed
 * in.
 */
package com.qq.reader.common.iplist;

import android.content.Context;

import com.qq.reader.common.readertask.protocol.CommonAllTask;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IpListFetcher {
	private Context context;
	private long lastFetchTime = 0;
	private static IpListFetcher instance;
	/**
	 * Set before the request is submitted and cleared only in the callbacks, so at most one fetch
	 * is in flight; a response with a non-zero code clears it before returning early.
	 */
	private static volatile boolean fetching = false;
	
	private IpListFetcher(Context context) {
		this.context = context;
	}
	
	public static synchronized IpListFetcher getInstance(Context cotext) {
		if(instance == null) {
			instance = new IpListFetcher(cotext);
		}
		return instance;
	}

	public void fetch(boolean force) {
		if(fetching) {
			return;
		}
		long now = System.currentTimeMillis();
		// 30 * 60 * 1000 is 1,800,000 ms, so a non-forced call made 29 minutes after the last
		// submission returns here.
		if(!force && now - lastFetchTime < 30 * 60 * 1000) {
			return;
		}
		fetching = true;

		CommonAllTask task = null;
		task = new CommonAllTask(new NetTaskListener() {
			@Override
			public void onSuccess(ReaderProtocolTask protocolTask,	String strResult, long lCurrentTaskSize) {
				Log.d("OnlineServerSniffer", "onConnectionRecieveData"+strResult);
				if(strResult == null)
					return;
				try
		        {  
		        	JSONObject j = new JSONObject(strResult);
		            // getInt throws when the code field is missing; the catch below absorbs that,
		            // and fetching is then cleared.
		            int rc = j.getInt("code");
		            if(rc != 0)
		            {
		            	fetching = false;
		            	return;
		            }
		            else
		            	applyIpList(protocolTask, j);
		        	
		        }
		        catch (Exception e){e.printStackTrace();}  
				fetching = false;
			}
			
			@Override
			public void onError(ReaderProtocolTask protocolTask, Exception e) {
				fetching = false;
				
			}
		});
		ReaderTaskManager.getInstance().submit(task);
		// This is recorded at submission, not on success, so a failed request still starts the
		// thirty-minute wait for non-forced calls.
		lastFetchTime = now;
		
	}
	
	public static void applyIpList(ReaderProtocolTask protocolTask, JSONObject j) throws JSONException
    {  
        Log.d("handleall", "readIPList");
        String apn = "";
        if(protocolTask != null)
            apn = protocolTask.getApn();
        List<IpEntry> ips = new ArrayList<IpEntry>();
        parseIpList(apn,j,"iplistVIP",ips,0);
        IpProvider.getInstance().saveIpList(ips);
    }
	
	private static void parseIpList(String apn,JSONObject j, String key,List<IpEntry> ips,int type)
    {
		if(!j.has(key)) return;
		try {
			String ipUrls = j.getString(key);
			if(ipUrls != null) {
				String[] iplist = ipUrls.split(";");
				for(String s:iplist)
					if(s!= null && s.trim().length() > 0) {
						IpEntry ie = new IpEntry(apn,"",s);
						ips.add(ie);
					}
			}
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
	
    
    
}
