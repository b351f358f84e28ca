/*
 * A small popup, 70 dp wide, with update and delete entries inflated from a layout. Each entry
 * runs the listener set through the chained setters and then closes the popup. Touches outside
 * also close it, which relies on the transparent background set here.
 */
package net.renverix.didaclock.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import net.renverix.didaclock.R;
import net.renverix.didaclock.util.DensityUtils;

public class PullDownPopupWindow extends PopupWindow {

    private Context context;

    private View.OnClickListener updateListener;
    private View.OnClickListener deleteListener;

    public PullDownPopupWindow(Context context) {
        this(context, null);
    }

    public PullDownPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the content is built once, with the context already stored
     * for initView.
     */
    public PullDownPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Shorthand for the one-argument constructor, to start a setter chain.
     */
    public static PullDownPopupWindow create(Context context) {
        return new PullDownPopupWindow(context);
    }

    private void initView() {
        // At density 2, 70 dp becomes 140 px (70 × 2 + 0.5, truncated).
        setWidth(DensityUtils.dpToPx(70, context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        setOutsideTouchable(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pull_down_popupwindow, null);
        contentView.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set a tap does nothing and the popup stays open; with one, the
                // listener runs before dismiss.
                if (updateListener != null) {
                    updateListener.onClick(view);
                    dismiss();
                }
            }
        });
        contentView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    deleteListener.onClick(view);
                    dismiss();
                }
            }
        });
        setContentView(contentView);
    }

    /**
     * Listeners are read at click time, so setting one after the popup is shown still works;
     * returns this for chaining.
     */
    public PullDownPopupWindow setUpdateListener(View.OnClickListener updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    public PullDownPopupWindow setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
        return this;
    }
}
