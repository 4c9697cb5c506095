/*
 * Shows one company's listings: the header shows the company name and logo passed in the launching
 * intent, and three radio tabs switch between listing kinds held in the integer type. Checking a
 * tab sets type, updates the search hint and marker views, rebinds the list and calls GetList.
 * GetList posts the company id and search text to an endpoint chosen by type and stores the parsed
 * reply in the list for that kind. HuoyunAdapter and the item click handler both read type and the
 * matching list at call time, so type and the four lists are shared state that must stay in step.
 */
package com.ralvotia;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.Chuzucangyuan;
import com.ralvotia.Entity.Hetongjiaoyi;
import com.ralvotia.Entity.Huoyuanjiaoyi;
import com.ralvotia.Entity.Yunlijiaoyi;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.Xutils;
import com.ralvotia.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * 企业主页
 */
public class CompanyHomepageActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private ImageView img_back, img_delete, img_search;
    private EditText et_search_content;
    private ListView myListView;
    /**
     * Empty-state view, made visible by GetList when the parsed list for the current kind is null
     * or empty, and hidden otherwise.
     */
    private View include;
    /**
     * type selects the listing kind throughout this class as 1, 2, 3 or 4, and GetList and the
     * adapter treat any value outside 1 to 3 as the fourth kind; CompanyId is read from the
     * intent.
     */
    private int type = 1, CompanyId;
    private String CompanyLogo, CompanyName;
    private CircleImageView img_head_portrait;
    private RadioGroup rd_group;
    private TextView tv_company_name;
    private RadioButton rd_huoyuanjiaoyi;
    /**
     * Tab marker views; each case in onCheckedChanged leaves exactly one of the three visible and
     * the other two invisible.
     */
    private View view11,view22,view33;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_homepage);
        BaseApplication.instance.addActivity(this);
        CompanyLogo = getIntent().getStringExtra("CompanyLogo");
        CompanyName = getIntent().getStringExtra("CompanyName");
        // getIntExtra falls back to 0 when no CompanyId extra was passed, and that 0 is then sent
        // as the company filter in every request.
        CompanyId = getIntent().getIntExtra("CompanyId", 0);
        view11 = findViewById(R.id.view11);
        view22 = findViewById(R.id.view22);
        view33 = findViewById(R.id.view33);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        img_search = (ImageView) findViewById(R.id.img_search);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        myListView = (ListView) findViewById(R.id.myListView);
        include = findViewById(R.id.include);
        img_head_portrait = (CircleImageView) findViewById(R.id.img_head_portrait);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        rd_group = (RadioGroup) findViewById(R.id.rd_group);
        // The listener is registered before the tab is checked below, and every view it touches
        // (markers, search field, list) is found above this line, because checking the first tab
        // is what runs onCheckedChanged.
        rd_group.setOnCheckedChangeListener(this);
        rd_huoyuanjiaoyi = (RadioButton) findViewById(R.id.rd_huoyuanjiaoyi);
        // If this changes the checked state, onCheckedChanged runs with type 1 and issues the
        // first GetList call; no other step in onCreate starts a request.
        rd_huoyuanjiaoyi.setChecked(true);
        tv_company_name.setText(CompanyName);
        // Loads the logo URL asynchronously into the round image through the xUtils image loader.
        x.image().bind(img_head_portrait, CompanyLogo);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field holds text; emptying the field through
                // img_delete runs this again and hides the icon.
                if (s.length() > 0) {
                    img_delete.setVisibility(View.VISIBLE);
                } else {
                    img_delete.setVisibility(View.GONE);
                }
            }
        });

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list for the current type, the same list the adapter
                // counted, so a tap maps straight to that record's identifier, passed as id with a
                // title to DetailsActivity.
                Bundle bundle = new Bundle();
                if (type == 1) {
                    bundle.putInt("id", huoyuanjiayis.get(position).getI_st_identifier());
                    bundle.putString("title", "货源详情");
                    openActivity(DetailsActivity.class, bundle);
                } else if (type == 2) {
                    bundle.putInt("id", yunlijiaoyis.get(position).getI_ct_identifier());
                    bundle.putString("title", "运力详情");
                    openActivity(DetailsActivity.class, bundle);
                } else if (type != 3) {
                    bundle.putInt("id", chuzucangyuans.get(position).getI_wr_identifier());
                    bundle.putString("title", "出租仓源详情");
                    openActivity(DetailsActivity.class, bundle);
                }
            }
        });
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching reuses the current tab's endpoint with the trimmed field text, which
                // may be empty.
                GetList();
            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the text; the list keeps its last results until the next search or
                // tab change.
                et_search_content.setText("");
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The third tab sets type to 4, not 3, so this switch only ever assigns 1, 2 or 4. An id
        // not listed, such as -1 when the group is cleared, leaves type unchanged but still
        // rebinds and reloads.
        switch (checkedId) {
            case R.id.rd_huoyuanjiaoyi:
                type = 1;
                view11.setVisibility(View.VISIBLE);
                view22.setVisibility(View.INVISIBLE);
                view33.setVisibility(View.INVISIBLE);
                et_search_content.setHint("请输入货物名称关键字");
                break;
            case R.id.rd_yunlijiaoyi:
                type = 2;
                view11.setVisibility(View.INVISIBLE);
                view22.setVisibility(View.VISIBLE);
                view33.setVisibility(View.INVISIBLE);
                et_search_content.setHint("请输入始发地或目的地关键字");
                break;
            case R.id.rd_chuzucangyuan1:
                type = 4;
                view11.setVisibility(View.INVISIBLE);
                view22.setVisibility(View.INVISIBLE);
                view33.setVisibility(View.VISIBLE);
                et_search_content.setHint("请输入标题关键字");
                break;
        }
        // Binding a new adapter forces the ListView to query count and rows again, now from the
        // stored list for the new type, before the request returns; the search text stays in the
        // field and is sent with the new tab's request.
        myListView.setAdapter(new HuoyunAdapter());
        GetList();
    }

    /**
     * Posts without a token to one of four endpoints picked by type, with any value outside 1 to 3
     * going to the last one.
     */
    private void GetList() {
        String url;
        if (type == 1) {
            url = "http://app.logistics.example/Trade/GetSupplyTradeList";
        } else if (type == 2) {
            url = "http://app.logistics.example/Trade/GetCapacityTradeList";
        } else if (type == 3) {
            url = "http://app.logistics.example/TrackBrokerApp/GettSupplyTradeList";
        } else {
            url = "http://app.logistics.example/Resources/GetLeaseWarehouseSourceList";
        }
        Map<String, String> map = new HashMap<>();
        // Both platform fields are read from BaseApplication's static values at call time.
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        // Type 4 sends the company as UserId, key fixed at "1" and the text as value; every other
        // type sends the text as key and the company as i_ui_identifier. Example: CompanyId 42 and
        // text " coal " on tab 1 give key=coal and i_ui_identifier=42.
        if (type == 4) {
            map.put("UserId", CompanyId + "");
            map.put("key", "1");
            map.put("value", et_search_content.getText().toString().trim());
        } else {
            // The text is trimmed, so a field holding only spaces sends an empty key.
            map.put("key", et_search_content.getText().toString().trim());
            map.put("i_ui_identifier", CompanyId + "");
        }
        // requestType captures the tab this request belongs to, because type may change while the
        // request is in flight; the callback compares the two.
        final int requestType = type;
        Xutils.getInstance().postNoToken(this, url, map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // Any IsSucess other than 1 leaves the stored lists, empty view and adapter as
                // they were, so the screen keeps its previous results.
                if (IsSucess == 1 && requestType == type) {
                    // A response for a tab that is no longer selected is ignored.
                    if (type == 1) {
                        // The parse result replaces the whole list for this kind and may be null,
                        // which is why this empty check and getCount both test for null.
                        huoyuanjiayis = JSON.parseArray(data, Huoyuanjiaoyi.class);
                        if (huoyuanjiayis == null || huoyuanjiayis.size() == 0) {
                            include.setVisibility(View.VISIBLE);
                        } else {
                            include.setVisibility(View.GONE);
                        }
                    } else if (type == 2) {
                        yunlijiaoyis = JSON.parseArray(data, Yunlijiaoyi.class);
                        if (yunlijiaoyis == null || yunlijiaoyis.size() == 0) {
                            include.setVisibility(View.VISIBLE);
                        } else {
                            include.setVisibility(View.GONE);
                        }
                    } else if (type == 3) {
                        hetongjiaoyis = JSON.parseArray(data, Hetongjiaoyi.class);
                        if (hetongjiaoyis == null || hetongjiaoyis.size() == 0) {
                            include.setVisibility(View.VISIBLE);
                        } else {
                            include.setVisibility(View.GONE);
                        }
                    } else {
                        chuzucangyuans = JSON.parseArray(data, Chuzucangyuan.class);
                        if (chuzucangyuans == null || chuzucangyuans.size() == 0) {
                            include.setVisibility(View.VISIBLE);
                        } else {
                            include.setVisibility(View.GONE);
                        }
                    }
                    // Rebinding after a list field is reassigned makes the ListView reread count
                    // and rows from the new list, which the click handler also uses.
                    myListView.setAdapter(new HuoyunAdapter());
                }
            }
        });
    }

    //存放运力交易的集合
    private List<Yunlijiaoyi> yunlijiaoyis = new ArrayList<>();
    //存放货源交易的集合
    private List<Huoyuanjiaoyi> huoyuanjiayis = new ArrayList<>();

    //存放合同交易的集合
    private List<Hetongjiaoyi> hetongjiaoyis = new ArrayList<>();
    //存放出租仓源的集合
    private List<Chuzucangyuan> chuzucangyuans = new ArrayList<>();

    /**
     * Holds no data of its own: every method switches on the activity's type and reads the
     * matching list field, so its count and rows follow whichever kind is current when the
     * ListView asks.
     */
    class HuoyunAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Returns 0 when the current kind's list is null, so a null parse result shows an
            // empty list.
            int tmp = 0;
            if (type == 1) {
                if (huoyuanjiayis != null) {
                    tmp = huoyuanjiayis.size();
                }
            } else if (type == 2) {
                if (yunlijiaoyis != null) {
                    tmp = yunlijiaoyis.size();
                }
            } else if (type == 3) {
                if (hetongjiaoyis != null) {
                    tmp = hetongjiaoyis.size();
                }
            } else {
                if (chuzucangyuans != null) {
                    tmp = chuzucangyuans.size();
                }
            }

            return tmp;
        }

        @Override
        public Object getItem(int position) {
            // Unlike getCount this does no null check; ListView asks only for positions below
            // getCount, which is 0 for a null list.
            return type == 1 ? huoyuanjiayis.get(position) : type == 2 ? yunlijiaoyis.get(position) : type == 3 ? hetongjiaoyis.get(position) : chuzucangyuans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; the click handler ignores id and uses position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row from the layout for the current kind; convertView is
            // not used.
            View rootView = null;
            if (type == 1) {
                rootView = LayoutInflater.from(CompanyHomepageActivity.this).inflate(R.layout.item_huoyuanjiaoyi, null);
            } else if (type == 2) {
                rootView = LayoutInflater.from(CompanyHomepageActivity.this).inflate(R.layout.item_yunlijiaoyi, null);
            } else if (type == 3) {
                rootView = LayoutInflater.from(CompanyHomepageActivity.this).inflate(R.layout.item_hetongjiaoyi, null);
            } else {
                rootView = LayoutInflater.from(CompanyHomepageActivity.this).inflate(R.layout.item_chuzucangyuan, null);
            }
            if (type == 1) {
                TextView tv_name = rootView.findViewById(R.id.tv_name);
                TextView tv_start_address = rootView.findViewById(R.id.tv_start_address);
                TextView tv_end_address = rootView.findViewById(R.id.tv_end_address);
                TextView tv_weight_volume = rootView.findViewById(R.id.tv_weight_volume);
                TextView tv_price = rootView.findViewById(R.id.tv_price);
                TextView tv_time = rootView.findViewById(R.id.tv_time);
                tv_name.setText(huoyuanjiayis.get(position).getNvc_commodity_name());
                // Region and detailed address are joined with no separator; the destination line
                // below follows the same rule.
                tv_start_address.setText(huoyuanjiayis.get(position).getNvc_originating() + huoyuanjiayis.get(position).getNvc_originating_address());
                tv_end_address.setText(huoyuanjiayis.get(position).getNvc_destination() + huoyuanjiayis.get(position).getNvc_destination_address());
                // i_wvu_identifier 1 appends 吨; any other value appends 方.
                if (huoyuanjiayis.get(position).getI_wvu_identifier() == 1) {
                    tv_weight_volume.setText(huoyuanjiayis.get(position).getNvc_weight_volume() + "吨");
                } else {
                    tv_weight_volume.setText(huoyuanjiayis.get(position).getNvc_weight_volume() + "方");
                }
                // A zero price shows 电议 instead of a number. Otherwise i_tu_identifier 1 to 9
                // picks the unit suffix, so 2 gives the price followed by 元/方, and any other
                // identifier leaves the price text as inflated.
                if (huoyuanjiayis.get(position).getD_except_account() == 0) {
                    tv_price.setText("电议");
                } else {
                    if (huoyuanjiayis.get(position).getI_tu_identifier() == 1) {
                        tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/吨");
                    } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 2) {
                        tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/方");
                    } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 3) {
                        tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/千克");
                    } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 4) {
                        tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/千米");
                    } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 5) {
                        tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/GP");
                    } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 6) {
                        tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/20GP");
                    }else if (huoyuanjiayis.get(position).getI_tu_identifier() == 7) {
                        tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/40GP");
                    }else if (huoyuanjiayis.get(position).getI_tu_identifier() == 8) {
                        tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/件");
                    } else if (huoyuanjiayis.get(position).getI_tu_identifier() == 9) {
                        tv_price.setText(huoyuanjiayis.get(position).getD_except_account() + "元/箱");
                    }
                }
                // Only the text before the first space is shown, so a send time "A B" shows "A";
                // an empty value or one with no space leaves tv_time as inflated.
                if (!TextUtils.isEmpty(huoyuanjiayis.get(position).getNvc_send_time()) && huoyuanjiayis.get(position).getNvc_send_time().indexOf(" ") != -1) {
                    tv_time.setText(huoyuanjiayis.get(position).getNvc_send_time().split(" ")[0]);
                }

            } else if (type == 2) {
                TextView tv_start_address = rootView.findViewById(R.id.tv_start_address);
                TextView tv_end_address = rootView.findViewById(R.id.tv_end_address);
                TextView tv_car_type = rootView.findViewById(R.id.tv_car_type);
                TextView tv_car_length = rootView.findViewById(R.id.tv_car_length);
                TextView tv_transport_capacity = rootView.findViewById(R.id.tv_transport_capacity);
                TextView tv_time = rootView.findViewById(R.id.tv_time);
                tv_start_address.setText(yunlijiaoyis.get(position).getNvc_originating() + yunlijiaoyis.get(position).getNvc_orginating_detail_address());
                tv_end_address.setText(yunlijiaoyis.get(position).getNvc_destination() + yunlijiaoyis.get(position).getNvc_destination_detail_address());
                tv_car_type.setText(yunlijiaoyis.get(position).getNvc_CarModel());
                tv_car_length.setText(yunlijiaoyis.get(position).getNvc_CarLong());
                // Remaining capacity and its unit text are concatenated directly, with no space
                // between them.
                tv_transport_capacity.setText(yunlijiaoyis.get(position).getD_residual_capacity() + yunlijiaoyis.get(position).getNvc_capacity_unit());
                // Departure time follows the same rule as the send time above: only the part
                // before the first space is shown, and only when a space exists.
                if (!TextUtils.isEmpty(yunlijiaoyis.get(position).getNvc_depart_time()) && yunlijiaoyis.get(position).getNvc_depart_time().indexOf(" ") != -1) {
                    tv_time.setText(yunlijiaoyis.get(position).getNvc_depart_time().split(" ")[0]);
                }
            } else if (type == 3) {
                TextView tv_name = rootView.findViewById(R.id.tv_name);
                TextView tv_start_address = rootView.findViewById(R.id.tv_start_address);
                TextView tv_end_address = rootView.findViewById(R.id.tv_end_address);
                TextView tv_weight_volume = rootView.findViewById(R.id.tv_weight_volume);
                TextView tv_time = rootView.findViewById(R.id.tv_time);
                tv_name.setText(hetongjiaoyis.get(position).getNvc_commodity_name());
                // Province, city and county are joined without separators, for both origin and
                // destination.
                tv_start_address.setText(hetongjiaoyis.get(position).getOriginProvince() + hetongjiaoyis.get(position).getOriginCity() + hetongjiaoyis.get(position).getOriginCounty());
                tv_end_address.setText(hetongjiaoyis.get(position).getDestinationProvince() + hetongjiaoyis.get(position).getDestinationCity() + hetongjiaoyis.get(position).getDestinationCounty());
                if (hetongjiaoyis.get(position).getI_wvu_identifier() == 1) {
                    tv_weight_volume.setText(hetongjiaoyis.get(position).getNvc_weight_volume() + "吨");
                } else {
                    tv_weight_volume.setText(hetongjiaoyis.get(position).getNvc_weight_volume() + "方");
                }
                // Unlike the other kinds, the full send time is shown without cutting it at a
                // space.
                tv_time.setText(hetongjiaoyis.get(position).getNvc_send_time());
            } else {
                TextView tv_name = rootView.findViewById(R.id.tv_name);
                TextView tv_type = rootView.findViewById(R.id.tv_type);
                TextView tv_price = rootView.findViewById(R.id.tv_price);
                TextView tv_address = rootView.findViewById(R.id.tv_address);
                TextView tv_contact = rootView.findViewById(R.id.tv_contact);


                tv_name.setText(chuzucangyuans.get(position).getNvc_title());
                tv_type.setText(chuzucangyuans.get(position).getNvc_storage_type());
                // A rent of 0 shows 电议; any other value is followed by the per-day,
                // per-square-metre unit text.
                if (chuzucangyuans.get(position).getD_rent() == 0) {
                    tv_price.setText("电议");
                } else {
                    tv_price.setText(chuzucangyuans.get(position).getD_rent() + "元/天/平米");
                }
                // Province, city and county names are joined without separators into one address
                // line.
                tv_address.setText(chuzucangyuans.get(position).getNvc_province() + chuzucangyuans.get(position).getNvc_city_name() + chuzucangyuans.get(position).getNvc_county_name());
                tv_contact.setText(chuzucangyuans.get(position).getNvc_contact_phone());
            }
            return rootView;
        }
    }
}
