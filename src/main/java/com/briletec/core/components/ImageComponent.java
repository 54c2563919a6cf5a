/*
 * Image view component whose setImage picks a loading route from the form of the path: an
 * R.type.name resource, an http download that is saved to external storage and decoded by
 * ImageLoadCallback when the request succeeds, an absolute file path, or otherwise an asset path.
 * The path is kept in source whatever the outcome.
 */
package com.briletec.core.components;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.briletec.core.android.S5dActivity;
import com.briletec.core.support.HttpUtil;

import java.io.File;
import java.io.InputStream;

public class ImageComponent extends BaseComponent {
  /**
   * Maps the integer codes 0 to 6 to ImageView scale types.
   */
  private static final SparseArray scaleTypeMap = new SparseArray();
  static{
    scaleTypeMap.put(0, ImageView.ScaleType.CENTER);
    scaleTypeMap.put(1, ImageView.ScaleType.CENTER_CROP);
    scaleTypeMap.put(2, ImageView.ScaleType.CENTER_INSIDE);
    scaleTypeMap.put(3, ImageView.ScaleType.FIT_CENTER);
    scaleTypeMap.put(4, ImageView.ScaleType.FIT_END);
    scaleTypeMap.put(5, ImageView.ScaleType.FIT_XY);
    scaleTypeMap.put(6, ImageView.ScaleType.MATRIX);
    
  }
  public String source = "";
  public boolean visibleFlag = true;
  public int scaleType = 0;
  public int alphaValue = 255;
  public int rotationValue = 0;
  
  @Override
  protected View createView() {
    return new ImageView(S5dActivity.current());
  }

  public void setImage(String path){
    this.source = path;
    // A path starting with "R." is a resource reference; fewer than three dot-separated parts
    // throws.
    if(path.startsWith("R.")){
      // 形如 R.类型.名称
      String[] arr = path.split("\\.");
      Resources resmgr = S5dActivity.current().getResources();
      // For "R.drawable.icon" the split gives the type "drawable" and the name "icon";
      // getIdentifier returns 0 when no such resource exists.
      int id = resmgr.getIdentifier(arr[2], arr[1], S5dActivity.current().getPackageName());
      ((ImageView)this.getView()).setImageResource(id);
    }else if(path.startsWith("http")){
    	// A millisecond timestamp names the file, so each download writes a new file under the
    	// Android folder of external storage.
    	String fileName = System.currentTimeMillis() + ".png";
    	String downloadFilePath = Environment.getExternalStorageDirectory()
    			.getAbsolutePath() + "/Android" + File.separator;
    	String filePath = downloadFilePath + fileName;

    	// Returns before the image arrives; the view keeps its previous content until the callback
    	// decodes the file.
    	HttpUtil.getAsync(path, filePath, new ImageLoadCallback(this, filePath));
    }else if(path.startsWith("/")){
        // Decoded synchronously; decodeFile returns null for a missing or unreadable file, which
        // clears the image.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ((ImageView)this.getView()).setImageBitmap(bitmap);
    }else{
      try{
        // Any other path is opened from the app's assets; on failure the error is printed and the
        // view keeps its previous image.
        AssetManager assets = S5dActivity.current().getAssets();
        InputStream in = assets.open(path);
        Drawable drawable = Drawable.createFromStream(in, path);
        ((ImageView)this.getView()).setImageDrawable(drawable);
        in.close();
      }catch(Exception e){
        // 忽略异常
        e.printStackTrace();
      }
    }
  }
}
