/*
 * Shows one shared post in a list header with its comments below, and lets the user comment or
 * reply to a comment. The post arrives either as an id only (type 1, so a CommentActionThread is
 * started) or as a whole Plan passed through the static pendingShare slot (type 2, so bindShare
 * fills the header at once). In both cases onCreate then loads the first comment page. Loading,
 * sending and detail fetching each start a worker thread built with this activity, and
 * package-private fields such as pageIndex, comments, replying and replyPosition are reachable
 * from other code in this package.
 */
package com.mirodor.aimeishow.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.CommentAdapter;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.model.ChatMessage;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.common.PictureShow;
import com.mirodor.aimeishow.views.usercenter.Login;
import com.mirodor.aimeishow.views.usercenter.UserSpace;
import com.mirodor.aimeishow.widget.RecycleImageView;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;

import java.util.ArrayList;
import java.util.List;

public class ShowComment extends BaseActivity implements
    View.OnClickListener,
    View.OnTouchListener,
    PullToRefreshBase.OnRefreshListener<ListView>,
    ItemClickCallback {
  /**
   * Hint shown while not replying; initViews sets it first and setReplyMode restores it on leaving
   * reply mode.
   */
  final private String defaultHint = "对他说点什么!";
  /**
   * Put directly before the target comment's nickname to form the hint while replying.
   */
  final private String replyPrefix = "回复:";
  /**
   * 显示评论:
   * */

  /** 用户头像*/
  private ZMarkedAvatar avatar;
  /**用户昵称*/
  private TextView userName;
  /**发布时间*/
  private TextView timeText;
  /**描述*/
  private TextView descText;
  /**主图*/
  private RecycleImageView mainImage;
  /**评论数量*/
  private TextView commentCountText;
  /**喜欢*/
  private TextView likeCountText;
  /**輸入評論*/
  EditText commentInput;
  /**评论列表*/
  PullToRefreshListView commentList;

  /**
   * Header row inflated in initViews and placed above the comments; every widget of the post
   * itself lives inside it.
   */
  private View headView;

  /**
   * 评论列表:
   * */
  /**当前分享*/
  Plan share = new Plan();
  /**参数1:分享的唯一标识*/
  long shareId;
  /**评论用*/
  CommentAdapter commentAdapter;
  /**评论的数据对象*/
  List<ChatMessage> comments = new ArrayList<ChatMessage>();
  /**当前评论的用户*/
  ChatMessage currentComment;

  List items;
  /**动作类型*/
  private final int kindOne=1;
  private final int kindTwo=2;
  private final int kindThree=3;
  private final int kindFour=4;
  /**移除回复模式*/
  private Button removeReplyButton;
  /**正在回复*/
  boolean replying = false;
  /**当前列表选中的位置*/
  int replyPosition;

  /**加载第一页*/
  final void loadFirstPage() {
    // Resets to the first page before loading, whereas a pull-up refresh keeps whatever pageIndex
    // currently holds.
    pageIndex = 1;
    refreshComments();
  }

  Handler handler = new CommentHandler(this);

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    // Only pull-up is enabled (see initViews), so this fires at the bottom of the list and loads
    // without resetting pageIndex.
    refreshComments();
  }

  private void refreshComments() {
    // Shows the loading indicator first, then does the work on a separate thread started with this
    // activity, off the UI thread.
    UiMessageHandler.showLoading(this,"");
    new CommentLoadThread(this).start();
  }

  int pageIndex = 1;
  int commentTotal;
  /**发送评论*/
  private void sendComment(){
    UiMessageHandler.showLoading(this,"发送中...");
    new CommentSendThread(this).start();
  }
  /**评论条数*/
  void setCommentCount(int count) {
    // Keeps the count in three places: commentTotal, the header label (12 becomes "12"), and the
    // Plan itself, so a retained share carries the new count too.
    commentTotal = count;
    commentCountText.setText(count + "");
    share.setCommentCount(count);
  }

  /**
   * 分享的来源(1:只有分享id,2:不用通过网络获取的实体)
   * */
  private int sourceType = 2;

  private void readIntent() {
    Intent intent = getIntent();
    Bundle extra = intent.getExtras();
    // getInt gives 0 when "type" is missing; then neither case runs, shareId stays 0, and onCreate
    // takes the loadShareDetail path because sourceType is not 2.
    sourceType = extra.getInt("type");

    switch (sourceType) {
      case 1:
        shareId = getIntent().getLongExtra("shareId", 0);
        break;
      case 2:
        // A Plan retained across a configuration change wins; otherwise the one stored by
        // putShareInfo is taken, and the slot is emptied, so each type-2 launch needs its own
        // putShareInfo call.
        share = getLastNonConfigurationInstance() != null ? (Plan) getLastNonConfigurationInstance() : pendingShare;
        pendingShare = null;
        shareId = share.getShareId();
        break;
    }
  }

  // a screen recreated after a configuration change keeps its share; the static one was handed over once
  @Override
  public Object onRetainNonConfigurationInstance() {
    return share;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Setup runs only when the inherited restarting flag is false.
    if (!restarting) {
      setContentLayout(R.layout.lo_comment, 0);
      setTitleText("评    论");
      readIntent();
      initViews();
      // Type 2 already holds the Plan, so the header is bound now; every other type fetches the
      // details first.
      if (sourceType == 2) {
        bindShare();
      } else {
        loadShareDetail();
      }
      // Comments start loading in both paths without waiting for the detail fetch.
      loadFirstPage();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.imgAvatar:
        // A uid of 0 or less, as in a Plan not yet filled, opens nothing.
        if (share.getUid() > 0) {
          Intent intent = new Intent(ShowComment.this, UserSpace.class);
          UserSpace.launch(intent, share.getUid(),
              share.getGid(), share.getNickName(),
              share.getAvatar());
          startActivity(intent);
        }
        break;
      case R.id.imgMain:
        PictureShow.show(this, share.getImageUrl());
        break;
      case R.id.btnRemoveReply:
        setReplyMode(false, 0);
        break;
      case R.id.btnSend:
        // A logged-out user is sent to Login instead, and the typed text is left in the input.
        if (UserSession.getInstance().isLoggedIn()) {
          sendComment();
        }else{
          startActivity(new Intent(ShowComment.this,Login.class));
        }
      default:
        break;
    }
  }

  @Override
  public void onItemClick(View childView, int position) {
    switch (childView.getId()) {
      //评论
      case R.id.loComment:
        // Focus comes first so the soft keyboard attaches to the input, then reply mode is entered
        // for the tapped comment.
        commentInput.requestFocus();
        InputMethodManager inputManager =
            (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(commentInput, InputMethodManager.SHOW_IMPLICIT);
        setReplyMode(true, position);
        break;
      case R.id.imgAvatar:
        Intent intent = new Intent(ShowComment.this, UserSpace.class);
        // position indexes the comments list directly.
        ChatMessage comment = comments.get(position);
        UserSpace.launch(intent, comment.getCreatedAt(),
            comment.getKind(), comment.getNickName(),
            comment.getAvatar());
        startActivity(intent);
        break;
      default:
        break;
    }
  }

  /**
   * Entering or leaving reply mode always empties the input. When replying, position must be a
   * valid index into comments, because the hint is built from that comment's nickname.
   */
  void setReplyMode(boolean replying, int position) {
    this.replying = replying;
    commentInput.setText("");
    if (replying) {
      this.replyPosition = position;
      commentInput.setHint(replyPrefix
          + comments.get(position).getNickName());
      removeReplyButton.setVisibility(View.VISIBLE);
    } else {
      commentInput.setHint(defaultHint);
      removeReplyButton.setVisibility(View.GONE);
    }
  }

  private void loadShareDetail() {
    new CommentActionThread(this).start();
  }

  /**初始化View*/
  private void initViews() {
    commentInput = (EditText)findViewById(R.id.etContent);
    commentInput.setHint(defaultHint);

    removeReplyButton = (Button)findViewById(R.id.btnRemoveReply);

    findViewById(R.id.btnSend).setOnClickListener(this);
    removeReplyButton.setOnClickListener(this);

    commentList = (PullToRefreshListView) findViewById(R.id.lvComments);
    // Only pulling up at the bottom of the list triggers onRefresh.
    commentList.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
    commentList.setOnRefreshListener(this);
    ListView actualListView = commentList.getRefreshableView();
    actualListView.setDividerHeight(0);

    LayoutInflater inflater = LayoutInflater.from(this);
    headView = inflater.inflate(R.layout.comment_head, null);
    headView.setClickable(true);
    // The header is added before setAdapter, since older ListView versions refuse addHeaderView
    // once an adapter is set.
    actualListView.addHeaderView(headView);
    // The adapter is given the same comments list object, and this activity receives its item
    // clicks as the ItemClickCallback.
    commentAdapter = new CommentAdapter(ShowComment.this, comments,this);
    actualListView.setAdapter(commentAdapter);

    // The post's widgets are looked up inside headView, not in the activity layout.
    avatar = (ZMarkedAvatar) headView.findViewById(R.id.imgAvatar);
    userName = (TextView) headView.findViewById(R.id.tvUserName);
    timeText = (TextView) headView.findViewById(R.id.tvTime);
    descText = (TextView) headView.findViewById(R.id.tvDesc);
    mainImage = (RecycleImageView) headView.findViewById(R.id.imgMain);
    commentCountText = (TextView) headView.findViewById(R.id.tvCommentCnt);
    likeCountText = (TextView) headView.findViewById(R.id.tvLikeCnt);

    avatar.setOnClickListener(this);

    headView.setOnTouchListener(this);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Passes the header's touch event to the activity's onTouchEvent and returns its result as
    // whether the header consumed it.
    return super.onTouchEvent(event);
  }

  /**
   * Fills the header from share; the main image gets its click listener only here, so until this
   * runs tapping it does nothing.
   */
  final void bindShare() {
    avatar.setImageUri(share.getAvatar());
    avatar.setGid(share.getGid());
    userName.setText(share.getNickName());
    timeText.setText(share.getCreateTime());
    descText.setText(share.getContent());
    mainImage.setImageUri(share.getImageUrl());
    setCommentCount(share.getCommentCount());
    likeCountText.setText(String.valueOf(share.getCollectCount()));
    // Null or empty text hides the description, and nothing here makes it visible again.
    if (share.getContent() == null || share.getContent().equals("")) {
      descText.setVisibility(View.GONE);
    }
    mainImage.setOnClickListener(this);
  }

  /**
   * One-shot handoff slot written by putShareInfo and cleared by readIntent.
   */
  private static Plan pendingShare;

  /**
   * Type 1 launch: only the id travels in the intent.
   */
  public static void putShareId(Intent intent, long shareId) {
    intent.putExtra("type", 1);
    intent.putExtra("shareId", shareId);
  }

  /**
   * Type 2 launch: the Plan is not put in the intent but in the static slot, so this must be
   * called before startActivity.
   */
  public static void putShareInfo(Intent intent, Plan shareInfo) {
    intent.putExtra("type", 2);
    ShowComment.pendingShare = shareInfo;
  }
}
