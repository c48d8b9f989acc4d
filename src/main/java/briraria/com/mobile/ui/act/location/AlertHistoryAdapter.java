package briraria.com.mobile.ui.act.location;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import briraria.com.mobile.Model.Alert;
import briraria.com.mobile.R;

import java.util.List;

/**
 * Fills one alert row with its description, its time and an enter or leave status.
 */
public class AlertHistoryAdapter extends BaseQuickAdapter<Alert,BaseViewHolder> {



        public AlertHistoryAdapter(int layoutResId, @Nullable List<Alert> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, Alert item) {

            helper.setText(R.id.alert_list_item_desc,item.getAlarm_desc());
            helper.setText(R.id.alert_list_item_time,item.getAlarm_time());
            TextView statusView = helper.getView(R.id.alert_list_item_status);
            String in_or_out= item.getIn_or_out();
            // "1" shows enter with the green badge, and any other non-empty value shows leave with
            // the warning badge. A null or empty value clears the status view, which a recycled row
            // may still fill.
            if(!StringUtils.isEmpty(in_or_out)){
                if(in_or_out.equals("1")) {
                    statusView.setText("进入");
                    statusView.setBackgroundResource(R.drawable.green_round_bt);
                }else{
                    statusView.setText("离开");
                    statusView.setBackgroundResource(R.drawable.warn_round_bt);
                }
            }else{
                statusView.setText("");
                statusView.setBackgroundResource(0);
            }
        }


}
