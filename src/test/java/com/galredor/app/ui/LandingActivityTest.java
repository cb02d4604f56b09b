package com.galredor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.galredor.app.R;
import com.galredor.app.ui.activities.ArtistListActivity;
import com.galredor.app.ui.activities.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

	@Test
	public void tilesShowVerticalTextsAndOpenTheirLists() {
		LandingActivity landing = Robolectric.setupActivity(LandingActivity.class);
		TextView artists = landing.findViewById(R.id.artist_landing_image);
		assertEquals(landing.getString(R.string.artist_text), artists.getText().toString());
		assertEquals(View.VISIBLE, landing.findViewById(R.id.live_landing_image).getVisibility());
		artists.performClick();
		assertEquals(ArtistListActivity.class.getName(),
				shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
	}
}
