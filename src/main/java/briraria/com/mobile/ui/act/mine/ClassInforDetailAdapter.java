/*
 * Adapts Student items to rows of item_class_infor_detail, showing each student's name and mobile
 * number.
 */
package briraria.com.mobile.ui.act.mine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import briraria.com.mobile.Model.Student;
import briraria.com.mobile.R;

import java.util.List;

public class ClassInforDetailAdapter extends BaseQuickAdapter<Student, BaseViewHolder> {
    public ClassInforDetailAdapter(int layoutResId, @Nullable List<Student> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Student item) {
        // Name and phone are the two values set on each student row.
        helper.setText(R.id.tv_class_infor_detail_name, item.getStudent_name());
        helper.setText(R.id.tv_class_infor_detail_phone, item.getMobile_no());
    }
}
