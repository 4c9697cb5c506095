/*
 * Runs a search screen with three categories, "货源", "运力" and "企业", switched by a radio group that
 * shows one input panel at a time. For each category, recent search terms are stored in ACache
 * under the category string and drawn as tappable chips in that category's FlowLayout. Running a
 * search moves the term to the front of that history and opens SearchResultActivity with a Bundle
 * holding the term, the category and, for the first two categories, region ids picked through
 * SelectAddressActivity. The nameIndex field is shared state that ties the visible panel, the
 * cache key and the history shown on resume together.
 */
package com.ralvotia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvotia.Entity.Condition;
import com.ralvotia.R;
import com.ralvotia.SearchResultActivity;
import com.ralvotia.SelectAddressActivity;
import com.ralvotia.base.BaseFragment;
import com.ralvotia.utils.ACache;
import com.ralvotia.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Bundle keys used by newInstance to store the two optional string arguments and by onCreate
     * to read them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private EditText et_huoyuan,et_yunli,et_qiye;
    private RadioGroup rg_search;
    private LinearLayout ll_huoyuan,ll_yunli,ll_qiye;
    private ImageView img_delete,img_delete1,img_delete2;
    private TextView tv_zhuanghuodi,tv_xiehuodi,tv_shifadi,tv_mudidi;
    private Button bt_huoyuan,bt_yunli,bt_qiye;
    private FlowLayout flowLayout,flowLayout1,flowLayout2;
    private ACache aCache;
    /**
     * Region picks returned by SelectAddressActivity, in four sheng/shi/qu triples: 1 for
     * tv_zhuanghuodi, 2 for tv_xiehuodi, 3 for tv_shifadi, 4 for tv_mudidi. A null sheng means no
     * pick has been made for that field.
     */
    private Condition sheng1,shi1,qu1,sheng2,shi2,qu2,sheng3,shi3,qu3,sheng4,shi4,qu4;
    private RelativeLayout rl_zuijin,rl_zuijin1,rl_zuijin2;
    private View view_zuijin,view_zuijin1,view_zuijin2;
    /**
     * Category strings, filled in initView. A string's position matches the nameIndex value its
     * radio button sets, and the string is also the ACache key for that category's history.
     */
    private List<String> name=new ArrayList<String>();
    /**
     * Index into name of the current category. It starts at 0, so onResume shows the "货源" history
     * before any radio button is checked.
     */
    private int nameIndex;
    /**
     * History list that getSearch loaded most recently. setSearch uses its own local list of the
     * same name, which hides this field.
     */
    private List<String> mList;
    public SearchFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SearchFragment.
     */
    public static SearchFragment newInstance(String param1, String param2) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here survive fragment re-creation, and onCreate reads them back from
        // getArguments().
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made through the empty constructor rather than
        // newInstance, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        initView(view);
        // The cache is fetched after initView. This is safe because nothing in initView reads it;
        // the first read comes from onResume or the radio listener.
        aCache=ACache.get(getActivity());
        return view;
    }


    private void initView(View view) {
        // The order of these adds must match the nameIndex values 0, 1 and 2 set in the radio
        // listener below.
        name.add("货源");
        name.add("运力");
        name.add("企业");
        rg_search= (RadioGroup) view.findViewById(R.id.rg_search);
        ll_huoyuan= (LinearLayout) view.findViewById(R.id.ll_huoyuan);
        ll_yunli= (LinearLayout) view.findViewById(R.id.ll_yunli);
        ll_qiye= (LinearLayout) view.findViewById(R.id.ll_qiye);
        tv_zhuanghuodi= (TextView) view.findViewById(R.id.tv_zhuanghuodi);
        tv_xiehuodi= (TextView) view.findViewById(R.id.tv_xiehuodi);
        tv_shifadi= (TextView) view.findViewById(R.id.tv_shifadi);
        tv_mudidi= (TextView) view.findViewById(R.id.tv_mudidi);
        et_huoyuan= (EditText) view.findViewById(R.id.et_huoyuan);
        et_yunli= (EditText) view.findViewById(R.id.et_yunli);
        et_qiye= (EditText) view.findViewById(R.id.et_qiye);
        bt_huoyuan= (Button) view.findViewById(R.id.bt_huoyuan);
        bt_yunli= (Button) view.findViewById(R.id.bt_yunli);
        bt_qiye= (Button) view.findViewById(R.id.bt_qiye);
        img_delete= (ImageView) view.findViewById(R.id.img_delete);
        img_delete1= (ImageView) view.findViewById(R.id.img_delete1);
        img_delete2= (ImageView) view.findViewById(R.id.img_delete2);
        img_delete.setOnClickListener(this);
        img_delete1.setOnClickListener(this);
        img_delete2.setOnClickListener(this);
        bt_huoyuan.setOnClickListener(this);
        bt_yunli.setOnClickListener(this);
        bt_qiye.setOnClickListener(this);
        tv_zhuanghuodi.setOnClickListener(this);
        tv_xiehuodi.setOnClickListener(this);
        tv_shifadi.setOnClickListener(this);
        tv_mudidi.setOnClickListener(this);


        flowLayout= (FlowLayout) view.findViewById(R.id.flowLayout);
        flowLayout1= (FlowLayout) view.findViewById(R.id.flowLayout1);
        flowLayout2= (FlowLayout) view.findViewById(R.id.flowLayout2);
        // Spacing between history chips inside each FlowLayout, set the same for all three
        // layouts.
        flowLayout.setHorizontalSpacing(15);
        flowLayout.setVerticalSpacing(15);
        flowLayout1.setHorizontalSpacing(15);
        flowLayout1.setVerticalSpacing(15);
        flowLayout2.setHorizontalSpacing(15);
        flowLayout2.setVerticalSpacing(15);

        rl_zuijin= (RelativeLayout) view.findViewById(R.id.rl_zuijin);
        view_zuijin=view.findViewById(R.id.view_zuijin);
        view_zuijin1=view.findViewById(R.id.view_zuijin1);
        view_zuijin2=view.findViewById(R.id.view_zuijin2);
        rl_zuijin1= (RelativeLayout) view.findViewById(R.id.rl_zuijin1);
        rl_zuijin2= (RelativeLayout) view.findViewById(R.id.rl_zuijin2);

        // Shows only the panel of the checked category, records its index and redraws that
        // category's history. An id matching none of the cases changes nothing.
        rg_search.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.search_huoyuan:
                        ll_huoyuan.setVisibility(View.VISIBLE);
                        ll_yunli.setVisibility(View.GONE);
                        ll_qiye.setVisibility(View.GONE);
                        nameIndex=0;
                        getSearch(name.get(nameIndex));
                        break;
                    case R.id.search_yunli:
                        ll_huoyuan.setVisibility(View.GONE);
                        ll_yunli.setVisibility(View.VISIBLE);
                        ll_qiye.setVisibility(View.GONE);
                        nameIndex=1;
                        getSearch(name.get(nameIndex));
                        break;
                    case R.id.search_qiye:
                        ll_huoyuan.setVisibility(View.GONE);
                        ll_yunli.setVisibility(View.GONE);
                        ll_qiye.setVisibility(View.VISIBLE);
                        nameIndex=2;
                        getSearch(name.get(nameIndex));
                        break;
                }
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current category's history each time the fragment returns, so searches saved
        // while another screen was open show up.
        getSearch(name.get(nameIndex));
    }


    /**
     * Saves sw to the front of the named category's history, then opens the result screen. An
     * empty sw skips the history update but still opens SearchResultActivity with an empty "key".
     */
    private void setSearch(String name,String sw){
        if (!TextUtils.isEmpty(sw)){
            List<String> mList=aCache.getAsList(name);
            if (mList==null){
                mList=new ArrayList<String>();
            }
            // A new term is inserted at index 0 and the list is cut back to 9 entries. Example:
            // with 9 stored terms, adding "x" makes 10, and remove(9) drops the oldest. A term
            // already present is moved to the front rather than duplicated, so the size stays the
            // same.
            if (mList.size()>0){
                if (mList.indexOf(sw)<0){
                    mList.add(0,sw);
                    if (mList.size()>9){
                        mList.remove(9);
                    }
                }else {
                    mList.remove(mList.indexOf(sw));
                    mList.add(0,sw);
                }
            }else {
                mList.add(sw);
            }
            aCache.putList(name, mList);
        }
        // "key" carries the term and "source" carries the category string. The "企业" category adds
        // nothing else.
        Bundle b=new Bundle();
        b.putString("key",sw);
        b.putString("source",name);
        if (name.equals("货源")){
            // With a loading-area pick, the label text and the three region ids are sent. Without
            // one, only an empty "quName" is sent and no id keys are added.
            if (sheng1!=null){
                b.putString("quName",tv_zhuanghuodi.getText().toString().trim());
                b.putInt("shengId",sheng1.getId());
                b.putInt("shiId",shi1.getId());
                b.putInt("quId",qu1.getId());
            }else {
                b.putString("quName","");
            }
            // The unloading-area pick goes under the same key names with a "2" added, so the
            // result screen can tell both ends of the route apart.
            if (sheng2!=null){
                b.putString("qu2Name",tv_xiehuodi.getText().toString().trim());
                b.putInt("sheng2Id",sheng2.getId());
                b.putInt("shi2Id",shi2.getId());
                b.putInt("qu2Id",qu2.getId());
            }else {
                b.putString("qu2Name","");
            }
        }else if (name.equals("运力")){
            // "运力" reuses the same bundle keys as "货源", filled from the tv_shifadi and tv_mudidi
            // picks (triples 3 and 4).
            if (sheng3!=null){
                b.putString("quName",tv_shifadi.getText().toString().trim());
                b.putInt("shengId",sheng3.getId());
                b.putInt("shiId",shi3.getId());
                b.putInt("quId",qu3.getId());
            }else {
                b.putString("quName","");
            }
            if (sheng4!=null){
                b.putString("qu2Name",tv_mudidi.getText().toString().trim());
                b.putInt("sheng2Id",sheng4.getId());
                b.putInt("shi2Id",shi4.getId());
                b.putInt("qu2Id",qu4.getId());
            }else {
                b.putString("qu2Name","");
            }
        }
        openActivity(SearchResultActivity.class,b);
    }


    /**
     * Rebuilds the chip list for one category from ACache. The old chips are removed first, so
     * repeated calls don't stack duplicates. If the cache returns null, the header, divider and
     * chips of that category are hidden.
     */
    private void getSearch(String name) {
        mList=aCache.getAsList(name);
        if (name.equals("货源")){
            flowLayout.removeAllViews();
            // A non-null but empty list still shows the header and divider, just with no chips.
            if (mList!=null){
                rl_zuijin.setVisibility(View.VISIBLE);
                flowLayout.setVisibility(View.VISIBLE);
                view_zuijin.setVisibility(View.VISIBLE);
                for (int i=0;i<mList.size();i++){
                    final TextView tv = new TextView(getContext());
                    tv.setText(mList.get(i));
                    tv.setBackgroundResource(R.drawable.shape_corners);
                    tv.setTextSize(16);
                    tv.setTextColor(Color.parseColor("#a5aab1"));
                    flowLayout.addView(tv);
                    // Tapping a chip reruns its search through setSearch, which also moves that
                    // term to the front of the history.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setSearch(name,tv.getText().toString());

                        }
                    });
                }
            }else {
                rl_zuijin.setVisibility(View.GONE);
                flowLayout.setVisibility(View.GONE);
                view_zuijin.setVisibility(View.GONE);
            }

        }else if(name.equals("运力")){
            flowLayout1.removeAllViews();
            if (mList!=null){
                rl_zuijin1.setVisibility(View.VISIBLE);
                flowLayout1.setVisibility(View.VISIBLE);
                view_zuijin1.setVisibility(View.VISIBLE);
                for (int i=0;i<mList.size();i++){
                    final TextView tv = new TextView(getContext());
                    tv.setText(mList.get(i));
                    tv.setBackgroundResource(R.drawable.shape_corners);
                    tv.setTextSize(16);
                    tv.setTextColor(Color.parseColor("#a5aab1"));
                    flowLayout1.addView(tv);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setSearch(name,tv.getText().toString());
                        }
                    });
                }
            }else {
                rl_zuijin1.setVisibility(View.GONE);
                flowLayout1.setVisibility(View.GONE);
                view_zuijin1.setVisibility(View.GONE);
            }

        }else {
            flowLayout2.removeAllViews();
            if (mList!=null){
                rl_zuijin2.setVisibility(View.VISIBLE);
                flowLayout2.setVisibility(View.VISIBLE);
                view_zuijin2.setVisibility(View.VISIBLE);
                for (int i=0;i<mList.size();i++){
                    final TextView tv = new TextView(getContext());
                    tv.setText(mList.get(i));
                    tv.setBackgroundResource(R.drawable.shape_corners);
                    tv.setTextSize(16);
                    tv.setTextColor(Color.parseColor("#a5aab1"));
                    flowLayout2.addView(tv);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setSearch(name,tv.getText().toString());
                        }
                    });
                }
            }else {
                rl_zuijin2.setVisibility(View.GONE);
                flowLayout2.setVisibility(View.GONE);
                view_zuijin2.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // All three img_delete buttons clear the history of the current category (nameIndex) and
        // then redraw it, which hides the section if the cache then has no list.
        switch (view.getId()){
            case R.id.img_delete:
                aCache.remove(name.get(nameIndex));
                getSearch(name.get(nameIndex));
                break;
            case R.id.tv_zhuanghuodi:
                // Request codes 1 to 4 say which address field the result belongs to;
                // onActivityResult uses them to pick the Condition triple and the label to fill.
                startActivityForResult(new Intent(getActivity(), SelectAddressActivity.class),1);
                break;
            case R.id.tv_xiehuodi:
                startActivityForResult(new Intent(getActivity(), SelectAddressActivity.class),2);
                break;
            case R.id.bt_huoyuan:
                // setSearch runs before the reset below, because it reads sheng1/sheng2 and the
                // label texts to fill the bundle. Clearing them afterward means the next search
                // starts with no region filter and the default labels.
                setSearch(name.get(nameIndex),et_huoyuan.getText().toString().trim());
                sheng1=null;
                shi1=null;
                qu1=null;
                sheng2=null;
                shi2=null;
                qu2=null;
                tv_zhuanghuodi.setText("装货地");
                tv_xiehuodi.setText("卸货地");
                et_huoyuan.setText("");
                break;
            case R.id.tv_shifadi:
                startActivityForResult(new Intent(getActivity(), SelectAddressActivity.class),3);
                break;
            case R.id.tv_mudidi:
                startActivityForResult(new Intent(getActivity(), SelectAddressActivity.class),4);
                break;
            case R.id.bt_yunli:
                // Same order as the "货源" button: build and launch the search first, then clear the
                // triples 3 and 4 and the labels.
                setSearch(name.get(nameIndex),et_yunli.getText().toString().trim());
                sheng3=null;
                shi3=null;
                qu3=null;
                sheng4=null;
                shi4=null;
                qu4=null;
                tv_shifadi.setText("始发地");
                tv_mudidi.setText("目的地");
                et_yunli.setText("");
                break;
            case R.id.img_delete1:
                aCache.remove(name.get(nameIndex));
                getSearch(name.get(nameIndex));
                break;
            case R.id.bt_qiye:
                // "企业" has no region fields, so only the text box is cleared after the search.
                setSearch(name.get(nameIndex),et_qiye.getText().toString().trim());
                et_qiye.setText("");
                break;
            case R.id.img_delete2:
                aCache.remove(name.get(nameIndex));
                getSearch(name.get(nameIndex));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, or with null data, leave the stored picks and labels
        // unchanged.
        if (resultCode==Activity.RESULT_OK){
            if (requestCode==1&&data!=null){
                sheng1= (Condition) data.getSerializableExtra("sheng");
                shi1= (Condition) data.getSerializableExtra("shi");
                qu1= (Condition) data.getSerializableExtra("qu");
                // The label shows the most specific region that was chosen. It starts as the qu
                // name, falls back to shi when qu's id is 0, and then to sheng when shi's id is 0.
                // Example: qu id 0 and shi id 0 show the sheng name, because the last check
                // overrides the others.
                tv_zhuanghuodi.setText(qu1.getName());
                if (qu1.getId()==0){
                    tv_zhuanghuodi.setText(shi1.getName());
                }
                if (shi1.getId()==0){
                    tv_zhuanghuodi.setText(sheng1.getName());
                }
            }else if (requestCode==2&&data!=null){
                sheng2= (Condition) data.getSerializableExtra("sheng");
                shi2= (Condition) data.getSerializableExtra("shi");
                qu2= (Condition) data.getSerializableExtra("qu");
                // Same label rule as request 1, applied to the unloading-area pick.
                tv_xiehuodi.setText(qu2.getName());
                if (qu2.getId()==0){
                    tv_xiehuodi.setText(shi2.getName());
                }
                if (shi2.getId()==0){
                    tv_xiehuodi.setText(sheng2.getName());
                }
            }else if (requestCode==3&&data!=null){
                sheng3= (Condition) data.getSerializableExtra("sheng");
                shi3= (Condition) data.getSerializableExtra("shi");
                qu3= (Condition) data.getSerializableExtra("qu");
                // Same label rule, for tv_shifadi and triple 3.
                tv_shifadi.setText(qu3.getName());
                if (qu3.getId()==0){
                    tv_shifadi.setText(shi3.getName());
                }
                if (shi3.getId()==0){
                    tv_shifadi.setText(sheng3.getName());
                }
            }else if (requestCode==4&&data!=null){
                sheng4= (Condition) data.getSerializableExtra("sheng");
                shi4= (Condition) data.getSerializableExtra("shi");
                qu4= (Condition) data.getSerializableExtra("qu");
                // Same label rule, for tv_mudidi and triple 4.
                tv_mudidi.setText(qu4.getName());
                if (qu4.getId()==0){
                    tv_mudidi.setText(shi4.getName());
                }
                if (shi4.getId()==0){
                    tv_mudidi.setText(sheng4.getName());
                }
            }

        }
    }
}
