/*
 * Builds a dialog that cannot be closed with Back and shows a list of IconItem entries as rows of
 * four icon radio buttons, with OK and cancel buttons. buildIconChooseDialog inflates the card
 * layout. initList then pads the list to a multiple of four and hands each four-item slice to
 * buildRadioButtons, which adds it as one horizontal row inside the MyRadioGroup. setFirstChoosed
 * then checks a button whose item was marked as chosen. Selection changes and button clicks go to
 * the caller's AlertDialogListener. The row helpers read mContext and chooseRadioGroup, so they
 * only work between the assignments at the start of buildIconChooseDialog and the clearing at its
 * end.
 */
package briraria.com.mobile.ui.weiget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import briraria.com.mobile.Model.IconItem;
import briraria.com.mobile.R;
import briraria.com.mobile.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one builder exists. Each build sets mContext and chooseRadioGroup for its own use and clears
 * them at its end, so the instance keeps no activity or dialog alive.
 */
public class LocationDialogBuilder {
    private Context mContext;
    MyRadioGroup chooseRadioGroup;

    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static  LocationDialogBuilder alertDialogBuilder;

    public static LocationDialogBuilder getInstance() {
        if (alertDialogBuilder == null) {
            alertDialogBuilder = new LocationDialogBuilder();
        }
        return alertDialogBuilder;
    }

    /**
     * Callbacks run after the dialog has already been dismissed for OK and cancel. eventSelf1
     * receives the checked button and its resource-name tag, which is null for padding buttons.
     */
    public interface AlertDialogListener {
        void clickOk(Dialog dialog);

        void clickCancel(Dialog dialog);

        /**
         * @param view  MyRadioGroup的每个RadioButton
         * @param data  RadioButton上带的数据
         */
        void eventSelf1(View view, String data);
    }

    /**
     * Must be called with a Context that can host a Dialog. Do not call the row helpers outside
     * this method, because both fields are null before and after it.
     */
    public Dialog buildIconChooseDialog(List<IconItem> list, Context mContext, AlertDialogListener alertDialogListener) {
        this.mContext = mContext;
        final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
        CardView mAlertView= (CardView) LayoutInflater.from(mContext).inflate(R.layout.alert_location_setting_icon_choose,null);
        dialog.setContentView(mAlertView);
        dialog.setCancelable(false);
        chooseRadioGroup = dialog.findViewById(R.id.location_setting_icon_radiogroup);
        // Must run after chooseRadioGroup is assigned and before the fields are cleared, since
        // buildRadioButtons and setFirstChoosed use both.
        initList(list);
        // The listener reads the button through the group argument rather than the field, so it
        // still works after chooseRadioGroup is nulled below.
        chooseRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (radioButton == null) return;
                String data = (String) radioButton.getTag(R.id.icon_infor);
                if (alertDialogListener != null) {
                    alertDialogListener.eventSelf1(radioButton, data);
                }
            }
        });

        Button okbtn = dialog.findViewById(R.id.ok_btn);
        Button nobtn = dialog.findViewById(R.id.cancel_btn);
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (alertDialogListener != null) {
                    alertDialogListener.clickOk(dialog);
                }
            }
        });
        nobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (alertDialogListener != null) {
                    alertDialogListener.clickCancel(dialog);
                }
            }
        });
        // The returned dialog keeps its own references to the views and listeners; only this
        // shared builder lets go of them.
        this.mContext = null;
        chooseRadioGroup = null;
        return dialog;
    }

    /**
     * 初始化列表
     *
     * @param list
     */
    private void initList(List<IconItem> list) {
        // An empty list builds no rows and checks nothing, leaving an empty radio group. A
        // non-empty list is modified in place, because the padding items are added to the caller's
        // list.
        if (list.size() > 0) {
            //末尾补齐
            if (list.size() % 4 != 0) {//不够4个的
                // Number of blank items needed to fill the last row, for example 6 items leaves a
                // remainder of 2, so 2 blanks are added to make 8.
                int i = 4 - list.size() % 4;
                for (int j = 0; j < i; j++) {
                    IconItem empty = new IconItem();
                    list.add(empty);
                }
            }
            if (list.size()<=4){//正好是一行的
                buildRadioButtons(list);
            }else {
                // Collects items until four are gathered, then builds a row and clears the buffer.
                // For 8 items, rows are built at k = 3 and k = 7. The padding guarantees no
                // partial row is left over.
                List<IconItem> temp = new ArrayList<>();
                for (int k = 0; k < list.size(); k++){
                    temp.add(list.get(k));
                    // When k is 0, (k+1)%4 is 1, so this check does not change which rows are
                    // built.
                    if (k!=0){
                        if ((k+1)%4==0){
                            buildRadioButtons(temp);
                            temp.clear();
                        }
                    }
                }
            }
            // Runs after all rows exist, because it walks the finished view tree.
            setFirstChoosed();//单独处理哪个图标被选中的问题
        }
    }

    /**
     * Expects the group's direct children to be the row LinearLayouts, with RadioButtons inside
     * them.
     */
    private void setFirstChoosed() {
        int length = chooseRadioGroup.getChildCount();
        for (int i = 0; i < length; i++) {//MyRadioGroup的第一层
            View temp = chooseRadioGroup.getChildAt(i);
            if (temp != null) {
                if (temp instanceof LinearLayout) {//取得的是LinearLayout
                    LinearLayout linearLayout = (LinearLayout) temp;
                    int len = linearLayout.getChildCount();
                    for (int j = 0; j < len; j++) {//LinearLayout的children
                        View secondTemp = linearLayout.getChildAt(j);
                        if (secondTemp != null) {
                            if (secondTemp instanceof RadioButton) {//取得的是RadioButton
                                RadioButton radioButton = ((RadioButton) secondTemp);
                                if (radioButton.getTag(R.id.icon_infor_checked) != null)
                                    if ((boolean) radioButton.getTag(R.id.icon_infor_checked)) {
                                        chooseRadioGroup.check(secondTemp.getId());
                                        // The break only leaves the current row's loop. Later rows
                                        // are still scanned and may call check again.
                                        break;
                                    }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 创建一行(RadioButton)的视图
     *
     * @param list
     */
    private void buildRadioButtons(List<IconItem> list) {
        // Every button gets a 0 width with weight 1, so the four buttons in a row share the width
        // equally, each 190 pixels high.
        LinearLayout linearLayout = new LinearLayout(mContext);
        for (int i = 0; i < list.size(); i++) {
            IconItem info = list.get(i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(lp);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            RadioButton radioButton = new RadioButton(mContext);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0,
                    190, 1f);//weight值为1
            radioButton.setLayoutParams(lp2);
            // A null button drawable hides the standard radio circle; the circle is drawn below
            // the icon instead.
            radioButton.setButtonDrawable(null);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextSize(14);
            // Padding items have no resource name, so they stay blank, untagged buttons that still
            // take up a column.
            if (info.getResName() != null) {
                int drawableId = ResourceUtils.getResource(info.getResName());
                Drawable drawable = mContext.getResources().getDrawable(drawableId);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                Drawable radioDrawable = mContext.getResources().getDrawable(android.R.drawable.btn_radio);
                // The radio drawable is sized to the icon's minimum size, so both images share the
                // same bounds.
                radioDrawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                radioButton.setCompoundDrawables(null, drawable, null, radioDrawable);
                radioButton.setTag(R.id.icon_infor, info.getResName());
                // setFirstChoosed reads this boolean tag to pick the initially checked button.
                radioButton.setTag(R.id.icon_infor_checked, info.isChoosed());
            }
            linearLayout.addView(radioButton);
        }
        chooseRadioGroup.addView(linearLayout);
    }
}
