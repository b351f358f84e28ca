/*
 * Holds one ranking row's avatar, name and time views, looked up once at construction, and fills
 * them from a RankItem in bind.
 */
package net.renverix.didaclock.module.rank.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.RankItem;
import net.renverix.didaclock.widget.CircleImageView;

public class RankViewHolder extends RecyclerView.ViewHolder {
    private CircleImageView avatarView;
    private TextView timeView;
    private TextView nameView;

    public RankViewHolder(View itemView) {
        super(itemView);
        //初始化视图
        avatarView = (CircleImageView) itemView.findViewById(R.id.civ_ranker_header);
        timeView = (TextView) itemView.findViewById(R.id.tv_rank_time);
        nameView = (TextView) itemView.findViewById(R.id.tv_ranker_name);
    }

    public void bind(RankItem item) {
        // A null item leaves the row showing whatever it was last bound to.
        if (item != null) {
            //开始绑定数据
            Context context = avatarView.getContext();
            //处理头像图片
            String urlPath = item.getAvatar();
            if (TextUtils.isEmpty(urlPath)) {
                // A null or empty avatar path falls back to a resource URI for the app's logo in
                // this package, so Glide is always given something to load.
                urlPath = "android.resource://" + context.getPackageName() + "/" + R.mipmap.dida_logo;
            }
            Glide.with(context).load(urlPath).into(avatarView);
            nameView.setText(item.getNickname());
            // The learn time is formatted into the format_minute string resource.
            timeView.setText(String.format(context.getString(R.string.format_minute), item.getLearnTime()));
        }
    }
}
