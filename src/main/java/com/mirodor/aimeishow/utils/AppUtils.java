/*
 * Static helpers shared across the app: bitmap decoding scaled to a target size (with EXIF
 * rotation for files), saving and copying images and registering them with the media store,
 * intents for cropping, sharing and login, ViewPager tweaks, colour components, and a two-press
 * exit. Decoding, assets and system services go through the application instance held in app.
 * Screen size and density are read once and cached in static fields. exitApp keeps the back-press
 * flag and the last activity between calls, so it must be called on every back press for the
 * two-press rule to work.
 */
package com.mirodor.aimeishow.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import com.mirodor.aimeishow.core.MyApplication;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.model.CodeItem;
import com.mirodor.aimeishow.model.ListSection;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.views.usercenter.Login;
import com.mirodor.aimeishow.widget.DurationScroller;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class AppUtils {
	
	/**
	 * Resolved when the class loads, so MyApplication.getInstance() must already return the
	 * instance before any method here is used.
	 */
	private final static MyApplication app  = MyApplication.getInstance();
	
	/**
	 * Zero means not read yet; getScreenDensity fills it on its first call and returns the cached
	 * value afterwards.
	 */
	private static float density = 0;
	
	/**
	 * Stays null until getScreenWidth first runs; later calls reuse the stored size.
	 */
	private static Point screenSize;
	
	/**
	 * Set to true by the first press in exitApp; a second press exits only while this is true and
	 * comes from the same activity.
	 */
	static boolean backPressedOnce = false;
	
	/**
	 * The activity of the last first press, so a press in a different activity starts the sequence
	 * again.
	 */
	private static Activity lastBackActivity ;
	
	/**
	 * 取得指定年，月的天数
	 * @param year
	 * @param month 1-12
	 */
	public static int daysInMonth(int year, int month)   
	{   
	    final int feb = 2;   
	    // month is 1-based, so --month turns it into an index; year 1900 gives 28 days for
	    // February (divisible by 100, not by 400) and 2000 gives 29.
	    int[] dim = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};   
	    return   
	      (feb == month && year % 4 == 0 && (year % 100 != 0 || year % 400 == 0))   
	      ? 29   
	      : dim[--month];   
	} 
	
	public static Bitmap decodeSampledResource(int reourceId,PointF targetSize ){
		final float reqWidth = targetSize.x;
		final float reqHeight = targetSize.y;
		final float ratio = reqWidth /reqHeight;
	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // A bounds-only pass fills outWidth and outHeight without allocating pixels.
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeResource(app.getResources(), reourceId, options);
	    Bitmap bitmap = null;
	    // outWidth and outHeight stay -1 when the resource cannot be decoded, and null is
	    // returned.
	    if(!options.mCancel && options.outWidth !=-1 && options.outHeight != -1){
	    	final float srcWidth = options.outWidth;
		    final float srcHeight = options.outHeight;
		    
		    // Calculate inSampleSize
		    
		    // Decode bitmap with inSampleSize set
	        options.inJustDecodeBounds = false;
	        
		    // The side that is larger relative to the target sets the sampling; 4000x3000 into
		    // 800x800 has aspect 1.33 > 1, so inSampleSize is round(4000/800) = 5.
		    if(srcWidth/srcHeight  > ratio  ){
		        options.inSampleSize = Math.round(srcWidth / reqWidth );
		    }else{
		    	options.inSampleSize = Math.round(srcHeight / reqHeight);
		    }
	        bitmap = BitmapFactory.decodeResource(app.getResources(), reourceId, options);
	    }else{
	    	System.out.println("====w:"+options.outWidth+",h:"+ options.outHeight+",cancel:"+options.mCancel);
	    }
	    return bitmap;
	}
	
	
	public static Bitmap rotateBitmap( Bitmap bmp,int degree){
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	}

	/**
	 * Same sampling as decodeSampledResource, but for a file path, with the EXIF orientation
	 * applied afterwards; if EXIF cannot be read the image is treated as unrotated.
	 */
	public static Bitmap decodeSampledFile(String path,PointF targetSize ){
		
		int degree = 0;
		
		  ExifInterface exif = null;
			try {
				exif = new ExifInterface(path);
			} catch (Exception e) {
				e.printStackTrace();				
			} 
		// Only the three rotation values set degree; flip and transpose orientations leave it at
		// 0.
		switch (exif == null ? ExifInterface.ORIENTATION_NORMAL
				: exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
			break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
			break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
			break;
		}
		
		
		final float reqWidth = targetSize.x;
		final float reqHeight = targetSize.y;
		final float ratio = reqWidth /reqHeight;
	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(path, options);
	    Bitmap bitmap = null;
	    if(!options.mCancel && options.outWidth !=-1 && options.outHeight != -1){
	    	float srcWidth = options.outWidth;
		    float srcHeight = options.outHeight;
		    // For quarter turns the stored width and height are swapped, so the ratio test uses
		    // the displayed shape: a stored 4000x3000 tagged ROTATE_90 is measured as 3000x4000
		    // and sampled by height.
		    if(degree == 90 || degree==270){
		    	srcWidth = options.outHeight;
		    	srcHeight = options.outWidth;
		    }
		    // Calculate inSampleSize
		    
		    // Decode bitmap with inSampleSize set
	        if(srcWidth/srcHeight  > ratio  ){
		        options.inSampleSize = Math.round(srcWidth / reqWidth );
		    }else{
		    	options.inSampleSize = Math.round(srcHeight / reqHeight);
		    }
	        options.inJustDecodeBounds = false;
	        bitmap = BitmapFactory.decodeFile(path, options);
	        // Rotation happens after sampling, so it works on the smaller bitmap.
	        if(degree!=0){
	        	bitmap = AppUtils.rotateBitmap(bitmap, degree);
	        }
	    }else{
	    	System.out.println("====w:"+options.outWidth+",h:"+ options.outHeight+",cancel:"+options.mCancel);
	    }
	    return bitmap;
	}
     
	/**
	 * Children are not kept in page order, so they are sorted by left edge and indexed by where
	 * the current page sits among the attached pages. With an offscreen limit of 1 and three
	 * attached children the middle one (index 1) is current. On item 0 of three pages only two
	 * children are attached and 0-1 < 0, so index 0 is used.
	 */
	public static View getPagerCurrentView(ViewPager pager) {
		 int childCount = pager.getChildCount();
		 int count = pager.getAdapter().getCount();
		 int dataIndex = pager.getCurrentItem();
		 int pageIndex = 0;
		 
		 if(childCount<pager.getOffscreenPageLimit()*2+1){ //小的时候默认都在中间
			 if(childCount!=count && dataIndex-pager.getOffscreenPageLimit()>=0){
				 pageIndex = pager.getOffscreenPageLimit();
			 }else{
				 pageIndex = dataIndex;
			 }
		 }else{
			 pageIndex = pager.getOffscreenPageLimit();
			 
		 }
		 
		 List<View> views = new ArrayList<View>();
		 for (int i = 0; i < childCount; i++) {
			 views.add(pager.getChildAt(i));
		 }
		 Collections.sort(views, new ViewLeftComparator());
		 return views.get(pageIndex);
	 }
     
	/**
	 * Drops the last character of both names before comparing them with the province and city
	 * titles in DataLoader.provinces, so each name needs at least one character. Returns null when
	 * either name is null or no province title matches.
	 */
	public static ShopDetail findRegion(String firstName,String secondName) {
		
		if(firstName==null || secondName ==null )return null;
		
		String newFirst = firstName.subSequence(0, firstName.length()-1).toString();
		String newSecond = secondName.subSequence(0, secondName.length()-1).toString();
		
		
		String code = null;
		final int count= DataLoader.provinces.size();
		for(int i=0;i<count;i++){
			ListSection section = DataLoader.provinces.get(i);
			
			if(section.getTitle().equals(newFirst)){
				ShopDetail result = new ShopDetail();				
				code = section.getCode();
				result.setProvinceId(AppUtils.toInt(code));
				result.setProvince(newFirst);
				final int cityCount = section.getItems().size();
				// The first city of the province is the default when no city title matches
				// newSecond.
				result.setCityId(AppUtils.toInt(section.getItems().get(0).getCode()));
				result.setCity(section.getItems().get(0).getTitle());
				for(int j=0;j<cityCount;j++){
					CodeItem item = section.getItems().get(j);
					if(item.getTitle().equals(newSecond)){
						result.setCityId(AppUtils.toInt(item.getCode()));
						result.setCity(item.getTitle());
						break;
					}
				}
				return result;
			}
		}			
		return null;
	}

	/**
	 * Writes a JPEG at quality 80, named by the current time in milliseconds, into dir or into the
	 * temp directory when dir is null. An exception is printed and the File object is returned all
	 * the same.
	 */
	public static File saveBitmapToFile(Bitmap bm,File dir) {
		File file = null; 
		BufferedOutputStream bos;
		try {
			if(dir ==null){
				dir =  AppConfig.getTmpDir();
			}
			file = new File(dir,new Date().getTime()+".jpg");
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {			
			e.printStackTrace();
		}		
		return file;
	}
	
	/**
	 * Returns an empty string when the package lookup fails.
	 */
	public static String getVersionName(){
		String versionName = "";
		Application application = MyApplication.getInstance();
		try {
			PackageInfo pi;
			pi = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return versionName;
	}
	
	/**
	 * Throws NumberFormatException for null or non-numeric text.
	 */
	public static int toInt(String s) {
		return Integer.parseInt(s);
	}

	public static String formatDecimal(double d) {
		// Always gives two decimals: 5 becomes "5.00" and 3.14159 becomes "3.14".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String p = decimalFormat.format(d);
		return p;
	}

	/**
	 * Reads in 1024-byte chunks until read returns -1 and decodes with the platform default
	 * charset; the stream is left open for the caller.
	 */
	public static String readStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int i = is.read(b);
		while (i != -1) {
			bo.write(b, 0, i);
			i = is.read(b);
		}
		String result = new String(bo.toByteArray());
		System.out.println("---stat>>" + result);
		return result;
	}

	/**
	 * Starts the system crop activity with a 1:1 aspect and an output of wClip by hClip. With
	 * return-data false, the result is written to output instead of being carried in the result
	 * intent, and the caller gets it in onActivityResult under requestCode.
	 */
	public static void startCrop(Activity activity, Uri source, Uri output,
			int wClip, int hClip, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", true);
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		
		intent.putExtra("outputX", wClip);
		intent.putExtra("outputY", hClip);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);// 目标文件位置
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);// 不启用人脸识别

		activity.startActivityForResult(intent, requestCode);
	}

	public static void startActivityClearTop(Activity ac, Class<?> cls) {
		Intent intent = new Intent(ac, cls);
		// CLEAR_TOP finishes any activities above an existing instance of cls in the task instead
		// of stacking a new copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ac.startActivity(intent);
	}

	

	public static void shareText(Activity ac, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "星辰造型");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		ac.startActivity(Intent.createChooser(intent, "分享"));
	}

	/**
	 * Sends the image by its Uri in EXTRA_STREAM together with subject and text, through a chooser
	 * like shareText.
	 */
	public static void shareImage(Activity ac, String text, Uri imgUri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_SUBJECT, "星辰造型");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_STREAM, imgUri);
		
		
		
		ac.startActivity(Intent.createChooser(intent, "分享"));
	}

	/**
	 * Safe to call on null or on an already recycled bitmap.
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Swaps ViewPager's private mScroller field for a DurationScroller with the given duration. If
	 * reflection fails, the error is printed and the pager keeps its own scroller.
	 */
	public static void setPagerScrollSpeed(ViewPager pager,int durationTime) {
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			DurationScroller scroller  = new DurationScroller(pager.getContext(), new AccelerateInterpolator()); 
			scroller.setDuration(durationTime);
			mScroller.set(pager, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void saveImageToAlbum(File tmpFile) {		
		// Appends ".jpg" only when the temp file's name lacks it, so the gallery copy keeps the
		// same base name.
		File newFile = new File(AppConfig.getGalleryDir(),tmpFile.getName().endsWith(".jpg") ? tmpFile.getName() : tmpFile.getName()+".jpg");
		boolean isSuccess = AppUtils.copyFile(tmpFile,newFile,false);
		if(isSuccess){
			UiMessageHandler.showLoadingText("图片已成功保存至:"+AppConfig.getGalleryDir().getPath());
			// Registering the copied path with the media store lets gallery apps list the image.
			AppUtils.insertImageToMediaStore(newFile.getPath());
		}else{			
			UiMessageHandler.showLoadingText("保存失败,请检查sd卡是否正常!");
		}		 
	}

	public static boolean isNonZero(int val) {
		return val!=0;
	}

	/**
	 * Returns true only when it finishes the activity and exits the process. While an update is
	 * running it shows a confirmation dialog and returns false, leaving any exit to
	 * ExitClickListener. Otherwise the first press shows a hint and arms the flag, and a second
	 * press in the same activity exits.
	 */
	public static boolean exitApp(Activity activity) {
		if (AppUpdater.isUpdating) {
			new AlertDialog.Builder(activity).setTitle("提示").setMessage("你正在更新应用，退出本应用更新将停止，你确定退出吗？")
					.setPositiveButton("退出", new ExitClickListener(activity))
					.setNegativeButton("取消", null).show();
			return false;
		} 

		if (backPressedOnce && activity == lastBackActivity) {
				activity.finish();
				System.exit(0);
				return true;
		} else {
			UiMessageHandler.showLoadingText("再按一次返回键退出程序!");
			backPressedOnce = true;
			lastBackActivity = activity;
			Timer t = new Timer();
			// Each first press schedules a ResetFlagTask for 3000 ms later on its own Timer.
			t.schedule(new ResetFlagTask(), 3000);
			return false;
		}
	}
	
	/**
	 * When the user is not logged in, it opens Login for a result and returns false, so the caller
	 * should continue in onActivityResult with requestCode.
	 */
	public static boolean checkLoginForResult(Activity activity,int requestCode) {
	
		
		if (!UserSession.getInstance().isLoggedIn()) {
			activity.startActivityForResult(new Intent(activity, Login.class),requestCode);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Like checkLoginForResult, but Login is started without waiting for a result.
	 */
	public static boolean checkLogin(Context context) {

		if (!UserSession.getInstance().isLoggedIn()) {
			context.startActivity(new Intent(context, Login.class));
			return false;
		} else {
			return true;
		}
	}
	/**
	 * Returns false without touching destFile when the source is missing, not a regular file or
	 * unreadable. Missing parent directories are created. An exception during the copy is logged
	 * under "readfile" and false is returned.
	 */
	public static boolean copyFile( File srcFile, File destFile,  Boolean rewrite) {
		boolean result = false;
		
		if(srcFile.exists() && srcFile.isFile() && srcFile.canRead()){
			if (!destFile.getParentFile().exists()) {
				destFile.getParentFile().mkdirs();
			}
			if(destFile.exists() && rewrite){
				destFile.delete();
			}
			// 读取文件
			int byteread = 0; //已读字节
			try {
				FileInputStream f = new FileInputStream(srcFile);
				FileOutputStream t = new FileOutputStream(destFile);
                byte[] buffer = new byte[1024];
		        // read returns -1 at end of stream, which ends the loop.
		        while ( (byteread = f.read(buffer)) > 0) {
		        	t.write(buffer, 0, byteread);
		        }
		        f.close();
		        t.close();
		        result = true;
			} catch (Exception e) {
				Log.e("readfile", e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * Adds a media store row pointing at filePath, but only while external storage is mounted;
	 * returns false when it is not mounted or the insert throws.
	 */
	public static boolean insertImageToMediaStore(String filePath) {
	      
		String state = Environment.getExternalStorageState();
	    if (state.equals(Environment.MEDIA_MOUNTED)) {	
	    	try {
	    		ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATE_TAKEN, new Date().getTime());
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				values.put(MediaStore.MediaColumns.DATA, filePath);
				Application app = MyApplication.getInstance();
				app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
	    	return true;
	    }
	    return false;
	}

	/**
	 * Decodes a raw resource, re-encodes it as JPEG at quality 40 and recycles the decoded bitmap
	 * before returning the bytes.
	 */
	public static byte[] loadResourceJpegBytes(Context ac, int resId) {
		final Resources resources = ac.getResources();
		final Bitmap bmp = BitmapFactory.decodeStream(resources.openRawResource(resId));
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 40, bos);
		final byte[] thumbData = bos.toByteArray();
		bmp.recycle();
		return thumbData;
	}

	/**
	 * Hue as a fraction of the circle in [0, 1), not degrees; the alpha byte is ignored. Red gives
	 * 0, green 2/6 ≈ 0.333 and blue 4/6 ≈ 0.667. Magenta (0xFF00FF) has r as max, so val = bc - gc
	 * = 0 - 1 = -1, which becomes -1/6 and then wraps to 0.833. Greys give 0.
	 */
	public static float getHue(int rgb) {
		int r = (rgb >> 16) & 0x000000ff;
		int g = (rgb >> 8) & 0x000000ff;
		int b = (rgb) & 0x000000ff;
		float max = Math.max(b, Math.max(r, g));
		float min = Math.min(b, Math.min(r, g));
		float val = 0;
		if (max != min) {
			float delta = max - min;
			float rc = (max - r) / delta;
			float gc = (max - g) / delta;
			float bc = (max - b) / delta;
			if (max == r) {
				val = bc - gc;
			} else if (max == g) {
				val = 2 + rc - bc;
			} else {
				val = 4 + gc - rc;
			}
			val /= 6;
			if (val<0){
				val+=1;
			}		
			
		}
		return val;
	}

	/**
	 * The first call reads the default display and caches both sides; only the width is returned.
	 */
	public static int getScreenWidth() {
		if(screenSize  ==null){				
			Display screen = ((WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			screenSize = new Point();
			@SuppressWarnings("deprecation")
			int w = screen.getWidth();
			@SuppressWarnings("deprecation")
			int h = screen.getHeight();
			screenSize.set(w, h);
		}
		return screenSize.x;
	}
	
	/**
	 * Same sampling as decodeSampledResource for an asset file. The first, bounds-only decode
	 * returns null, and reset rewinds the asset stream so the same stream can be decoded a second
	 * time.
	 */
	public static Bitmap decodeSampledAsset(String assetName, PointF targetSize) {
		final float reqWidth = targetSize.x;
		final float reqHeight = targetSize.y;
		final float ratio = reqWidth / reqHeight;

		
		Bitmap bitmap = null;
		try {
			InputStream is = app.getAssets().open(assetName);
		
			
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeStream(is, null, options);
			if (!options.mCancel && options.outWidth != -1 && options.outHeight != -1) {
				final float srcWidth = options.outWidth;
				final float srcHeight = options.outHeight;

				// Calculate inSampleSize

				// Decode bitmap with inSampleSize set
				options.inJustDecodeBounds = false;

				if (srcWidth / srcHeight > ratio) {
					options.inSampleSize = Math.round(srcWidth / reqWidth);
				} else {
					options.inSampleSize = Math.round(srcHeight / reqHeight);
				}
				is.reset();
				bitmap = BitmapFactory.decodeStream(is, null, options);
				is.close();
			} else {
				System.out.println("====w:" + options.outWidth + ",h:" + options.outHeight + ",cancel:" + options.mCancel);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Only builds a path in the temp directory named by the current milliseconds; nothing is
	 * created on disk.
	 */
	public static File newTimestampedImageFile(String imageSuffix) {
		String nm = new Date().getTime() + "." + imageSuffix;
		File dir = AppConfig.getTmpDir();
		File imageFile = new File(dir, nm);
		return imageFile;
	}

	/**
	 * Saturation is (max - min) / max over the three channels; 0x804040 gives (128 - 64) / 128 =
	 * 0.5. Grey and black return 0 before the division, so max = 0 is never divided by.
	 */
	public static float getSaturation(int rgb) {
		int red = (rgb >> 16) & 0x000000ff;
		int green = (rgb >> 8) & 0x000000ff;
		int blue = (rgb) & 0x000000ff;
		int maxValue = Math.max(blue, Math.max(red, green));
		int minValue = Math.min(blue, Math.min(red, green));

		if (maxValue == minValue) {
			return 0;
		}
		float S = (float) (maxValue - minValue) / (float) maxValue;
		return S;
	}

	/**
	 * Brightness is the largest channel scaled to [0, 1]; 0x804040 gives 128/255 ≈ 0.502.
	 */
	public static float getBrightness(int rgb) {
		int blue = rgb & 0x000000ff;
		int green = (rgb >> 8) & 0x000000ff;
		int red = (rgb >> 16) & 0x000000ff;

		int maxColor = Math.max(blue, green);
		maxColor = Math.max(maxColor, red);
		return maxColor / 255f;
	}

	/**
	 * Decodes the whole asset without sampling; returns null if opening or decoding fails.
	 */
	public static Bitmap loadAssetBitmap(String assetName) {
		Bitmap bitmap = null;
		try {
			InputStream is = app.getAssets().open(assetName);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Zero doubles as "not read yet", and the first call fills the cache from the default
	 * display's metrics.
	 */
	public static float getScreenDensity() {

		if (AppUtils.density == 0) {
			Display display = ((WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			AppUtils.density = metrics.density;
		}

		return AppUtils.density;

	}

	/**
	 * Returns false for a null context or when there is no active network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info != null && info.isAvailable();
		}
		return false;
	}

	/**
	 * Returns the whole file's bytes, or null when opening or reading throws.
	 */
	public static byte[] readFileBytes(String filePath) {
		// 读取文件
		byte[] buffer = null;

		try {
			FileInputStream f = new FileInputStream(filePath);
			ByteArrayOutputStream t = new ByteArrayOutputStream();

			byte[] chunk = new byte[1024];
			int read = f.read(chunk);
			while (read != -1) {
				t.write(chunk, 0, read);
				read = f.read(chunk);
			}
			t.close();
			f.close();
			return t.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return buffer;
	}
}
