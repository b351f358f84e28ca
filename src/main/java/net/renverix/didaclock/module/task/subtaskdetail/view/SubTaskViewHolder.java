/*
 * Holds one subtask row's views and opens a pull-down menu from the row's more area, whose update
 * and delete entries call the edit and delete listeners with this row's current adapter position.
 * The listeners are set by the adapter on each bind and read only at click time, so a holder
 * reused for another row reports its new position.
 */
package net.renverix.didaclock.module.task.subtaskdetail.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.renverix.didaclock.R;
import net.renverix.didaclock.widget.PullDownPopupWindow;

public class SubTaskViewHolder extends RecyclerView.ViewHolder {

    TextView descText;
    View moreContainer;
    ImageView moreIcon;
    /**
     * Null until the adapter binds this holder; the null checks below make menu clicks before that
     * do nothing.
     */
    private SubTaskAdapter.OnEditClickListener editListener;
    private SubTaskAdapter.OnDeleteClickListener deleteListener;


    public void setEditListener(SubTaskAdapter.OnEditClickListener editListener) {
        this.editListener = editListener;
    }


    public void setDeleteListener(SubTaskAdapter.OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    public SubTaskViewHolder(final View itemView) {
        super(itemView);
        descText = (TextView) itemView.findViewById(R.id.tv_schedule_desc);
        moreContainer = itemView.findViewById(R.id.fl_more_option_container);
        moreIcon = (ImageView) itemView.findViewById(R.id.iv_more_option);

        moreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建popup window
                PullDownPopupWindow pullDownPopupWindow = PullDownPopupWindow.create(itemView.getContext());
                pullDownPopupWindow.setUpdateListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editListener != null) {
                            // The position is read at click time rather than captured in the
                            // constructor, since one holder serves many rows over its life.
                            editListener.onEditClick(getAdapterPosition());
                        }
                    }
                }).setDeleteListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteListener != null) {
                            deleteListener.onDeleteClick(getAdapterPosition());
                        }
                    }
                }).showAsDropDown(moreIcon);
            }
        });
    }

}
