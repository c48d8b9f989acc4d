package briraria.com.mobile.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import briraria.com.mobile.Model.Student;
import briraria.com.mobile.R;

import java.util.List;

/**
 * One row per child on the location screen: the name (tap to centre the map on the child), 足迹
 * and 导航. All three report their taps through the item-child click listener.
 */
public class HomeLocationAdapter extends BaseQuickAdapter<Student, BaseViewHolder> {
    public HomeLocationAdapter(int layoutResId, @Nullable List<Student> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Student item) {
        helper.setText(R.id.tv_location_name, item.getStudent_name());
        helper.addOnClickListener(R.id.tv_location_name);
        helper.addOnClickListener(R.id.tv_location_zuji);
        helper.addOnClickListener(R.id.tv_location_right_navigate);
    }
}
