/*
 * Shows one background thumbnail. bind loads the image with Glide, and a click posts a UserStyle
 * carrying only that background to the default EventBus, where StyleListActivity applies and
 * submits it; the picker then closes.
 */
package net.renverix.didaclock.module.stylesetting.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.UserStyle;

import org.greenrobot.eventbus.EventBus;

public class MainBgViewHolder extends RecyclerView.ViewHolder {

    private ImageView thumbView;

    public MainBgViewHolder(View itemView) {
        super(itemView);

        thumbView = (ImageView) itemView.findViewById(R.id.iv_bg);
    }

    public void bind(MainBgActivity context, String path) {
        try {
            // An empty path loads nothing and sets no click handler.
            if (!TextUtils.isEmpty(path)) {
                Glide.with(thumbView.getContext()).load(path).into(thumbView);
                thumbView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserStyle myStyle = new UserStyle();
                        myStyle.setBgUrl(path);
                        EventBus.getDefault().post(myStyle);

                        context.finish();
                    }
                });
            }
        } catch (Throwable throwable) {
            // Any failure while binding is only logged, and the row is left as it is.
            throwable.printStackTrace();
        }
    }
}
