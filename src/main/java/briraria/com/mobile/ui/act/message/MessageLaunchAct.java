/*
 * Screen for composing and posting a class or school notice with text and up to
 * Consts.MAX_SELECT_PIC_NUM pictures. initArguments reads the notice type, initTopBar sets the
 * labels and, for class notices, fetches the class list, and initGridView wires the picture grid.
 * mPicList is the very list the adapter draws, so it is changed in place and followed by
 * notifyDataSetChanged. Submitting runs startUploadImage, which uploads each picture into
 * image_list and then calls uploadData to post the JSON notice, or calls uploadData straight away
 * when there are no pictures. currentClass is set by the class dialog and indexes classes when the
 * notice is built.
 */
package briraria.com.mobile.ui.act.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import briraria.com.mobile.Model.SchoolClass;
import briraria.com.mobile.Model.User;
import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.base.BaseModel;
import briraria.com.mobile.ui.weiget.CountEditText;
import briraria.com.mobile.ui.weiget.PictureSelectorConfig;
import briraria.com.mobile.ui.weiget.publish.PlusImageActivity;
import briraria.com.mobile.utils.Consts;
import briraria.com.mobile.utils.ParseCallback;
import briraria.com.mobile.utils.RetrofitUtils;
import briraria.com.mobile.utils.SharedPreferencesUtil;
import briraria.com.mobile.utils.oos.OOSHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description：发布班级或学校通知
 */
public class MessageLaunchAct extends BaseActivity {

  @BindView(R.id.topbar) QMUITopBarLayout topbar;

  /**
   * Local paths of the chosen pictures, after compression. The adapter holds this same object, so
   * it is only cleared or added to, never reassigned; a new list would leave the grid drawing the
   * old one.
   */
  ArrayList<String> mPicList = new ArrayList<String>();
  @BindView(R.id.act_message_launch_choose_title) TextView chooseTitle;
  @BindView(R.id.act_message_launch_choose_content) TextView chooseContent;
  @BindView(R.id.act_message_launch_et_context) CountEditText contentEt;
  @BindView(R.id.act_message_launch_gridView) GridView gridView;
  MessageLaunchAdapter messageLaunchAdapter;
  // 选择班级主题
  private int mCurrentDialogStyle = R.style.QMUI_Dialog;
  /**
   * Replaced by the result of initClassList; until that returns it is empty, so the class dialog
   * has no items.
   */
  private List<SchoolClass> classes = new ArrayList<>();
  /**
   * Consts.TYPE_CLASS means a class notice and any other value a school notice. initArguments
   * overwrites this with the "type" extra, which can be null.
   */
  private String messageType = Consts.TYPE_CLASS;
  /**
   * Index into classes. The default 0 matches the first class, which initClassList shows in
   * chooseContent once the list loads.
   */
  private int currentClass = 0;

  @Override public int getContentViewId() {
    return R.layout.act_message_launch_act;
  }

  @Override protected void initArguments(Bundle savedInstanceState) {
    Intent intent = getIntent();
    if (intent != null) {
      messageType = intent.getStringExtra("type");
    }
  }

  @Override protected void initViews(Bundle savedInstanceState) {
    initTopBar();
    initGridView();
  }

  private void initTopBar() {
    // With a null or empty type neither branch runs, so the labels keep their layout text and no
    // class list is requested.
    if (!TextUtils.isEmpty(messageType)) {
      if (messageType.equals(Consts.TYPE_CLASS)) {

        topbar.setTitle("发布班级通知").setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        topbar.setBackgroundDividerEnabled(true);
        chooseTitle.setText("选择班级");
        // The request is asynchronous; chooseContent is filled in only when the response arrives.
        initClassList();
      } else {
        topbar.setTitle("发布学校通知").setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        topbar.setBackgroundDividerEnabled(true);
        chooseTitle.setText("当前学校");
        // Read from the stored user; uploadData takes school_id from the same record for school
        // notices.
        String school_name = SharedPreferencesUtil.getInstance(mContext).getUSER().getTeacher().getSchool_name();
        chooseContent.setText(school_name);
      }
    }
    topbar.addLeftImageButton(R.drawable.back, R.id.left_back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mContext.finish();
      }
    });
  }

  private void initGridView() {
    messageLaunchAdapter = new MessageLaunchAdapter(mContext, mPicList);
    gridView.setAdapter(messageLaunchAdapter);

    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While fewer than MAX_SELECT_PIC_NUM pictures are chosen, the last cell is the plus tile.
        // At that count the adapter drops the tile, so the last cell is a picture and opens the
        // preview.
        if (position == parent.getCount() - 1) {

          if (mPicList.size() == Consts.MAX_SELECT_PIC_NUM) { //第六张不响应添加事件
            viewPluImg(position);
          } else { //添加图片
            // Asks only for the free slots, so with 2 pictures chosen the picker allows 6 - 2 = 4
            // more.
            selectPic(Consts.MAX_SELECT_PIC_NUM - mPicList.size());
          }
        } else {//打开预览
          viewPluImg(position);
        }
      }
    });

  }

  @OnClick({ R.id.act_message_launch_choose_content, R.id.act_message_launch_submit }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.act_message_launch_choose_content:
        // For school notices the label just shows the school name, so a tap does nothing.
        if (messageType.equals(Consts.TYPE_CLASS))
          showClassChooseDialog();
        break;
      case R.id.act_message_launch_submit:
        // Submitting always goes through the upload step; with no pictures it calls uploadData at
        // once.
        startUploadImage();

        break;
    }
  }

  // 查看大图
  private void viewPluImg(int position) {
    Intent intent = new Intent(mContext, PlusImageActivity.class);
    // The preview gets the whole list and the tapped position, and returns the pictures that
    // remain.
    intent.putStringArrayListExtra(Consts.IMG_LIST, mPicList);
    intent.putExtra(Consts.POSITION, position);
    // The preview answers with Consts.RESULT_CODE_VIEW_IMG in onActivityResult.
    startActivityForResult(intent, Consts.REQUEST_CODE_MAIN);
  }

  // 选择图片
  private void selectPic(int maxSelectNum) {
    // The picks come back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
    PictureSelectorConfig.initMultiConfig(this, maxSelectNum);

  }

  //选择班级
  private void showClassChooseDialog() {
    // Built from classes at the moment of the tap.
    final String[] items = new String[classes.size()];
    for (int i = 0; i < classes.size(); i++) {
      items[i] = classes.get(i).getClass_name();
    }

    // Opens with the previous choice checked.
    new QMUIDialog.CheckableDialogBuilder(mContext).setCheckedIndex(currentClass)
            .addItems(items, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {

                // Only the index is kept; uploadData looks up class_id with it when the notice is
                // sent.
                currentClass = which;
                chooseContent.setText(items[which]);
                dialog.dismiss();

              }
            })
            .create(mCurrentDialogStyle)
            .show();
  }

  private void initClassList() {
    User user = SharedPreferencesUtil.getCurrentInstance().getUSER();
    // Request body is the JSON object {"teacher_id": ...}.
    Map map = new HashMap();
    map.put("teacher_id", user.getTeacher().getTeacher_id());
    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    RequestBody req = RequestBody.create(mediaType, new Gson().toJson(map));
    Call<ResponseBody> call = RetrofitUtils.getInstance(this).create(ApiService.class).queryClass(req);
    call.enqueue(new Callback<ResponseBody>() {
      @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ParseCallback dataCallback = new ParseCallback(response, mContext);
        hideLoading();
        // A code below 400 counts as an HTTP success; the server's own code must still equal
        // Consts.SUCCESS.
        if (dataCallback.code < 400) {
          JSONObject jsonObject = dataCallback.parse();
          BaseModel baseModel = jsonObject.toJavaObject(BaseModel.class);
          if (baseModel.getCode() == Consts.SUCCESS) {
            // The generic data is written back to a JSON string and parsed as a SchoolClass array.
            classes = JSON.parseArray(JSON.toJSONString(baseModel.getData()), SchoolClass.class);
            if (classes != null && classes.size() > 0) {
              chooseContent.setText(classes.get(0).getClass_name());
            }

          } else {
            // Uses the server's message when it has one, otherwise the generic error text.
            ToastUtils.showShort(!StringUtils.isEmpty(baseModel.getMsg()) ? baseModel.getMsg() : getString(R.string.request_error));
          }
        } else {
          ToastUtils.showShort(getString(R.string.request_error));

        }
        hideLoadingAlp();
      }

      @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
        hideLoadingAlp();
        ToastUtils.showShort(getString(R.string.request_error));
      }
    });
  }

  // 图片回调
  private void refreshAdapter(List<LocalMedia> picList) {
    // Only compressed entries are added; the rest of a pick is left out of mPicList.
    for (LocalMedia localMedia : picList) {

      if (localMedia.isCompressed()) {
        String path = localMedia.getCompressPath();
        mPicList.add(path);
        messageLaunchAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * One map {"image_url": url} per uploaded picture, sent as the notice's image_list.
   */
  private List<Map> image_list = new ArrayList<>();

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both result kinds are checked separately, since they come from different screens.
    if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
      // 图片选择结果回调
      refreshAdapter(PictureSelector.obtainMultipleResult(data));

    }
    // 查看大图页面删除了图片
    if (requestCode == Consts.REQUEST_CODE_MAIN && resultCode == Consts.RESULT_CODE_VIEW_IMG) {
      // The preview's list of remaining paths replaces mPicList's contents in place, so the
      // adapter sees the change.
      ArrayList<String> remainingPicList = data.getStringArrayListExtra(Consts.IMG_LIST);
      mPicList.clear();
      mPicList.addAll(remainingPicList);
      messageLaunchAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Counts finished uploads in the current submit and is reset at the start of each submit with
   * pictures.
   */
  private int successCount = 0;

  private void startUploadImage() {

    ToastUtils.showShort("正在上传信息，请稍候...");
    // A fresh list on each submit, so URLs from an earlier attempt are not sent again.
    image_list = new ArrayList<>();
    if (mPicList != null && mPicList.size() > 0) {
      successCount = 0;
      // Filling with nulls gives the list its final size, so set(index, ...) can store a result at
      // any index. For example, 3 pictures give [null, null, null], and slot 2 may be filled
      // first.
      image_list.addAll(Collections.nCopies(mPicList.size(), null));
      for (int i = 0; i < mPicList.size(); i++) {
        // Uploads run at the same time. Each URL is put at its picture's index, so image_list keeps
        // the order the pictures were picked in, whatever order the uploads finish.
        OOSHelper.getInstance(mContext).upload(i, mPicList.get(i), new OOSHelper.OnUploadListener() {
          @Override public void onSuccess(int index, String filePath, String imagePath) {
            successCount++;
            Map map = new HashMap();
            map.put("image_url", imagePath);
            image_list.set(index, map);
            Log.e("upload success", "position = " + index + " imageUrl = " + imagePath + " uploadPath = " + filePath);
            // The notice is posted only when every picture has reported success. onFailure does
            // not count, so after a failure nothing is posted and the user is told.
            if (successCount == mPicList.size()) {
              uploadData();
            }
          }

          @Override public void onFailure(int index) {
            ToastUtils.showShort("图片上传失败，请重试！");
          }

          @Override public void onProgress(int index, long currentSize, long totalSize) {
          }
        });
      }
    } else {
      // With no pictures image_list stays empty and is sent as an empty array.
      uploadData();
    }
  }

  private void uploadData() {
    // The text is checked only here, so when there are pictures they are uploaded before this
    // check runs.
    if (TextUtils.isEmpty(contentEt.getString())) {
      ToastUtils.showShort("请输入要发布的内容!");
      return;
    }
    Map map = new HashMap();
    map.put("login_user_id", SharedPreferencesUtil.getCurrentInstance().getUSER().getLogin_user_id());
    map.put("type", messageType);
    // The body carries class_id for class notices and school_id for all other types.
    if (messageType.equals(Consts.TYPE_CLASS)) {
      // Without a loaded class (none, or the list failed) a class notice cannot be sent.
      if (classes == null || currentClass >= classes.size()) {
        ToastUtils.showShort("请选择班级!");
        return;
      }
      map.put("class_id", classes.get(currentClass).getClass_id());
    } else {
      map.put("school_id", SharedPreferencesUtil.getCurrentInstance().getUSER().getTeacher().getSchool_id());
    }
    map.put("content", contentEt.getString());
    map.put("image_list", image_list);

    // This local named JSON hides the fastjson JSON class for the rest of the method.
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    RequestBody req = RequestBody.create(JSON, new Gson().toJson(map));
    Call<ResponseBody> call = RetrofitUtils.getInstance(this).create(ApiService.class).addNotice(req);
    call.enqueue(new Callback<ResponseBody>() {
      @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ParseCallback dataCallback = new ParseCallback(response, mContext);
        hideLoading();
        if (dataCallback.code < 400) {
          // The raw body in dataCallback.callback is parsed with Gson into BaseModel.
          BaseModel baseModel = new Gson().fromJson(dataCallback.callback, BaseModel.class);
          if (baseModel.getCode() == Consts.SUCCESS) {
            ToastUtils.showShort("发布成功！");
            // Closes the screen one second after the success toast.
            new Handler().postDelayed(new Runnable() {
              @Override public void run() {
                finish();
              }
            }, 1000);
          } else {
            ToastUtils.showShort(!StringUtils.isEmpty(baseModel.getMsg()) ? baseModel.getMsg() : "请求失败！");
          }
        } else {
          ToastUtils.showShort("请求失败！");

        }
        hideLoadingAlp();
      }

      @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
        hideLoadingAlp();
        ToastUtils.showShort(mContext.getResources().getText(R.string.request_error));
      }
    });
  }

}
