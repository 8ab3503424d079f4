/*
 * Dialog that shows share targets in a four-column grid and reports a tapped ShareItem to a
 * ShareItemSelectListener. Both constructors lead into initView, which sets the layout, sizes the
 * window to full width, copies the given items into the dialog's own list and binds that list to a
 * CommonAdapter. The adapter and the click handler read the same list, so updateItems can rebuild
 * it in place and refresh the grid. The default set holds four items: WEIXIN, WEIXIN_CIRCLE, QQ
 * and QZONE.
 */
package com.dh.mysharelib.share;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.dh.commonutilslib.decoration.SpaceItemDecoration;
import com.dh.mysharelib.R;
import com.dh.mysharelib.listener.ShareItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {

    RecyclerView recyclerView;

    /**
     * Raw type, set through setListener and read at click time, so it can change after the dialog
     * is built.
     */
    ShareItemSelectListener listener;
    TextView titleView;
    private CommonAdapter<ShareItem> adapter;
    /**
     * The list the adapter is bound to. It is cleared and refilled, never replaced, so the adapter
     * keeps seeing it.
     */
    private List<ShareItem> items = new ArrayList<>();

    public ShareDialog(Context context) {
        super(context, R.style.ShareDialogStyle);
        // Default spacing is 25dp horizontal and 10dp vertical, converted to pixels.
        int itemMarginHorizontal = DensityUtils.dp2px(context, 25.0F);
        int itemMarginVertical = DensityUtils.dp2px(getContext(), 10.0F);
        // This local shadows the field, and initView copies its contents into this.items.
        List<ShareItem> items = createDefaultItems();
        initView(context, R.layout.dialog_share, R.layout.item_share, itemMarginHorizontal, itemMarginVertical,items);
    }

    public ShareDialog(Context context, int layoutId, int itemLayoutId, int itemMarginHorizontal, int itemMarginVertical, List<ShareItem> items) {
        super(context, R.style.ShareDialogStyle);
        // A null list falls back to the four defaults, while an empty list is kept and gives an
        // empty grid.
        if (items == null) {
            items = createDefaultItems();
        }
        // 0 falls back to the default item layout. layoutId has no such fallback, so it must be a
        // layout that contains recycler_view.
        if (itemLayoutId == 0) {
            itemLayoutId = R.layout.item_share;
        }
        initView(context, layoutId, itemLayoutId, itemMarginHorizontal, itemMarginVertical, items);
    }

    /**
     * Accepts any type argument and stores it in the raw field.
     */
    public void setListener(ShareItemSelectListener<?> listener) {
        this.listener = listener;
    }

    private void initView(final Context context, int layoutId, int itemLayoutId, int itemMarginHorizontal, int itemMarginVertical, final List<ShareItem> items) {

        setContentView(layoutId);
        setCanceledOnTouchOutside(true);
        recyclerView = findViewById(R.id.recycler_view);
        // A layout without R.id.recycler_view fails here with a clear message instead of a
        // NullPointerException later.
        if (recyclerView == null) {
            throw new RuntimeException("layout need contain recyclerView");
        }
        // The title view is optional, and a click handler is attached only when it exists.
        titleView = findViewById(R.id.tv_title);

        Window window = getWindow();
        window.setGravity(80);
        // 窗口动画
        window.setWindowAnimations(R.style.ShareDialogAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width with wrap-content height makes the dialog span the screen and grow only as
        // tall as its content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // The caller's list is copied, so later changes to it do not reach the grid.
        this.items.clear();
        this.items.addAll(items);
        // With four columns, the four default items fill one row, and a fifth item would start a
        // second row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        //设置item间隔
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, itemMarginHorizontal, 0, 0, itemMarginVertical, 0));
        // Bound to this.items, the same list updateItems edits, so notifyDataSetChanged shows
        // those edits.
        adapter = new CommonAdapter<ShareItem>(getContext(), itemLayoutId, this.items) {
            @Override protected void convert(CommonViewHolder holder, ShareItem item, int position) {
                holder.setText(R.id.tv_share_name, item.getTitle());
                holder.setImageResource(R.id.iv_share_icon, item.getIconRes());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (listener != null) {
                    // position indexes this.items directly, which matches the adapter's order
                    // because both use the same list.
                    listener.onItemSelected(ShareDialog.this.items.get(position));
                }
            }

            @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });


        if(titleView!=null){
            // Clicking the title does nothing, and the empty handler makes the view take the
            // click.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                }
            });
        }

    }


    /**
     * Titles are read from string resources through BaseApplication.getInstance(), so the
     * application instance must exist before a dialog is built.
     */
    private List<ShareItem> createDefaultItems() {
        List<ShareItem> items = new ArrayList<>();
        ShareItem wxItem = new ShareItem();
        wxItem.setTitle(BaseApplication.getInstance().getString(R.string.share_wechat));
        wxItem.setPlatform(SHARE_MEDIA.WEIXIN);
        wxItem.setIconRes(R.drawable.ic_share_wechat);
        items.add(wxItem);
        ShareItem wxCircleItem = new ShareItem();
        wxCircleItem.setTitle(BaseApplication.getInstance().getString(R.string.share_wechat_circle));
        wxCircleItem.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        wxCircleItem.setIconRes(R.drawable.ic_share_wechat_circle);
        items.add(wxCircleItem);
        ShareItem qqItem = new ShareItem();
        qqItem.setTitle(BaseApplication.getInstance().getString(R.string.share_qq));
        qqItem.setPlatform(SHARE_MEDIA.QQ);
        qqItem.setIconRes(R.drawable.ic_share_qq);
        items.add(qqItem);
        ShareItem qzoneItem = new ShareItem();
        qzoneItem.setTitle(BaseApplication.getInstance().getString(R.string.share_qzone));
        qzoneItem.setPlatform(SHARE_MEDIA.QZONE);
        qzoneItem.setIconRes(R.drawable.ic_share_qzone);
        items.add(qzoneItem);
        return items;
    }


    /**
     * Rebuilds the list from two flags. For example, with only enableQqShare true the grid holds
     * QQ and QZONE. With both false it is empty and the method returns false. The result tells
     * whether any item is left to show.
     */
    public boolean updateItems(boolean enableWxShare, boolean enableQqShare) {
        items.clear();
        if (enableWxShare) {
            ShareItem wxItem = new ShareItem();
            wxItem.setTitle(BaseApplication.getInstance().getString(R.string.share_wechat));
            wxItem.setPlatform(SHARE_MEDIA.WEIXIN);
            wxItem.setIconRes(R.drawable.ic_share_wechat);
            items.add(wxItem);
            ShareItem wxCircleItem = new ShareItem();
            wxCircleItem.setTitle(BaseApplication.getInstance().getString(R.string.share_wechat_circle));
            wxCircleItem.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            wxCircleItem.setIconRes(R.drawable.ic_share_wechat_circle);
            items.add(wxCircleItem);
        }
        if (enableQqShare) {
            ShareItem qqItem = new ShareItem();
            qqItem.setTitle(BaseApplication.getInstance().getString(R.string.share_qq));
            qqItem.setPlatform(SHARE_MEDIA.QQ);
            qqItem.setIconRes(R.drawable.ic_share_qq);
            items.add(qqItem);
            ShareItem qzoneItem = new ShareItem();
            qzoneItem.setTitle(BaseApplication.getInstance().getString(R.string.share_qzone));
            qzoneItem.setPlatform(SHARE_MEDIA.QZONE);
            qzoneItem.setIconRes(R.drawable.ic_share_qzone);
            items.add(qzoneItem);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return items.size() > 0;
    }

}
