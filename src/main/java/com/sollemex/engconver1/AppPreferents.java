package com.sollemex.engconver1;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class AppPreferents {

	/**
	 * The file name comes from the class's simple name, so renaming this class points every reader
	 * at a new, empty preferences file.
	 */
	private static final String APP_SHARED_PREFS = AppPreferents.class.getSimpleName(); // name of the preferences file
	public static final String KEY_PREFS_CHECK_RATE_APP_IS_RATED = "check_rate_app_is_rated";
	public static final String KEY_PREFS_CHECK_RATE_APP_HOME_CLICK = "check_rate_app_home_click";
	public static final String KEY_PREFS_CHECK_RATE_APP_DAY = "check_rate_app_day";
	public static final String KEY_PREFS_NOT = "KEY_PREFS_NOT";
	public static final String KEY_PREFS_NEXT = "KEY_PREFS_NEXT";
	public static final String KEY_PREFS_NEXT_DAY = "KEY_PREFS_NEXT_DAY";
	public static final String KEY_CCU_TIME = "KEY_CCU_TIME";
	public static final String KEY_PUSH_STATUS = "KEY_PUSH_STATUS";
	public static final String KEY_DATA_1 = "KEY_DATA_1";
	public static final String KEY_LANGUAGE = "KEY_LANGUAGE";
	public static final String KEY_INDEX = "KEY_INDEX";
	public static final String KEY_PREFS_GUIDE = "KEY_PREFS_GUIDE";

	public static final String KEY_SAVE_LIST = "KEY_SAVE_LIST";

	private SharedPreferences sharedPrefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * One editor is kept for the whole object. Each save calls commit(), which writes to disk
	 * synchronously on the calling thread.
	 */
	public AppPreferents(Context context){
		this.sharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE) ;
		this.prefsEditor = sharedPrefs.edit();
	}

	/***
	 * Save Check Show Rate App is Rated
	 * */

	public void saveCheckRateAppIsRated(Boolean bool){
		prefsEditor.putBoolean(KEY_PREFS_CHECK_RATE_APP_IS_RATED, bool);
		prefsEditor.commit();
	}

	/***
	 * Get Check Show Rate App is Rated
	 * */

	public Boolean getCheckRateAppIsRated(){
		// Until a value is saved this reads true, so a fresh install counts as already rated.
		return sharedPrefs.getBoolean(KEY_PREFS_CHECK_RATE_APP_IS_RATED, true);
	}


	/***
	 * Save Check Show Rate App is Click Home
	 * */

	public void saveCheckRateAppHomeClick(Boolean bool){
		prefsEditor.putBoolean(KEY_PREFS_CHECK_RATE_APP_HOME_CLICK, bool);
		prefsEditor.commit();
	}

	/***
	 * Get Check Show Rate App is Click Home
	 * */

	public Boolean getCheckRateAppHomeClick(){
		return sharedPrefs.getBoolean(KEY_PREFS_CHECK_RATE_APP_HOME_CLICK, false);
	}


	/***
	 * Save Check Show Rate App next day
	 * */

	public void saveRateAppDayForCheck(String day){
		prefsEditor.putString(KEY_PREFS_CHECK_RATE_APP_DAY, day);
		prefsEditor.commit();
	}

	/***
	 * Get Check Show Rate App next day
	 * */

	public String getRateAppDayForCheck(){
		return sharedPrefs.getString(KEY_PREFS_CHECK_RATE_APP_DAY, "");
	}

	/***
	 * Save Check Show Rate App Not
	 * */

	public void saveCheckRateAppIsNot(String day){
		prefsEditor.putString(KEY_PREFS_NOT, day);
		prefsEditor.commit();
	}

	/***
	 * Get Check Show Rate App Not
	 * */

	public String getRateAppNot(){
		return sharedPrefs.getString(KEY_PREFS_NOT, "");
	}

	/***
	 * Save Check Show Rate App Next
	 * */

	public void saveCheckRateAppIsNext(String day){
		prefsEditor.putString(KEY_PREFS_NEXT, day);
		prefsEditor.commit();
	}

	/***
	 * Get Check Show Rate App Next
	 * */

	public String getRateAppNext(){
		return sharedPrefs.getString( KEY_PREFS_NEXT,"" );
	}

	/***
	 * Save Check Show Rate App Next Day
	 * */

	public void saveCheckRateAppIsNextDay(String day){
		prefsEditor.putString(KEY_PREFS_NEXT_DAY, day);
		prefsEditor.commit();
	}
	/***
	 * Get Check Show Rate App Next Day
	 * */

	public String getRateAppNextDay(){
		return sharedPrefs.getString( KEY_PREFS_NEXT_DAY,"" );
	}
	/***
	 * Save Check ccu time
	 * */

	public void saveCheckCCU(int day){
		prefsEditor.putInt(KEY_CCU_TIME, day);
		prefsEditor.commit();
	}

	public int getCheckCCU(){
		return sharedPrefs.getInt( KEY_CCU_TIME,0);
	}
	
	/***
	 * Save Check Push
	 * */

	public void saveCheckPush(Boolean bool){
		prefsEditor.putBoolean(KEY_PUSH_STATUS, bool);
		prefsEditor.commit();
	}

	public Boolean getCheckPush(){
		// Push defaults to on; rate-day strings default to "" and the counter to 0.
		return sharedPrefs.getBoolean(KEY_PUSH_STATUS, true);
	}

	/***
	 * Save Check Data 1
	 * */

	public void saveCheckData1(Boolean bool){
		prefsEditor.putBoolean(KEY_DATA_1, bool);
		prefsEditor.commit();
	}

	public Boolean getCheckData1(){
		return sharedPrefs.getBoolean(KEY_DATA_1, false);
	}
	
	
	/***
	 * Save Language
	 * */

	public void saveLanguage(String lang){
		prefsEditor.putString(KEY_LANGUAGE, lang);
		prefsEditor.commit();
	}

	public String getLanguage()
	{
		return sharedPrefs.getString(KEY_LANGUAGE, "");
	}
	
	/***
	 * Save Check Key index
	 * */

	public void saveIndex(ArrayList<String> key, String index)
	{
		// Only index is stored; the key list is not written.
		prefsEditor.putString(KEY_INDEX, index);
		prefsEditor.commit();
	}

	
	/**
	 * The list is cached here and reused by every array method, so a list returned earlier changes
	 * when another array method runs.
	 */
	private ArrayList<String> sKey = new ArrayList<String>();
	  //save  
	  public boolean saveArray()  
	  {  
	  
	   // The count is written first so that readers stop at it. Any Status_ entries left beyond a
	   // smaller count stay in the file but are never read.
	   prefsEditor.putInt("Status_size", sKey.size());  
	   

	   for(int i=0;i<sKey.size(); i++)  
	   {  
	    prefsEditor.remove("Status_" + i);  
	    prefsEditor.putString("Status_" + i, sKey.get(i));  
	   }  
	   return prefsEditor.commit();  
	  }  
	   
	  public void addIndexArray()
	  {
		  // Resets the list to 20 entries of "F", e.g. Status_0 to Status_19.
		  sKey.clear();
		  for(int i =0 ; i < 20; i++)
		  {
			  sKey.add("F");
		  }
		   saveArray();
	  }
	  
	  //return arrayList  
	  public  ArrayList<String>  loadIndexArray()  
	  {  
	  
	   sKey.clear();  
	   int size = sharedPrefs.getInt("Status_size", 0);  
	     
	   for(int i=0;i<size;i++)  
	   {  
	    // A missing entry below the count comes back as null. With no saved count the list is
	    // empty.
	    sKey.add(sharedPrefs.getString("Status_" + i, null));
	    
	   }  
	   return sKey;  
	   
	  }  
	
	  // marks the entry at pos as "T" and stores the whole list again
	  public boolean setIndexArray(int pos)  
	  {  
	  
	   // The list is reloaded first so that the saved values, not a stale cache, are rewritten.
	   loadIndexArray();
	   prefsEditor.putInt("Status_size", sKey.size());  

	   for(int i=0; i<sKey.size(); i++)
	   {
		    prefsEditor.remove("Status_" + i);
		   // A pos outside 0 to size-1 marks nothing, but the list is still written back.
		   if(pos == i) sKey.set(i, "T");  
		    prefsEditor.putString("Status_" + i, sKey.get(i));  
	   }
	 
	   return prefsEditor.commit();  
	  }  
	  
	  public Boolean getIndex(int pos )
	  {
		  
		  return null;
		  
	  }
}
