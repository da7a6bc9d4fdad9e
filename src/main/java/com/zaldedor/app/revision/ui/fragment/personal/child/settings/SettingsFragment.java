/*
 * Implements a profile-editing screen, built on an MVP presenter, covering username, gender,
 * birthday, region, password and avatar. A province/city/area list is parsed from an asset on a
 * background thread into three parallel lists. Only after the `completed` flag is set can the
 * region picker open, and it offers two levels. Choosing an avatar checks storage permissions,
 * then writes the picked bitmap to external storage and uploads it. On success it stores the
 * returned avatar in UserSession and posts an RxBus event. The other fields are not sent as they
 * change. They are collected and submitted together through the presenter when the view is
 * destroyed.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.settings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.databinding.RevFragmentSettingsBinding;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.revision.api.personal.UpdateUserInfoApi;
import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.bean.personal.JsonBean;
import com.zaldedor.app.revision.model.bean.personal.UserInfoBean;
import com.zaldedor.app.revision.mvpView.personal.child.ISettingsView;
import com.zaldedor.app.revision.presenter.personal.child.SettingsPresenter;
import com.zaldedor.app.ui.fragment.base.MvpFragment;
import com.zaldedor.app.utils.PhotoUtils;
import com.zaldedor.app.utils.UIUtils;
import com.zaldedor.app.view.MySettingsItem;
import com.zaldedor.app.widget.ArrayAlertDialog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

import com.tbruyelle.rxpermissions2.RxPermissions;
import unnamed.RxBus;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import android.databinding.DataBindingUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;

/**
 * 编辑资料
 */
public class SettingsFragment extends MvpFragment<SettingsPresenter>
        implements View.OnClickListener, ISettingsView {

    /**
     * Server result code for a successful avatar upload.
     */
    public static final int CODE_SUCCESS = 0;
    /**
     * Used both as the name of the file written to external storage and as the file name in the
     * multipart upload part.
     */
    private static final String FILE_NAME = "avatar.jpg";
    private TimePickerView timePicker;
    private RevFragmentSettingsBinding binding;
    private PhotoUtils photoUtils;
    /**
     * The three lists stay index-aligned: options2Items.get(i) holds province i's cities, and
     * options3Items.get(i).get(c) holds the areas of city c in that province.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private LinearLayout decorView;
    /**
     * Set on the main thread once the asset data is fully parsed; until then taps on the region
     * item do nothing.
     */
    private boolean completed;

    @Override
    protected SettingsPresenter createPresenter() {
        return new SettingsPresenter(this, mContext);
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.rev_fragment_settings, container, false);
        decorView = (LinearLayout) binding.getRoot();
        return decorView;
    }

    @Override
    protected void onGetData() {
        // The presenter fetches profile data, which comes back through showUserInfo; the avatar is
        // loaded straight from the session, with a placeholder shown until it arrives.
        mvpPresenter.getUserInfo();
        Glide.with(mContext).load(UserSession.getUserAvatar())
                .placeholder(R.drawable.icon_coolman)
                .dontAnimate()
                .into(binding.ivAvatarTiny);
    }

    @Override
    protected void onInitView(View view) {
        // This registration is paired with the unregister call in onDestroyView.
        RxBus.getDefault().register(this);
        setTitle("编辑资料");
        // The time picker is built here, before any click can call timePicker.show.
        initTimePicker();
        prepareJsonData();
        binding.setClicker(this);
        binding.etUsername.setCursorVisible(false);
    }

    private void prepareJsonData() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Parsing the asset runs on an io thread; it fills the shared option lists before
                // "done" is emitted, so the main thread reads them only after completed is true.
                initJsonData();
                emitter.onNext("done");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if ("done".equals(s)) {
                    completed = true;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    private void ShowPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2);
                // Province and city names are joined with no separator unless they are equal. For
                // example, province "A" with city "B" shows "AB", while a province whose only city
                // has the same name "A" shows just "A".
                String text = options1Items.get(options1).getPickerViewText().equals(options2Items.get(options1).get(options2)) ?
                        options1Items.get(options1).getPickerViewText() : tx;

                //选中的地域
                binding.itemLocation.setContentText(text);
            }
        })

                .setSubmitText("完成")//确认按钮文字
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setSubCalSize(16)
                .setTitleSize(16)
                .setContentTextSize(14)
                .setDecorView(decorView)
                .build();

        // Only provinces and cities are passed, so the picker shows two levels and reports
        // options3 unused.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    private void initJsonData() {

        GetJsonDataUtil util = new GetJsonDataUtil();
        String JsonData = util.getJson(mContext, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            // One list per city, holding that city's areas, collected for the whole province.
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with null or empty area data still gets a one-element list holding
                    // "", which keeps every city's slot present so indexes stay aligned.
                    city_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String areaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        city_AreaList.add(areaName);//添加该城市所有地区数据
                    }
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

    }

    /**
     * Each array element is converted to JSON text and parsed by Gson into a JsonBean. Any
     * exception stops the loop and returns the beans parsed so far. Text that is not a JSON array
     * therefore yields an empty list. An element that is not an object makes optJSONObject return
     * null, and the loop stops there.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the username field clears it and shows the cursor; an empty field is later
            // replaced by the session username on commit.
            case R.id.et_username:
                setUsername();
                break;
            case R.id.item_gender:
                // The soft keyboard is hidden before any picker or dialog opens, so it does not
                // cover the bottom sheet.
                UIUtils.hideInputMethodManager(v);
                setGender();
                break;
            case R.id.item_birthday:
                UIUtils.hideInputMethodManager(v);
                // The clicked item is passed as the view that onTimeSelect receives, which lets
                // the callback write the date back into it.
                timePicker.show(binding.itemBirthday);
                break;
            case R.id.item_location:
                UIUtils.hideInputMethodManager(v);
                // Taps arriving before the asset data is parsed are dropped rather than queued.
                if (completed) {
                    ShowPickerView();
                }
                break;
            case R.id.item_pwd:
                Skip.toModifyPwd(mContext);
                break;
            case R.id.avatar_bg:
                // Both storage permissions are needed because copyFile2Disk writes the avatar file
                // to external storage; `granted` is true only when every requested permission is
                // granted.
                new RxPermissions(mActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    setAvatar();
                                } else {
                                    UIUtils.showCustom("未获取内存卡权限，无法设置头像");
                                }
                            }
                        });
                break;

        }
    }

    private void setUsername() {
        binding.etUsername.setText("");
        binding.etUsername.setCursorVisible(true);
    }

    private void setGender() {
        final String[] gender = new String[]{"男", "女"};
        final ArrayAlertDialog dialog = new ArrayAlertDialog(mContext, Gravity.BOTTOM, gender);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes straight into the same array that the dialog displays,
                // so position 0 selects the first option.
                binding.itemGender.setContentText(gender[position]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setAvatar() {
        // Kept in a field so onActivityResult can forward camera or gallery results; the selected
        // bitmap then arrives in onBack.
        photoUtils = new PhotoUtils(getActivity(), new PhotoUtils.OnSelectBackListener() {
            @Override
            public void onBack(Bitmap data) {
                copyAndUpload(data);
            }
        });

        photoUtils.showSelectPortraitDialog();
    }

    private void copyAndUpload(final Bitmap bitmap) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // The bitmap is emitted on the main thread; observeOn(io) moves the file write and
                // request setup off it.
                emitter.onNext(bitmap);
                emitter.onComplete();
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(new Function<Bitmap, ObservableSource<CommonResultBean>>() {
                    @Override
                    public ObservableSource<CommonResultBean> apply(Bitmap bitmap) throws Exception {
                        File file = copyFile2Disk(bitmap);
                        // Logged at error level so the written file size shows up in logcat.
                        Log.e("TAG", "file size is ===============>" + file.length());

                        RequestBody fileReqBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // The server receives the file under the form field "headImg" with
                        // FILE_NAME as the file name.
                        MultipartBody.Part part = MultipartBody.Part.createFormData("headImg", FILE_NAME, fileReqBody);


                        UpdateUserInfoApi api = MyRetrofitCreateHelper
                                .createBaseParamsApi(UpdateUserInfoApi.class, "https://app-api.example/api/");

                        return api.upLoad(part);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonResultBean>() {
                    @Override
                    public void accept(CommonResultBean commonResultBean) throws Exception {
                        if (commonResultBean.getCode() == CODE_SUCCESS) {
                            UIUtils.showCustom("上传成功");
                            // The server's result is stored as the new avatar, and the same
                            // session value is then loaded into the small avatar view.
                            UserSession.setAvatar(commonResultBean.getResult());
                            // Other RxBus subscribers receive this integer event after the avatar
                            // changes.
                            RxBus.getDefault().post(10001);
                            Glide
                                    .with(mContext)
                                    .load(UserSession.getUserAvatar())
                                    .into(binding.ivAvatarTiny);
                        } else {
                            UIUtils.showCustom("上传失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIUtils.showCustom("服务器繁忙，稍后再试");
                    }
                });
    }

    /**
     * Any earlier file with the same name is deleted, then the bitmap is written as PNG into
     * external storage; PNG compression ignores the quality value. Write errors propagate as
     * IOException into the upload chain's error consumer.
     */
    private File copyFile2Disk(Bitmap bitmap) throws IOException {

        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, buf);
        File imgFileTrue = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
        if (imgFileTrue.exists()) {
            imgFileTrue.delete();
        }
        FileOutputStream fos = new FileOutputStream(imgFileTrue);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();

        return imgFileTrue;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // photoUtils exists only after an avatar tap, so results for other requests are ignored
        // here.
        if (photoUtils != null) {
            photoUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showUserInfo(UserInfoBean.UserInfo info) {
        // The data binding fills the form fields from the fetched profile.
        binding.setInfo(info);
    }

    private void initTimePicker() {

        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Birthday choice is limited to a range between startDate and endDate, and the picker
        // starts at the current date.
        endDate.set(2018, 0, 1);
        timePicker = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((MySettingsItem) v).setContentText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setSubCalSize(16)
                .setTitleSize(16)
                .setSubmitText("完成")
                .setContentSize(14)
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .setDecorView(decorView)
                .build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
        // Profile changes are saved once when leaving the screen, after the RxBus unregistration,
        // reading values from views still reachable through binding.
        commitUserInfo();
    }

    private void commitUserInfo() {
        String username = binding.etUsername.getText().toString().trim();
        String gender = binding.itemGender.getContentText();
        String birthday = binding.itemBirthday.getContentText();
        String location = binding.itemLocation.getContentText();
        // An empty username is never sent; the session's current username takes its place.
        username = TextUtils.isEmpty(username) ? UserSession.getUsername() : username;
        // The first gender option maps to "1" and the second to "2"; an unset or any other value
        // is sent as an empty string.
        String sex = "男".equals(gender) ? "1" : "女".equals(gender) ? "2" : "";
        // Location and birthday are sent as the displayed text of their items.
        mvpPresenter.updateUserInfo(username, sex, location, birthday);
    }

    /**
     * Non-static inner class, so each instance holds a reference to the enclosing fragment.
     */
    public class GetJsonDataUtil {

        public String getJson(Context context, String fileName) {

            StringBuilder stringBuilder = new StringBuilder();
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // Lines are appended without their line breaks; for JSON this is harmless,
                    // since the line breaks are only whitespace.
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                // On an IOException, whatever was read so far is returned, possibly an empty
                // string, which parseData turns into an empty list.
                e.printStackTrace();
            }
            return stringBuilder.toString();
        }
    }

}
