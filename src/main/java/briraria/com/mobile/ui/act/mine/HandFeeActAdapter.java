/*
 * Binds each Student to an item_hand_fee row, filling four text views with the student's name,
 * school, class and pay deadline; BaseQuickAdapter calls convert once for each row it shows.
 */
package briraria.com.mobile.ui.act.mine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import briraria.com.mobile.Model.Student;
import briraria.com.mobile.R;

import java.util.List;

public class HandFeeActAdapter extends BaseQuickAdapter<Student, BaseViewHolder> {

    public HandFeeActAdapter(int layoutResId, @Nullable List<Student> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Student item) {

        helper.setText(R.id.tv_hand_fee_child_name, item.getStudent_name());
        helper.setText(R.id.tv_hand_fee_school_name, item.getSchool_name());
        helper.setText(R.id.tv_hand_fee_class_name,item.getClass_name());
        // The deadline is shown exactly as the server sent it, whereas HandFeeChooseAct reformats
        // it through MyDateUtils.
        helper.setText(R.id.tv_hand_fee_deaddate_content,item.getPay_deadline());

    }
}
