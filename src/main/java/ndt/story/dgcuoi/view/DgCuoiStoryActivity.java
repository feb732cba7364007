package ndt.story.dgcuoi.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import ndt.story.dgcuoi.R;
import ndt.story.dgcuoi.common.Logger;
import ndt.story.dgcuoi.common.Preferences;

public class DgCuoiStoryActivity extends Activity {
	private AdView adView;
	private FirebaseAnalytics analytics;
	
	/**
	 * The OK button has no listener, so it only dismisses the dialog, while the neutral button
	 * opens the privacy page in a browser.
	 */
	private void showPrivacyDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.author_copy_right));
		builder.setPositiveButton(getString(android.R.string.ok), null); 
		builder.setNeutralButton("Privacy Policy",new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int whichButton) { 
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-vendor.example/html/privacy.html"));
				startActivity(browserIntent);
			}
		});
		builder.show();
	}
	
	private void showStartupToast() {
		Toast toast = Toast.makeText(this,
				getString(R.string.startup_after_install), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}

	/**
	 * False until markStartupShown has stored true, since false is the default for a missing key.
	 */
	private boolean isStartupShown() {
		return Preferences.getBoolean(getBaseContext(),
				"DgCuoiStory", "start_up_state", false);
	}
	
	private void markStartupShown() {
		Preferences.putBoolean(getBaseContext(), "DgCuoiStory",
				"start_up_state", true);
	}

	public void onButtonClickListener(View src){
		Intent intent = null;
		// Only the three listed ids act; any other view id is ignored.
		switch (src.getId()) {
		case R.id.button2:
			intent = new Intent(this, ShowListStories.class);
			this.startActivity(intent);			
			break;
		case R.id.button4:
			intent = new Intent(this, ShowListStoriesSaved.class);
			this.startActivity(intent);
			break;		
		case R.id.button5:
			showPrivacyDialog();
			break;
		}		
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		Logger.loadLevel();
		MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
		this.analytics = FirebaseAnalytics.getInstance(this);
		this.adView = new AdView(this);
		this.adView.setAdSize(AdSize.BANNER);
		this.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		LinearLayout container = (LinearLayout) findViewById(R.id.linearLayout2);
		// The banner is added in code to the layout's linearLayout2 container before the ad
		// request is sent.
		container.addView(this.adView);
		AdRequest adRequest = new AdRequest.Builder().build();		
		this.adView.loadAd(adRequest);
		if (!Locale.getDefault().getCountry().equals("VN")) {
			// Showing the toast and then setting the flag means it appears at most once while the
			// stored flag survives; in a VN locale the flag is never set.
			if(!this.isStartupShown())
			{	
				showStartupToast();
				markStartupShown();
			}	
		}
	}
	
	@Override
	public void onDestroy() {
		if(this.adView != null){
			this.adView.destroy();
		}		
		super.onDestroy();
	}
	
	 public void onPause() {
		 // The ad is paused before the activity pauses, and resumed only after the activity has
		 // resumed.
		 if(this.adView != null){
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
