/*
 * Fills one list row per Student with the student's name, school and class. The locator code
 * decides which of two views the row shows.
 */
package briraria.com.mobile.ui.act.mine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import briraria.com.mobile.Model.Student;
import briraria.com.mobile.R;

import java.util.List;

public class MyChildActAdapter extends BaseQuickAdapter<Student, BaseViewHolder> {

    public MyChildActAdapter(int layoutResId, @Nullable List<Student> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Student item) {
        String stuName = item.getStudent_name();
        helper.setText(R.id.tv_child_name,stuName);
        helper.setText(R.id.tv_school_name,item.getSchool_name());
        helper.setText(R.id.tv_class_name,item.getClass_name());
        // A non-null, non-empty locator code shows the code row with its text and hides
        // tv_band_code. A null or empty code does the reverse.
        if(item.getLocator_code() != null && !item.getLocator_code().equals("")){
            helper.setVisible(R.id.tv_band_code,false);
            helper.setVisible(R.id.tv_band_code_ly,true).setText(R.id.tv_band_code_text,item.getLocator_code());
        }else{
            helper.setVisible(R.id.tv_band_code,true);
            helper.setVisible(R.id.tv_band_code_ly,false);
        }
    }
}
