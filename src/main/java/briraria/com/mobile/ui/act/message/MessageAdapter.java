/*
 * Fills one list row per Message with the teacher, content, time text, and school followed by a
 * class name. It also fills a nine-grid of image URLs taken from the message's image_list maps.
 * The class name is blanked before display when it is empty, when it is the text "null", or when
 * the message is a school notice.
 */
package briraria.com.mobile.ui.act.message;

import android.support.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import briraria.com.mobile.Model.Message;
import briraria.com.mobile.R;
import briraria.com.mobile.ui.weiget.NineGridTestLayout;
import briraria.com.mobile.utils.Consts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    public MessageAdapter(int layoutResId, @Nullable List<Message> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        //班级名称：为空或类型为2时不显示


        String class_name=StringUtils.isEmpty(item.getClass_name())?"":item.getClass_name();
        // Compares case-insensitively, so "null", "NULL" and "Null" all become an empty class
        // name.
        class_name=class_name.toLowerCase().equals("null")?"": class_name;  //java接口判空不为null
        // A school notice always hides the class name. getType() must not be null.
        class_name=!item.getType().equals(Consts.TYPE_SCHOOL)?class_name:"";

        helper.setText(R.id.item_msg_user,item.getTeacher_name());
        helper.setText(R.id.item_msg_content,item.getContent());
        helper.setText(R.id.item_msg_date,item.getCrt_time_text());
        // The school and class are joined by a space. For example "School A" with class "3" shows
        // "School A 3", while a blank class leaves "School A " with a trailing space.
        helper.setText(R.id.item_msg_school,item.getSchool_name()+" "+class_name);


        //九宫格图片
        NineGridTestLayout nineGridTestLayout = helper.getView(R.id.layout_nine_grid);
        nineGridTestLayout.setIsShowAll(true);
        nineGridTestLayout.setUrlList(getImageList(item.getImage_list()));
    }

    /**
     * Returns a new list and never null. A null or empty input gives an empty list, and null maps
     * or maps without "image_url" are skipped. Order is kept, and a non-String value under that
     * key throws ClassCastException.
     */
    private List<String> getImageList(List<Map> img_list){
        List<String> data = new ArrayList<>();
        if(img_list!=null&& img_list.size()>0){
            for(Map map:img_list){
                if(map!=null && map.containsKey("image_url")){
                    data.add((String) map.get("image_url"));
                }
            }
        }
        return data;
    }
}
