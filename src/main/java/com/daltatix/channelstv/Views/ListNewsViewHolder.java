/*
 * Holds one news row's image and four text views for ListNewsAdapter.
 */
package com.daltatix.channelstv.Views;

import android.widget.ImageView;
import android.widget.TextView;

class ListNewsViewHolder {

	ImageView galleryImage;

	TextView author, title, sdetails , time;

}
