/*
 * Holds one feed entry as seven strings that the constructor assigns once and the getters read
 * back. toString returns only the title, so anything that prints or lists the object shows the
 * title.
 */
package com.obnetro.smyouth.datasync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;

import java.io.IOException;

public class Returnitem {

	private String pubDate;

	public String getPubDate() {
		return pubDate;
	}

	private String title;

	public String getTitle() {
		return title;
	}

	private String description;

	public String getDescription() {
		return description;
	}

	private String link;

	public String getLink() {
		return link;
	}
	private String feedurl;

	public String getfeedurl() {
		return feedurl;
	}

	private String imgurl;

	public String getimageurl() {
		return imgurl;
	}
	SQLiteDatabase db;
	ImageView imgv;

	public ImageView getimageview(){
	return imgv;
	}

	private String source;

	public String getsource() {
		return source;
	}
	String mySdPath;
	String SDcardPath;
	Context context;
	int row;

	int responseCode;
	/**
	 * Each parameter maps to one field, except that _urlimage feeds imgurl, which getimageurl
	 * returns. The body only assigns fields and throws nothing, but because IOException is
	 * declared, callers must still catch or declare it.
	 */
	public Returnitem(String _pubDate, String _title, String _description,
			String _link,String _feedurl,String _urlimage,String _source)
			throws IOException {
		pubDate = _pubDate;
		description = _description;
		title = _title;
		link = _link;
		feedurl=_feedurl;
		imgurl=_urlimage;
		source=_source;

	}

	@Override
	public String toString() {
		return title;
	}
}
