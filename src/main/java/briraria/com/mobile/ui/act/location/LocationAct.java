/*
 * Shows the tracked students of the logged-in user as markers on a Baidu map and keeps their
 * positions fresh. Each onResume fetches the student list, and its success asks the platform to
 * locate each card and then fetches every card's position. getChildLocationSuccess centres the
 * map, redraws all markers and opens an info bubble whose address is filled in later by a reverse
 * geocode. A Handler polls positions every delayMillis while the screen is resumed, and each
 * finished map move also refetches. When the student fetch fails, or no position matches the
 * chosen card, the device's own fix is used once instead. The methods share mDataList, records,
 * currentLocatorCode, needToCenter, currentZoom and the bubble flags.
 */
package briraria.com.mobile.ui.act.location;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import briraria.com.mobile.Model.AppModel;
import briraria.com.mobile.Model.Locator;
import briraria.com.mobile.Model.Student;
import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.base.BaseModel;
import briraria.com.mobile.ui.adapter.HomeLocationAdapter;
import briraria.com.mobile.utils.BizUtil;
import briraria.com.mobile.utils.GPSConverterUtils;
import briraria.com.mobile.utils.ParseCallback;
import briraria.com.mobile.utils.ResourceUtils;
import briraria.com.mobile.utils.RetrofitUtils;
import briraria.com.mobile.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 定位界面，使用百度地图实现地图标注
 */

public class LocationAct extends BaseActivity implements OnGetGeoCoderResultListener {
    /**
     * Log tag used by showBubble and navigateClick.
     */
    private static final String TAG = "plbdebugger";

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    @Override
    public int getContentViewId() {
        return R.layout.act_location;
    }

    @BindView(R.id.bmapView)
    MapView mapView;
    /**
     * Map controller taken from mapView in initArguments; every drawing, centering and bubble
     * method goes through it.
     */
    private BaiduMap mBaiduMap;
    /**
     * Created lazily by startLocation, so it stays null until a device fix is first needed;
     * stopped after each received fix and in onDestroy.
     */
    public LocationClient mLocationClient = null;
    /**
     * Students returned by the server, null until the first getMyChildren call. The poll, list
     * clicks, name and icon lookup and navigation all index into it.
     */
    private List<Student> mDataList;
    /**
     * True while a bubble is shown; refreshAddress writes an address only while it is set, so a
     * geocode result that arrives after the bubble was closed is dropped.
     */
    private boolean isShowInfoWindow = false;
    /**
     * When true, showChildMarker opens a bubble for the first record after each redraw. Closing a
     * bubble clears it so polls stop reopening one, and tapping a marker sets it again.
     */
    private boolean isNotPeopleTouch = true;

    HomeLocationAdapter homeLocationAdapter;

    @BindView(R.id.rv_children)
    RecyclerView rvChildren;

    @BindView(R.id.toggleChildView)
    QMUIRoundButton toggleChildView;

    /**
     * Toggles the student list; the icon is "up" while the list is hidden and "down" while shown,
     * matching the "up" icon set in initViews.
     */
    @OnClick(R.id.toggleChildView)
    void childViewClick(View view) {
        if (rvChildren.getVisibility() == View.VISIBLE) {
            rvChildren.setVisibility(View.GONE);
            toggleChildView.setBackgroundResource(R.drawable.up);
        } else {
            rvChildren.setVisibility(View.VISIBLE);
            toggleChildView.setBackgroundResource(R.drawable.down);
        }
    }

    /**
     * One-time map and timer setup; mBaiduMap must be taken from mapView before the listeners are
     * attached to it.
     */
    @Override
    protected void initArguments(Bundle savedInstanceState) {
        initTopBar();

        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMarkerClickListener(listener);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //地图状态变化完成时获取缩放级别
                float zoomLevel = mapStatus.zoom;
                // Remembers the user's zoom so later setCenterPoition calls reapply it instead of
                // snapping back to the initial 15.
                if (zoomLevel != currentZoom) {
                    currentZoom = zoomLevel;
                }
                // Every finished map move triggers a position fetch; getChildLocation returns at
                // once while the student list is empty.
                getChildLocation();
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }
        });

        // Only requests permission when the location group is missing; the result handler shows
        // toasts and does not start locating by itself.
        if (!isHasPermission()) {
            requestPermission();
        }

        // The null checks keep a single Handler and Runnable, so startRunnable and stopRunnable
        // always post and remove the same instance.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // An empty list skips the network call but still reschedules, so polling
                    // continues until stopRunnable removes the pending post.
                    if (mDataList != null && mDataList.size() > 0) {
                        getChildLocation();
                    }
                    // The runnable reposts itself, so one post from startRunnable keeps a 30 s
                    // chain going until it is removed.
                    mHandler.postDelayed(mRunnable, delayMillis);
                }
            };
        }
        // Reverse-geocode results are delivered to this activity's onGetReverseGeoCodeResult; the
        // coder is destroyed in onDestroy.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
    }

    /**
     * The left button closes the screen; the right button only asks the platform to locate each
     * card, and new positions appear on the next poll or map move.
     */
    private void initTopBar() {
        mTopBar.setTitle(getResources().getString(R.string.locater_string))
                .setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        // 添加左侧图标
        mTopBar.addLeftImageButton(R.drawable.back, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
        mTopBar.setBackgroundDividerEnabled(true);
        // 添加右侧图标,与左侧同理
        mTopBar.addRightImageButton(R.drawable.refresh_icon, R.id.topbar_right_bt_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manualPosition();
            }
        });
    }


    public boolean isHasPermission() {
        return XXPermissions.isHasPermission(mContext, Permission.Group.LOCATION);
    }

    /**
     * A partial grant (isAll false) only shows a toast; when quick is true the user is also sent
     * to the app's permission settings.
     */
    public void requestPermission() {
        XXPermissions.with(mContext)
                // 申请定位权限组
                .permission(Permission.Group.LOCATION)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (!isAll) {
                            ToastUtils.showShort("权限未正常授予,会影响应用功能");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastUtils.showShort("权限未正常授予,会影响应用功能");
                            XXPermissions.gotoPermissionSettings(mContext);
                        } else {
                            ToastUtils.showShort("获取权限失败");
                        }
                    }
                });
    }


    /**
     * Builds the client once, asking for bd09ll coordinates, the same system navigateClick treats
     * locator positions as being in. If the client is already running it asks for another fix,
     * otherwise it starts it.
     */
    private void startLocation() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mContext);
            //配置定位SDK参数
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
            option.setCoorType("bd09ll");//设置返回的定位结果坐标系

            // Requests a fix every 1000 ms, but the listener stops the client after the first fix,
            // so each call yields about one fix.
            int span = 1000;

            option.setScanSpan(span);//设置发起定位请求的间隔
            option.setOpenGps(true);//设置使用gps
            option.setLocationNotify(true);//设置当gps有效时按照1S1次频率输出GPS结果
            option.setIgnoreKillProcess(false);//设置stop的时候是否忽略杀死定位进程
            option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
            option.setWifiCacheTimeOut(5 * 60 * 1000);//设置WiFi缓存有效期，超出有效期会先重新扫描WiFi，然后定位
            option.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果
            option.setIsNeedAddress(true);
            mLocationClient.setLocOption(option);
            MyLocationListener myLocationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(myLocationListener);    //注册监听函数
        }
        // After the listener has stopped the client, isStarted is false, so a later call takes the
        // start branch again.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            // 发起定位
            mLocationClient.requestLocation();
        } else if (mLocationClient != null && !mLocationClient.isStarted()) {
            // 启动定位
            mLocationClient.start();
        }
    }

    /**
     * Stores the device fix in customLocation, which stops requestFail from locating again, and
     * centres on it only if needToCenter is still set.
     */
    class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mapView == null) {
                return;
            }
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            customLocation = new LatLng(lat, lon);
            setCenterPoition(lat, lon, currentZoom);
            // One fix is enough for the fallback, so the client is stopped right away instead of
            // reporting every second.
            mLocationClient.stop();
        }
    }

    /**
     * Creates homeLocationAdapter, which getMyChildren and getMyChildrenSuccess hand their lists
     * to.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        toggleChildView.setBackgroundResource(R.drawable.up);
        initMessageList();
    }

    /**
     * Every return to the screen reloads the student list and restarts polling; the first poll
     * fires only after delayMillis, so the first positions come from getMyChildren's success path.
     */
    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时must调用mMapView. onResume ()
        mapView.onResume();

        getMyChildren();

        startRunnable();
    }

    /**
     * Stops polling so no position requests are sent while the screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时must调用mMapView. onPause ()
        mapView.onPause();
        stopRunnable();
    }

    /**
     * Releases the location client, the location layer, the map view and the geocoder created in
     * initArguments and startLocation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // 退出时关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        //在activity执行onDestroy时must调用mMapView.onDestroy()
        mapView.onDestroy();

        mSearch.destroy();
    }

    /**
     * Last device fix; once non-null, requestFail no longer starts the location client.
     */
    private LatLng customLocation;
    /**
     * One-shot flag: setCenterPoition moves the map only while it is true and then clears it, so
     * later polls do not pull the map back after the user pans. Tapping a student's name sets it
     * again.
     */
    private boolean needToCenter = true;
    /**
     * Locator code of the card the map centres on; while empty, getChildLocationSuccess picks the
     * first record and stores its code.
     */
    private String currentLocatorCode = "";
    private float currentZoom = 15;

    /**
     * Posts {"login_user_id": ...} for the current user; a response code below 400 is parsed into
     * the student list, anything else falls back to the device location.
     */
    public void getMyChildren() {
        // Replaced with an empty list first, so the poll and map callbacks send nothing until the
        // response fills it. The adapter is handed the same list, so no row of the old one is left
        // to tap.
        mDataList = new ArrayList<>();
        homeLocationAdapter.setNewData(mDataList);

        Map params = new HashMap();
        params.put("login_user_id", SharedPreferencesUtil.getCurrentInstance().getUSER().getLogin_user_id());
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(params));


        Call<ResponseBody> call = RetrofitUtils.getInstance(mContext).create(ApiService.class).queryRelStuListWithLocator(requestBody);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback parseCallback = new ParseCallback(response, mContext);
                if (parseCallback.code < 400) {
                    JSONObject jsonObject = parseCallback.parse();
                    BaseModel baseModel = jsonObject.toJavaObject(BaseModel.class);
                    // The data part of the envelope is turned back into JSON text so
                    // getMyChildrenSuccess can parse it as a Student list.
                    getMyChildrenSuccess(JSON.toJSONString(baseModel.getData()));
                } else {
                    requestFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure both falls back to the device location and shows the generic
                // request error.
                requestFail();
                Toast.makeText(mContext, mContext.getResources().getText(R.string.request_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 查询当前人物定位信息失败，则以本机定位信息为准
     */
    private void requestFail() {
        if (customLocation == null) {
            startLocation();
        }
    }

    /**
     * A non-empty result replaces the list shown in the adapter; a null or empty one falls back to
     * the device location.
     */
    private void getMyChildrenSuccess(String jsonString) {
        List<Student> studentList = JSON.parseArray(jsonString, Student.class);
        if (studentList != null && studentList.size() > 0) {
            mDataList = studentList;
            //初始化List
            homeLocationAdapter.setNewData(studentList);
            //主动定位
            manualPosition();
            getChildLocation();
        } else {
            requestFail();
        }
    }

    /**
     * 主动定位
     */
    private void manualPosition() {
        if (mDataList != null && mDataList.size() > 0) {
            for (Student stu : mDataList) {
                if (!TextUtils.isEmpty(stu.getLocator_code())) {
                    sendRequest(stu.getLocator_code());
                }
            }
        }
    }

    /**
     * Posts {"locator_code": ...}; neither a response nor a failure changes any state here.
     */
    private void sendRequest(String locator_code) {
        //平台主动定位接口，结果不做处理
        Map params = new HashMap();
        params.put("locator_code", locator_code);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(params));
        Call<ResponseBody> call = RetrofitUtils.getInstance(mContext).create(ApiService.class).manualPosition(requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback parseCallback = new ParseCallback(response, mContext);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Row child clicks read mDataList by position: the name centres the map on that card, the
     * footprint opens ChildFootPrintAct with the student as JSON under "param", and the navigate
     * view opens the app chooser.
     */
    private void initMessageList() {
        homeLocationAdapter = new HomeLocationAdapter(R.layout.item_location_item, mDataList);
        homeLocationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_location_name) {
                    if (StringUtils.isEmpty(mDataList.get(position).getLocator_code())) {
                        ToastUtils.showShort(mDataList.get(position).getStudent_name() + " 没有绑定定位卡！");
                        return;
                    }
                    // Setting needToCenter before the fetch makes the next getChildLocationSuccess
                    // move the map to this card.
                    needToCenter = true;
                    currentLocatorCode = mDataList.get(position).getLocator_code();
                    getChildLocation();
                } else if (view.getId() == R.id.tv_location_zuji) {
                    if (StringUtils.isEmpty(mDataList.get(position).getLocator_code())) {
                        ToastUtils.showShort(mDataList.get(position).getStudent_name() + " 没有绑定定位卡！");
                        return;
                    }
                    Intent intent = new Intent(mContext, ChildFootPrintAct.class);
                    intent.putExtra("param", JSON.toJSONString(mDataList.get(position)));
                    ActivityUtils.startActivity(intent);
                } else if (view.getId() == R.id.tv_location_right_navigate) {
                    navigateClick(position);
                }
            }
        });
        // 纵向列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvChildren.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvChildren.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rvChildren.setAdapter(homeLocationAdapter);
    }

    /**
     * Posts {"data": [{"locator_code": ...}, ...]} with one entry per student in list order,
     * including students without a card.
     */
    private void getChildLocation() {
//        如果没数据，则不进行刷新
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        Map params = new HashMap();

        List<Map> listInfo = new ArrayList<>();
        for (Student stu : mDataList) {
            Map mapItem = new HashMap();
            mapItem.put("locator_code", stu.getLocator_code());
            listInfo.add(mapItem);
        }
        params.put("data", listInfo);

        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(params));


        Call<ResponseBody> call = RetrofitUtils.getInstance(mContext).create(ApiService.class).stuLocation(requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback parseCallback = new ParseCallback(response, mContext);
                // Error codes only show the parsed error message; unlike getMyChildren there is no
                // device-location fallback here.
                if (parseCallback.code < 400) {
                    JSONObject jsonObject = parseCallback.parse();
                    BaseModel baseModel = jsonObject.toJavaObject(BaseModel.class);
                    getChildLocationSuccess(JSON.toJSONString(baseModel.getData()));
                } else {
                    parseCallback.tipErro();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(mContext, mContext.getResources().getText(R.string.request_error), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Latest position records, kept so navigateClick can find a student's coordinates; navigation
     * works only after one successful fetch.
     */
    List<Locator> records;

    /**
     * Picks the record to centre on. Example: with currentLocatorCode empty and records [A, B], A
     * is chosen and its code stored, so later polls keep following A. If the stored code matches
     * no record, nothing is redrawn, the fallback runs and a failure toast is shown.
     */
    private void getChildLocationSuccess(String jsonString) {
        records = JSON.parseArray(jsonString, Locator.class);
        if (records != null && records.size() > 0) {

            Locator centerPointLocator = null;
            if (!StringUtils.isEmpty(currentLocatorCode)) {
                for (final Locator insLocator : records) {
                    if (StringUtils.isEmpty(insLocator.getLocator_code())) {
                        continue;
                    }
                    if (insLocator.getLocator_code().equals(currentLocatorCode)) {
                        centerPointLocator = insLocator;
                        break;
                    }
                }
            } else {
                centerPointLocator = records.get(0);
                currentLocatorCode = records.get(0).getLocator_code();
            }

            // Copies each student's name and icon onto the matching record, so the markers and
            // bubble can use them without looking up mDataList.
            for (Locator item : records) {
                item.setName(getNameFromLocator(item.getLocator_code()));
                item.setIcon(getIconFromLocator(item.getLocator_code()));
            }

            if (centerPointLocator != null) {
                // Only moves the map while needToCenter is set; otherwise this just leads into the
                // redraw.
                setCenterPoition(centerPointLocator.getLat(), centerPointLocator.getLon(), currentZoom);
                // Removes the previously drawn overlays so each poll does not stack duplicate
                // markers.
                mBaiduMap.clear();
                showChildMarker(records);
            } else {
                requestFail();
                ToastUtils.showShort("获取定位信息失败!");
            }

        }
    }

    /**
     * Linear search for the first student with this code; returns "" for a null code or when no
     * student matches.
     */
    private String getNameFromLocator(String locator_code) {
        String name = "";
        for (Student student : mDataList) {
            if (locator_code != null && locator_code.equals(student.getLocator_code())) {
                name = student.getStudent_name();
                break;
            }
        }
        return name;
    }

    /**
     * Same lookup as getNameFromLocator, returning the student's icon as a string, or "" when
     * nothing matches.
     */
    private String getIconFromLocator(String locator_code) {
        String icon = "";
        for (Student student : mDataList) {
            if (locator_code != null && locator_code.equals(student.getLocator_code())) {
                icon = student.getIcon() + "";
                break;
            }
        }
        return icon;
    }

    /**
     * 在地图显示marks
     */
    private void showChildMarker(List<Locator> records) {
        //定义Maker坐标点
        for (final Locator item : records) {
            if (item == null) {
                continue;
            }

            LatLng point = new LatLng(item.getLat(), item.getLon());
//设置不同状态下的图标
            boolean isOnline = BizUtil.isONLINE(item.getOn_line());
            int iconId = ResourceUtils.getImgIconForlocation(item.getIcon(), isOnline);
//给图标设置位置信息
            Bundle bundleTitle = new Bundle();
            bundleTitle.putString("data", JSON.toJSONString(item));
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(iconId);
            //在地图上添加Marker，并显示
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .extraInfo(bundleTitle)
                    .icon(bitmap);
            mBaiduMap.addOverlay(option);
        }

        // The auto-opened bubble is for the first record in the list, shown only while the user
        // has not closed a bubble since the last marker tap.
        if (records.size() > 0 && isNotPeopleTouch) {
            Locator item = records.get(0);
            LatLng point = new LatLng(item.getLat(), item.getLon());
            Bundle bundle = new Bundle();
            bundle.putString("data", JSON.toJSONString(item));
            showBubble(point, bundle);
        }

    }

    /**
     * Rebuilds the record from the bundle's "data" JSON. If the map has no projection yet it
     * fetches positions again instead of showing anything.
     */
    private void showBubble(LatLng latLng, Bundle mbundle) {
        Log.d(TAG, "showBubble");
        if (latLng == null || mbundle == null) {
            return;
        }
        String jsonString = mbundle.getString("data");
        if (TextUtils.isEmpty(jsonString) || latLng == null) {
            return;
        }
        Locator item = JSON.parseObject(jsonString, Locator.class);

        if (item == null) {
            return;
        }

        if (mBaiduMap.getProjection() == null) {
            getChildLocation();
            return;
        }
        // Converts the point to screen coordinates and back, so the window is anchored at the
        // point as the map projects it.
        Point p = mBaiduMap.getProjection().toScreenLocation(latLng);
        LatLng ll = mBaiduMap.getProjection().fromScreenLocation(p);
        View view = LayoutInflater.from(LocationAct.this).inflate(R.layout.location_babble, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        //点击布局关闭气泡窗口
        location_babble_close = view.findViewById(R.id.location_babble_ly);
        location_babble_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBaiduMap.hideInfoWindow();
                isShowInfoWindow = false;
                isNotPeopleTouch = false;
            }
        });
        TextView location_babble_name = location_babble_close.findViewById(R.id.location_babble_name);
        TextView location_babble_electric = location_babble_close.findViewById(R.id.location_babble_electric);
        TextView location_babble_create_time = location_babble_close.findViewById(R.id.location_babble_create_time);
        TextView location_babble_tele_time = location_babble_close.findViewById(R.id.location_babble_tele_time);
        location_babble_name.setText(item.getName());
        location_babble_electric.setText(item.getElectricity() + "");
        location_babble_electric.setBackgroundResource(getPowerIcon(item.getElectricity()));
        location_babble_create_time.setText(item.getCrt_time() + "");
        location_babble_tele_time.setText(item.getLoc_time());
        // Blanks the address before the lookup; it only writes when isShowInfoWindow is already
        // true from an earlier bubble.
        refreshAddress("");

        LatLng endLatLng = new LatLng(item.getLat(), item.getLon());

        // The address arrives asynchronously in onGetReverseGeoCodeResult and is written into this
        // bubble through refreshAddress.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(endLatLng));

        // The -100 y offset places the window above the marker point.
        InfoWindow mInfoWindow = new InfoWindow(view, ll, -100);

        mBaiduMap.showInfoWindow(mInfoWindow);
        Log.d(TAG, "showInfoWindow: 111111");
        // Set after showing, so the pending geocode result is allowed to fill in the address.
        isShowInfoWindow = true;
    }

    /**
     * 刷新地址
     *
     * @param address
     */
    private void refreshAddress(String address) {
        // Writes into the most recently inflated bubble; nothing happens before any bubble exists
        // or after the bubble was closed.
        if (location_babble_close == null) {
            return;
        }
        if (isShowInfoWindow) {
            TextView location_babble_address = location_babble_close.findViewById(R.id.location_babble_address);
            location_babble_address.setText(address);
        }
    }

    /**
     * A latitude or longitude of exactly 0 is treated as "no fix" and ignored. The centre and the
     * zoom are applied as two separate status updates, and needToCenter is cleared at the end.
     */
    private void setCenterPoition(double lat, double lon, float zoomLevel) {
        if (lat == 0 || lon == 0) {
            return;
        }
        if (!needToCenter) {
            return;
        }
//        设置地图中心点
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(lat, lon));
        mBaiduMap.setMapStatus(mapStatusUpdate);
        //将百度的LOGO移到左上角
        mapView.setLogoPosition(LogoPosition.logoPostionleftTop);
        //        设置地图缩放级别
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(zoomLevel);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        needToCenter = false;
    }

    /**
     * Root of the last inflated bubble; refreshAddress looks up the address view inside it.
     */
    LinearLayout location_babble_close;
//    地址信息搜索类
    GeoCoder mSearch = null;

    /**
     * The poll interval: 1000 * 30 = 30000 ms.
     */
    long delayMillis = 1000 * 30;

    private void stopRunnable() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Schedules the first poll; the runnable keeps rescheduling itself after that.
     */
    private void startRunnable() {
        if (mHandler != null) {
            mHandler.postDelayed(mRunnable, delayMillis);
        }
    }

    Handler mHandler;
    Runnable mRunnable;


    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * A null result or any error code shows a toast and leaves the address blank.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            //详细地址获取失败
            Toast.makeText(LocationAct.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        } else {
            refreshAddress(reverseGeoCodeResult.getAddress());
        }
    }

    /**
     * Kept as a field so the sheet's click listener indexes the same list whose names were added
     * as sheet items.
     */
    private List<AppModel> apps;

    /**
     * Looks up the student's current record in records by locator code and offers each app that
     * ResourceUtils.isAvilible accepts. The first entry uses the record's coordinates as they are;
     * the second converts them with GPSConverterUtils.bd09_To_Gcj02 before building its URI.
     */
    void navigateClick(int position) {
        final Student item = mDataList.get(position);

        String locaorCode = item.getLocator_code();
        if (StringUtils.isEmpty(locaorCode) || records == null || records.size() == 0) {
            ToastUtils.showShort("获取孩子定位信息有误！");
            return;
        }

        Locator locator = null;
        for (Locator locatoritem :
                records) {
            if (locaorCode.equals(locatoritem.getLocator_code())) {
                locator = locatoritem;
                break;
            }
        }
        if (locator == null) {
            ToastUtils.showShort("获取孩子定位信息有误！");
            return;
        }
        Log.d(TAG, "navigateClick: " + " " + locator.getLat() + " lon:" + locator.getLon());

        apps = new ArrayList<>();
        if (ResourceUtils.isAvilible(mContext, "com.baidu.BaiduMap")) {//传入指定应用包名
            AppModel bdmap = new AppModel();
            bdmap.setPackageName("com.baidu.BaiduMap");
            bdmap.setShowName("百度地图");
            bdmap.setLat(locator != null ? locator.getLat() : 0);
            bdmap.setLon(locator != null ? locator.getLon() : 0);

//            通过URI在地图上显示一个标记
            String uri = "baidumap://map/marker?location=" + bdmap.getLat() + "," + bdmap.getLon() + "&title=" + item.getStudent_name() + "&content=makeamarker&traffic=on";
            bdmap.setUri(uri);

            apps.add(bdmap);
        }
        if (ResourceUtils.isAvilible(mContext, "com.autonavi.minimap")) {//传入指定应用包名
            AppModel gdaodeMap = new AppModel();
            gdaodeMap.setPackageName("com.autonavi.minimap");
            gdaodeMap.setShowName("高德地图");
            double lat = GPSConverterUtils.bd09_To_Gcj02(locator.getLat(), locator.getLon()).getLat();
            double lon = GPSConverterUtils.bd09_To_Gcj02(locator.getLat(), locator.getLon()).getLon();

            Log.d(TAG, "gdLat:  " + lat + " gdLon:" + lon);
            gdaodeMap.setLat(locator != null ? lat : 0);
            gdaodeMap.setLon(locator != null ? lon : 0);
            String uri = "androidamap://navi?sourceApplication=公司的名称&poiname=" + item.getStudent_name() + "&lat=+" + lat + "&lon=" + lon + "&dev=0";
            gdaodeMap.setUri(uri);//如果URI不对，你可以自己去高德地图查看调整 最新的URI协议
            apps.add(gdaodeMap);

        }
        // Sheet item positions match apps indexes because the items are added in list order.
        if (apps.size() > 0) {
            final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
            for (AppModel item_ :
                    apps) {
                builder.addItem(item_.getShowName());
            }
            builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                    dialog.dismiss();
                    Log.d(TAG, "gdLat:  " + apps.get(position).getLat() + " gdLon:" + apps.get(position).getLon());
                    Uri mUri = Uri.parse(apps.get(position).getUri());
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                    // Setting the package makes the chosen app handle the URI instead of showing
                    // the system chooser.
                    mIntent.setPackage(apps.get(position).getPackageName());
                    startActivity(mIntent);
                }
            }).build().show();

        } else {
            ToastUtils.showShort("请安装第三方地图进行导航");
        }
    }

    /**
     * Markers without extra info are ignored. Returning true consumes the tap, and setting
     * isNotPeopleTouch lets later redraws reopen a bubble.
     */
    BaiduMap.OnMarkerClickListener listener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (marker.getExtraInfo() != null) {
                isNotPeopleTouch = true;
                LatLng latLng = marker.getPosition();
                Bundle bundle = marker.getExtraInfo();
                showBubble(latLng, bundle);
            }
            return true;
        }
    };

    /**
     * Maps the charge level to a battery icon in steps of 20. Example: 35 is above 20 and at most
     * 40, so elec_4; 10 or less, a negative value, or anything above 100 keeps elec_0.
     */
    private int getPowerIcon(int electricity) {
        int resId = R.drawable.elec_0;
        if (electricity <= 20 && electricity > 10) {
            resId = R.drawable.elec_2;
        } else if (electricity <= 40 && electricity > 20) {
            resId = R.drawable.elec_4;
        } else if (electricity <= 60 && electricity > 40) {
            resId = R.drawable.elec_6;
        } else if (electricity <= 80 && electricity > 60) {
            resId = R.drawable.elec_8;
        } else if (electricity <= 100 && electricity > 80) {
            resId = R.drawable.elec_10;
        }
        return resId;
    }
}
