/*
 * Shows the full record of one supply listing. Its id arrives through the arguments Bundle built
 * by newInstance, and onCreate copies it into mParam1. onCreateView binds the text views, then
 * posts that id as "sid" to the GetSupplyTradeInfo endpoint without a token. A successful response
 * is parsed into a GoodsDetails object and written field by field into the views, with unit
 * suffixes chosen from numeric identifiers. BaseApplication.islogin decides whether the contact
 * phone is shown, and a tap on the company link opens CompanyHomepageActivity with that company's
 * name and id.
 */
package com.ralvotia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.CompanyHomepageActivity;
import com.ralvotia.Entity.GoodsDetails;
import com.ralvotia.LoginActivity;
import com.ralvotia.R;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.base.BaseFragment;
import com.ralvotia.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 货源详情fragmeng
 */
public class GoodsSourcesDetailsFragment extends BaseFragment {


    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys written by newInstance and read back in onCreate; changing one string without
     * the other leaves both fields null.
     */
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    /**
     * mParam1 holds the listing id sent as "sid"; without arguments it stays null and that null is
     * what goes into the request map.
     */
    private String mParam2;

    public GoodsSourcesDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Assigned by initView from the inflated layout and written by the response callback, so they
     * must be bound before GetSupplyTradeInfo runs.
     */
    private TextView tv_name, tv_category, tv_type, tv_weight_volume, tv_transportation_type,
            tv_originating_address, tv_destination_address, tv_car_type, tv_car_length, tv_send_time,
            tv_price, tv_end_time, tv_contact, tv_contact_phone, tv_particulars, tv_company_name,tv_go_homepage;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GoodsSourcesDetailsFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static GoodsSourcesDetailsFragment newInstance(String param1, String param2) {
        GoodsSourcesDetailsFragment fragment = new GoodsSourcesDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment comes from the no-arg constructor instead of
        // newInstance, and both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_goods_sources, container, false);
        // initView must run before the request so the callback finds its TextViews assigned; the
        // request starts on every view creation, so each new view reloads the details.
        initView(view);
        GetSupplyTradeInfo();
        return view;
    }

    private void initView(View view) {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_category = (TextView) view.findViewById(R.id.tv_category);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_weight_volume = (TextView) view.findViewById(R.id.tv_weight_volume);
        tv_transportation_type = (TextView) view.findViewById(R.id.tv_transportation_type);
        tv_originating_address = (TextView) view.findViewById(R.id.tv_originating_address);
        tv_destination_address = (TextView) view.findViewById(R.id.tv_destination_address);
        tv_car_type = (TextView) view.findViewById(R.id.tv_car_type);
        tv_car_length = (TextView) view.findViewById(R.id.tv_car_length);
        tv_send_time = (TextView) view.findViewById(R.id.tv_send_time);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
        tv_contact = (TextView) view.findViewById(R.id.tv_contact);
        tv_contact_phone = (TextView) view.findViewById(R.id.tv_contact_phone);
        tv_particulars = (TextView) view.findViewById(R.id.tv_particulars);
        tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
        tv_go_homepage = (TextView) view.findViewById(R.id.tv_go_homepage);
        // The phone field doubles as a login prompt: while logged out, a tap opens LoginActivity;
        // once logged in, a tap does nothing here.
        tv_contact_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BaseApplication.islogin) {
                    openActivity(LoginActivity.class);
                }
            }
        });

    }

    /**
     * 获取货源详情
     */
    private void GetSupplyTradeInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("sid", mParam1);
        // Success is signalled by IsSucess == 1; any other value leaves every view at its layout
        // default and shows no message.
        Xutils.getInstance().postNoToken("http://api.example/Trade/GetSupplyTradeInfo", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {

                    // fastjson maps the data string onto GoodsDetails; a null result skips all
                    // updates.
                    final GoodsDetails goodsDetails = JSON.parseObject(data, GoodsDetails.class);
                    if (goodsDetails != null) {
                        tv_name.setText(goodsDetails.getNvc_commodity_name());
                        tv_category.setText(goodsDetails.getNvc_goodcate());
                        tv_type.setText(goodsDetails.getNvc_goodtype());
                        // Identifier 1 appends the tonne suffix; every other value, including 0 or
                        // an unknown code, falls back to the other suffix.
                        if (goodsDetails.getI_wvu_identifier() == 1) {
                            tv_weight_volume.setText(goodsDetails.getNvc_weight_volume() + "吨");
                        } else {
                            tv_weight_volume.setText(goodsDetails.getNvc_weight_volume() + "方");
                        }
                        tv_transportation_type.setText(goodsDetails.getNvc_TransportType());
                        // The two parts are concatenated with no separator, so parts "A" and "B"
                        // display as "AB".
                        tv_originating_address.setText(goodsDetails.getNvc_originating() + goodsDetails.getNvc_originating_address());
                        tv_destination_address.setText(goodsDetails.getNvc_destination() + goodsDetails.getNvc_destination_address());
                        tv_car_type.setText(goodsDetails.getNvc_CarModel());
                        tv_car_length.setText(goodsDetails.getNvc_CarLong());
                        tv_send_time.setText(goodsDetails.getNvc_send_time());
                        // An amount of exactly 0 shows a fixed label instead of a number; any
                        // other amount takes its suffix from the unit code.
                        if (goodsDetails.getD_except_account() == 0) {
                            tv_price.setText("电议");
                        } else {

                            // Codes 1 to 9 each pick one per-unit suffix, e.g. an amount of 120
                            // with code 2 shows 120 followed by 元/方, in whatever number format the
                            // amount's type prints. Any other code leaves tv_price with the text
                            // it already had.
                            if (goodsDetails.getI_tu_identifier() == 1) {
                                tv_price.setText(goodsDetails.getD_except_account() + "元/吨");
                            } else if (goodsDetails.getI_tu_identifier() == 2) {
                                tv_price.setText(goodsDetails.getD_except_account() + "元/方");
                            } else if (goodsDetails.getI_tu_identifier() == 3) {
                                tv_price.setText(goodsDetails.getD_except_account() + "元/千克");
                            } else if (goodsDetails.getI_tu_identifier() == 4) {
                                tv_price.setText(goodsDetails.getD_except_account() + "元/千米");
                            } else if (goodsDetails.getI_tu_identifier() == 5) {
                                tv_price.setText(goodsDetails.getD_except_account() + "元/GP");
                            } else if (goodsDetails.getI_tu_identifier() == 6) {
                                tv_price.setText(goodsDetails.getD_except_account() + "元/20GP");
                            } else if (goodsDetails.getI_tu_identifier() == 7) {
                                tv_price.setText(goodsDetails.getD_except_account() + "元/40GP");
                            } else if (goodsDetails.getI_tu_identifier() == 8) {
                                tv_price.setText(goodsDetails.getD_except_account() + "元/件");
                            } else if (goodsDetails.getI_tu_identifier() == 9) {
                                tv_price.setText(goodsDetails.getD_except_account() + "元/箱");
                            }
                        }

                        tv_end_time.setText(goodsDetails.getNvc_end_time());
                        tv_contact.setText(goodsDetails.getNvc_contact());
                        // Login state is read once, when the response arrives; the text stays as
                        // set if the user logs in later while this view is on screen.
                        if (BaseApplication.islogin) {
                            tv_contact_phone.setText(goodsDetails.getNvc_contact_phone());
                        } else {
                            tv_contact_phone.setText("查看");
                        }
                        tv_particulars.setText(goodsDetails.getNvc_supply_details());
                        tv_company_name.setText(goodsDetails.getNvc_Company());
                        // The homepage link only gets a listener after a successful load, because
                        // the handler needs the parsed goodsDetails, which the final local keeps
                        // reachable from the click.
                        tv_go_homepage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("CompanyName",goodsDetails.getNvc_Company());
                                bundle.putString("CompanyLogo","");
                                bundle.putInt("CompanyId",goodsDetails.getI_ui_identifier());
                                openActivity(CompanyHomepageActivity.class,bundle);
                            }
                        });
                    }
                }
            }
        });
    }

}
