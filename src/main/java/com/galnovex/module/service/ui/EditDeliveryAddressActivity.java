/*
 * Collects the recipient name, phone, province/city/county and detail address for a delivery
 * address, validates the form, and hands the filled bean to the presenter to save. A bean passed
 * in under "delivery_address" makes the screen an edit of that address; otherwise initData creates
 * an empty bean. Region data is read from the SharedPreferences cache or fetched through the
 * presenter, then parsed on a pool thread into three parallel lists that feed a three-level linked
 * picker. Picking a region writes both the displayed text and the bean's province, city and
 * county. The save callbacks either close the screen with RESULT_OK or hide the progress
 * indicator.
 */
package com.galnovex.module.service.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnovex.business.bean.DeliveryAddressBean;
import com.galnovex.business.bean.ProvinceBean;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.MyThreadPoolManager;
import com.galnovex.common.utils.PickerViewFactory;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.view.FormItemView;
import com.galnovex.module.service.R;
import com.galnovex.module.service.presenter.IEditAddressPresenter;
import com.galnovex.module.service.presenter.impl.EditAddressPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增/修改配送地址
 */
public class EditDeliveryAddressActivity extends BaseActivity<IEditAddressPresenter>
        implements IEditAddressPresenter.IEditAddressView {

    private FormItemView itemName;//收件人
    private FormItemView itemPhone;//联系电话
    private FormItemView itemCity;//所在区域
    private FormItemView itemAddress;//详细地址
    private TextView tvDefault;//设置为默认地址
    /**
     * Null after initParam when adding, and replaced by a new instance in initData, so the save
     * click and the picker listener depend on initData having run first.
     */
    private DeliveryAddressBean addressBean;

    private boolean isEdit;
    /**
     * Starts true, so a new address is marked default unless the user toggles it; for an edit,
     * initData overwrites it from the bean.
     */
    private boolean isDefault = true;

    private OptionsPickerView cityPickerView;
    /**
     * Parsed province beans; their order defines the first picker column.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    /**
     * Index i holds the city names of province i.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Index [i][j] holds the area names of city j in province i, so all three lists must stay
     * index-aligned for the picker's linked columns.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    protected IEditAddressPresenter getPresenter() {
        return new EditAddressPresenterImpl(this);
    }

    @Override
    public void initParam(Bundle params) {
        addressBean = (DeliveryAddressBean) params.getSerializable("delivery_address");
        // Decides only the title chosen in initView; save logic is the same for add and edit.
        isEdit = addressBean != null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_edit_delivery_address;
    }

    @Override
    public void initView(View view) {
        tvRight.setEnabled(true);
        initTitleBar(getString(isEdit ? R.string.title_edit_address : R.string.title_add_address),
                getString(R.string.title_save), new OnRightClickListener() {
            @Override
            public void onRightClick(View view) {
                CommonUtils.closeKeyBoard(mContext);
                if (isInfoCompleted()) {
                    // Only the form fields are copied here; province, city and county were already
                    // written into the bean by the picker listener or came with the edited bean.
                    // The default flag is sent as 10041001 when checked and 10041002 otherwise.
                    addressBean.setIsDefault(isDefault ? 10041001 : 10041002);
                    addressBean.setAddressee(itemName.getEditText());
                    addressBean.setPhone(itemPhone.getEditText());
                    addressBean.setAddress(itemAddress.getEditText());
                    presenter.saveAddress(addressBean);
                    // The progress indicator is hidden again in saveAddressFailed; on success the
                    // activity finishes instead.
                    showProgress();
                }
            }
        });

        itemName = (FormItemView) findViewById(R.id.item_name);
        itemPhone = (FormItemView) findViewById(R.id.item_phone);
        itemCity = (FormItemView) findViewById(R.id.item_city);
        itemAddress = (FormItemView) findViewById(R.id.item_address);
        tvDefault = (TextView) findViewById(R.id.tv_default);
    }

    //判断信息是否填写完整
    private boolean isInfoCompleted() {
        // 1.判断收件人是否为空
        if (TextUtils.isEmpty(itemName.getEditText())) {
            showToast(getString(R.string.toast_addressee_is_empty));
            itemName.requestEditFocus();
            return false;
        }
        // 2.判断手机号是否为空
        if (TextUtils.isEmpty(itemPhone.getEditText())) {
            showToast(getString(R.string.toast_phone_is_empty));
            itemPhone.requestEditFocus();
            return false;
        }
        // 3.判断地址（省市区）是否为空
        if (getString(R.string.hint_select_area).equals(itemCity.getRightText())) {
            showToast(getString(R.string.toast_area_is_empty));
            return false;
        }
        // 4.判断详细地址是否为空
        if (TextUtils.isEmpty(itemAddress.getEditText())) {
            showToast(getString(R.string.toast_address_is_empty));
            itemAddress.requestEditFocus();
            return false;
        }
        return true;
    }

    @Override
    public void initData() {
        if (addressBean == null) {
            addressBean = new DeliveryAddressBean();
        } else {
            itemName.setEditText(addressBean.getAddressee());
            itemPhone.setEditText(addressBean.getPhone());
            // Joined without separators, which matches the format the picker listener writes.
            itemCity.setRightText(addressBean.getProvince()
                    + addressBean.getCity()
                    + addressBean.getCounty());
            itemAddress.setEditText(addressBean.getAddress());
            // Any value other than 10041001 is treated as not default.
            isDefault = 10041001 == addressBean.getIsDefault();
            refreshDefaultStatus();
        }
    }

    @Override
    public void initListener() {
        itemCity.setOnRightTextClickListener(new FormItemView.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                // The keyboard is closed first so it does not cover the picker.
                CommonUtils.closeKeyBoard(mContext);
                showCityPickerView();
            }
        });
        tvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the local flag changes; the bean receives it when Save passes validation.
                isDefault = !isDefault;
                refreshDefaultStatus();
            }
        });

        itemName.setOnRightIconClickListener(new FormItemView.OnRightIconClickListener() {
            @Override
            public void onRightIconClick() {
                itemName.setEditText("");
            }
        });
        itemName.setOnEditTextChangedListener(new FormItemView.OnEditTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                itemName.setRightIconVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        itemPhone.setOnRightIconClickListener(new FormItemView.OnRightIconClickListener() {
            @Override
            public void onRightIconClick() {
                itemPhone.setEditText("");
            }
        });
        itemPhone.setOnEditTextChangedListener(new FormItemView.OnEditTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                itemPhone.setRightIconVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        itemAddress.setOnRightIconClickListener(new FormItemView.OnRightIconClickListener() {
            @Override
            public void onRightIconClick() {
                itemAddress.setEditText("");
            }
        });
        itemAddress.setOnEditTextChangedListener(new FormItemView.OnEditTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                itemAddress.setRightIconVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void refreshDefaultStatus() {
        Drawable drawable;
        if (isDefault) {
            drawable = getResources().getDrawable(R.drawable.ic_circle_checked);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_circle_uncheck);
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to the
        // intrinsic minimum size first or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvDefault.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void doNetWork() {
        // Dismissed at the end of initProvinceData, or in getProvinceListSucc when the response is
        // empty.
        showProgress();
        //优先使用本地缓存的省市区数据
        String provinceData = SPUtils.readString(this, "spkey_province_list");
        // A cached list skips the network request entirely; the presenter is asked only when
        // nothing is cached.
        if (TextUtils.isEmpty(provinceData)) {
            presenter.getProvinceList();
        } else {
            initProvinceData(provinceData);
        }
    }

    @Override
    public void getProvinceListSucc(String data) {
        if (!TextUtils.isEmpty(data)) {
            // Only non-empty responses are cached, so an empty reply leaves the cache empty and
            // the next doNetWork requests again.
            SPUtils.keepContent(this, "spkey_province_list", data);
            initProvinceData(data);
        } else {
            dismissProgress();
            showToast(getString(R.string.toast_province_info_error));
        }
    }

    /**
     * Builds the second- and third-level lists from the nested JSON on a pool thread. A province
     * without children gets one "" city holding one "" area, and a city without children gets one
     * "" area, so every index the picker can select exists. Example: a province with cities A and
     * B, where B has no counties, yields cities ["A","B"] and areas [[A's counties...],[""]].
     */
    public void initProvinceData(final String data) {
        MyThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                // Replaces the province list; the city and area lists are appended to, one entry
                // per province.
                options1Items = gson.fromJson(data, new TypeToken<List<ProvinceBean>>() {
                }.getType());//转Java对象
                for (int i = 0; i < options1Items.size(); i++) {//遍历省
                    ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
                    ArrayList<ArrayList<String>> areas = new ArrayList<>();//该省所有的地区列表（第三级）
                    if (options1Items.get(i).getChildren() == null || options1Items.get(i).getChildren().isEmpty()) {
                        cityList.add("");
                        ArrayList<String> xlist = new ArrayList<>();
                        xlist.add("");
                        areas.add(xlist);
                    } else {
                        for (int x = 0; x < options1Items.get(i).getChildren().size(); x++) {
                            cityList.add(options1Items.get(i).getChildren().get(x).getRegionFullname());
                            ArrayList<String> aList = new ArrayList<>();
                            if (options1Items.get(i).getChildren().get(x).getChildren() == null || options1Items.get(i).getChildren().get(x).getChildren().size() == 0) {
                                aList.add("");
                            } else {
                                for (int xx = 0; xx < options1Items.get(i).getChildren().get(x).getChildren().size(); xx++) {
                                    aList.add(options1Items.get(i).getChildren()
                                            .get(x).getChildren().get(xx).getRegionFullname());
                                }
                            }
                            areas.add(aList);
                        }
                    }
                    options2Items.add(cityList);
                    options3Items.add(areas);
                }

                // Called once all three lists are built, so the indicator stays up for the whole
                // parse.
                dismissProgress();
            }
        });
    }

    @Override
    public void saveAddressSucc() {
        showToast(getString(R.string.save_succ));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void saveAddressFailed() {
        dismissProgress();
    }

    private void showCityPickerView() {
        // The picker is created and bound to the lists only on first use; later taps reopen the
        // same instance.
        if (cityPickerView == null) {
            //条件选择器初始化
            PickerViewFactory factory = PickerViewFactory.getInstance(this);
            cityPickerView = factory.getOptionsPickerView();
            //设置三级联动效果
            cityPickerView.setPicker(options1Items, options2Items, options3Items);
            cityPickerView.show();
            factory.setOptionsPickerViewTitle(getString(R.string.title_delivery_address));
            factory.setOnPickerViewSelectListener(new PickerViewFactory.OnPickerViewSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // The three indices pick province, city and area in turn. Example: (2,0,3)
                    // reads options1Items[2], options2Items[2][0] and options3Items[2][0][3]. A ""
                    // placeholder level simply adds nothing to the text.
                    itemCity.setRightText(options1Items.get(options1).getRegionFullname()
                            + options2Items.get(options1).get(option2)
                            + options3Items.get(options1).get(option2).get(options3));
                    addressBean.setProvince(options1Items.get(options1).getRegionFullname());
                    addressBean.setCity(options2Items.get(options1).get(option2));
                    addressBean.setCounty(options3Items.get(options1).get(option2).get(options3));
                }
            });
        } else {
            cityPickerView.show();
        }
    }

    /**
     * Left empty; each view here uses its own listener.
     */
    @Override
    public void onViewClick(View v) {

    }

}
