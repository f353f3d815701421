/*
 * Shows a full-screen pager of Plan images with an overlay of the author's avatar, name and
 * description, plus tool buttons. The list comes through the static pendingImages slot, filled by
 * putImageList or putPersonalImageList before launch, while the start index and personal-mode
 * extras travel in the intent. readExtras takes the list, and onCreate positions the pager and
 * fills the overlay for the start page. A tap on an image slides the tool group; the buttons act
 * only while it is shown, except Back. Like, comment, save and share all work on the Plan of the
 * current pager item.
 */
package com.mirodor.aimeishow.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.imageloader.cache.core.ImageLoaders;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.PhotoPagerAdapter;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.utils.AnimationHelper;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.usercenter.Login;
import com.mirodor.aimeishow.views.usercenter.UserSpace;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.List;

public class ShowPPT extends BaseActivity implements
    View.OnClickListener, ItemClickCallback {
  /**左右滚动功能*/
  ViewPager viewPager;
  /**需要在viewPage中显示的图片列表*/
  List<Plan> shares;
  /**取第几个索引的图层*/
  private int startIndex;
  /**头像信息*/
  private ZMarkedAvatar avatar;
  /**工具组:点评|点赞等按钮所在的view*/
  private View toolsGroup;
  /**用户名*/
  private TextView userNameText;
  /**描述*/
  private TextView descText;

  /**viewPage的适配器*/
  private PhotoPagerAdapter pagerAdapter;

  /**
   * One-shot handoff slot written by the two put methods and cleared by readExtras.
   */
  private static List pendingImages;
  /**文件分享*/
  private File shareFile;
  private boolean personal = false;
  private String personalName, personalAvatar;

  /**
   * Fills the overlay for one page. In personal mode the name and avatar come from the extras
   * instead of the Plan, while the gid still comes from the Plan.
   */
  void showPage(int index) {
    Plan share = shares.get(index);

    if (personal) {
      avatar.setImageUri(personalAvatar);
      avatar.setGid(share.getGid());
      userNameText.setText(personalName);
    } else {
      avatar.setImageUri(share.getAvatar());
      avatar.setGid(share.getGid());
      userNameText.setText(share.getNickName());
    }
    descText.setText(share.getContent());
  }

  /**
   * The list is handed over through the static slot, not the intent, so this must be called before
   * startActivity.
   */
  public static void putImageList(Intent intent,List list,int startIndex/*便于实现从哪一个维度开始显示图片*/) {
    ShowPPT.pendingImages = list ;
    intent.putExtra("index", startIndex);
  }

  public static void putPersonalImageList(Intent intent,
                                          List list, int startIndex, String name, String avatar) {
    ShowPPT.pendingImages = list;
    intent.putExtra("index", startIndex);
    intent.putExtra("isPersonal", true);
    intent.putExtra("userName", name);
    intent.putExtra("avatar", avatar);
  }

  /**
   * A logged-in user gets a loading indicator and a worker thread; otherwise the Login screen
   * opens.
   */
  private void requestRaise() {
    if (UserSession.getInstance().isLoggedIn()) {
      UiMessageHandler.showLoading(this,"请求中...");
      new PptLikeThread(this).start();
    } else {
      startActivity(new Intent(ShowPPT.this,Login.class));
    }
  }

  private void saveImage(String imageUrl) {
    // Uses the copy that loader 1 cached on disk for this URL; loader 1 is also the one whose
    // memory cache onDestroy clears.
    File imageFile = ImageLoaders.getLoader(1).getDiskCache().get(imageUrl);
    AppUtils.saveImageToAlbum(imageFile);
  }

  private void readExtras() {
    // A list retained across a configuration change wins; otherwise the handed-over list is taken
    // and the slot emptied for the next launch.
    shares = getLastNonConfigurationInstance() != null ? (List<Plan>) getLastNonConfigurationInstance() : pendingImages;
    pendingImages = null;
    Bundle extras = getIntent().getExtras();
    // A missing "index" reads as 0, the first page.
    startIndex = extras.getInt("index");
    if (extras.getBoolean("isPersonal", false)) {
      personal = true;
      personalName = extras.getString("userName");
      personalAvatar = extras.getString("avatar");
    }
  }

  // a screen recreated after a configuration change keeps its list; the static one was handed over once
  @Override
  public Object onRetainNonConfigurationInstance() {
    return shares;
  }

  private boolean toolsVisible = true;

  private ViewPager.OnPageChangeListener pageListener = new PptPageChangeListener(this);

  @Override
  public void onItemClick(View childView, int position) {
    // When toolsVisible is true it animates from 0 to the screen width, otherwise the reverse,
    // then flips the flag that onClick checks.
    if (toolsVisible) {
      AnimationHelper.animateView(toolsGroup, 0, AppUtils.getScreenWidth(), 0, 0);
    } else {
      AnimationHelper.animateView(toolsGroup, AppUtils.getScreenWidth(), 0, 0, 0);
    }
    toolsVisible = !toolsVisible;
  }

  /**
   * plan对像转化时startTime存放唯一id|shareUrl存放昵称|thumbUrl存放头像
   * */
  @Override
  public void onClick(View v) {
    // The Plan of the page currently showing.
    Plan share = shares.get(viewPager.getCurrentItem());
    long userId = share.getUid();
    // Writes the personal name and avatar into the Plan object inside the list, so it stays
    // changed for later visits to this page and for the comment screen.
    if (personal) {
      share.setAvatar(personalAvatar);
      share.setNickName(personalName);
    }
    // Back closes the screen even while the tools are hidden; every other button needs
    // toolsVisible.
    if (v.getId() == R.id.btnBack) {
      finish();
    }

    if (toolsVisible) {
      switch (v.getId()) {
        case R.id.imgAvatar:
          Intent intent = new Intent(ShowPPT.this, UserSpace.class);
          UserSpace.launch(intent, userId, share.getGid(),
              share.getNickName(), share.getAvatar());
          startActivity(intent);
          break;
        case R.id.btnBack:
          finish();
          break;
        case R.id.btnRaise:
          requestRaise();
          break;
        case R.id.btnComment:
          Intent commentIntent = new Intent(ShowPPT.this, ShowComment.class);
          // The same Plan object goes to ShowComment through its static slot.
          ShowComment.putShareInfo(commentIntent, share);
          startActivity(commentIntent);
          break;
        case R.id.btnSave:
          saveImage(share.getImageUrl());
          break;
        case R.id.btnShare:
          File file = ImageLoaders.getLoader(1).getDiskCache()
              .get(shares.get(viewPager.getCurrentItem())
                  .getImageUrl())/*取得分享的文件本地路径*/;
          // A copy is made beside the cached file with ".jpg" appended, so a cache file "x"
          // becomes "x.jpg", and that copy is what gets shared.
          shareFile = new File(file.getParent(),
              file.getName() + ".jpg");
          AppUtils.copyFile(file, shareFile, false);
          System.out.println("nimei>>exist:"+shareFile.exists());
          AppUtils.shareImage(this,
              "这个发型还不错哦!\n来自:"+ AppConfig.appTitle, Uri.fromFile(shareFile));
          break;
        default:
          break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!restarting) {
      setContentView(R.layout.lo_show_main);
      viewPager = (ViewPager) findViewById(R.id.vpImgs);
      viewPager.setOnPageChangeListener(pageListener);
      avatar = (ZMarkedAvatar) findViewById(R.id.imgAvatar);
      toolsGroup = findViewById(R.id.grpTools);
      userNameText = (TextView) findViewById(R.id.tvUserName);
      descText = (TextView) findViewById(R.id.tvDesc);

      readExtras();

      pagerAdapter = new PhotoPagerAdapter(this, shares, this);
      viewPager.setAdapter(pagerAdapter);
      // The pager is moved to the start index before the overlay is filled for that same index.
      viewPager.setCurrentItem(startIndex);

      findViewById(R.id.btnBack).setOnClickListener(this);
      findViewById(R.id.btnRaise).setOnClickListener(this);
      findViewById(R.id.btnComment).setOnClickListener(this);
      findViewById(R.id.btnSave).setOnClickListener(this);
      findViewById(R.id.btnShare).setOnClickListener(this);
      avatar.setOnClickListener(this);

      showPage(startIndex);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears loader 1's memory cache when the screen is destroyed.
    ImageLoaders.getLoader(1).clearMemoryCache();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pause and resume are reported to Tencent's StatService.
    StatService.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    StatService.onResume(this);
  }

}
