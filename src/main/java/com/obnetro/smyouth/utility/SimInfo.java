/*
 * Reads SIM rows from the telephony siminfo content provider and turns each into a SimData,
 * logging and toasting each one before returning the list. getSimInfo hands out one shared
 * instance.
 */
package com.obnetro.smyouth.utility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SimInfo {
	
	private SimInfo()
	{
		
	}
 
	private static SimInfo simInfo=null;
	
	public static SimInfo getSimInfo()
	{
		// Created on the first call and reused after that.
		if(simInfo==null)
		{
			simInfo=new SimInfo();
		}
		return simInfo;
	} 
	   public List<SimData> getSIMInfo(Context context) {
	        List<SimData> simInfoList = new ArrayList<SimData>();
	        Uri URI_TELEPHONY = Uri.parse("content://telephony/siminfo/");
	        Cursor c = context.getContentResolver().query(URI_TELEPHONY, null, null, null, null);
	 
	        // With no provider, or an empty cursor, the loop is skipped and an empty list is returned.
	        if (c != null && c.moveToFirst()) {
	            do {
	            	
	            	 // Columns are looked up by name on every row: _id and slot are read as ints,
	            	 // and display_name and icc_id as strings.
	            	 int id = c.getInt(c.getColumnIndex("_id"));
	            	 int slot = c.getInt(c.getColumnIndex("slot"));
	            	 
	            	 
	                String display_name = c.getString(c.getColumnIndex("display_name"));
	                
	                String icc_id = c.getString(c.getColumnIndex("icc_id"));
	                
	              SimData  sim = new SimData(id,display_name, icc_id,slot);
	             
	                Log.d("apipas_sim_info", sim.toString());
	               // One long toast per row, so a device with two SIM rows queues two toasts back
	               // to back.
	               Toast.makeText(context, sim.toString(), Toast.LENGTH_LONG).show();
	                simInfoList.add(sim);
	            } while (c.moveToNext());
	        }
	 
	        c.close();
	 
	        return simInfoList;
	    }

}
