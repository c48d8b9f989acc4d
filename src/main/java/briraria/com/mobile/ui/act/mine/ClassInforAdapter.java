/*
 * Adapts SchoolClass items to rows of item_class_infor, showing only each class name.
 */
package briraria.com.mobile.ui.act.mine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import briraria.com.mobile.Model.SchoolClass;
import briraria.com.mobile.R;

import java.util.List;

public class ClassInforAdapter extends BaseQuickAdapter<SchoolClass, BaseViewHolder> {
    public ClassInforAdapter(int layoutResId, @Nullable List<SchoolClass> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolClass item) {
        // The class name is the only value bound into each row.
        helper.setText(R.id.tv_class_infor_name, item.getClass_name());

    }
}
