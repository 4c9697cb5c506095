/*
 * Runs a three-step form that either publishes a freight listing or submits a grab-order bid. The
 * three steps are goods details, then loading and unloading stops, then other terms. Intent flags
 * read in initView choose the mode. Edit and resend load an existing listing by sid, modify loads
 * an existing bid by bargainingid, and add or grab prefill the user's default loading and
 * unloading addresses. The submit button checks the visible step and switches which of the three
 * panels is shown; on the last step it posts to either the bid endpoint or the listing endpoint.
 * Picker screens opened with request codes 1 to 10 return their choices through onActivityResult
 * into fields that the save methods read. The unload stops live in xiehuos, which the list
 * adapter, the unload-time picker and both request payloads all share.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ralvotia.Entity.Condition;
import com.ralvotia.Entity.Contact;
import com.ralvotia.Entity.GoodsDetails;
import com.ralvotia.Entity.LocalData;
import com.ralvotia.Entity.Xiehuo;
import com.ralvotia.Entity.Yunliqiangdanxiangqing;
import com.ralvotia.Entity.Zhuanghuodizhi;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Xutils;
import com.ralvotia.widget.CustomDatePicker;
import com.ralvotia.widget.MyListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All form state is kept in fields. The save methods read these fields directly and take no
 * parameters, so each selection made anywhere in the screen reaches the payload.
 */
public class FabuhuoyuanActivity extends BaseActivity {

	/**
	 * Wraps the same xiehuos list instance, not a copy. Any change to xiehuos followed by
	 * notifyDataSetChanged is enough to redraw the unload rows.
	 */
	private MyAdapter adapter;
	private MyListView listview;
	private CheckBox cb_kejian, cb_yikoujia, cb_yuanjian, cb_dianzihuidan;
	private EditText et_goods_name, et_price, et_weight, et_volume, et_shuliang, et_content;

	private TextView tv_zhuanghuodizhi, tv_select_address, tv_contact, tv_zhuanghuo_time, tv_car_type, tv_car_length, tv_transportation_type, tv_send_time,
			tv_shuliangdanwei, tv_gengduodanwei, tv_count, tv_yunjiadanwei, tv_huowuleibie, tv_goods_type;
	/**
	 * True for a new listing. It triggers the default address prefill in onCreate and makes the
	 * listing save send i_st_identifier as 0.
	 */
	private boolean isAdd;
	/**
	 * Departure time taken from the intent. A bid sends it as detime unless it modifies an
	 * existing bid, which sends the loaded record's depart time instead.
	 */
	private String detime;
	private LinearLayout jiezhishijian;

	private SimpleDateFormat sdf;
	/**
	 * Current time, formatted once in initDatePicker. All three pickers use it as their earliest
	 * selectable time and initial selection, so it stays fixed at the moment the screen was
	 * created.
	 */
	private String now;
	private CustomDatePicker customDatePicker1;
	private TextView xinghao;
	private View jiezhishijian1;
	private RadioGroup rd_group;
	private RadioButton rd1, rd2, rd_huowuxinxi, rd_zhuangxiehuoxinxi, rd_qita;
	/**
	 * True when an existing listing is edited. It loads the listing by sid, and when the first
	 * unload address is replaced it keeps the server uid of the old row.
	 */
	private boolean isEdit;
	/**
	 * sid comes from the i_st_identifier extra; it is used to load a listing and, outside add and
	 * resend, as the listing id to update. cid is sent as i_ct_identifier for bids that are not
	 * modifications.
	 */
	private int sid, cid;
	/**
	 * Choices returned by SelectionOneActivity, or rebuilt from a loaded listing. Each stays null
	 * until set, and a null choice is either left out of the payload or resolved another way.
	 */
	private Condition huowuleibie, shuliangdanwei, yunjiadanwei, huowuleixing, chexing, chechang, yunshuleixing;
	private CustomDatePicker customDatePicker2;
	private TextView tv_add;
	/**
	 * Sender id from the intent. A new bid sends it as the carrier id; the sender id itself is
	 * always the logged-in user.
	 */
	private int i_sender_identifier;
	/**
	 * Contact-type id from the intent, sent as i_ct_identifier only when an existing bid is
	 * modified.
	 */
	private int i_ct_identifier;

	/**
	 * Listing loaded by GetSupplyTradeInfo. The listing save falls back to its origin, number unit
	 * and contact when the user picked nothing new.
	 */
	private GoodsDetails goodsDetails;
	/**
	 * zhuanghuodizhi is the loading address chosen by the user or filled from the default; when it
	 * is null, the save methods send the loaded record's origin instead. xiehuodizhi holds the
	 * last unload address returned by the picker.
	 */
	private Zhuanghuodizhi zhuanghuodizhi, xiehuodizhi, xiehuodizhi1, zhuanghuodizhi1;
	private View huowuxinxi;
	private View zhuangxiehuoxinxi;
	private View qita;
	/**
	 * Contact returned by request 9. When it is null, the save methods fall back to the loaded
	 * record's contact or to the application-wide ContactID.
	 */
	private Contact contact;
	private CustomDatePicker customDatePicker3;
	/**
	 * Row position whose unload-time picker is open. The picker callback writes the chosen time
	 * into this row and into the matching times slot.
	 */
	private int index;
	/**
	 * Set only by the add button, so the next request-10 result is appended as a new stop instead
	 * of replacing the first row. It is cleared as soon as that result is consumed.
	 */
	private boolean addXiehuo;
	private String xiehuo_time = "";
	private RadioGroup radioGroup1;
	/**
	 * Grab mode. It hides the deadline and fixed-price fields, titles the screen for grabbing, and
	 * sends the final step to SaveBargainingSend.
	 */
	private boolean isQiangdan;
	/**
	 * Modify mode for an existing bid. It loads the bid through GetInfo and makes
	 * SaveBargainingSend send the record's bid id and old freight.
	 */
	private boolean isXiugai;
	/**
	 * Resend mode. It loads an existing listing like edit mode, but the save sends i_st_identifier
	 * 0 so that a new listing is created.
	 */
	private boolean isChongfa;
	/**
	 * Bid id from the intent, used only by GetInfo to fetch the bid being modified.
	 */
	private int bargainingid;
	private int i_carrier_identifier;
	/**
	 * Bid record loaded by GetInfo. SaveBargainingSend reads its ids, contact, depart time and
	 * origin as fallbacks.
	 */
	private Yunliqiangdanxiangqing qiangdanshuliang2;
	/**
	 * One slot per unload row, holding that row's chosen time. Slot i mirrors row i of xiehuos and
	 * is used only by the step-two check that every unload time is no earlier than the loading
	 * time.
	 */
	private List<String> times = new ArrayList<>();
	/**
	 * Unload stops. The list always starts with one empty row so that the adapter has a first row
	 * with an address picker; its fastjson serialization is sent as jsonstr.
	 */
	private List<Xiehuo> xiehuos = new ArrayList<Xiehuo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before the branches below, because it reads the intent flags they test
		// and creates the adapter that the async callbacks refresh.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabuhuoyuan);
		getWindow().setSoftInputMode(android.R.attr.mode);
		BaseApplication.instance.addActivity(this);
		initView();
		// Both loads are asynchronous. Their callbacks overwrite whatever the form shows when the
		// response arrives, including the contact set in initView.
		if (isXiugai) {
			GetInfo();
		}
		initDatePicker();
		// Only new listings and grabs prefill the default addresses. Edit, resend and modify take
		// their addresses from the loaded record instead.
		if (isAdd || isQiangdan) {
			XiehuoAddress();
			ZhuanghuoAddress();
		}

		if (isEdit || isChongfa) {
			GetSupplyTradeInfo();
		}
	}

	/**
	 * Fetches the bid being modified without a token. The response is parsed as an array, and its
	 * first element becomes qiangdanshuliang2 before setDatas copies it into the form.
	 */
	private void GetInfo() {
		HashMap<String, String> map = new HashMap<>();
		map.put("nodeType", BaseApplication.nodeType);
		map.put("resourcePlatform", BaseApplication.resourcePlatform);
		map.put("bargainingid", bargainingid + "");
		Xutils.getInstance().postNoToken("http://app.freight.example/Trade/GetCapacityByID", map, new Xutils.XCallBack() {

			@Override
			public void onResponse(int IsSucess, String message, String data, int total) {
				if (IsSucess == 1) {
					List<Yunliqiangdanxiangqing> needs = JSON.parseArray(data, Yunliqiangdanxiangqing.class);
					qiangdanshuliang2 = needs.get(0);
					setDatas();
				}

			}
		});

	}

	// 设置数据
	private void setDatas() {

		// Copies the loaded bid into every form field. It runs on the network callback after
		// initView has created all views and the adapter.
		et_goods_name.setText(qiangdanshuliang2.getNvc_goods_name());
		// A unit id of 1 checks the ton button and any other value checks kilograms. This also
		// fires the radioGroup1 listener, which rewrites the freight-unit label.
		if (qiangdanshuliang2.getI_weight_unit_identifier() == 1)
			rd1.setChecked(true);
		else
			rd2.setChecked(true);

		// Zero is shown as an empty field rather than "0.0". The freight-unit watchers then treat
		// that quantity as unused, and the step-one check sees it as missing.
		if (qiangdanshuliang2.getD_weight_volume() == 0)
			et_weight.setText("");
		else
			et_weight.setText(qiangdanshuliang2.getD_weight_volume() + "");
		
		if (qiangdanshuliang2.getD_volume_value() == 0)
			et_volume.setText("");
		else
			et_volume.setText(qiangdanshuliang2.getD_volume_value() + "");

		if (qiangdanshuliang2.getD_number_value() == 0)
			et_shuliang.setText("");
		else
			et_shuliang.setText(qiangdanshuliang2.getD_number_value() + "");
		tv_shuliangdanwei.setText(qiangdanshuliang2.getNvc_number_unit());
		if (qiangdanshuliang2.getD_freight() == 0)
			et_price.setText("");
		else
			et_price.setText(qiangdanshuliang2.getD_freight() + "");

		tv_yunjiadanwei.setText(qiangdanshuliang2.getNvc_tu_unit());

		// Fixed price and visibility are set both ways, so a loaded false clears any earlier
		// state.
		if (qiangdanshuliang2.is_end_price())
			cb_yikoujia.setChecked(true);
		else
			cb_yikoujia.setChecked(false);

		if (qiangdanshuliang2.getI_cto_identifier() == 1)
			cb_kejian.setChecked(true);
		else
			cb_kejian.setChecked(false);

		tv_huowuleibie.setText(qiangdanshuliang2.getNvc_goodcate());
		tv_goods_type.setText(qiangdanshuliang2.getNvc_goodtype());
		tv_zhuanghuodizhi.setText(qiangdanshuliang2.getNvc_originating_detail_address());
		tv_contact.setText(qiangdanshuliang2.getNvc_sendcontacts() + " " + qiangdanshuliang2.getNvc_sendphone());
		tv_zhuanghuo_time.setText(qiangdanshuliang2.getNvc_send_time());
		
		List<Yunliqiangdanxiangqing.Ulist> unloadlists = qiangdanshuliang2.getUlist();
		// Drops the placeholder row added in initView before the server's stops are appended. If
		// the server returns no stops, the list is left empty.
		xiehuos.remove(0);
		if (unloadlists != null)
			for (Yunliqiangdanxiangqing.Ulist unloadlist : unloadlists) {
				Xiehuo xiehuo = new Xiehuo();
				xiehuo.setUid(unloadlist.getI_unload_identifier());
				xiehuo.setProvinceid(unloadlist.getI_province());
				xiehuo.setCityid(unloadlist.getI_city());
				xiehuo.setCountyid(unloadlist.getI_county());
				xiehuo.setLoadtime(unloadlist.getNvc_load_time());
				xiehuo.setContact(unloadlist.getNvc_contact());
				xiehuo.setPhone(unloadlist.getNvc_phone());
				xiehuo.setMapxhx(unloadlist.getNvc_baidu_mapxh_x());
				xiehuo.setMapxhy(unloadlist.getNvc_baidu_mapxh_y());
				xiehuo.setUnloadaddress(unloadlist.getNvc_unload_address());
				xiehuos.add(xiehuo);
			}
		adapter.notifyDataSetChanged();
		tv_car_type.setText(qiangdanshuliang2.getNvc_carmodel());
		tv_car_length.setText(qiangdanshuliang2.getNvc_carlong());
		tv_transportation_type.setText(qiangdanshuliang2.getNvc_transportType());

		// Receipt type 1 means paper only, 2 means electronic only and 3 means both; any other
		// value clears both boxes. The save methods build the same codes back from these boxes.
		if (qiangdanshuliang2.getI_receipt_type() == 1) {
			cb_yuanjian.setChecked(true);
			cb_dianzihuidan.setChecked(false);
		} else if (qiangdanshuliang2.getI_receipt_type() == 2) {
			cb_yuanjian.setChecked(false);
			cb_dianzihuidan.setChecked(true);
		} else if (qiangdanshuliang2.getI_receipt_type() == 3) {
			cb_yuanjian.setChecked(true);
			cb_dianzihuidan.setChecked(true);
		} else {
			cb_yuanjian.setChecked(false);
			cb_dianzihuidan.setChecked(false);
		}
		// Blank labels get their prompt text back, so the pickers still show what to choose when
		// the record has no value.
		if (tv_goods_type.getText().toString().trim().equals(""))
			tv_goods_type.setText("请选择货物类型");
		if (tv_huowuleibie.getText().toString().trim().equals(""))
			tv_huowuleibie.setText("请选择货物类别");
		if (tv_car_type.getText().toString().trim().equals(""))
			tv_car_type.setText("请选择车型要求");
		if (tv_car_length.getText().toString().trim().equals(""))
			tv_car_length.setText("请选择车长要求");
		if (tv_transportation_type.getText().toString().trim().equals(""))
			tv_transportation_type.setText("请选择运输类型");
	}

	@Override
	protected void initView() {
		super.initView();
		// tv_submit belongs to BaseActivity's header. This screen reuses it as the Next button,
		// and it changes to Publish on the last step.
		tv_submit.setVisibility(View.VISIBLE);
		tv_submit.setText("下一步");
		// Placeholder first stop, so the list shows a row with the address picker even before any
		// address is known. Several later paths replace or remove index 0, expecting this row.
		xiehuos.add(new Xiehuo());

		// Twenty far-future placeholders. An unset slot always passes the step-two check that no
		// unload time is before the loading time, because parsing gives a date later than any
		// loading time the pickers allow.
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");
		times.add("2050-01-01 00:00");

		// The adapter is built here, before the flags are read, so the async loads triggered from
		// onCreate always find it set.
		adapter = new MyAdapter(xiehuos);

		// Mode flags, read once. Several of them may be true at the same time, and each branch
		// elsewhere tests only the flags it cares about.
		isXiugai = getIntent().getBooleanExtra("isXiugai", false);
		bargainingid = getIntent().getIntExtra("bargainingid", 0);//抢单的获取id的区分
		isQiangdan = getIntent().getBooleanExtra("isQiangdan", false);//抢单的获取参数的区分（是否获取抢单）
		isChongfa = getIntent().getBooleanExtra("isChongfa", false);//重发的获取参数（是否是重发）
		if(isQiangdan)
			tv_title.setText("抢单");
		else
			tv_title.setText("发布货源");
		i_sender_identifier = getIntent().getIntExtra("i_sender_identifier", 0);
		i_carrier_identifier = getIntent().getIntExtra("i_carrier_identifier", 0);
		i_ct_identifier = getIntent().getIntExtra("i_ct_identifier", 0);
		detime = getIntent().getStringExtra("detime");
		isEdit = getIntent().getBooleanExtra("isEdit", false);//修改的参数区分
		isAdd = getIntent().getBooleanExtra("isAdd", false);//新增的参数区分
	
		sid = getIntent().getIntExtra("i_st_identifier", 0);
		cid = getIntent().getIntExtra("cid", 0);

		rd_group = (RadioGroup) findViewById(R.id.rd_group);
		rd_huowuxinxi = (RadioButton) findViewById(R.id.rd_huowuxinxi);
		rd_zhuangxiehuoxinxi = (RadioButton) findViewById(R.id.rd_zhuangxiehuoxinxi);
		rd_qita = (RadioButton) findViewById(R.id.rd_qita);
		jiezhishijian = (LinearLayout) findViewById(R.id.jiezhishijian);
		xinghao = (TextView) findViewById(R.id.xinghao);
		jiezhishijian1 = findViewById(R.id.jiezhishijian1);
		// Tabs only show which step is current. They are disabled, so the step changes only
		// through the submit and previous buttons.
		rd_huowuxinxi.setChecked(true);
		for (int i = 0; i < rd_group.getChildCount(); i++)
			rd_group.getChildAt(i).setEnabled(false);

		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setVisibility(View.GONE);
		huowuxinxi = findViewById(R.id.huowuxinxi);
		zhuangxiehuoxinxi = findViewById(R.id.zhuangxiehuoxinxi);
		qita = findViewById(R.id.qita);

		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		rd1 = (RadioButton) findViewById(R.id.rd1);
		rd2 = (RadioButton) findViewById(R.id.rd2);
		et_goods_name = (EditText) findViewById(R.id.et_goods_name);
		et_weight = (EditText) findViewById(R.id.et_weight);
		et_volume = (EditText) findViewById(R.id.et_volume);
		et_shuliang = (EditText) findViewById(R.id.et_shuliang);
		et_price = (EditText) findViewById(R.id.et_price);
		tv_shuliangdanwei = (TextView) findViewById(R.id.tv_shuliangdanwei);
		tv_gengduodanwei = (TextView) findViewById(R.id.tv_gengduodanwei);
		tv_send_time = (TextView) findViewById(R.id.tv_send_time);
		tv_yunjiadanwei = (TextView) findViewById(R.id.tv_yunjiadanwei);
		tv_huowuleibie = (TextView) findViewById(R.id.tv_goods_category);
		tv_goods_type = (TextView) findViewById(R.id.tv_goods_type);
		cb_yikoujia = (CheckBox) findViewById(R.id.cb_yikoujia);
		// Grab and modify modes hide the deadline rows and the fixed-price box and show xinghao.
		// The submit check then requires a price in these modes instead of a deadline.
		if (isQiangdan) {
			jiezhishijian.setVisibility(View.GONE);
			jiezhishijian1.setVisibility(View.GONE);
			xinghao.setVisibility(View.VISIBLE);
			cb_yikoujia.setVisibility(View.GONE);
		}
		if (isXiugai) {
			jiezhishijian.setVisibility(View.GONE);
			jiezhishijian1.setVisibility(View.GONE);
			xinghao.setVisibility(View.VISIBLE);
			cb_yikoujia.setVisibility(View.GONE);
		}

		// Switching the weight unit rewrites the freight-unit label at once: the ton button gives
		// yuan per ton and the other gives yuan per kilogram.
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch (checkedId) {
				case R.id.rd1:
					tv_yunjiadanwei.setText("元/吨");
					break;
				case R.id.rd2:
					tv_yunjiadanwei.setText("元/公斤");
					break;

				default:
					break;
				}
			}
		});
		// Checked after the listener is attached, so the freight-unit label starts as yuan per
		// ton.
		rd1.setChecked(true);

		tv_gengduodanwei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FabuhuoyuanActivity.this, SelectionOneActivity.class);
				intent.putExtra("source", "数量单位");
				startActivityForResult(intent, 1);
			}
		});

		// Offers only the freight units that match the quantities already filled in. For example,
		// with weight 5, count 3 in 件 and tons selected, the list is yuan per ton and yuan per 件,
		// and volume is left out because it is empty.
		tv_yunjiadanwei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> list = new ArrayList<>();
				// 判断是否选择了 重量体积数量 里面的某一个 点了之后弹出来不同的供选择
				if (!TextUtils.isEmpty(et_weight.getText().toString().trim())) {
					if (rd1.isChecked())
						list.add("元/吨");
					else
						list.add("元/公斤");
				}
				if (!TextUtils.isEmpty(et_volume.getText().toString().trim())) {
					list.add("元/方");
				}
				if (!TextUtils.isEmpty(et_shuliang.getText().toString().trim())) {
					list.add("元/" + tv_shuliangdanwei.getText().toString().trim());
				}
				Intent intent = new Intent(FabuhuoyuanActivity.this, SelectionOneActivity.class);
				intent.putExtra("source", "运价单位");
				intent.putStringArrayListExtra("list", list);
				intent.putExtra("isFabu", true);
				startActivityForResult(intent, 2);
			}
		});

		tv_huowuleibie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FabuhuoyuanActivity.this, SelectionOneActivity.class);
				intent.putExtra("source", "货物类别");
				startActivityForResult(intent, 3);
			}
		});

		tv_goods_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FabuhuoyuanActivity.this, SelectionOneActivity.class);
				intent.putExtra("source", "货物类型");
				startActivityForResult(intent, 4);
			}
		});

		tv_send_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customDatePicker1.show(now);
			}
		});

		// Weight takes priority for the freight-unit label. If weight is cleared, the label falls
		// back to volume, then to count, and stays unchanged when all three are empty.
		et_weight.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 当重量有值的时候，显示的是元/吨或者是元/公斤元（根据选择的那个）若重量没有值，但是体积有值的时候显示的是元/方，若重量体积都没有值，数量有值的时候则显示元/数量单位
				if (!TextUtils.isEmpty(s)) {
					if (rd1.isChecked())
						tv_yunjiadanwei.setText("元/吨");
					else
						tv_yunjiadanwei.setText("元/公斤");
				} else if (!TextUtils.isEmpty(et_volume.getText().toString().trim())) {
					tv_yunjiadanwei.setText("元/方");
				} else if (!TextUtils.isEmpty(et_shuliang.getText().toString().trim())) {
					tv_yunjiadanwei.setText("元/" + tv_shuliangdanwei.getText().toString());
				}
			}
		});

		et_volume.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Acts only while weight is empty, so a filled weight keeps its per-weight unit.
			// Otherwise a non-empty volume selects yuan per cubic metre, and clearing it falls
			// back to the count unit.
			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(et_weight.getText().toString().trim())) {
					if (!TextUtils.isEmpty(s)) {
						tv_yunjiadanwei.setText("元/方");
					} else if (!TextUtils.isEmpty(et_weight.getText().toString().trim())) {
						if (rd1.isChecked())
							tv_yunjiadanwei.setText("元/吨");
						else
							tv_yunjiadanwei.setText("元/公斤");
					} else if (!TextUtils.isEmpty(et_shuliang.getText().toString().trim())) {
						tv_yunjiadanwei.setText("元/" + tv_shuliangdanwei.getText().toString());
					}
				}
			}
		});

		et_shuliang.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(et_weight.getText().toString().trim()) && TextUtils.isEmpty(et_volume.getText().toString().trim())) {
					if (!TextUtils.isEmpty(s)) {
						tv_yunjiadanwei.setText("元/" + tv_shuliangdanwei.getText().toString());
					} else if (!TextUtils.isEmpty(et_weight.getText().toString().trim())) {
						if (rd1.isChecked())
							tv_yunjiadanwei.setText("元/吨");
						else
							tv_yunjiadanwei.setText("元/公斤");
					} else if (!TextUtils.isEmpty(et_volume.getText().toString().trim())) {
						tv_yunjiadanwei.setText("元/方");
					}
				}
			}
		});

		cb_kejian = (CheckBox) findViewById(R.id.cb_kejian);
		tv_zhuanghuodizhi = (TextView) findViewById(R.id.tv_zhuanghuodizhi);
		tv_select_address = (TextView) findViewById(R.id.tv_select_address);
		tv_contact = (TextView) findViewById(R.id.tv_contact);
		// Starts with the logged-in user's contact name and phone. A loaded record or a contact
		// picked via request 9 replaces it.
		tv_contact.setText(BaseApplication.nvc_contact + " " + BaseApplication.nvc_contact_phone);
		tv_zhuanghuo_time = (TextView) findViewById(R.id.tv_zhuanghuo_time);

		// MyListView displays the unload stops from the shared xiehuos list through the adapter.
		listview = (MyListView) findViewById(R.id.listview);
		listview.setAdapter(adapter);

		tv_select_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request 8 returns a Zhuanghuodizhi under the key "Zhuanghuodizhi", which becomes
				// the loading address.
				startActivityForResult(new Intent(FabuhuoyuanActivity.this, ZhuanghuodizhiActivity.class).putExtra("isClick", true), 8);
			}
		});

		tv_contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(FabuhuoyuanActivity.this, SelectionContackActivity.class).putExtra("isClick", true), 9);
			}
		});

		tv_zhuanghuo_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customDatePicker2.show(now);
			}
		});

		tv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag must be set before launching, so that the request-10 result appends a
				// stop instead of overwriting row 0. The first row's own picker launches without
				// it.
				addXiehuo = true;
				startActivityForResult(new Intent(FabuhuoyuanActivity.this, XiehuodizhiActivity.class).putExtra("isClick", true), 10);
			}
		});

		tv_car_type = (TextView) findViewById(R.id.tv_car_type);
		tv_car_length = (TextView) findViewById(R.id.tv_car_length);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_transportation_type = (TextView) findViewById(R.id.tv_transportation_type);
		cb_yuanjian = (CheckBox) findViewById(R.id.cb_yuanjian);
		cb_dianzihuidan = (CheckBox) findViewById(R.id.cb_dianzihuidan);
		et_content = (EditText) findViewById(R.id.et_content);

		tv_car_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FabuhuoyuanActivity.this, SelectionOneActivity.class);
				intent.putExtra("source", "车型");
				startActivityForResult(intent, 5);
			}
		});

		tv_car_length.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FabuhuoyuanActivity.this, SelectionOneActivity.class);
				intent.putExtra("source", "车长");
				startActivityForResult(intent, 6);
			}
		});

		tv_transportation_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FabuhuoyuanActivity.this, SelectionOneActivity.class);
				intent.putExtra("source", "运输类型");
				startActivityForResult(intent, 7);
			}
		});

		et_content.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;// 监听前的文本
			private int editStart;// 光标开始位置
			private int editEnd;// 光标结束位置

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = et_content.getSelectionStart();
				editEnd = et_content.getSelectionEnd();
				// Shows 60 minus the length of temp, so 61 characters display -1. Once temp
				// exceeds 60, the character before the cursor is deleted and the text is set back
				// with the cursor restored to its earlier start position.
				tv_count.setText("" + (60 - temp.length()));
				if (temp.length() > 60) {
					Toast.makeText(FabuhuoyuanActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					et_content.setText(s);
					et_content.setSelection(tempSelection);
				}
			}
		});

		// Acts as a three-state wizard keyed on which panel is visible. Each state either shows a
		// toast and stays, or hides its panel, shows the next one and updates the header buttons.
		tv_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Step one needs a goods name and at least one of weight, volume or count. In
				// normal publish mode it also needs a chosen deadline.
				if (huowuxinxi.getVisibility() == View.VISIBLE) {
					if (TextUtils.isEmpty(et_goods_name.getText().toString().trim()))
						CustomToast.showToast("请输入货物名称");
					else if (TextUtils.isEmpty(et_weight.getText().toString().trim()) && TextUtils.isEmpty(et_volume.getText().toString().trim())
							&& TextUtils.isEmpty(et_shuliang.getText().toString().trim())) {
						CustomToast.showToast("请输入货量");
					} else if (!isQiangdan && !isXiugai && tv_send_time.getText().toString().trim().equals("请选择抢单截止时间"))
						CustomToast.showToast("请选择抢单截止时间");
					else if (!isQiangdan && !isXiugai || !et_price.getText().toString().trim().equals("")) {
						if (cb_yikoujia.isChecked() && et_price.getText().toString().trim().equals("")) {
							CustomToast.showToast("请输入运价");
						} else {
							// Rejects a deadline earlier than the current minute. If the deadline
							// text is not a date, such as the prompt in grab mode, parse throws,
							// the exception is printed, and the check is skipped.
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
							String date = formatter.format(curDate);
							DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							try {
								Date date1 = df.parse(tv_send_time.getText().toString().trim());//抢单截止时间
								Date date2 = df.parse(date);//当前时间
								if (date1.before(date2)) {
									CustomToast.showToast("抢单截止时间不能小于当前时间");
									return;
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
							huowuxinxi.setVisibility(View.GONE);
							zhuangxiehuoxinxi.setVisibility(View.VISIBLE);
							qita.setVisibility(View.GONE);
							tv_shangyibu.setVisibility(View.VISIBLE);
							img_back.setVisibility(View.GONE);
							tv_submit.setText("下一步");
							tv_add.setVisibility(View.VISIBLE);
							rd_zhuangxiehuoxinxi.setChecked(true);
						}
					} else
						CustomToast.showToast("请输入运价");
				} else if (zhuangxiehuoxinxi.getVisibility() == View.VISIBLE) {
					// Step two needs a loading address and a chosen loading time. The loading time
					// must come after the deadline and not before now, and every unload time must
					// come no earlier than the loading time.
					if (TextUtils.isEmpty(tv_zhuanghuodizhi.getText().toString()))
						CustomToast.showToast("请选择装货地址");
					else if ("请选择装货时间".equals(tv_zhuanghuo_time.getText().toString())) {
						CustomToast.showToast("请选择装货时间");
					} else {
						
						// The same unparseable-text rule applies here. In grab or modify mode the
						// deadline label may still hold prompt text, and then the deadline
						// comparison is skipped.
						DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						try {
							Date date1 = df.parse(tv_zhuanghuo_time.getText().toString().trim());//装货时间
							Date date2 = df.parse(tv_send_time.getText().toString().trim());//抢单截止时间
							if(date1.before(date2)){
								CustomToast.showToast("装货时间必须大于抢单截止时间");
								return;
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// 装货时间不能早于当前时间
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
						String date = formatter.format(curDate);
						try {
							Date date1 = df.parse(tv_zhuanghuo_time.getText().toString().trim());//装货时间
							Date date2 = df.parse(date);//当前时间
							if(date1.before(date2)){
								CustomToast.showToast("装货时间不能小于当前时间");
								return;
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}

						// Checks every slot of times against the loading time. Placeholder slots
						// pass, so only the times actually chosen in the unload picker can fail.
						for (String time : times) {
							try {
								Date date1 = df.parse(time);
								Date date2 = df.parse(tv_zhuanghuo_time.getText().toString().trim());//装货时间
								if(date1.before(date2)){
									CustomToast.showToast("卸货时间必须大于装货时间");
									return;
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						
						// Checks again against each stop's own loadtime, which also covers times
						// loaded from the server that never entered times.
						if (xiehuos.size() > 0) {
							for (Xiehuo xiehuo : xiehuos) {
								try {
									if (!TextUtils.isEmpty(xiehuo.getLoadtime())) {
										
										Date date1 = df.parse(xiehuo.getLoadtime());
										Date date2 = df.parse(tv_zhuanghuo_time.getText().toString().trim());//装货时间
										if(date1.before(date2)){
											CustomToast.showToast("卸货时间必须大于装货时间");
											return;
										}
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						}

						// An empty address on the first stop stops the step while xiehuodizhi1 is
						// null. Choosing an address fills the first row's unloadaddress, so that
						// check then passes.
						if (TextUtils.isEmpty(xiehuos.get(0).getUnloadaddress())) {// 选择了之后卸货的地址就不为空了
							if (xiehuodizhi1 == null) {
								CustomToast.showToast("请选择卸货地址");
								return;
							}
						}

						// Moves to the last step and turns the Next label into Publish. The
						// add-stop button is hidden because stops can only be edited in step two.
						huowuxinxi.setVisibility(View.GONE);
						zhuangxiehuoxinxi.setVisibility(View.GONE);
						qita.setVisibility(View.VISIBLE);
						tv_shangyibu.setVisibility(View.VISIBLE);
						img_back.setVisibility(View.GONE);
						tv_submit.setText("发布");
						tv_add.setVisibility(View.GONE);
						rd_qita.setChecked(true);
					}
				} else if (qita.getVisibility() == View.VISIBLE) {// 发布
					if (isQiangdan || isXiugai)
						SaveBargainingSend();
					else
						SaveGoodsTransactionNew();
				}
			}
		});

		// Steps back one panel. Going from step two to step one hides the previous button and
		// shows the back arrow again; step one has no earlier panel.
		tv_shangyibu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (zhuangxiehuoxinxi.getVisibility() == View.VISIBLE) {
					huowuxinxi.setVisibility(View.VISIBLE);
					zhuangxiehuoxinxi.setVisibility(View.GONE);
					qita.setVisibility(View.GONE);
					tv_shangyibu.setVisibility(View.GONE);
					img_back.setVisibility(View.VISIBLE);
					tv_submit.setText("下一步");
					tv_add.setVisibility(View.GONE);
					rd_huowuxinxi.setChecked(true);
				} else if (qita.getVisibility() == View.VISIBLE) {
					huowuxinxi.setVisibility(View.GONE);
					zhuangxiehuoxinxi.setVisibility(View.VISIBLE);
					qita.setVisibility(View.GONE);
					tv_shangyibu.setVisibility(View.VISIBLE);
					img_back.setVisibility(View.GONE);
					tv_submit.setText("下一步");
					tv_add.setVisibility(View.VISIBLE);
					rd_zhuangxiehuoxinxi.setChecked(true);
				}
			}
		});
	}

	/**
	 * Builds the bid payload from the form, choosing between the loaded bid and intent values
	 * depending on modify mode. It posts with the user's token and closes the screen on success.
	 */
	private void SaveBargainingSend() {

		Map<String, String> map = new HashMap<>();
		
		// Modify sends the existing bid id and its old freight. A new bid sends id 0 and no old
		// freight.
		if(isXiugai){//修改的参数获取
			map.put("i_bs_identifier", qiangdanshuliang2.getI_bs_identifier()+"");
			map.put("d_oldfreight", qiangdanshuliang2.getD_oldfreight() + "");	
		}else{
			map.put("i_bs_identifier", "0");
		}
			
		map.put("i_node_type", BaseApplication.nodeType);
		map.put("nvc_resource_node", BaseApplication.resourcePlatform);
		if(isXiugai)
			map.put("i_ct_identifier", i_ct_identifier + "");
		else
			map.put("i_ct_identifier", cid + "");
		map.put("i_sender_identifier", BaseApplication.UserId + "");
		// When modifying, the carrier id comes from the intent's carrier extra. A new bid uses the
		// intent's sender id instead, while the sender is always the current user.
		if(isXiugai)
			map.put("i_carrier_identifier", i_carrier_identifier + "");
		else
			map.put("i_carrier_identifier", i_sender_identifier + "");//货主的ID
		
		map.put("nvc_goods_name", et_goods_name.getText().toString().trim());
		if (huowuleixing != null)
			map.put("i_gt_identifier", huowuleixing.getId() + "");
		if (huowuleibie != null)
			map.put("i_gc_identifier", huowuleibie.getId() + "");
		// Quantities are sent as typed, so an unused quantity is sent as an empty string. The
		// volume unit is always 2, and the weight unit is 1 for tons or 3 for kilograms.
		map.put("d_weight_volume", et_weight.getText().toString().trim());
		map.put("d_volume_value", et_volume.getText().toString().trim());
		map.put("d_number_value", et_shuliang.getText().toString().trim());
		map.put("i_volume_unit_identifier", "2");
		if (rd1.isChecked())
			map.put("i_weight_unit_identifier", "1");
		else
			map.put("i_weight_unit_identifier", "3");
		// The number unit falls back from the picked unit, to the loaded bid's unit, to "4" when
		// neither exists.
		if (shuliangdanwei != null)
			map.put("i_number_unit_identifier", shuliangdanwei.getId() + "");
		else
			map.put("i_number_unit_identifier", qiangdanshuliang2 != null ? qiangdanshuliang2.getI_number_unit_identifier() + "" : "4");
		if (yunshuleixing != null)
			map.put("i_tt_identifier", yunshuleixing.getId() + "");
		// The origin comes from the chosen or default loading address, or otherwise from the
		// loaded bid's origin fields.
		if (zhuanghuodizhi != null) {
			map.put("i_originating_province_identifier", zhuanghuodizhi.getI_province() + "");
			map.put("i_originating_city_identifier", zhuanghuodizhi.getI_city() + "");
			map.put("i_originating_county_identifier", zhuanghuodizhi.getI_county() + "");
			map.put("nvc_originating_address", zhuanghuodizhi.getNvc_address());
		} else {
			map.put("i_originating_province_identifier", qiangdanshuliang2.getI_originating_province_identifier()+ "");
			map.put("i_originating_city_identifier", qiangdanshuliang2.getI_originating_city_identifier() + "");
			map.put("i_originating_county_identifier", qiangdanshuliang2.getI_originating_county_identifier()	+ "");
			map.put("nvc_originating_address", qiangdanshuliang2.getNvc_originating_detail_address());
		}

		if (chexing != null)
			map.put("i_cm_identifier", chexing.getId() + "");
		if (chechang != null)
			map.put("i_cl_identifier", chechang.getId() + "");
		map.put("nvc_send_time", tv_zhuanghuo_time.getText().toString().trim());// 装货时间

		map.put("d_freight", et_price.getText().toString().trim());
		if (yunjiadanwei != null)
			map.put("i_tu_identifier", yunjiadanwei.getId() + "");
		else {
			List<Condition> conditions = LocalData.GetConditions(LocalData.FreightUnit);
			for (Condition c : conditions) {
				if (c.getName().equals(tv_yunjiadanwei.getText().toString().trim()))
					map.put("i_tu_identifier", c.getId() + "");
			}
		}

		// The contact falls back from a newly picked contact, to the modified bid's contact, to
		// the application-wide ContactID.
		if (contact != null)
			map.put("ContactID", contact.getI_ct_identifier() + "");
		else if (isXiugai)
			map.put("ContactID", qiangdanshuliang2.getContactID() + "");
		else
			map.put("ContactID", BaseApplication.ContactID + "");
		// Paper only gives "1", electronic only gives "2" and both give "3". With neither box
		// checked, i_receipt_type is left out of the payload.
		if (cb_yuanjian.isChecked() && cb_dianzihuidan.isChecked())
			map.put("i_receipt_type", "3");
		else if (cb_yuanjian.isChecked() && !cb_dianzihuidan.isChecked())
			map.put("i_receipt_type", "1");
		else if (!cb_yuanjian.isChecked() && cb_dianzihuidan.isChecked())
			map.put("i_receipt_type", "2");
		if (cb_kejian.isChecked())
			map.put("isvisible", "1");
		else
			map.put("isvisible", "-1");
		map.put("is_invoice", "1");// 是否需要开发票(1/-1)
		map.put("nvc_sendername", BaseApplication.CompanyName);
		if(isXiugai)
			map.put("detime", qiangdanshuliang2.getNvc_depart_time());
		else
			map.put("detime", detime);
		// All unload stops are sent as one fastjson array string, including the uid of rows loaded
		// from the server.
		map.put("jsonstr", JSON.toJSONString(xiehuos));

		// The server message is shown whatever the result. The screen closes only when IsSucess is
		// 1, so a failure keeps the form for another try.
		Xutils.getInstance().postToken(FabuhuoyuanActivity.this, "http://app.freight.example/Trade/SaveBargainingSend", map, new Xutils.XCallBack() {

			@Override
			public void onResponse(int IsSucess, String message, String data, int total) {
				CustomToast.showToast(message);
				if (IsSucess == 1)
					finish();
			}
		});

	}

	// 发布货源
	private void SaveGoodsTransactionNew() {

		// Builds the listing payload, posts it with the user's token, and closes the screen on
		// success. Fallbacks come from goodsDetails when the user did not change a choice.
		Map<String, String> map = new HashMap<>();
		map.put("i_node_type", BaseApplication.nodeType);
		map.put("nvc_resource_node", BaseApplication.resourcePlatform);
		map.put("i_ui_identifier", BaseApplication.UserId + "");
		map.put("i_release_source", "2");
		// Add and resend send 0 for i_st_identifier, while edit sends sid, the listing to update.
		if (isAdd)
			map.put("i_st_identifier", "0");
		else if (isChongfa)
			map.put("i_st_identifier", "0");
		else
			map.put("i_st_identifier", sid + "");
		map.put("nvc_commodity_name", et_goods_name.getText().toString().trim());// 货物名称
		if (huowuleibie != null)
			map.put("i_gc_identifier", huowuleibie.getId() + "");// 货物类别的ID
		if (huowuleixing != null)
			map.put("i_gt_identifier", huowuleixing.getId() + "");// 货物类型的ID
		map.put("nvc_weight_volume", et_weight.getText().toString().trim());// 重量
		map.put("d_volume_value", et_volume.getText().toString().trim());// 体积值
		map.put("d_number_value", et_shuliang.getText().toString().trim()+"");// 数量值
		map.put("i_volume_unit_identifier", "2");// 体积单位
		if (rd1.isChecked()) // 重量单位
			map.put("i_weight_unit_identifier", "1");// 1吨2公方3公斤
		else
			map.put("i_weight_unit_identifier", "3");// 1吨2公方3公斤
		// The number unit falls back from the picked unit, to the loaded listing's unit when it is
		// non-null, to "4".
		if (shuliangdanwei != null)
			map.put("i_number_unit_identifier", shuliangdanwei.getId() + "");
		else
			map.put("i_number_unit_identifier", goodsDetails != null && goodsDetails.getI_number_unit_identifier() != null ? goodsDetails.getI_number_unit_identifier() : "4");
		if (chexing != null)
			map.put("i_cm_identifier", chexing.getId() + "");// 车型要求
		if (chechang != null)
			map.put("i_cl_identifier", chechang.getId() + "");// 车长要求
		
		if (yunshuleixing != null)
			map.put("i_tt_identifier", yunshuleixing.getId() + "");// 运输类型
		else {
			List<Condition> conditions = LocalData.GetConditions(LocalData.TransportType);
			for (Condition c : conditions) {
				if (c.getName().equals(tv_transportation_type.getText().toString().trim()))
					map.put("i_tt_identifier", c.getId() + "");
			}
		}

		// While the deadline still shows its prompt, a toast is shown and nvc_end_time is left out
		// of the payload, but the request is still sent.
		if("请选择抢单截止时间".equals(tv_send_time.getText().toString())){
			CustomToast.showToast("请选择抢单截止时间");
		}else
		map.put("nvc_end_time", tv_send_time.getText().toString());
		map.put("d_except_account", et_price.getText().toString().trim());
	
		if (yunjiadanwei != null)
			map.put("i_tu_identifier", yunjiadanwei.getId() + "");// 运价单位
		else {
			List<Condition> conditions = LocalData.GetConditions(LocalData.FreightUnit);
			for (Condition c : conditions) {
				if (c.getName().equals(tv_yunjiadanwei.getText().toString().trim()))
					map.put("i_tu_identifier", c.getId() + "");
			}
		}
		// The fixed-price flag is sent as the strings "true" or "false", unlike the "1"/"-1" used
		// for isvisible.
		if (cb_yikoujia.isChecked())
			map.put("is_end_price", "true");
		else
			map.put("is_end_price", "false");
		if (cb_yuanjian.isChecked() && cb_dianzihuidan.isChecked())
			map.put("i_receipt_type", "3");
		else if (cb_yuanjian.isChecked() && !cb_dianzihuidan.isChecked())
			map.put("i_receipt_type", "1");
		else if (!cb_yuanjian.isChecked() && cb_dianzihuidan.isChecked())
			map.put("i_receipt_type", "2");
		map.put("nvc_supply_details", et_content.getText().toString().trim());
		// Without a chosen loading address, the origin is read from goodsDetails, the listing
		// loaded in edit or resend mode.
		if (zhuanghuodizhi != null) {
			map.put("i_originating_province_identifier", zhuanghuodizhi.getI_province() + "");
			map.put("i_originating_city_identifier", zhuanghuodizhi.getI_city() + "");
			map.put("i_originating_county_identifier", zhuanghuodizhi.getI_county() + "");
			map.put("nvc_originating_address", zhuanghuodizhi.getNvc_address());
		} else {
			map.put("i_originating_province_identifier", goodsDetails.getI_originating_province_identifier() + "");
			map.put("i_originating_city_identifier", goodsDetails.getI_originating_city_identifier() + "");
			map.put("i_originating_county_identifier", goodsDetails.getI_originating_county_identifier() + "");
			map.put("nvc_originating_address", goodsDetails.getNvc_originating_address());
		}
		
		map.put("nvc_send_time", tv_zhuanghuo_time.getText().toString().trim());// 装货时间
		if (cb_kejian.isChecked())
			map.put("isvisible", "1");
		else
			map.put("isvisible", "-1");

		// The contact falls back from a picked contact, to the loaded listing's contact, to the
		// application-wide ContactID.
		if (contact != null)
			map.put("ContactID", contact.getI_ct_identifier() + "");
		else if (goodsDetails != null)
			map.put("ContactID", goodsDetails.getContactID() + "");
		else
			map.put("ContactID", BaseApplication.ContactID + "");

		map.put("jsonstr", JSON.toJSONString(xiehuos));

		Xutils.getInstance().postToken(FabuhuoyuanActivity.this, "http://app.freight.example/Trade/SaveGoodsTransactionNew", map, new Xutils.XCallBack() {

			@Override
			public void onResponse(int IsSucess, String message, String data, int total) {
				CustomToast.showToast(message);
				if (IsSucess == 1)
					finish();
			}
		});
	}

	// 两个参数都用这个 获取货源详情
	private void GetSupplyTradeInfo() {
		// Loads a listing by sid with the user's token and copies it into the form. Both edit and
		// resend use it; the save method later decides between update and new.
		Map<String, String> map = new HashMap<>();
		map.put("nodeType", BaseApplication.nodeType);
		map.put("resourcePlatform", BaseApplication.resourcePlatform);
		map.put("sid", sid + "");
		Xutils.getInstance().postToken(FabuhuoyuanActivity.this, "http://app.freight.example/Trade/GetSupplyTradeInfo", map, new Xutils.XCallBack() {

			@Override
			public void onResponse(int IsSucess, String message, String data, int total) {
				if (IsSucess == 1) {
					goodsDetails = JSON.parseObject(data, GoodsDetails.class);
					if (goodsDetails != null) {
						et_goods_name.setText(goodsDetails.getNvc_commodity_name());

						if (goodsDetails.getI_weight_unit_identifier() == 1)
							rd1.setChecked(true);
						else
							rd2.setChecked(true);

						tv_send_time.setText(goodsDetails.getNvc_end_time());
						// A zero quantity is shown as empty. A zero count also resets the count
						// unit to 件, so the count-based freight unit has a default name.
						if (goodsDetails.getNvc_weight_volume() == 0)
							et_weight.setText("");
						else
							et_weight.setText(goodsDetails.getNvc_weight_volume() + "");
						if (goodsDetails.getD_volume_value() == 0)
							et_volume.setText("");
						else
							et_volume.setText(goodsDetails.getD_volume_value() + "");
						if (goodsDetails.getD_number_value() == 0) {
							et_shuliang.setText("");
							tv_shuliangdanwei.setText("件");
						} else {
							et_shuliang.setText(goodsDetails.getD_number_value() + "");
							tv_shuliangdanwei.setText(goodsDetails.getNvc_number_unit());
						}
						if (goodsDetails.getD_except_account() == 0)
							et_price.setText("");
						else
							et_price.setText(goodsDetails.getD_except_account() + "");

						tv_yunjiadanwei.setText(goodsDetails.getNvc_tu_unit());
						if (goodsDetails.is_end_price())
							cb_yikoujia.setChecked(true);
						else
							cb_yikoujia.setChecked(false);

						if (goodsDetails.getI_ct_identifier() == 1)
							cb_kejian.setChecked(true);
						else
							cb_kejian.setChecked(false);

						tv_zhuanghuodizhi.setText(goodsDetails.getNvc_originating());

						tv_contact.setText(goodsDetails.getNvc_contact() + " " + goodsDetails.getNvc_contact_phone());
						tv_zhuanghuo_time.setText(goodsDetails.getNvc_send_time());

						List<GoodsDetails.Unloadlist> unloadlists = goodsDetails.getUnloadlist();

						// Removes the placeholder row and appends the listing's stops. If none
						// come back, one empty row is restored so that row 0 still exists for the
						// address picker and the step-two check.
						xiehuos.remove(0);
						if (goodsDetails.getUnloadlist() != null)
							for (GoodsDetails.Unloadlist unloadlist : unloadlists) {
								Xiehuo xiehuo = new Xiehuo();
								xiehuo.setUid(unloadlist.getI_unload_identifier());
								xiehuo.setProvinceid(unloadlist.getI_province());
								xiehuo.setCityid(unloadlist.getI_city());
								xiehuo.setCountyid(unloadlist.getI_county());
								xiehuo.setLoadtime(unloadlist.getNvc_load_time());
								xiehuo.setContact(unloadlist.getNvc_contact());
								xiehuo.setPhone(unloadlist.getNvc_phone());
								xiehuo.setMapxhx(unloadlist.getNvc_baidu_mapxh_x());
								xiehuo.setMapxhy(unloadlist.getNvc_baidu_mapxh_y());
								xiehuo.setUnloadaddress(unloadlist.getNvc_unload_address());
								xiehuos.add(xiehuo);
							}
						if (xiehuos.isEmpty())
							xiehuos.add(new Xiehuo());
						adapter.notifyDataSetChanged();
						
						if (goodsDetails.getI_receipt_type() == 1) {
							cb_yuanjian.setChecked(true);
							cb_dianzihuidan.setChecked(false);
						}
						else if (goodsDetails.getI_receipt_type() == 2) {
							cb_yuanjian.setChecked(false);
							cb_dianzihuidan.setChecked(true);
						}
						else if (goodsDetails.getI_receipt_type() == 3) {
							cb_yuanjian.setChecked(true);
							cb_dianzihuidan.setChecked(true);
						}
						else {
							cb_yuanjian.setChecked(false);
							cb_dianzihuidan.setChecked(false);
						}
						et_content.setText(goodsDetails.getNvc_supply_details());
						// A blank label gets its prompt back. Otherwise the server's name is shown
						// and a Condition holding only the server id is built, so a save without
						// re-picking still sends that id.
						if (tv_goods_type.getText().toString().trim().equals(""))
							tv_goods_type.setText("请选择货物类型");
						else {
							tv_goods_type.setText(goodsDetails.getNvc_goodtype());
							huowuleixing = new Condition();
							huowuleixing.setId(goodsDetails.getI_gt_identifier());
						}

						if (tv_huowuleibie.getText().toString().trim().equals(""))
							tv_huowuleibie.setText("请选择货物类别");
						else {
							huowuleibie = new Condition();
							huowuleibie.setId(goodsDetails.getI_gc_identifier());
							tv_huowuleibie.setText(goodsDetails.getNvc_goodcate());
						}

						if (tv_car_type.getText().toString().trim().equals(""))
							tv_car_type.setText("请选择车型要求");
						else {
							tv_car_type.setText(goodsDetails.getNvc_CarModel());
							chexing = new Condition();
							chexing.setId(goodsDetails.getI_cm_identifier());
						}
						if (tv_car_length.getText().toString().trim().equals(""))
							tv_car_length.setText("请选择车长要求");
						else {
							tv_car_length.setText(goodsDetails.getNvc_CarLong());
							chechang = new Condition();
							chechang.setId(goodsDetails.getI_cl_identifier());
						}
						if (tv_transportation_type.getText().toString().trim().equals(""))
							tv_transportation_type.setText("请选择运输类型");
						else {
							tv_transportation_type.setText(goodsDetails.getNvc_TransportType());
							yunshuleixing = new Condition();
							yunshuleixing.setId(goodsDetails.getI_tt_identifier());
						}
					}
				}
			}
		});

	}

	/**
	 * Binds each Xiehuo to an item_xiehuo row. Row 0 picks or replaces the first address, and
	 * later rows can be deleted; every edit goes through the shared xiehuos list.
	 */
	class MyAdapter extends BaseAdapter {

		List<Xiehuo> xiehuos;

		public MyAdapter(List<Xiehuo> xiehuos) {
			this.xiehuos = xiehuos;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the list shows nothing instead of failing.
			return xiehuos == null ? 0 : xiehuos.size();
		}

		@Override
		public Object getItem(int position) {
			return xiehuos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled views are reused, so every field and listener below is reset on each bind
			// for the current position.
			if (convertView == null) {
				convertView = LayoutInflater.from(FabuhuoyuanActivity.this).inflate(R.layout.item_xiehuo, null);
			}
			TextView tv_xiehuodizhi = (TextView) convertView.findViewById(R.id.tv_xiehuodizhi);
			TextView tv_tv_select_address = (TextView) convertView.findViewById(R.id.tv_tv_select_address);
			EditText tv_contact = (EditText) convertView.findViewById(R.id.tv_contact);
			TextView tv_xiehuo_time = (TextView) convertView.findViewById(R.id.tv_xiehuo_time);
			TextView tv_shanchu = (TextView) convertView.findViewById(R.id.tv_shanchu);
			TextView view = (TextView) convertView.findViewById(R.id.xiehuoxinghao);
			// Only the first row offers the address picker and never a delete button. Extra stops
			// come from the add button and can be deleted.
			if (position == 0) {
				tv_tv_select_address.setVisibility(View.VISIBLE);
				tv_shanchu.setVisibility(View.GONE);
			} else {
				tv_tv_select_address.setVisibility(View.GONE);
				tv_shanchu.setVisibility(View.VISIBLE);
			}

			// Missing contact or phone values are stored back as empty strings, so the row shows a
			// blank pair instead of the text "null".
			if (TextUtils.isEmpty(xiehuos.get(position).getContact()))
				xiehuos.get(position).setContact("");
			if (TextUtils.isEmpty(xiehuos.get(position).getPhone()))
				xiehuos.get(position).setPhone("");

			tv_xiehuodizhi.setText(xiehuos.get(position).getUnloadaddress());
			tv_contact.setText(xiehuos.get(position).getContact() + " " + xiehuos.get(position).getPhone());
			tv_xiehuo_time.setText(xiehuos.get(position).getLoadtime());
			tv_tv_select_address.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(FabuhuoyuanActivity.this, XiehuodizhiActivity.class).putExtra("isClick", true), 10);
				}
			});

			tv_xiehuo_time.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Records which row the shared unload-time picker writes to, because the
					// picker callback itself receives no position.
					index = position;
					customDatePicker3.show(now);
				}
			});

			tv_shanchu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A row with a server uid is deleted on the server first and removed locally
					// only after success. A local-only row is removed at once.
					if (xiehuos.get(position).getUid() != 0) {
						Delunload(xiehuos.get(position).getUid(), position);
					} else if (xiehuos.size() > 0) {
						xiehuos.remove(position);
						// Removing slot i and appending a placeholder keeps times aligned with the
						// rows and at a constant size. For example, deleting row 1 shifts row 2's
						// time into slot 1.
						if (position < times.size()) {
							times.remove(position);
							times.add("2050-01-01 00:00");
						}
						notifyDataSetChanged();
					}
				}
			});

			// An empty time label shows the prompt text. The step-two check reads loadtime from
			// the Xiehuo objects, not from this label.
			if (tv_xiehuo_time.getText().toString().trim().equals("")) {
				tv_xiehuo_time.setText("请选择卸货时间");
			}
			return convertView;
		}

	}

	/**
	 * Deletes a saved unload stop on the server. On success it removes the local row whose uid
	 * matches, which may sit at a different index than the one tapped.
	 */
	private void Delunload(final int uid, final int position) {
		Map<String, String> map = new HashMap<>();
		map.put("uid", uid + "");
		Xutils.getInstance().postNoToken(FabuhuoyuanActivity.this, "http://app.freight.example/Trade/Delunload", map, new Xutils.XCallBack() {

			@Override
			public void onResponse(int IsSucess, String message, String data, int total) {

				if (IsSucess == 1) {
					// Removes only the first match and keeps times aligned by dropping that row's
					// slot and appending a placeholder.
					for (int i = 0; i < xiehuos.size(); i++) {
						if (xiehuos.get(i).getUid() == uid) {
							xiehuos.remove(i);
							if (i < times.size()) {
								times.remove(i);
								times.add("2050-01-01 00:00");
							}
							adapter.notifyDataSetChanged();
							break;
						}
					}

				}
			}
		});
	}

	private void initDatePicker() {
		// All three pickers share this minute-precision format, which matches the pattern the
		// submit checks parse.
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		now = sdf.format(new Date());
		// 抢单截止时间
		customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time) { // 回调接口，获得选中的时间
				tv_send_time.setText(time);
			}
		}, now, "2050-01-01 00:00:00");
		// Hour and minute selection is enabled so the picked strings carry a time as well as a
		// date.
		customDatePicker1.showSpecificTime(true); // 显示时和分
		customDatePicker1.setIsLoop(true);
		// 装货时间
		customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time) { // 回调接口，获得选中的时间
				tv_zhuanghuo_time.setText(time);
			}
		}, now, "2050-01-01 00:00:00");
		customDatePicker2.showSpecificTime(true); // 显示时和分
		customDatePicker2.setIsLoop(true);
		// 卸货时间
		customDatePicker3 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time) { // 回调接口，获得选中的时间
				// Writes the picked time into the row selected by index, and replaces the matching
				// times slot in place so that slot positions stay aligned with rows.
				xiehuos.get(index).setLoadtime(time);
				times.remove(index);
				times.add(index,time);
				adapter.notifyDataSetChanged();
			}
		}, now, "2050-01-01 00:00:00");
		customDatePicker3.showSpecificTime(true); // 显示时和分
		customDatePicker3.setIsLoop(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only confirmed results with data are used. A cancelled picker leaves the earlier choice
		// and label unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1 && data != null) {
				shuliangdanwei = (Condition) data.getSerializableExtra("Condition");
				tv_shuliangdanwei.setText(shuliangdanwei.getName());
				// A new count unit also relabels the freight unit, but only when count is the sole
				// filled quantity, the same rule the text watchers use.
				if (TextUtils.isEmpty(et_weight.getText().toString().trim()) && TextUtils.isEmpty(et_volume.getText().toString().trim()) && !TextUtils.isEmpty(et_shuliang.getText().toString().trim())) {
					tv_yunjiadanwei.setText("元/" + tv_shuliangdanwei.getText().toString());
				}
			} else if (requestCode == 2 && data != null) {
				yunjiadanwei = (Condition) data.getSerializableExtra("Condition");
				tv_yunjiadanwei.setText(yunjiadanwei.getName());
			} else if (requestCode == 3 && data != null) {
				huowuleibie = (Condition) data.getSerializableExtra("Condition");
				tv_huowuleibie.setText(huowuleibie.getName());
			} else if (requestCode == 4 && data != null) {
				huowuleixing = (Condition) data.getSerializableExtra("Condition");
				tv_goods_type.setText(huowuleixing.getName());
			} else if (requestCode == 5 && data != null) {
				chexing = (Condition) data.getSerializableExtra("Condition");
				tv_car_type.setText(chexing.getName());
			} else if (requestCode == 6 && data != null) {
				chechang = (Condition) data.getSerializableExtra("Condition");
				tv_car_length.setText(chechang.getName());
			} else if (requestCode == 7 && data != null) {
				yunshuleixing = (Condition) data.getSerializableExtra("Condition");
				tv_transportation_type.setText(yunshuleixing.getName());
			} else if (requestCode == 8 && data != null) {
				zhuanghuodizhi = (Zhuanghuodizhi) data.getSerializableExtra("Zhuanghuodizhi");
				tv_zhuanghuodizhi.setText(zhuanghuodizhi.getNvc_address());
			} else if (requestCode == 9 && data != null) {
				contact = (Contact) data.getSerializableExtra("contact");
				tv_contact.setText(contact.getNvc_contact() + " " + contact.getNvc_mobile());
			} else if (requestCode == 10 && data != null) {
				// Builds a new Xiehuo from the returned unload address. The unload time is not
				// copied, so a replaced first row loses its chosen loadtime.
				xiehuodizhi = (Zhuanghuodizhi) data.getSerializableExtra("Xiehuodizhi");
				Xiehuo xiehuo = new Xiehuo();
				xiehuo.setProvinceid(xiehuodizhi.getI_province());
				xiehuo.setCityid(xiehuodizhi.getI_city());
				xiehuo.setCountyid(xiehuodizhi.getI_county());
				xiehuo.setContact(xiehuodizhi.getNvc_contact_name());
				xiehuo.setPhone(xiehuodizhi.getNvc_contact_phone());
				xiehuo.setMapxhx(xiehuodizhi.getNvc_baidu_map_x());
				xiehuo.setMapxhy(xiehuodizhi.getNvc_baidu_map_y());
				xiehuo.setUnloadaddress(xiehuodizhi.getNvc_address());
				// Add appends a new row. Otherwise the pick came from row 0, so it replaces the
				// first row.
				if (addXiehuo) {
					addXiehuo = false;
					xiehuos.add(xiehuo);
				} else {
					// In edit mode the replaced row keeps its server uid, so the save updates that
					// stop instead of adding a new one.
					if (isEdit) {
						xiehuo.setUid(xiehuos.get(0).getUid());
					}
					xiehuos.remove(0);
					xiehuos.add(0, xiehuo);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Loads the first 15 common addresses of type 1 and makes the default one the loading address.
	 * If several are marked default, the last one wins.
	 */
	private void ZhuanghuoAddress() {
		Map<String, String> map = new HashMap<>();
		map.put("userid", BaseApplication.UserId + "");
		map.put("type", "1");
		map.put("currentPage", "1");
		map.put("pageSize", "15");
		Xutils.getInstance().postNoToken("http://app.freight.example/Order/CommonAddress", map, new Xutils.XCallBack() {

			@Override
			public void onResponse(int IsSucess, String message, String data, int total) {
				if (IsSucess == 1) {
					// An empty response body is parsed as an empty array, so no address is
					// applied.
					List<Zhuanghuodizhi> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Zhuanghuodizhi.class);
					for (Zhuanghuodizhi list : lists) {
						if (list.is_default()) {
							tv_zhuanghuodizhi.setText(list.getNvc_address());
							zhuanghuodizhi = list;
						}

					}
				}
			}
		});
	}

	/**
	 * Loads the first 15 common addresses of type 2 and turns the default one into the first
	 * unload stop. It replaces row 0 instead of appending, so the placeholder becomes a real stop.
	 */
	private void XiehuoAddress() {
		Map<String, String> map = new HashMap<>();
		map.put("userid", BaseApplication.UserId + "");
		map.put("type", "2");
		map.put("currentPage", "1");
		map.put("pageSize", "15");
		Xutils.getInstance().postNoToken("http://app.freight.example/Order/CommonAddress", map, new Xutils.XCallBack() {

			@Override
			public void onResponse(int IsSucess, String message, String data, int total) {
				if (IsSucess == 1) {
					List<Zhuanghuodizhi> lists = JSON.parseArray(TextUtils.isEmpty(data) ? "[]" : data, Zhuanghuodizhi.class);
					for (Zhuanghuodizhi list : lists) {
						if (list.is_default()) {
							Xiehuo xiehuo = new Xiehuo();
							xiehuo.setProvinceid(list.getI_province());
							xiehuo.setCityid(list.getI_city());
							xiehuo.setCountyid(list.getI_county());
							xiehuo.setContact(list.getNvc_contact_name());
							xiehuo.setPhone(list.getNvc_contact_phone());
							xiehuo.setMapxhx(list.getNvc_baidu_map_x());
							xiehuo.setMapxhy(list.getNvc_baidu_map_y());
							xiehuo.setUnloadaddress(list.getNvc_address());
							// Each default address found replaces row 0 again, so only the last
							// default in the page remains.
							xiehuos.remove(0);
							xiehuos.add(0, xiehuo);
							adapter.notifyDataSetChanged();
						}

					}
				}
			}
		});
	}

}
