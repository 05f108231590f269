/*
 * Shows an exit screen: an animated message, a grid of other apps read from a JSON service, and
 * yes/no image buttons. The app list is fetched by a background task into the static
 * CCOfMoreApps.records and reused on later visits while it is set. Tapping a grid cell opens that
 * record's link. "No" starts the activity named in CCOfMoreApps.className, and "yes" just finishes
 * this screen.
 */
package com.video.reverse.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps extends Activity implements View.OnClickListener
{

	GridView gridView;
	CustomGridViewAdapter customGridAdapter;
	
	public static final String TAG_ARRAY = "frontlink";

	JSONArray images = null;
	Animation myAnimation;

	JSONParser jParser = new JSONParser();
	
	ProgressBar googleProgress;

	ImageView iv_no, iv_yes;

	TextView myText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapps);

		myAnimation = AnimationUtils.loadAnimation(this, R.anim.myanimation);
		myText = (TextView) this.findViewById(R.id.tv_exit);
		myText.startAnimation(myAnimation);
		
		gridView = (GridView)findViewById(R.id.gv_apps);
		googleProgress = (ProgressBar) findViewById(R.id.app_progress);
		SettingUI.settingProgressbar(googleProgress);
		
		
		iv_no = (ImageView) findViewById(R.id.no);
		iv_yes = (ImageView) findViewById(R.id.yes);
	
		iv_no.setOnClickListener(this);
		iv_yes.setOnClickListener(this);
		// Fetches only when online and nothing is cached. A failed fetch leaves records null, so
		// the next visit tries again. When offline, only a toast is shown and the grid stays empty
		// even if records are cached.
		if (isNetworkAvailable() && CCOfMoreApps.records == null) {
			
			new LoadImages().execute();
		} else {
			googleProgress.setVisibility(View.INVISIBLE);
			if(isNetworkAvailable() == false)
				Toast.makeText(MoreApps.this, "Check your Internet connection! try again", Toast.LENGTH_LONG).show();
			else
				setGrideData();
		}
		  gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  
			  public void onItemClick(AdapterView<?> parent, View view,
					  int position, long id) {
				  // Records with an empty link are ignored on tap.
				  if(CCOfMoreApps.records.get(position).getLink().length() != 0){
					  Intent goToMarket = new Intent(Intent.ACTION_VIEW)
					  .setData(Uri.parse(CCOfMoreApps.records.get(position).getLink().toString()));
					  startActivity(goToMarket);
				  }
			  }
		  });
	    }

	/**
	 * getActiveNetworkInfo returns null when there is no active network, and that counts as
	 * offline.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		boolean isAvailable = false;
		if (networkInfo != null && networkInfo.isConnected()) {
			isAvailable = true;
		}
		return isAvailable;
	}

	/**
	 * doInBackground runs the HTTP request off the UI thread. onPreExecute and onPostExecute run
	 * on the UI thread, where they toggle the progress bar.
	 */
	class LoadImages extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			googleProgress.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The category set in MainActivity.configMoreAppData is sent as the only request
			// parameter.
			params.add(new BasicNameValuePair("categoryName",CCOfMoreApps.catName));
			
			JSONObject json = jParser.makeHttpRequest(CCOfMoreApps.moreAppUrl, "GET", params);
			try {
				// Expects an object with a "frontlink" array, where each entry has logo, app_name
				// and link_path. Any error, including a null response, is only logged and leaves
				// the records unset. They are shared only once the whole list is read.
				images = json.getJSONArray(TAG_ARRAY);
				ArrayList<RecordName> records = new ArrayList<RecordName>();

				for (int i = 0; i < images.length(); i++) {
					JSONObject catObj = (JSONObject) images.get(i);
					RecordName currentRecord = new RecordName();
					currentRecord.setLogo(catObj.getString("logo"));
					currentRecord.setAppName(catObj.getString("app_name"));
					currentRecord.setLink(catObj.getString("link_path"));
					records.add(currentRecord);
				}
				CCOfMoreApps.records = records;

			} catch (Exception e) {
				Log.d("Exception", e.toString());
			}

			return null;
		}

		protected void onPostExecute(String args) {
			googleProgress.setVisibility(View.GONE);
			// Runs even when the fetch failed. setGrideData then sees null records, and its catch
			// leaves the grid empty.
			setGrideData();
		}

	}
	/**
	 * Builds the adapter only for a non-empty list. Null records throw inside the try and are
	 * swallowed, so the grid simply stays without an adapter.
	 */
	public void setGrideData() {

		try{
			if (CCOfMoreApps.records.size() != 0) {
				
				customGridAdapter = new CustomGridViewAdapter(getApplicationContext(), R.layout.row_grid, CCOfMoreApps.records);
				gridView.setAdapter(customGridAdapter);
			}
		}catch (Exception e) {
			
		}
		
	}

	@Override
	public void onClick(View v) {
		
		// "No" goes back by starting the class named in CCOfMoreApps.className, then closes this
		// screen.
		if (v.getId() == R.id.no) {
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setClassName(getApplicationContext(), CCOfMoreApps.className);
			startActivity(it);
			finish();
		}
		if (v.getId() == R.id.yes) {
			finish();
		}
	}
	@Override
	public void onBackPressed() {
		// Back just finishes this screen, unlike the "no" button.
		super.onBackPressed();
	}
	
}
