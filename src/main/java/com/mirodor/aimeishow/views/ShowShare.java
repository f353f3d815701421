/*
 * Lets the user publish a picture with a description and hair tags. The picture comes from a file
 * path in the intent (type 1) or as a Bitmap through the static pendingBitmap slot (any other
 * type). Tags are picked in one multi-line radio group and three single radio groups. Pressing the
 * title bar's right button calls submitShare, which logs the tags built by getKeywords, shows a
 * loading indicator and starts an upload thread built with this activity. A result for request
 * code 1 replaces the picture with the image path returned under DlgGetImage.EXTRA_IMAGE_PATH.
 */
package com.mirodor.aimeishow.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.widget.DlgGetImage;
import com.mirodor.aimeishow.widget.MyRadioGroup;
import com.mirodor.aimeishow.widget.RadioGroup_MultiLine;

public class ShowShare extends  BaseActivity implements View.OnClickListener, View.OnTouchListener{
  /**主图显示*/
  private ImageView mainImage;
  /**描述*/
  EditText contentInput;
  /**脸型*/
  private RadioGroup_MultiLine faceTypeGroup;
  /**发质*/
  private MyRadioGroup hairQualityGroup;
  /**发长*/
  private MyRadioGroup hairLengthGroup;
  /**蓬松度*/
  private MyRadioGroup hairVolumeGroup;

  /**图片来源地址*/
  private String imagePath = "";
  /**获取路径图片*/
  Bitmap bitmap;
  private final int shareKind = 1;
  /**
   * One-shot handoff slot written by putBitmap and cleared by readArguments.
   */
  private static Bitmap pendingBitmap;

  /**
   * The Bitmap is not put in the intent but in the static slot, so this must be called before
   * startActivity.
   */
  public static void putBitmap(Intent intent,Bitmap bitmap){
    intent.putExtra("type", 2);
    ShowShare.pendingBitmap = bitmap;
  }

  public static void putImagePath(Intent intent, String imgPath) {
    intent.putExtra("type", 1);
    intent.putExtra("img", imgPath);
  }

  Handler handler = new ShareHandler(this);

  /**上传分享内容*/
  private void submitShare() {
    System.out.println("----kw:" + getKeywords());
    UiMessageHandler.showLoading(this,"发送中...");
    new ShareUploadThread(this).start();
  }

  /**合成标签文本*/
  final String getKeywords() {
    // Joins the checked labels in face type, quality, length and volume order, each but the last
    // followed by a space: face "A", nothing in quality, length "B", volume "C" gives "A B C", and
    // with no volume it gives "A B " with a trailing space.
    String keywords = "";

    RadioButton faceTypeRadio=null;
    // With no current group in the multi-line face group, face type is left out.
    if(faceTypeGroup.currentGroup!=null){
      faceTypeRadio = (RadioButton)findViewById(faceTypeGroup.currentGroup.getCheckedRadioButtonId());
    }
    // A lookup that finds no radio button gives null, and that group is skipped below.
    RadioButton hairQualityRadio = (RadioButton)findViewById(hairQualityGroup.getCheckedRadioButtonId());
    RadioButton hairLengthRadio = (RadioButton)findViewById(hairLengthGroup.getCheckedRadioButtonId());
    RadioButton hairVolumeRadio = (RadioButton)findViewById(hairVolumeGroup.getCheckedRadioButtonId());

    if (faceTypeRadio!=null) {
      keywords += faceTypeRadio.getText() + " ";
    }
    if (hairQualityRadio!=null)
      keywords += hairQualityRadio.getText() + " ";
    if (hairLengthRadio!=null)
      keywords += hairLengthRadio.getText() + " ";
    if (hairVolumeRadio!=null)
      keywords += hairVolumeRadio.getText();

    return keywords;
  }

  private void readArguments() {
    Bundle extras = getIntent().getExtras();
    // A missing "type" reads as 0 and takes the handed-over Bitmap path.
    int showKind = extras.getInt("type");

    if (showKind == 1) {
      this.imagePath = extras.getString("img");
      // The file is decoded at full size here, whereas onActivityResult uses a sampled decode.
      bitmap = BitmapFactory.decodeFile(imagePath);
    } else {
      // A Bitmap retained across a configuration change wins; otherwise the handed-over one is
      // taken and the slot emptied.
      bitmap = getLastNonConfigurationInstance() != null ? (Bitmap) getLastNonConfigurationInstance() : pendingBitmap;
      pendingBitmap = null;
    }
  }

  // a screen recreated after a configuration change keeps its picture; the static one was handed over once
  @Override
  public Object onRetainNonConfigurationInstance() {
    return bitmap;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!restarting) {
      setContentLayout(R.layout.lo_showshare, 0);
      setTitleText("秀发型");
      setRightButton(0, "确 定", this);
      readArguments();

      mainImage = (ImageView)findViewById(R.id.imgMain);
      contentInput = (EditText)findViewById(R.id.etContent);
      faceTypeGroup = (RadioGroup_MultiLine)findViewById(R.id.radioMulFaceType);
      hairLengthGroup = (MyRadioGroup)findViewById(R.id.radGrpHairLength);
      hairLengthGroup.bindRadioButtons();
      hairQualityGroup = (MyRadioGroup)findViewById(R.id.radGrpHairQuality);
      hairQualityGroup.bindRadioButtons();
      hairVolumeGroup = (MyRadioGroup)findViewById(R.id.radGrpHairVolume);
      hairVolumeGroup.bindRadioButtons();
      // Touches in the tag scroll area are passed to the activity's onTouchEvent through onTouch.
      findViewById(R.id.scTags).setOnTouchListener(this);

      mainImage.setImageBitmap(bitmap);
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return super.onTouchEvent(event);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results are ignored; otherwise data must carry extras with the image path.
    if (resultCode != RESULT_CANCELED) {
      switch (requestCode) {
        case 1:
          imagePath = data.getExtras().getString(DlgGetImage.EXTRA_IMAGE_PATH);
          // Decoded with sampling against AppConfig.defaultCanvasSize, and the new image replaces
          // the shown Bitmap and imagePath.
          bitmap = AppUtils.decodeSampledFile(imagePath,AppConfig.defaultCanvasSize);
          mainImage.setImageBitmap(bitmap);
          break;
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnRight:
        // Only the title bar's right button is registered with this listener here, so this is the
        // one path to submitShare.
        submitShare();
      default:
        break;
    }
  }
}
