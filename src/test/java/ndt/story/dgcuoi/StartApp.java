/*
 * Launches the home activity through Robolectric, then walks its view tree and prints each visible
 * text, followed by the latest toast if one was shown.
 */
package ndt.story.dgcuoi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ndt.story.dgcuoi.view.DgCuoiStoryActivity;

/**
 * Starts the app under Robolectric and prints what the home screen shows:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        DgCuoiStoryActivity home = Robolectric.setupActivity(DgCuoiStoryActivity.class);
        System.out.println("== " + home.getString(R.string.app_name) + " ==");
        print(home.getWindow().getDecorView());
        // A toast such as the startup note may appear during setup, so it is printed apart from
        // the views.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Depth-first walk; Buttons are TextViews, so their labels print too, while hidden texts print
     * nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
