package com.galredor.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view, for the labels that the screens build and the event rows.
 */
public class NeoTextView extends TextView {

	public NeoTextView(Context context) {
		super(context);
	}

	public NeoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
