/*
 * Adapts a list of stories to a list view. Each row comes from the given layout and shows a fixed
 * icon, the story title and a fixed background. The caller supplies the icon and title view ids,
 * so the layout must contain both.
 */
package ndt.story.dgcuoi.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ndt.story.dgcuoi.R;

public class StoryAdapter extends ArrayAdapter<Story> {
    private int layoutId;
    private Context context;
    private int imageViewId;
    private int textViewId;

    public StoryAdapter(Context context, int layoutId, int imageViewId, int textViewId, List<Story> arr) {
        // The text view id also goes to ArrayAdapter, whose default toString-based binding this
        // getView replaces.
        super(context, layoutId, textViewId, arr);
        this.imageViewId = imageViewId;
        this.textViewId = textViewId;
        this.layoutId = layoutId;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a missing row is inflated, without attaching it to
        // the parent.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, null);
        }

        Story story = this.getItem(position);

        // A null item keeps the recycled row's previous icon and title, but the background is
        // still set.
        if (story != null) {
            ImageView imageView = (ImageView) convertView.findViewById(imageViewId);
            imageView.setImageResource(R.drawable.ic_dgcuoi);

            TextView textView = (TextView) convertView.findViewById(textViewId);
            textView.setText(story.getTitle());
        }
        convertView.setBackgroundResource(R.drawable.bg_btn_007);
        return convertView;
    }
}
