/*
 * Shows every story the DAO holds in a list under a header, with a banner below it. onCreate reads
 * the stories once into a StoryAdapter and wires a row listener that hands the tapped Story to
 * ViewStoryActivity with readed set to true, so the viewer leaves the store as it is. The banner
 * is built in code and follows the activity's pause, resume and destroy.
 */
package ndt.story.dgcuoi.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import ndt.story.dgcuoi.R;
import ndt.story.dgcuoi.data.StoryFactory;
import ndt.story.dgcuoi.model.Story;
import ndt.story.dgcuoi.model.StoryAdapter;

/**
 * Lists the stories stored by ViewStoryActivity. A tapped story opens as already read.
 */
public class ShowListStoriesSaved extends Activity {
	private StoryAdapter adapter;
	private AdView adView;
	private FirebaseAnalytics analytics;

	/**
	 * Only the header's back button is handled here; a click from any other id does nothing.
	 */
	public void onButtonClickListener(View src) {
		if (src.getId() == R.id.title_back) {
			finish();
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			Intent intent = new Intent(ShowListStoriesSaved.this, ViewStoryActivity.class);
			// The Story travels as a serializable extra keyed by its class name, the key
			// ViewStoryActivity reads back.
			intent.putExtra(Story.class.getName(), adapter.getItem(position));
			intent.putExtra("readed", true);
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android throws if a window feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_list_stories);
		((TextView) findViewById(R.id.title)).setText(getString(R.string.saved_stories));
		// The shared list layout has a load-more button, but this list is read whole, so the
		// button is hidden.
		findViewById(R.id.title_load_more).setVisibility(View.GONE);
		MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
		this.analytics = FirebaseAnalytics.getInstance(this);
		// The list is a snapshot: stories stored later show only when this screen is created
		// again.
		this.adapter = new StoryAdapter(this, R.layout.item_story, R.id.imageView1,
				R.id.textView1, StoryFactory.createStoryDao(this).getAllStories());
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(itemClickListener);
		this.adView = new AdView(this);
		this.adView.setAdSize(AdSize.BANNER);
		this.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		LinearLayout container = (LinearLayout) findViewById(R.id.linearLayout2);
		container.addView(this.adView);
		this.adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onDestroy() {
		if (this.adView != null) {
			this.adView.destroy();
		}
		super.onDestroy();
	}

	public void onPause() {
		if (this.adView != null) {
			this.adView.pause();
		}
		super.onPause();
	}

	public void onResume() {
		super.onResume();
		if (this.adView != null) {
			this.adView.resume();
		}
	}
}
