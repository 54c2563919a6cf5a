/*
 * Completes an http image load started by ImageComponent.setImage: when the request succeeds, it
 * decodes the downloaded file into the owner's view.
 */
package com.briletec.core.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.briletec.core.support.HttpCallback;

class ImageLoadCallback implements HttpCallback {
	final ImageComponent owner;
	final String imagePath;

	ImageLoadCallback(ImageComponent owner, final String path) {
		this.owner = owner;
		this.imagePath = path;
	}

	@Override
	public void onSuccess(String responseCode, String responseBody, String cookies) {
		// Decodes from the path chosen before the request.
		Bitmap bitmap = BitmapFactory.decodeFile(this.imagePath);
		((ImageView) owner.getView()).setImageBitmap(bitmap);
	}

	/**
	 * Empty, so a failed download leaves the view unchanged.
	 */
	@Override
	public void onError(String responseCode, String responseBody) {
    }
    
	@Override
	public void onProgress(int progress) {
    }
}
