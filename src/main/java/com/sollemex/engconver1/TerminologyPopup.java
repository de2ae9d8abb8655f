/*
 * Lists terms from a notification log fetched from a web service and lets the user share any term
 * as an image. CallData fetches in the background with the device id and a pullup flag, then
 * appends parsed items to listData, which TerminologyAdapter shows by reference. Swipe-down clears
 * the list and fetches with "false"; pull-up fetches with "true" without clearing, so results go
 * to the end. A row's share button copies its term into an on-screen layout, captures it a second
 * later as a JPEG and sends it through a share chooser. chkShare blocks new shares while a fetch
 * or share runs.
 */
package com.sollemex.engconver1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.kevinsawicki.http.HttpRequest;
import com.sollemex.engconver1.info.TerminologyInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TerminologyPopup extends Activity {
	private ListView listView;
	private RefreshLayout swipeRefreshLayout;
	private TerminologyAdapter terminologyAdapter;
	/**
	 * Shared by reference with the adapter, so adding to or clearing this list changes what the
	 * list view shows after notifyDataSetChanged.
	 */
	private ArrayList<TerminologyInfo> listData = new ArrayList<TerminologyInfo>();
	private Context mContext;
	private ProgressBar progressBar;
	private ImageButton btnBack;
	private TextView mTvThaiEng,mTvEng,mTvThai,mTvShare_1,mTvShare_2;
	private ProgressDialog pDialog  = null;
	private LinearLayout layoutTerminology;
	private static Bitmap mBitmap;
	/**
	 * True while a fetch or a share is running; the share buttons do nothing while it is set.
	 */
	private boolean chkShare = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terminology_popup);

		mContext = this;
		Consts.mContext = this;
		Consts.chkNewBook = 0;

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		listView = (ListView) findViewById(R.id.listView);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		swipeRefreshLayout = (RefreshLayout) findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setColorSchemeResources(R.color.yellow_btn, android.R.color.holo_green_light,android.R.color.holo_blue_light, android.R.color.holo_red_light);
		swipeRefreshLayout.setFooterView(this, listView, R.layout.listview_footer);

		layoutTerminology = (LinearLayout) findViewById(R.id.layoutTerminology);
		mTvEng = (TextView) findViewById(R.id.mTvEng);
		mTvThaiEng = (TextView) findViewById(R.id.mTvThaiEng);
		mTvThai = (TextView) findViewById(R.id.mTvThai);
		mTvShare_1 = (TextView) findViewById(R.id.mTvShare_1);
		mTvShare_2 = (TextView) findViewById(R.id.mTvShare_2);

		mTvEng = Font.RSU_yellow(mTvEng, 26);
		mTvThaiEng = Font.RSU_yellow(mTvThaiEng, 18);
		mTvThai = Font.RSU_white(mTvThai, 20);
		mTvShare_1 = Font.RSU_white(mTvShare_1, 18);
		mTvShare_2 = Font.RSU_white(mTvShare_2, 14);

		terminologyAdapter = new TerminologyAdapter(listData);
		listView.setAdapter(terminologyAdapter);
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The first load shows the refresh spinner and fetches with "false".
		swipeRefreshLayout.setRefreshing(true);
		new CallData().execute("false");
		
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				chkShare = true;
				// clear the list the adapter shows, so reloaded items become visible
				listData.clear();
				terminologyAdapter.notifyDataSetChanged();
				// The list stays disabled until onPostExecute turns it back on.
				listView.setEnabled(false);
				swipeRefreshLayout.setRefreshing(true);
				new CallData().execute("false");
			}
		});

		swipeRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				chkShare = true;
				listView.setEnabled(false);
				swipeRefreshLayout.setLoading(true);
				new CallData().execute("true");
			}
		});
	}

	public class CallData extends AsyncTask<String, Void, String> {
		JSONObject jsonObject;
		JSONArray jsonArray;
		@Override
		protected String doInBackground(String... params) {
			try {
				// The request is keyed by the device id in Consts.strProfile, which is "" when no
				// id could be made.
				String stringResult = HttpRequest.get("https://www.appserver.example/mobileweb/appsmartdirect/english/serverweb/services/get_data_pushnotifications_log.php?vimei=" + Consts.strProfile + "&vos=Android" + "&pullup="+params[0]).body();
				jsonObject = new JSONObject(stringResult);
				Log.e("", "" + stringResult);
				// Any failure, network or JSON, leaves jsonObject null, and onPostExecute then
				// adds nothing.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if(jsonObject != null){
					// Rows are added only when Status, after trimming, is exactly "True";
					// otherwise the server's ErrorMsg is logged.
					if (jsonObject.getString("Status").trim().equals("True")) {
						jsonArray = jsonObject.getJSONArray("Datarow");
	
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each row needs creationdate, terming, termspell and termthai. A
							// missing key throws JSONException, which ends the loop and keeps the
							// rows already added.
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String creationDate = jsonObject.getString("creationdate").trim();
							String terming = jsonObject.getString("terming").trim();
							String termSpell = jsonObject.getString("termspell").trim();
							String termThai = jsonObject.getString("termthai").trim();
								
							String termDate = startDateString(creationDate);
							listData.add(new TerminologyInfo(terming, termSpell, termThai,termDate));
						}
					} else {
						Log.e("", jsonObject.getString("ErrorMsg").trim());
					}
				}
				terminologyAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// These resets follow the try block, so they run after success and after failure.
			chkShare = false;
			listView.setEnabled(true);
			swipeRefreshLayout.setRefreshing(false);
			swipeRefreshLayout.setLoading(false);
			progressBar.setVisibility(View.GONE);
			super.onPostExecute(result);
		}
	}

	/**
	 * Parses the "yyyy-MM-dd hh:mm:ss" pattern and formats it as "dd MMMM yyyy", with the month
	 * name in the default locale. A string that does not parse gives "".
	 */
	public static String startDateString(String dateString) {
	    String output = "";
	    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	    SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMMM yyyy");
	    try {
	        Date mDate = sdf1.parse(dateString);
	        output = sdf2.format(mDate);
	    } catch (ParseException e) {
	        e.printStackTrace();
	    }
	    return output;
	}

	/**
	 * Rows reuse convertView through a ViewHolder kept as its tag. getItem and getItemId both
	 * return the position, not the TerminologyInfo.
	 */
	public class TerminologyAdapter extends BaseAdapter {
		private ArrayList<TerminologyInfo> listData = new ArrayList<TerminologyInfo>();
		private LayoutInflater mInflater;
		private ViewHolder viewHolder;
		private AppPreferents appPreferents;
		public TerminologyAdapter(ArrayList<TerminologyInfo> listData) {
			this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.listData = listData;
			appPreferents = new AppPreferents(mContext);
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_terminology, null);
				viewHolder = new ViewHolder();
				viewHolder.mTvDate = (TextView) convertView.findViewById(R.id.mTvDate);
				viewHolder.mTvEng = (TextView) convertView.findViewById(R.id.mTvEng);
				viewHolder.mTvSpell = (TextView) convertView.findViewById(R.id.mTvSpell);
				viewHolder.mTvThai = (TextView) convertView.findViewById(R.id.mTvThai);
				viewHolder.btnShare = (Button) convertView.findViewById(R.id.btnShare);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.mTvDate = Font.RSU_white(viewHolder.mTvDate, 15);
			viewHolder.mTvEng = Font.RSU_Blue(viewHolder.mTvEng, 24);
			viewHolder.mTvSpell = Font.RSU_Blue(viewHolder.mTvSpell, 14);
			viewHolder.mTvThai = Font.RSU_Blue_black(viewHolder.mTvThai, 18);
			
			// The listener is set on every bind, so a recycled row's button always shares the item
			// at its current position.
			viewHolder.btnShare.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// chkShare is set here and cleared by ShareImageTask's runnable, so a second
					// tap before then is ignored.
					if(!chkShare){
						chkShare = true;
						pDialog = new ProgressDialog(mContext);
						pDialog.setMessage("Share loading Image ...");
						pDialog.setIndeterminate(false);
						pDialog.setCancelable(true);
						pDialog.show();

						ShareImageTask(listData.get(position).getTermEng(),
								listData.get(position).getTermSpell(),
								listData.get(position).getTermThai());
					}
				}
			});
			
			// The spelling line is hidden when empty and shown otherwise, because a recycled view
			// may still carry GONE from an earlier row.
			if(listData.get(position).getTermSpell().equals("")){
				viewHolder.mTvSpell.setVisibility(View.GONE);
			}else{
				viewHolder.mTvSpell.setVisibility(View.VISIBLE);
			}
			viewHolder.mTvDate.setText(listData.get(position).getTermDate());
			viewHolder.mTvEng.setText(listData.get(position).getTermEng());
			viewHolder.mTvSpell.setText(listData.get(position).getTermSpell());
			viewHolder.mTvThai.setText(listData.get(position).getTermThai());

			return convertView;
		}

		public class ViewHolder {
			TextView mTvDate;
			TextView mTvEng;
			TextView mTvSpell;
			TextView mTvThai;
			Button btnShare;
		}
	}

	/**
	 * Fills the on-screen share layout with the term, then after 1000 ms copies that layout from
	 * its drawing cache. The delay gives the new text time to be laid out and drawn.
	 */
	public void ShareImageTask(String termEng,String termSpell,String termThai){
		mTvEng.setText(termEng);
		mTvThaiEng.setText(termSpell);
		mTvThai.setText(termThai);
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				try {
			        View v = findViewById(R.id.layoutTerminology);
			        v.setDrawingCacheEnabled(true);
			        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
			        v.setDrawingCacheEnabled(false);

		            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.sollemex.engconver1";
			        File file =  new File(dirPath); 
			        if (!file.exists()) {
			            file.mkdirs();
			        }

		            // The file name is fixed, so each share overwrites the previous image.
		            File outputFile = new File(file,"engcon_share"+ ".jpg");
		            try{
		                FileOutputStream outputStream = new FileOutputStream(outputFile);
		                bitmap.compress(Bitmap.CompressFormat.JPEG, 90,outputStream);
		                outputStream.flush();
		                outputStream.close();
		                bitmap.recycle();
		            }catch(IOException e){
		                // Sharing goes no further without the new image.
		                throw e;
		            }

		            // The file is exposed as a FileProvider content URI under this authority,
		            // which a provider entry must declare for the call to succeed.
		            Uri imageUri = FileProvider.getUriForFile(mContext, "com.sollemex.engconver1.provider", outputFile);
		    		Intent share = new Intent(Intent.ACTION_SEND);
		    		share.setType("image/*");
		    		share.putExtra(Intent.EXTRA_STREAM, imageUri);
		    		share.putExtra(Intent.EXTRA_TEXT, "#"+getString(R.string.hashtag));
		    		startActivity(Intent.createChooser(share, "Share Image"));
		    		pDialog.dismiss();
				} catch (Exception e) {
					pDialog.dismiss();
				}
				// Cleared after success or failure, which lets the share buttons work again.
				chkShare = false;
			}
		}, 1000);
	}
}
