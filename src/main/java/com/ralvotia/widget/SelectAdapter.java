/*
 * Binds each string of a list into an adapter_select row, coloring the text blue when built with
 * type 1 and showing a divider under every row but the last. The adapter keeps its own reference
 * to the data list, so the last-row test uses the same size as the bound data.
 */
package com.ralvotia.widget;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvotia.R;

import java.util.List;

public class SelectAdapter extends BaseQuickAdapter<String> {
    private int type;
    private List<String> tags;

    public SelectAdapter(List<String> content, int type) {
        super(R.layout.adapter_select, content);
        this.type = type;
        tags = content;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_Item, s);
        View view = baseViewHolder.getView(R.id.include);
        // Type 0 leaves the layout's own text color in place.
        if (type == 1) {
            baseViewHolder.setTextColor(R.id.tv_Item, Color.parseColor("#008AFF"));
        }
        // The divider is hidden only under the last item
        if (baseViewHolder.getAdapterPosition() == tags.size() - 1) {
            view.setVisibility(View.GONE);
        } else {
            // Rows are recycled, so a view last used for the final row must have its divider
            // turned back on here.
            view.setVisibility(View.VISIBLE);
        }

    }
}
