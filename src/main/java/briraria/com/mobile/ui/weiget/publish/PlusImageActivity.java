/*
 * Copies the incoming paths and start position in initArguments. initViews then builds the top bar
 * with back and delete buttons, the pager over imgList, and an "n/total" title. A confirmed delete
 * removes the path of the page on screen from imgList and refreshes the pager, leaving once the
 * list is empty. back() carries imgList out as the result.
 */
package briraria.com.mobile.ui.weiget.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import briraria.com.mobile.R;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.utils.Consts;

import java.util.ArrayList;

/**
 * Previews the pictures chosen for a notice, starting at "position". 删除 removes the shown
 * picture after a confirmation. Leaving (back, or deleting the last picture) returns
 * RESULT_CODE_VIEW_IMG with the remaining paths under "img_list".
 */
public class PlusImageActivity extends BaseActivity {

    private QMUITopBarLayout topbar;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    /** A copy, so the caller's list changes only through the result. */
    private ArrayList<String> imgList = new ArrayList<>();
    private int startPosition;

    /**
     * Dialog style passed to create() for the delete confirmation.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    @Override
    public int getContentViewId() {
        return R.layout.act_plus_image;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        ArrayList<String> list = getIntent().getStringArrayListExtra(Consts.IMG_LIST);
        if (list != null) {
            imgList.addAll(list);
        }
        startPosition = getIntent().getIntExtra(Consts.POSITION, 0);
        // An out-of-range position, for example 4 with two pictures, starts at 0.
        if (startPosition < 0 || startPosition >= imgList.size()) {
            startPosition = 0;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        topbar = findViewById(R.id.topbar);
        viewPager = findViewById(R.id.act_plus_image_vp);

        topbar.addLeftImageButton(R.drawable.back, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        Button deleteBt = topbar.addRightTextButton("删除", R.id.topbar_right_bt_id);
        // The delete button uses the same text colour as the title.
        deleteBt.setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        deleteBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        topbar.setBackgroundDividerEnabled(true);

        // The adapter is built over imgList; deleteCurrent edits that list and then notifies it.
        adapter = new ViewPagerAdapter(mContext, imgList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        // No onPageSelected fires when the pager is already on that page, so the title is set
        // directly below.
        viewPager.setCurrentItem(startPosition, false);
        showTitle(startPosition);
    }

    private void showTitle(int position) {
        // Empty list gives an empty title, otherwise a one-based count; position 1 of four reads
        // "2/4".
        String title = imgList.isEmpty() ? "" : (position + 1) + "/" + imgList.size();
        topbar.setTitle(title).setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
    }

    private void confirmDelete() {
        // With nothing left to delete, the screen just returns the empty list.
        if (imgList.isEmpty()) {
            back();
            return;
        }
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("提示")
                .setMessage("要删除这张照片吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The dialog is dismissed before deleting, since deleting the last picture
                        // finishes the activity.
                        deleteCurrent();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    private void deleteCurrent() {
        // remove(int) removes by index, the page on screen; removing index 1 from [a, b, c] leaves
        // [a, c].
        imgList.remove(viewPager.getCurrentItem());
        if (imgList.isEmpty()) {
            back();
            return;
        }
        // The adapter answers POSITION_NONE, so every page is rebuilt and the current item is
        // kept within the new count.
        adapter.notifyDataSetChanged();
        // The current item is read again after the refresh, since deleting the last page moves the
        // pager back one.
        showTitle(viewPager.getCurrentItem());
    }

    /**
     * Finishes with the remaining paths.
     */
    private void back() {
        Intent data = new Intent();
        data.putStringArrayListExtra(Consts.IMG_LIST, imgList);
        // The caller gets this same result code whether or not anything was deleted.
        setResult(Consts.RESULT_CODE_VIEW_IMG, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key returns the list through back() rather than
        // cancelling.
        back();
    }
}
