/*
 * Shows a bottom-anchored dialog listing strings and reports the tapped string to a registered
 * callback. Each constructor builds a SelectAdapter, routes its item clicks to the callback,
 * inflates view_select, sizes and positions the window, then shows the dialog at once. The second
 * constructor also fills the hint text and uses the blue-text adapter type. Because show() runs
 * inside the constructor, onSelect can only be called afterwards, and taps made before a callback
 * is set are dropped.
 */
package com.ralvotia.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvotia.R;

import java.util.List;

public class SelectDialog extends Dialog {
    /**
     * Null until onSelect is called; read on every item click.
     */
    private ICallback iCallback;

    //回调定义
    public interface ICallback {
        void showchoosee(String data);
    }

    /**
     * Replaces any earlier callback; the latest one receives later taps.
     */
    public void onSelect(ICallback iCallback) {
        this.iCallback = iCallback;
    }

    public SelectDialog(Context context, List<String> selects) {

        super(context, R.style.Dialog_FS);

        SelectAdapter selectAdapter = new SelectAdapter(selects, 0);
        selectAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                if (iCallback != null) {
                    // Position i indexes the same list given to the adapter, so the tapped row's
                    // text is passed back.
                    iCallback.showchoosee(selects.get(i));
                }

            }
        });
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_select, null);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(selectAdapter);
        setContentView(inflate);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        // With bottom gravity, y is an offset from the bottom edge, so a negative value shifts the
        // window 20 pixels downward.
        lp.y = -20; // 新位置Y坐标
        // Integer division comes first: for a 1080-pixel-wide screen, 1080 / 20 = 54 and 54 * 19 =
        // 1026 pixels.
        lp.width = (int) context.getResources().getDisplayMetrics().widthPixels / 20 * 19; //宽高可设置具体大小
        // Zero specs are MeasureSpec.UNSPECIFIED, so the height below is the content's natural
        // height rather than one limited by the screen.
        inflate.measure(0, 0);
        lp.height = inflate.getMeasuredHeight();
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        show();

    }

    public SelectDialog(Context context, List<String> selects, String hint) {

        super(context, R.style.Dialog_FS);

        // Type 1 makes SelectAdapter color every item blue.
        SelectAdapter selectAdapter = new SelectAdapter(selects, 1);
        selectAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                if (iCallback != null) {
                    iCallback.showchoosee(selects.get(i));
                }

            }
        });
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_select, null);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
        TextView tv_Hint = (TextView) inflate.findViewById(R.id.tv_Hint);
        tv_Hint.setText(hint);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(selectAdapter);
        setContentView(inflate);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = (int) context.getResources().getDisplayMetrics().widthPixels / 20 * 19; //宽高可设置具体大小
        inflate.measure(0, 0);
        lp.height = inflate.getMeasuredHeight();
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        show();

    }

}
