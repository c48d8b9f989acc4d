/*
 * Shows one child's location history on a Baidu map. The "param" intent extra holds a Student as
 * JSON, and its locator_code is posted to locationHistory. On success the reply's data is parsed
 * into Location entries. The map centers on the first point at zoom 18. Two or more points are
 * joined by a polyline, and a single point gets a flag marker. The MapView's resume, pause and
 * destroy calls follow the activity's own lifecycle.
 */
package briraria.com.mobile.ui.act.location;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import briraria.com.mobile.Model.Location;
import briraria.com.mobile.Model.Student;
import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.base.BaseModel;
import briraria.com.mobile.utils.Consts;
import briraria.com.mobile.utils.ParseCallback;
import briraria.com.mobile.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ChildFootPrintAct extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.act_child_foot_print_bmapView)
    MapView mapView;

    private BaiduMap mBaiduMap;
    /**
     * Stays empty until initArguments reads it from the Student; getFootPrint sends no request
     * while it is empty.
     */
    private String locator_code="";

    @Override
    public int getContentViewId() {
        return R.layout.act_child_foot_print;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {

        // mBaiduMap must be set before getFootPrint, because the success path draws its overlays
        // on it.
        mBaiduMap = mapView.getMap();
        String param=getIntent().getStringExtra("param");
        Student student = JSON.parseObject(param, Student.class);
        locator_code= student.getLocator_code();
        getFootPrint();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        initTopBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();//打开
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();//进入后台时会停止地图绘制，重新显示时会自动绘制
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();//停止绘制时销毁
    }

    public void  getFootPrint(){

        // A Student without a locator code only gets a toast; no request is made and the map stays
        // blank.
        if(StringUtils.isEmpty(locator_code)){
            ToastUtils.showShort("无法找到定位卡信息");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("locator_code", locator_code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        RetrofitUtils.getInstance(this).create(ApiService.class).locationHistory(requestBody).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback  parse=new ParseCallback(response,mContext);
                hideLoading();
                // Any HTTP status below 400 is parsed as a reply, unlike AlertHistoryAct, which
                // accepts only 200.
                if(parse.code<400){
                    BaseModel baseModel = parse.parse().toJavaObject(BaseModel.class);
                    if(baseModel.getCode()==Consts.SUCCESS){
                        // data is written back to a JSON string so getFootPrintSuccess can parse
                        // it as a list of Location.
                        getFootPrintSuccess(JSON.toJSONString(baseModel.getData()));
                    }
                    else{
                        String msg=baseModel.getMsg();
                        // Shows the server's message, or the generic request error when that
                        // message is null or empty.
                        ToastUtils.showShort(!StringUtils.isEmpty(msg) ?msg:getString(R.string.request_error));
                    }
                }else{
                    ToastUtils.showShort(getString(R.string.request_error));
                }
                hideLoadingAlp();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoadingAlp();
                ToastUtils.showShort(getString(R.string.request_error));
            }
        });
    }

    private void getFootPrintSuccess(String data) {

        // Each location's lat and lon are strings, and each must parse as a double to become a map
        // point.
        List<Location> locations = JSON.parseArray(data, Location.class);
        if(locations.isEmpty()){
            ToastUtils.showShort("暂无足迹！");
            return;
        }
        List<LatLng> points=new ArrayList<>();
        for (Location location:locations) {
            LatLng pnt=new LatLng(Double.parseDouble(location.getLat()),Double.parseDouble(location.getLon()));
            points.add(pnt);
        }
        if(points.size()>0) {

            // The map centers on the first entry in the order the server returned them.
            setCenterPoition(points.get(0), 18);
            // With 3 locations, one polyline is drawn through all 3 in list order. With 1
            // location, a flag marker is placed on it.
            if(points.size()>1) {
                // A 10-pixel line; color takes an ARGB int.
                OverlayOptions ooPolyline = new PolylineOptions().width(10)
                        .color(0xaaFF0000).points(points);
                //添加在地图中
                mBaiduMap.addOverlay(ooPolyline);
            }else{
                //构建Marker图标
                BitmapDescriptor bitmap=BitmapDescriptorFactory
                        .fromResource(R.drawable.flag);

                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option=new MarkerOptions().position(points.get(0))
                        .icon(bitmap);

                //在地图上添加Market，并显示
                mBaiduMap.addOverlay(option);
            }
        }
    }

    private void initTopBar() {

        topbar.setTitle("足迹")
                .setTextColor(ContextCompat.getColor(this,R.color.topbarTextColor));
        topbar.addLeftImageButton(R.drawable.back, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();

            }
        });

        topbar.setBackgroundDividerEnabled(true);
    }


    /**
     * 设置中心点和缩放比例
     */
    private void setCenterPoition(LatLng location,float zoom) {
        //设置中心点
        if(location!=null) {
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLng(location);
            mBaiduMap.setMapStatus(u);
            // Moves the Baidu logo to the top-left corner of the map.
            mapView.setLogoPosition(LogoPosition.logoPostionleftTop);
            //地图状态构建器
            MapStatus.Builder builder = new MapStatus.Builder();
            //设置缩放比例
            builder.zoom(zoom);
            // Zoom is applied as a second status update after the center has been set.
            MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
            //改变地图状态
            mBaiduMap.setMapStatus(update);
        }
    }
}
