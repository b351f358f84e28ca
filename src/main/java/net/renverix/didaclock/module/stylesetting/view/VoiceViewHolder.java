/*
 * Binds one row of the voice list: a selected or unselected circle and the song's label. A tap
 * makes that row the only selected entry and redraws the list through the adapter.
 */
package net.renverix.didaclock.module.stylesetting.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.SongVo;

public class VoiceViewHolder extends RecyclerView.ViewHolder {
    private ImageView selectIcon;
    private TextView nameText;

    public VoiceViewHolder(View itemView) {
        super(itemView);
        selectIcon = (ImageView) itemView.findViewById(R.id.iv_select_option);
        nameText = (TextView) itemView.findViewById(R.id.tv_name_singer);
    }

    public void bind(VoiceAdapter adapter, List<SongVo> songs, int position) {
        if (songs != null) {
            SongVo songVo = songs.get(position);
            if (songVo != null) {
                selectIcon.setImageResource(songVo.isSelected() ? R.mipmap.ic_circle_selected : R.mipmap.ic_circle_unselect);

                String singer = songVo.getSinger();
                // For example, name "Rain" with singer "Ann" shows "Rain - Ann", while an empty
                // singer or one reading " <Unknown> " shows just "Rain".
                if (!TextUtils.isEmpty(singer) && !singer.trim().equalsIgnoreCase("<unknown>")) {
                    singer = songVo.getName() + " - " + singer;
                } else {
                    singer = songVo.getName();
                }

                // A TextView only runs a marquee while it is selected; this state is separate from
                // the song's selected flag.
                nameText.setSelected(true);
                nameText.setText(singer);

                // A new listener is set on each bind, replacing the one left from the holder's
                // previous position.
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(songs, position);
                        // Every row is redrawn because the icon of the previously selected row
                        // also changes.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Tapping an already selected row changes nothing; otherwise only index i is left selected.
     * For example, a tap on index 2 of three songs gives false, false, true.
     */
    private void select(List<SongVo> songs, int i) {
        if (!songs.get(i).isSelected()) {
            for (int j = 0; j < songs.size(); j++) {
                songs.get(j).setSelected(j == i);
            }
        }
    }


}
