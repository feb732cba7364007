/*
 * Lists stories from a StoryService and lets the user append more pages. Two AsyncTasks do the
 * loading, and their background results reach the UI thread through a Handler. Message 1 binds the
 * stories list to the ListView. Message 2 retries the first load while the network is up and
 * retries remain. Message 3, or a retry that cannot run, shows an error dialog that closes the
 * screen. LoadMoreTask relies on the adapter set by message 1.
 */
package ndt.story.dgcuoi.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import ndt.story.dgcuoi.R;
import ndt.story.dgcuoi.common.Logger;
import ndt.story.dgcuoi.common.Preferences;
import ndt.story.dgcuoi.data.StoryFactory;
import ndt.story.dgcuoi.data.StoryService;
import ndt.story.dgcuoi.exception.MessageException;
import ndt.story.dgcuoi.model.Story;
import ndt.story.dgcuoi.model.StoryAdapter;

public class ShowListStories extends Activity {
	private ListView listView;
	private StoryAdapter adapter;
	/**
	 * Shared by the tasks and the handler: LoadStoriesTask replaces it, the adapter wraps it, and
	 * LoadMoreTask appends to it.
	 */
	ArrayList<Story> stories = null;
	private String serverKey = null;
	private StoryService storyService;
	/**
	 * Counts retries of the first load; with the cap of 2, the first and second failures retry and
	 * the third shows the error dialog.
	 */
	private int loadCount = 0;
	private AdView adView;
	/**
	 * Next page to request; starts at -1 and advances only after a non-empty page arrives.
	 */
	private int page = -1;
	private FirebaseAnalytics analytics;

	/**
	 * Not cancelable, so the user must press OK, which finishes the activity.
	 */
	private void showErrorDialog(String message) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).show();
	}

	/**
	 * Created as a field, so it binds to the looper of the main thread that builds the activity,
	 * and handleMessage may touch views.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (listView != null && stories != null) {
					// A new adapter is built over the same stories list each time, so rows later
					// added to that list show after notifyDataSetChanged.
					adapter = new StoryAdapter(ShowListStories.this,
							R.layout.item_story, R.id.imageView1,
							R.id.textView1, stories);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(itemClickListener);
				}
				break;
			case 2:
				if (isNetworkAvailable() && loadCount < 2) {
					serverKey = getServerKey();
					if (serverKey == "") {
						serverKey = "";
					}
					saveServerKey(serverKey);
					// The service is rebuilt with the stored key before the retry task starts.
					storyService  = StoryFactory.createStoryService(serverKey);
					new LoadStoriesTask().execute();
					loadCount++;
					break;
				}
				// no retry left: fall through to the error dialog
			case 3:
				showErrorDialog(getString(R.string.msg_error_occurred));
				break;
			default:
				break;
			}
		}
	};

	private String getServerKey() {
		return Preferences.getString(this, "http_server_key");
	}

	private void saveServerKey(String serverKey) {
		Preferences.putString(this, "http_server_key", serverKey);
	}

	private void showFullContentToast() {
		Toast toast = Toast.makeText(this,
				getString(R.string.msg_full_content), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,
				0, 0);
		toast.show();
	}
	
	/**
	 * True only when there is an active network that is connected or connecting.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return ((networkInfo != null) && networkInfo.isConnectedOrConnecting());
	}

	public void onButtonClickListener(View src) {
		switch (src.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_load_more:
			// If every load succeeds, pages -1 through 11 are fetched, thirteen in all; after page
			// 11, page becomes 12 and clicks only show the toast.
			if (this.page <= 11) {
				(new LoadMoreTask()).execute((Void) null);
			} else {
				showFullContentToast();
			}
			break;
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> adapter, View view,
				int position, long id) {
			Story story = ShowListStories.this.adapter
					.getItem(position);
			Intent intent = new Intent();
			intent.setClassName(ShowListStories.this, ViewStoryActivity.class.getName());
			Bundle bundle = new Bundle();
			// ViewStoryActivity receives the story serialized under the Story class name, plus
			// readed set to false.
			bundle.putSerializable(Story.class.getName(), story);
			bundle.putBoolean("readed", false);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.show_list_stories);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.app_name));
        
		this.serverKey = this.getServerKey();
		// A missing or empty stored key is normalized to an empty string and saved back.
		if (this.serverKey == null || this.serverKey.equals("")) {
			this.serverKey = "";
			this.saveServerKey(this.serverKey);
		}
		MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
		this.analytics = FirebaseAnalytics.getInstance(this);
		listView = (ListView) findViewById(R.id.list_view);
		this.stories = new ArrayList<Story>();
		// Must be set before LoadStoriesTask runs, since its background step calls getStories on
		// it.
		this.storyService = StoryFactory.createStoryService(this.serverKey);
		new LoadStoriesTask().execute();
		this.adView = new AdView(this);
		this.adView.setAdSize(AdSize.BANNER);
		this.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		LinearLayout container = (LinearLayout) findViewById(R.id.linearLayout2);
		container.addView(this.adView);
		AdRequest adRequest = new AdRequest.Builder().build();		
		this.adView.loadAd(adRequest);	
	}
	
	@Override
	public void onDestroy() {
		if(this.adView != null){
			this.adView.destroy();
		}		
		super.onDestroy();
	}
	
	public void onPause() {
		 if(this.adView != null){
			 this.adView.pause();
		 }
		 super.onPause();
	}
	  
	public void onResume() {
		 super.onResume();
		 if(this.adView != null) {
			 this.adView.resume();
		 }
	}

	private class LoadStoriesTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progressDialog;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Assigned on the worker thread; message 1 then asks the handler to bind it on the
				// UI thread.
				stories = (ArrayList<Story>) storyService.getStories();
				handler.sendEmptyMessage(1);
			} catch (MessageException e) {
				if (progressDialog != null)
					progressDialog.dismiss();
				Logger.debug("DgCuoiStory", e.getMessage(), e);
				// This failure goes to the retry path rather than straight to the error dialog.
				handler.sendEmptyMessage(2);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (progressDialog != null)
				progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(ShowListStories.this, null,
					getString(R.string.loading), true, false);
		}
	}

	private class LoadMoreTask extends AsyncTask<Void, Void, List<Story>> {
		private ProgressDialog progressDialog;

		@Override
		protected List<Story> doInBackground(Void... params) {
			List<Story> result = null;
			int start = page;
			try {
				// Asks for 100 records, though FileStorySource ignores the count and returns the
				// whole asset for the page.
				result = storyService.getStoriesPage(start, 100);
				handler.sendEmptyMessage(1);
			} catch (MessageException e) {
				if (progressDialog != null)
					progressDialog.dismiss();
				Logger.debug("DgCuoiStory", e.getMessage(), e);
				// Unlike the first load, a failed page is not retried: message 3 goes straight to
				// the error dialog.
				handler.sendEmptyMessage(3);
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<Story> result) {
			// A null or empty page, or no adapter yet, leaves the list and page unchanged, so the
			// next click requests the same page again.
			if (result != null && result.size() > 0 && adapter != null) {
				stories.addAll(result);
				adapter.notifyDataSetChanged();
				listView.post(new Runnable() {
					public void run() {
						// Selects the last row before the appended page. With 250 rows in total
						// after a page of 100, that is index 149.
						listView.setSelection(adapter.getCount() - result.size() - 1);
					}
				});
				page++;
				// Past page 11 the load-more button is hidden, so no further pages can be
				// requested.
				if (page > 11) {
					showFullContentToast();
					ImageView title_load_more = (ImageView) findViewById(R.id.title_load_more);
					title_load_more.setVisibility(View.GONE);
				}
			}
			if (progressDialog != null)
				progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate and not cancelable, so the user waits until onPostExecute dismisses
			// it.
			progressDialog = ProgressDialog.show(ShowListStories.this, null,
					getString(R.string.load_more), true, false);
		}
	}
}
