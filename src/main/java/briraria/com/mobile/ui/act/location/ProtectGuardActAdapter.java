/*
 * Binds each Fence to one list row: its name, its description and a radius label, so radius 300
 * becomes 方圆300米. Each row also gets a small map centred on the fence's lat/lon with one marker.
 * The delete button is registered as a child click, so the hosting screen's item-child listener
 * receives it together with the row position.
 */
package briraria.com.mobile.ui.act.location;

import android.support.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import briraria.com.mobile.Model.Fence;
import briraria.com.mobile.R;

import java.util.List;

public class ProtectGuardActAdapter extends BaseQuickAdapter<Fence, BaseViewHolder> {

    public ProtectGuardActAdapter(int layoutResId, @Nullable List<Fence> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Fence item) {
        helper.setText(R.id.protect_guard_item_name, item.getFence_name());
        helper.setText(R.id.protect_guard_item_location, item.getDesc());
        helper.setText(R.id.protect_guard_item_scale, "方圆"+item.getRadius()+"米");

        helper.addOnClickListener(R.id.protect_guard_item_button);

        // Each row has its own TextureMapView, and it is reset on every bind because rows are
        // reused.
        TextureMapView mapView = helper.getView(R.id.protect_guard_item_bmapView);
        BaiduMap mBaiduMap = mapView.getMap();

        LatLng mapCenterPt = new LatLng(item.getLat(), item.getLon());
        BitmapDescriptor bit = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        OverlayOptions option = new MarkerOptions().position(mapCenterPt).icon(bit);
        // A recycled row's map still holds the marker of the fence it showed before.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(option);

        // The centre is set first, then a second status update sets zoom 14.
        MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(mapCenterPt);
        mBaiduMap.setMapStatus(u2);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(14.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        // Gestures are turned off so the preview map cannot be panned or zoomed inside the
        // scrolling list.
        uiSettings.setAllGesturesEnabled(false);
    }
}
