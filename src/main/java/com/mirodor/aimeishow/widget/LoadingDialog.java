/*
 * Shows a centered, undimmed loading dialog built from a layout with one text line, which
 * createAndShow fills with a message and displays in a single call.
 */
package com.mirodor.aimeishow.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirodor.aimeishow.R;

public class LoadingDialog extends Dialog {

	private Context context;
	private LayoutInflater inflater;
	private TextView messageView;
	private WindowManager.LayoutParams windowParams;
	
	public LoadingDialog(Context context) {
		super(context,R.style.loadingDlg);
		
		this.context = context;
		
		// Back can dismiss it, but a touch outside cannot.
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.loadingdialog, null);
		
		messageView = (TextView)layout.findViewById(R.id.loading_text);
		
		setContentView(layout);
		
		windowParams = getWindow().getAttributes();
		windowParams.gravity = Gravity.CENTER;
		// No dimming behind the dialog and a fully opaque window.
		windowParams.dimAmount = 0.0f;
		windowParams.alpha = 1.0f;
		
		getWindow().setAttributes(windowParams);
	}
	
	/**
	 * 创建Dialog对象
	 * @param context	Context
	 * @param msg	要展示的提示信息
	 * @return	Dialog对象 
	 */
	public static LoadingDialog createAndShow(Context context,String msg){
		LoadingDialog loadingDialog = new LoadingDialog(context);
		
		// A null or empty message keeps the text the layout defines.
		if(msg != null && !msg.equals("")){
			loadingDialog.setMessage(msg);
		}
		
		loadingDialog.show();
		
		return loadingDialog;
	}
	
	private void setMessage(String msg){
		messageView.setText(msg);
	}
}
