/*
 * Holds one donation row's title view and binds a product to it, formatting the price through a
 * string resource and attaching the click handler.
 */
package net.renverix.didaclock.module.user.view.donate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.ProductInfo;

public class DonateViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;

    public DonateViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_zanshang_title);
    }

    /**
     * A null product leaves the row untouched, keeping whatever text and listener it had before.
     */
    public void bind(ProductInfo productInfo, View.OnClickListener clickListener) {
        if (productInfo != null) {
            // The price is divided by 100 before formatting, so a price of 500 passes 5 to the
            // format string.
            titleView.setText(String.format(
                    titleView.getContext().getResources().getString(R.string.format_zanshang),
                    productInfo.getPrice() / 100));
            titleView.setOnClickListener(clickListener);
        }
    }
}
