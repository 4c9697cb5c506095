/*
 * Shows the details of one vehicle capacity listing. newInstance takes two values, and the first
 * one becomes the listing id that is sent as cid. onCreate copies the arguments into fields,
 * onCreateView binds every text view and then posts the detail request, and the callback parses
 * the reply into CarsDetails and fills the views. The contact phone is shown only to a logged-in
 * user, and the company link gets its click action only after a listing has loaded.
 */
package com.ralvotia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.CompanyHomepageActivity;
import com.ralvotia.Entity.CarsDetails;
import com.ralvotia.LoginActivity;
import com.ralvotia.R;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.base.BaseFragment;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class CarsSourcesDetailsFragment extends BaseFragment {
    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same key or the
     * value reads back as null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Listing id read from the arguments in onCreate and sent as the cid parameter; it stays null
     * when the fragment was created without arguments.
     */
    private String mParam1;

    private String mParam2;
    private TextView tv_originating_address;
    private TextView tv_destination_address;
    private TextView tv_car_type;
    private TextView tv_car_length;
    private TextView tv_residual_capacity;
    private TextView tv_send_time;
    private TextView tv_contact;
    private TextView tv_contact_phone;
    private TextView tv_particulars; // 详细说明
    private TextView tv_transportation_type; // 运输类型
    private TextView tv_type; // 货物品类
    private TextView tv_price; // 运价
    private TextView tv_company_name;
    private TextView tv_go_homepage; // 进入公司主页

    /**
     * The values go into the argument bundle rather than straight into fields, so the framework
     * restores them when it recreates the fragment.
     */
    public static CarsSourcesDetailsFragment newInstance(String param1, String param2) {
        CarsSourcesDetailsFragment fragment = new CarsSourcesDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CarsSourcesDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cars_sources_details, container, false);
        // Views must be bound before the request is posted, because the response callback writes
        // straight into these fields.
        initView(view);

        GetCapacityTradeInfo();
        return view;
    }

    private void initView(View view) {
        tv_type = view.findViewById(R.id.tv_type);
        tv_transportation_type = view.findViewById(R.id.tv_transportation_type);
        tv_originating_address = view.findViewById(R.id.tv_originating_address);
        tv_destination_address = view.findViewById(R.id.tv_destination_address);
        tv_car_type = view.findViewById(R.id.tv_car_type);
        tv_car_length = view.findViewById(R.id.tv_car_length);
        tv_residual_capacity = view.findViewById(R.id.tv_residual_capacity);
        tv_send_time = view.findViewById(R.id.tv_send_time);
        tv_price = view.findViewById(R.id.tv_price);
        tv_contact = view.findViewById(R.id.tv_contact);
        tv_contact_phone = view.findViewById(R.id.tv_contact_phone);
        tv_particulars = view.findViewById(R.id.tv_particulars);
        tv_company_name = view.findViewById(R.id.tv_company_name);
        tv_go_homepage = view.findViewById(R.id.tv_go_homepage);
        // 未登录时点击联系电话跳转登录
        tv_contact_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user gets no action here; for them the response handler has already
                // put the number itself in this view.
                if (!BaseApplication.islogin) {
                    openActivity(LoginActivity.class);
                }
            }
        });
    }

    /**
     * Posts the listing id together with the platform's node type and resource platform, then
     * fills the views from the reply. The result arrives later in the callback, so until then the
     * views keep their layout text.
     */
    private void GetCapacityTradeInfo() {

        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("cid", mParam1);

        Xutils.getInstance().postNoToken("http://app.logistics.example/Trade/GetCapacityTradeInfo", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // A status other than 1, or data that parses to null, leaves every view unchanged
                // and the company link without a click action.
                if (IsSucess == 1) {
                    final CarsDetails carsDetails = JSON.parseObject(data, CarsDetails.class);
                    if (carsDetails != null) {
                        // Place name and detail address are joined with no separator between them;
                        // the destination line below follows the same rule.
                        tv_originating_address.setText(carsDetails.getNvc_originating() + carsDetails.getNvc_orginating_detail_address()); // 出发地名称+出发地详细地址
                        tv_destination_address.setText(carsDetails.getNvc_destination() + carsDetails.getNvc_destination_detail_address()); // 目的地名称+目的地详细地址
                        tv_type.setText(carsDetails.getNvc_goodtype()); // 货物类型
                        tv_transportation_type.setText(carsDetails.getNvc_TransportType()); // 运输类型
                        tv_car_type.setText(carsDetails.getNvc_CarModel()); // 车型
                        tv_car_length.setText(carsDetails.getNvc_CarLong()); // 车长
                        // The capacity value is turned into text and followed directly by its unit
                        // text, with no space.
                        tv_residual_capacity.setText(carsDetails.getD_residual_capacity() + carsDetails.getNvc_capacity_unit()); // 剩余运力
                        // A price of 0 means there is no fixed price, so the placeholder "电议" is
                        // shown instead of an amount with a unit.
                        if (carsDetails.getD_capacity_account() == 0) {
                            tv_price.setText("电议");
                        } else {
                            tv_price.setText(carsDetails.getD_capacity_account() + carsDetails.getNvc_capacity_account_unit());
                        }
                        tv_send_time.setText(carsDetails.getNvc_depart_time()); // 发车时间
                        tv_contact.setText(carsDetails.getNvc_contact()); // 联系人
                        // Login state is read once, when the reply arrives; a user who logs in
                        // afterwards still sees "查看" until the request runs again.
                        if (BaseApplication.islogin) {
                            tv_contact_phone.setText(carsDetails.getNvc_contact_phone()); // 联系人电话
                        } else {
                            tv_contact_phone.setText("查看");
                        }
                        tv_particulars.setText(carsDetails.getNvc_capacity_detail()); // 详细说明
                        tv_company_name.setText(carsDetails.getNvc_Company()); // 公司名称
                        // 进入公司主页
                        tv_go_homepage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("CompanyName", carsDetails.getNvc_Company());
                                bundle.putString("CompanyLogo", "");
                                // The company id passed on is the listing's i_ui_identifier value.
                                bundle.putInt("CompanyId", carsDetails.getI_ui_identifier());
                                openActivity(CompanyHomepageActivity.class, bundle);
                            }
                        });
                    }


                }
            }
        });
    }

}
