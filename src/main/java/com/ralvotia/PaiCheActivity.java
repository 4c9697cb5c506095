/*
 * Builds a list of vehicle and driver pairs for an order and submits it. onCreate reads
 * i_trade_type and i_trade_identifier, and initView reads orderid and shows the cargo's car model
 * and length. Each pair returned from SelectCarAndDriverActivity under request code 1 becomes a
 * Paiche appended to paiCheList. The adapter shares that list, and its rows can be deleted. tv_add
 * posts the whole list as JSON, and the add-car and add-driver buttons open their forms without
 * waiting for a result.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.Cheliangxinxi;
import com.ralvotia.Entity.Paiche;
import com.ralvotia.Entity.Sijixinxi;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;
import com.ralvotia.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaiCheActivity extends BaseActivity {
    private TextView tv_add, txtCarType, txtCarLength, txtSelectSiJi, txtAddCar, txtAddSiJi;
    private MyListView listViewCar;
    private PaiCheAdapter paiCheAdapter;
    /**
     * Shared with PaiCheAdapter; additions and deletions both act on this one list.
     */
    private List<Paiche> paiCheList = new ArrayList<>();
    private int orderid;
    private int i_trade_type = 0;
    private int i_trade_identifier = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pai_che);
        // Both default to 0 and must be read before initView, which sends them in
        // GetOrderModelOrLong.
        i_trade_type  = getIntent().getIntExtra("i_trade_type",0);
        i_trade_identifier  = getIntent().getIntExtra("i_trade_identifier",0);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("派车");
        orderid = getIntent().getIntExtra("orderid",0);
        tv_add = (TextView) findViewById(R.id.tv_add);
        txtCarType = (TextView) findViewById(R.id.txtCarType);
        txtCarLength = (TextView) findViewById(R.id.txtCarLength);
        txtSelectSiJi = (TextView) findViewById(R.id.txtSelectSiJi);
        txtAddCar = (TextView) findViewById(R.id.txtAddCar);
        txtAddSiJi = (TextView) findViewById(R.id.txtAddSiJi);
        listViewCar = (MyListView) findViewById(R.id.listViewCar);
        paiCheAdapter = new PaiCheAdapter(paiCheList);
        listViewCar.setAdapter(paiCheAdapter);
        // The request is asynchronous, so the labels fill in later, after the listeners below are
        // attached.
        GetOrderModelOrLong();

        txtSelectSiJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaiCheActivity.this,SelectCarAndDriverActivity.class);
                // Request code 1 is the only one onActivityResult handles.
                startActivityForResult(intent,1);
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveSendCar();
            }
        });
        txtAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without a result, so a newly added car is not put into paiCheList from
                // here.
                startActivity(new Intent(PaiCheActivity.this,AddCarsActivity.class).putExtra("isAdd",true));
            }
        });
        txtAddSiJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PaiCheActivity.this,AddsijiActivity.class).putExtra("isAdd",true));
            }
        });
    }

    //货源车型和车长
    private void GetOrderModelOrLong() {
        Map<String,String> maps = new HashMap<>();
        maps.put("i_trade_type", String.valueOf(i_trade_type + ""));
        maps.put("i_trade_identifier", String.valueOf(i_trade_identifier + ""));
        // The callback ignores IsSucess and reads data whatever the outcome.
        Xutils.getInstance().postNoToken("http://logistics.example/Order/GetOrderModelOrLong", maps, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if(TextUtils.isEmpty(data)){
                    // Empty data becomes "{}", so both getString calls return null and the two
                    // labels end up blank.
                    data = "{}";
                }
                String carlong = JSON.parseObject(data).getString("carlong");
                String carmodel = JSON.parseObject(data).getString("carmodel");
                txtCarType.setText(carmodel);
                txtCarLength.setText(carlong);
            }
        });
    }

    /**
     * Sends orderid, the platform value and the full list serialized by fastjson as jsonstr; an
     * empty list goes out as "[]".
     */
    private void SaveSendCar() {
        Map<String, String> params = new HashMap<>();
        params.put("orderid", orderid + "");
        params.put("ResourcePlatform", BaseApplication.resourcePlatform);
        params.put("jsonstr", JSON.toJSONString(paiCheList));
        Xutils.getInstance().post("http://logistics.example/Order/SaveSendCar", params, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                CustomToast.showToast(message);
                if (IsSucess == 1) {
                    // Closes only on success; on failure the list stays so the user can retry.
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold, so a cancelled pick or one with no data adds nothing.
        if (resultCode==RESULT_OK&&requestCode==1&&data!=null){
            Cheliangxinxi cheliangxinxi = (Cheliangxinxi) data.getSerializableExtra("Cheliangxinxi");
            Sijixinxi sijixinxi = (Sijixinxi) data.getSerializableExtra("Sijixinxi");
            // If either the car or the driver is missing, a toast is shown and no row is added.
            if (cheliangxinxi==null||sijixinxi==null){CustomToast.showToast("请先添加司机");return;}
            Paiche paiche = new Paiche();
            paiche.setI_ci_identifier(cheliangxinxi.getI_ci_identifier());
            paiche.setI_di_identifier(sijixinxi.getI_di_identifier());
            // The displayed plate joins province short, city letter and number, so "X", "A" and
            // "12345" give "XA12345"; the parts are also stored separately.
            paiche.setNvc_car_plate_number(cheliangxinxi.getNvc_province_short()+cheliangxinxi.getNvc_city_letter()+cheliangxinxi.getNvc_car_plate_number());
            paiche.setNvc_city_letter(cheliangxinxi.getNvc_city_letter());
            paiche.setNvc_cl_name(cheliangxinxi.getNvc_cl_name());
            paiche.setNvc_cm_name(cheliangxinxi.getNvc_cm_name());
            paiche.setNvc_driver_name(sijixinxi.getNvc_driver_name());
            paiche.setNvc_load(cheliangxinxi.getNvc_load());
            paiche.setNvc_phone(sijixinxi.getNvc_phone());
            paiche.setNvc_province_short(cheliangxinxi.getNvc_province_short());
            // No duplicate check is made, so picking the same pair twice adds two rows.
            paiCheList.add(paiche);
            paiCheAdapter.notifyDataSetChanged();
        }
    }

    class PaiCheAdapter extends BaseAdapter {
        /**
         * The empty initial list is replaced by the constructor argument, which is the activity's
         * paiCheList.
         */
        private List<Paiche> paiCheList = new ArrayList<>();

        public PaiCheAdapter(List<Paiche> paiCheList) {
            this.paiCheList = paiCheList;
        }

        @Override
        public int getCount() {
            return paiCheList == null ? 0 : paiCheList.size();
        }

        @Override
        public Object getItem(int position) {
            return paiCheList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and convertView is never reused, so each row
            // gets a fresh holder.
            View view1 = LayoutInflater.from(PaiCheActivity.this).inflate(R.layout.item_paiche, viewGroup, false);
            MyViewHolder holder = new MyViewHolder(view1);
            //车牌号
            holder.txtCarNum.setText(paiCheList.get(position).getNvc_car_plate_number());
            //车型
            if (paiCheList.get(position).getNvc_cm_name().equals("")) {
                // An empty model name is shown as "--".
                holder.txtCarType.setText("--");
            } else {
                holder.txtCarType.setText(paiCheList.get(position).getNvc_cm_name());
            }
            //车长
            if (paiCheList.get(position).getNvc_cl_name().equals("")) {
                // An empty length name is shown as "--".
                holder.txtCarLength.setText("--");
            } else {
                holder.txtCarLength.setText(paiCheList.get(position).getNvc_cl_name());
            }
            //载量
            if (paiCheList.get(position).getNvc_load() == 0) {
                // A load of 0 is shown as "--"; any other value is shown with the suffix "吨".
                holder.txtCarLoad.setText("--");
            } else {
                holder.txtCarLoad.setText(paiCheList.get(position).getNvc_load() + "吨");
            }
            //司机
            holder.txtDriver.setText(paiCheList.get(position).getNvc_driver_name());
            //司机联系方式
            holder.txtPhoneNum.setText(paiCheList.get(position).getNvc_phone());
            //删除
            holder.txtDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the row from the shared list, so the next SaveSendCar leaves it out.
                    paiCheList.remove(position);
                    notifyDataSetChanged();
                }
            });
            return view1;
        }

        /**
         * Holds the seven child views of one row; it is built fresh per row and is not stored on
         * the view.
         */
        class MyViewHolder {
            private TextView txtCarNum;
            private TextView txtCarType;
            private TextView txtCarLength;
            private TextView txtCarLoad;
            private TextView txtDriver;
            private TextView txtPhoneNum;
            private TextView txtDelete;


            public MyViewHolder(View itemView) {
                txtCarNum = (TextView) itemView.findViewById(R.id.txtCarNum);
                txtCarType = (TextView) itemView.findViewById(R.id.txtCarType);
                txtCarLength = (TextView) itemView.findViewById(R.id.txtCarLength);
                txtCarLoad = (TextView) itemView.findViewById(R.id.txtCarLoad);
                txtDriver = (TextView) itemView.findViewById(R.id.txtDriver);
                txtPhoneNum = (TextView) itemView.findViewById(R.id.txtPhoneNum);
                txtDelete = (TextView) itemView.findViewById(R.id.txtDelete);
            }
        }
    }
}
