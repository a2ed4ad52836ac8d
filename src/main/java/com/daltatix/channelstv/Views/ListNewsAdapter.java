/*
 * Binds a list of string maps, one per news article, to list_roww rows, keeping each row's views
 * in a ListNewsViewHolder so recycled rows skip the lookups. Each map supplies author, title,
 * publishedAt, description and urlToImage. The image is loaded with Picasso, resized to 300 by 200
 * and center-cropped.
 */
package com.daltatix.channelstv.Views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daltatix.channelstv.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

class ListNewsAdapter extends BaseAdapter
{

	private Activity activity;

	private ArrayList<HashMap<String, String>> data;

	public ListNewsAdapter(Activity a, ArrayList<HashMap<String, String>> d) {

		activity = a;

		data = d;

	}

	public int getCount() {

		return data.size();

	}

	/**
	 * Returns the position itself, not the map, so callers must index into their own list to get
	 * the row data.
	 */
	public Object getItem(int position) {

		return position;

	}

	public long getItemId(int position) {

		return position;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ListNewsViewHolder holder;

		// On first use the layout is inflated and its views are cached in the tag. Recycled rows
		// reuse the cached holder.
		if (convertView == null) {

			holder = new ListNewsViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_roww, parent, false);

			holder.galleryImage = convertView.findViewById(R.id.galleryImage);

			holder.author = convertView.findViewById(R.id.author);
			holder.title = convertView.findViewById(R.id.title);
			holder.sdetails = convertView.findViewById(R.id.sdetails);
			holder.time = convertView.findViewById(R.id.time);

			convertView.setTag(holder);

		} else {

			holder = (ListNewsViewHolder) convertView.getTag();

		}

		// Each view's id is overwritten with the position. Lookups by layout id happen only at
		// inflation, before the ids change.
		holder.galleryImage.setId(position);

		holder.author.setId(position);

		holder.title.setId(position);

		holder.sdetails.setId(position);

		holder.time.setId(position); 

		HashMap<String, String> row = data.get(position);

		// Any exception while binding is caught, and the row is returned with whatever fields were
		// set before it. A missing key passes null to setText, which shows empty text.
		try {

			holder.author.setText(row.get("author"));

			holder.title.setText(row.get("title"));

			holder.time.setText(row.get("publishedAt"));

			holder.sdetails.setText(row.get("description"));

			// A missing URL or one under 5 characters hides the image; a longer one shows it again
			// in a recycled row.
			if(row.get("urlToImage") == null || row.get("urlToImage").length() < 5)
			{
				holder.galleryImage.setVisibility(View.GONE);
			}
			else {
				holder.galleryImage.setVisibility(View.VISIBLE);
				Picasso.get()
						.load(row.get("urlToImage"))
						.resize(300, 200)
						.centerCrop()
						.into(holder.galleryImage);
			}

		}
		catch (Exception e) {

		}

		return convertView;

	}

}
