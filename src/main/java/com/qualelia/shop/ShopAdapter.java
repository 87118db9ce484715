/*
 * Fills each product row of a list from a ProductListBean. It sets the issue, image, title, start
 * time, total and leaving counts, and a percentage progress bar. It also gives the row's
 * layout_check view a click handler that logs a tracking event and opens
 * DuoBaoProductDetailActivity with the product id.
 */
package com.qualelia.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.qualelia.adapter.CommonAdapter;
import com.qualelia.adapter.ViewHolder;
import com.qualelia.app.R;
import com.qualelia.bean.ProductListBean;
import com.qualelia.util.AppUtils;

import java.util.HashMap;
import java.util.List;

public class ShopAdapter extends CommonAdapter<ProductListBean> {
    public ShopAdapter(Context context, List<ProductListBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, final ProductListBean item, int position) {
        // Works through the adapter's ViewHolder, so the views come from the recycled row that
        // belongs to the given position.
        holder.setText(R.id.number, item.getIssue());
        holder.setImageUrl(R.id.bao_image, item.getImg());
        holder.setText(R.id.bao_title, item.getTitle());
        holder.setText(R.id.pubish_time, item.getStarttime());
        holder.setText(R.id.bao_need_time, String.valueOf(item.getTotal_num()));
        holder.setText(R.id.bao_remain_time, String.valueOf(item.getLeave_num()));
        ProgressBar progressBar = holder.getView(R.id.bao_progress);
        // Integer percentage of process_num over total_num, with the multiplication done first: 30
        // of 120 gives 3000 / 120 = 25. Dividing first would truncate any partial fill to 0.
        int progress = item.getProcess_num() * 100 / item.getTotal_num();
        progressBar.setProgress(progress);

        // A new listener is set on every bind, so a recycled row always opens the product it
        // currently shows.
        holder.getView(R.id.layout_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> event = new HashMap<>();
                event.put("产品名称", item.getTitle());
                AppUtils.trackEvent(mContext, "一元夺宝详情", event);

                Intent intent = new Intent(mContext, DuoBaoProductDetailActivity.class);
                // Passed under the key "productId", in camelCase.
                intent.putExtra("productId", item.getProduct_id());
                mContext.startActivity(intent);
            }
        });
    }
}
