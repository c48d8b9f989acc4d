/*
 * Lets the user pick a circular fence on a map and save it, either as a new fence or as an edit of
 * one passed in as JSON under the "param" extra. The center is held in choosedLat and can come
 * from a map tap, a map POI tap, a picked keyword-search result, the device fix or the stored
 * fence. The radius is held in scale and set by the seek bar. Every change to either goes through
 * setCenterPoint to move the camera and drawScale to redraw the overlays. Saving runs in a fixed
 * order: fetch the user's children, show the title-and-children dialog, validate, then post the
 * fence; only a successful save closes the screen.
 */
package briraria.com.mobile.ui.act.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import briraria.com.mobile.Model.Fence;
import briraria.com.mobile.Model.Student;
import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.base.BaseModel;
import briraria.com.mobile.ui.weiget.QMAutoTestDialogBuilder;
import briraria.com.mobile.utils.Consts;
import briraria.com.mobile.utils.ParseCallback;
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

public class ProtectGuardSettingAct extends BaseActivity implements OnGetPoiSearchResultListener {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.act_protect_guard_setting_et_address)
    AutoCompleteTextView keyWorldsView;
    @BindView(R.id.act_protect_guard_setting_seekbar)
    AppCompatSeekBar seekBar;
    @BindView(R.id.act_protect_guard_setting_seekbar_result)
    TextView seekbarResult;
    @BindView(R.id.main_search_pois)
    ListView searchPois;
    @BindView(R.id.act_protect_guard_setting_bmapView)
    MapView bMapView;
    @BindView(R.id.act_protect_guard_setting_search_city)
    TextView searchCity;
    /**
     * City from the last location fix; it stays empty until the first fix and is passed as-is to
     * every keyword search.
     */
    private String city = "";
    private BaiduMap mBaiduMap;
    /**
     * Last device fix, used by the current-location button and as the fallback center in
     * setCenterPoint.
     */
    private LatLng currentLatLng;
    /**
     * Results of the latest keyword search; item positions in searchPois index straight into this
     * list.
     */
    private List<PoiInfo> poiInfos;
    public LocationClient mLocationClient = null;
    /**
     * Fence radius in meters, 200 by default, replaced by the stored radius when editing and by
     * the seek bar progress on each change.
     */
    private int scale = 200;
    /**
     * Updated after each finished map gesture.
     */
    private float currentZoom = 15.0f;
    /**
     * Fence center; stays null until a point is chosen, a fix is adopted or a stored fence is
     * loaded, and both drawScale and submitFence depend on it.
     */
    private LatLng choosedLat;
    /**
     * True only when no "param" extra was given; decides whether submitFence sends fence_id.
     */
    private boolean isAdd = false;
    /**
     * The fence being edited; set only when isAdd is false.
     */
    private Fence fence;
    PoiSearch mPoiSearch;
    /**
     * Circle overlay from the latest drawScale; each redraw clears the map first and stores the
     * new one here.
     */
    Overlay mCircle;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    QMAutoTestDialogBuilder autoTestDialogBuilder;
    /**
     * Children bound to the fence; preselected in the dialog and replaced when the dialog is
     * confirmed.
     */
    List<Student> choosedStudent = new ArrayList<>();
    /**
     * Fence title; seeded from the stored fence when editing and replaced when the dialog is
     * confirmed.
     */
    String titleValue = "";

    @Override
    public int getContentViewId() {
        return R.layout.act_protect_guard_setting;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {

        // The map is fetched first because every later step in this method uses it.
        mBaiduMap = bMapView.getMap();

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                currentZoom = mapStatus.zoom;
            }
        });

        mBaiduMap.setMyLocationEnabled(true);
        //隐藏缩放控件
        bMapView.showZoomControls(false);

        Intent intent = getIntent();
        // Editing case: the stored fence restores center, radius, title and children, and the map
        // is centered and drawn at once. Because choosedLat is then set, a later location fix does
        // not move the camera.
        if (intent != null && intent.hasExtra("param")) {
            isAdd = false;
            fence = JSON.parseObject(intent.getStringExtra("param"), Fence.class);
            choosedLat = new LatLng(fence.getLat(), fence.getLon());
            scale = fence.getRadius();
            this.titleValue = fence.getFence_name();
            this.choosedStudent = fence.getStu_list();

            setCenterPoint();
            drawScale();
        } else {
            // Adding case: nothing is drawn until a center is chosen.
            isAdd = true;
        }

        //判断是否获得到位置权限
        if (!isHasPermission()) {
            requestPermission();
        } else {
            //定位
            startLocation();
        }

        // Keyword-search answers come back to this activity through onGetPoiResult.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);


    }

    /**
     * 是否获得到了位置权限
     */
    public boolean isHasPermission() {
        return XXPermissions.isHasPermission(mContext, Permission.Group.LOCATION);
    }

    /**
     * 获取位置权限
     */
    public void requestPermission() {
        XXPermissions.with(this)
                .permission(Permission.Group.LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // Location starts only when every requested permission was granted; a
                        // partial grant just shows a toast.
                        if (isAll) {
                            //定位
                            startLocation();
                        } else {
                            ToastUtils.showShort("权限未正常授予,会影响模板设置");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // Neither branch starts location, so the center can then only come from a
                        // map tap or a search.
                        if (quick) {
                            ToastUtils.showShort("权限未正常授予,会影响模板设置");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(mContext);
                        } else {
                            ToastUtils.showShort("获取权限失败");
                        }
                    }
                });
    }

    private void startLocation() {

        // The client and its listener are built once and reused; later calls, such as from the
        // current-location button, only restart it.
        if (null == mLocationClient) {

            mLocationClient = new LocationClient(getApplicationContext());
            //定位参数
            LocationClientOption option = new LocationClientOption();
            //可选，设置定位模式，默认高精度
            //LocationMode.Hight_Accuracy：高精度；
            //LocationMode. Battery_Saving：低功耗；
            //LocationMode. Device_Sensors：仅使用设备；
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

            //可选，设置返回经纬度坐标类型，默认gcj02
            //gcj02：国测局坐标；
            //bd09ll：百度经纬度坐标；
            //bd09：百度墨卡托坐标；
            //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
            option.setCoorType("bd09ll");

            //可选，设置发起定位请求的间隔，int类型，单位ms
            //如果设置为0，则代表单次定位，即仅定位一次，默认为0
            //如果设置非0，需设置1000ms以上才有效
            option.setScanSpan(1000);

            //可选，设置是否使用gps，默认false
            //使用高精度和仅用设备两种定位模式的，参数必须设置为true
            option.setOpenGps(true);

            //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
            option.setLocationNotify(true);

            //可选，定位SDK内部是一个service，并放到了独立进程。
            //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
            option.setIgnoreKillProcess(false);

            //可选，设置是否收集Crash信息，默认收集，即参数为false
            option.SetIgnoreCacheException(false);

            //可选，如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
            option.setWifiCacheTimeOut(5 * 60 * 1000);

            option.setEnableSimulateGps(false);

            // Address data is requested so each fix carries the city name that keyword searches
            // use.
            option.setIsNeedAddress(true);

            mLocationClient.setLocOption(option);

            //注册监听函数
            MyLocationListener m = new MyLocationListener();
            mLocationClient.registerLocationListener(m);

        }

        // A restart is needed on every call, because the listener stops the client after its first
        // result.
        mLocationClient.start();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 顶部状态栏
        initTopBar();


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress becomes the radius in meters directly; for example, progress 350 draws
                // a 350 m circle and shows "350米". It redraws on every change, programmatic ones
                // included.
                scale = progress;
                drawScale();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        keyWorldsView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the result list and sends no search.
                if (s.length() == 0 || "".equals(s.toString())) {
                    searchPois.setVisibility(View.GONE);
                } else {
                    // A new search is sent on every keystroke, asking for one page of up to 100
                    // results in the city of the last fix. Answers arrive asynchronously in
                    // onGetPoiResult and replace the list.
                    searchPois.setVisibility(View.VISIBLE);
                    PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
                    poiCitySearchOption.keyword(s.toString());
                    poiCitySearchOption.city(city);
                    poiCitySearchOption.pageCapacity(100);
                    poiCitySearchOption.pageNum(0);
                    mPoiSearch.searchInCity(poiCitySearchOption);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        BaiduMap.OnMapClickListener onMapClickListener = new BaiduMap.OnMapClickListener() {
            // 屏幕地图触摸监听
            @Override
            public void onMapClick(LatLng latLng) {
                //点击地图某一处的经纬度
                choosedLat = latLng;
                // A tap moves the center, recenters the camera and redraws the circle at the
                // current radius.
                setCenterPoint();
                drawScale();
            }

            // 地图POI点触摸监听
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                choosedLat = mapPoi.getPosition();
                setCenterPoint();
                drawScale();
                return false;
            }
        };
        mBaiduMap.setOnMapClickListener(onMapClickListener);


        searchPois.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is hidden before the item is checked, so a result without coordinates
                // only closes the list and leaves the center where it was.
                searchPois.setVisibility(View.GONE);
                if (poiInfos != null && poiInfos.get(position) != null) {
                    LatLng locationPoint = poiInfos.get(position).location;
                    if (locationPoint != null) {
                        choosedLat = locationPoint;
                        setCenterPoint();
                        drawScale();
                    }
                }
            }
        });

    }

    // 初始化toobar标题栏
    private void initTopBar() {
        topbar.setTitle("电子围栏")
                .setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));

        topbar.addLeftImageButton(R.drawable.back, R.id.left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaves without saving anything.
                        mContext.finish();
                    }
                });
        topbar.setBackgroundDividerEnabled(true);
    }


    @OnClick({R.id.act_protect_guard_setting_tv_nextstep, R.id.act_protect_guard_setting_current})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.act_protect_guard_setting_tv_nextstep:
                //绑定小孩
                getChilds();
                break;
            case R.id.act_protect_guard_setting_current:
                // With a fix, the center jumps to it and is drawn at once.
                if (currentLatLng != null) {
                    choosedLat = currentLatLng;
                    setCenterPoint();
                    drawScale();
                } else {
                    // Without a fix, location is restarted. When the fix arrives, the listener
                    // adopts it as the center only if none was chosen, and it does not draw the
                    // circle.
                    startLocation();
                }
                break;
        }
    }

    private void drawScale() {
        // 尚未选定中心点时无法绘制
        if (choosedLat == null) {
            return;
        }
        //移除之前的
        mBaiduMap.clear();

        double mCenterLatitude = choosedLat.latitude;
        double mCenterLongitude = choosedLat.longitude;

        int length = scale;

        LatLng circleCenter = new LatLng(mCenterLatitude, mCenterLongitude);

        // The radius is in meters; the fill is an ARGB int whose high byte 0x33 makes it
        // translucent.
        CircleOptions circleOptions = new CircleOptions().center(circleCenter).radius(length).fillColor(0x3301a1fc);

        mCircle = mBaiduMap.addOverlay(circleOptions);

        seekbarResult.setText(length + "米");

        //添加Marker覆盖物
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.add01);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(choosedLat)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

    }

    private void setCenterPoint() {
        // With no center yet, the last fix becomes the center, so after this call choosedLat holds
        // the fix whenever one exists.
        if (choosedLat == null && currentLatLng != null) {
            choosedLat = currentLatLng;
        }
        //地图状态更新MapStatusUpdate类中定义了常见地图状态更新方式
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(choosedLat);
        mBaiduMap.setMapStatus(u);
        bMapView.setLogoPosition(LogoPosition.logoPostionleftTop);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //停止定位服务
        if (mLocationClient != null) {
            // Location is stopped before the map view is torn down.
            mLocationClient.stop();
        }
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);

        bMapView.onDestroy();
        // Nulling the view makes MyLocationListener ignore fixes that still arrive after
        // destruction.
        bMapView = null;

        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The map view's lifecycle is forwarded so it pauses and resumes along with the activity.
        bMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bMapView.onResume();
    }

    /**
     * Location callback: records the city and the fix, labels the search city, centers on the fix
     * only if nothing is chosen yet, then stops the client. As a result each start yields one fix
     * despite the 1000 ms scan span.
     */
    class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //map view 销毁后不在处理新接收的位置
            if (location == null || bMapView == null) {
                return;
            }
            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息

            city = location.getCity();
            searchCity.setText(city);

            currentLatLng = new LatLng(latitude, longitude);

            // This only recenters the camera; the circle is not drawn until a radius change or
            // another selection.
            if (choosedLat == null) {
                setCenterPoint();
            }

            //停止定位
            mLocationClient.stop();
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Each result replaces the earlier list. When no POIs come back, poiInfos becomes null
        // while the old adapter stays on screen, and item clicks then do nothing.
        poiInfos = poiResult.getAllPoi();

        if (poiInfos != null) {

            // The adapter also receives the last device fix.
            PoiSearchAdapter poiSearchAdapter = new PoiSearchAdapter(mContext, poiInfos, currentLatLng);
            searchPois.setAdapter(poiSearchAdapter);
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * 获取我的子女
     */
    private void getChilds() {
        // The body is JSON holding only the logged-in user's id.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("login_user_id", SharedPreferencesUtil.getCurrentInstance().getUSER().getLogin_user_id());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));

        Call<ResponseBody> stuCall = RetrofitUtils.getInstance(mContext)
                .create(ApiService.class)
                .queryRelStuListWithLocator(requestBody);
        stuCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback callback = new ParseCallback(response, mContext);
                // HTTP codes below 400 have their data field converted to a Student list; any
                // other code shows the error through ParseCallback.
                if (callback.code < 400) {
                    List<Student> students = JSON.parseArray(JSON.toJSONString(callback.parse().toJavaObject(BaseModel.class).getData()), Student.class);
                    getMyChildrenSuccess(students);
                } else {
                    callback.tipErro();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(mContext, mContext.getResources().getText(R.string.request_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getMyChildrenSuccess(List<Student> students) {
        // A null or empty list stops here with a toast, so the dialog only opens with at least one
        // child to choose.
        if (students == null || students.size() == 0) {
            ToastUtils.showShort("暂无绑定定位卡的孩子信息");
            return;
        }
        showOurDialog(students);
    }

    private void showOurDialog(List<Student> students) {
        // The dialog is seeded with the current title and children, so editing shows the existing
        // choices.
        autoTestDialogBuilder = (QMAutoTestDialogBuilder) new QMAutoTestDialogBuilder(mContext, this.titleValue, students, this.choosedStudent)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Cancel keeps the earlier title and children unchanged.
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // A failed check returns before dismiss, so the dialog stays open for
                        // correction.
                        if (TextUtils.isEmpty(autoTestDialogBuilder.getTitleValue())) {
                            ToastUtils.showShort("请输入标题!");
                            return;
                        }
                        if (autoTestDialogBuilder.getChooseStudent().isEmpty()) {
                            ToastUtils.showShort("请至少绑定一个孩子!");
                            return;
                        }
                        // Values are copied back before submitting because submitFence reads these
                        // fields, not the dialog.
                        titleValue = autoTestDialogBuilder.getTitleValue();
                        choosedStudent = autoTestDialogBuilder.getChooseStudent();
                        submitFence();
                        dialog.dismiss();
                    }
                });
        autoTestDialogBuilder.create(mCurrentDialogStyle).show();
        // Opens the keyboard on the title field as the dialog appears.
        QMUIKeyboardHelper.showKeyboard(autoTestDialogBuilder.getEditText(), true);
    }

    private void submitFence() {
        // The same checks are repeated so that submitFence enforces its own preconditions.
        if (TextUtils.isEmpty(titleValue)) {
            ToastUtils.showShort("请输入标题!");
            return;
        }
        if (choosedStudent.isEmpty()) {
            ToastUtils.showShort("请至少绑定一个孩子!");
            return;
        }
        // No fix and no point picked on the map yet.
        if (choosedLat == null) {
            ToastUtils.showShort("请在地图上选择位置!");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fence_name", titleValue);
        params.put("lon", choosedLat.longitude);
        params.put("lat", choosedLat.latitude);
        params.put("radius", scale);
        // stu_list goes as a JSON string inside the JSON body, so the children are encoded twice.
        params.put("stu_list", JSON.toJSONString(choosedStudent));
        params.put("login_user_id", SharedPreferencesUtil.getCurrentInstance().getUSER().getLogin_user_id());
        // Only edits send fence_id; new fences leave it out.
        if (!isAdd) {
            params.put("fence_id", fence.getFence_id());
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        Call<ResponseBody> fenceCall = RetrofitUtils.getInstance(mContext)
                .create(ApiService.class)
                .saveFence(requestBody);
        fenceCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback callback = new ParseCallback(response, mContext);
                // Success needs both an HTTP code below 400 and a body code equal to
                // Consts.SUCCESS; only then does the screen close. Otherwise the server's message
                // is shown.
                if (callback.code < 400) {
                    BaseModel baseModel = callback.parse().toJavaObject(BaseModel.class);
                    if (baseModel.getCode() == Consts.SUCCESS) {
                        ToastUtils.showShort("请求成功！");
                        finish();
                    } else {
                        ToastUtils.showShort(baseModel.getMsg());
                    }
                } else {
                    ToastUtils.showShort("请求失败！");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure leaves the screen open so the user can retry.
                Toast.makeText(mContext, mContext.getResources().getText(R.string.request_error), Toast.LENGTH_LONG).show();
            }
        });
    }


}
