/*
 * Shows one image full screen. It reads the file named by the PHOTO_NAME extra from the app's
 * private files, decodes it with BitmapFactory and attaches PhotoViewAttacher to the image view
 * for zoom gestures.
 */
package com.galredor.app.ui.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.galredor.app.R;

import java.io.IOException;
import java.io.InputStream;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewerActivity extends Activity {
	private ImageView mImageView;
	/**
	 * Intent extra key under which callers pass the file name.
	 */
	public static final String PHOTO_NAME = "photo_name";

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.photo_viewer);
        mImageView = (ImageView) findViewById(R.id.photoImageView);
        
        try {
    		String photoName = getIntent().getStringExtra(PHOTO_NAME);
            InputStream photoStream = openFileInput(photoName);
            Bitmap bitmap = BitmapFactory.decodeStream(photoStream);
            photoStream.close();
            mImageView.setImageBitmap(bitmap);
            new PhotoViewAttacher(mImageView);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
}
