/*
 * Shows a list of notifications, one recycled row per item, and turns touches on a row into taps
 * or swipe states. getView fills the row, then attaches a touch listener that records gestures in
 * adapter-wide fields (_xDelta, is_move, index_delete, is_delete) and calls notifyDataSetChanged.
 * The next getView pass reads those fields to slide the remove icon in or out on one row. Taps and
 * remove clicks are passed to the OnItemListener, and cleanAdapter and addData change the backing
 * list and refresh it.
 */
package vn.belritro.nextexpressshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.mvp.model.usual.notification.Notification;
import vn.belritro.nextexpressshop.utils.DateUtils;
import vn.belritro.nextexpressshop.utils.FontUtils;

public class NotificationAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private FontUtils mFontUtils;
    private ArrayList<Notification> lstNotifications;
    private OnItemListener listener;
    /**
     * Raw screen X of the previous touch event, which a move compares against; it is shared by all
     * rows, not kept per row.
     */
    private int _xDelta = 0;
    /**
     * Position of the one row whose remove icon is shown or being hidden; -1 means no row.
     */
    private int index_delete = -1;
    /**
     * Set once a swipe is seen in the current gesture, so the following ACTION_UP is not treated
     * as a tap.
     */
    private boolean is_move;
    /**
     * True makes getView show the remove icon at index_delete; false makes it hide the icon there.
     */
    private boolean is_delete;

    public NotificationAdapter(Context context, ArrayList<Notification> lstNotifications) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mFontUtils = new FontUtils(context);
        this.lstNotifications = lstNotifications;
    }

    @Override
    public Notification getItem(int position) {
        return lstNotifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return lstNotifications.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_notification, null);
            holder = new ViewHolder();
            // Fonts are set only on newly inflated rows, because a recycled row already carries
            // them.
            ButterKnife.inject(holder, convertView);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvTitle);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvContent);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips this block, so the row keeps the text and background left by the
        // recycled view.
        if (lstNotifications.get(position) != null) {
            Notification notification = lstNotifications.get(position);

            // A null or empty title falls back to the notification_title string resource.
            if (notification.title != null && !notification.title.isEmpty()) {
                holder.tvTitle.setText(notification.title);
            } else {
                holder.tvTitle.setText(context.getResources().getString(R.string.notification_title));
            }
            holder.tvContent.setText(notification.message);

            if (notification.is_read) {
                holder.rlItem.setBackgroundColor(context.getResources().getColor(R.color.notification_item_read));
            } else {
                holder.rlItem.setBackgroundColor(context.getResources().getColor(R.color.notification_item_unread));
            }

            holder.tvTime.setText("" + DateUtils.getDateFullFormat(notification.created_at));
        }
        // A new listener is attached on every getView, capturing this call's position.
        holder.rlItem.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int X = (int) event.getRawX();
                // Masking drops the pointer-index bits so multi-touch actions still match these
                // cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        is_move = false;
                        _xDelta = X;
                        break;

                    // An ACTION_UP with no swipe in the gesture counts as a tap: it clears any
                    // shown remove icon, then reports the click, but only when a listener is set.
                    case MotionEvent.ACTION_UP:
                        if (!is_move) {
                            if (listener != null) {
                                is_delete = false;
                                index_delete = -1;
                                notifyDataSetChanged();

                                listener.onClickItem(position, v);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // A move must go more than 30 px left of the last recorded X. For example,
                        // down at 200 and a move to 185 gives -15, so nothing happens and _xDelta
                        // becomes 185. A later move to 150 gives -35, which marks this row for
                        // delete.
                        if (X < _xDelta && X - _xDelta < -30) {
                            is_move = true;

                            index_delete = position;

                            is_delete = true;
                            notifyDataSetChanged();

                            // Returning here skips the _xDelta update below, so the next move is
                            // measured from the older X.
                            return true;
                        } else if (X > _xDelta && X - _xDelta > 30) {
                            is_move = true;

                            index_delete = position;

                            is_delete = false;
                            notifyDataSetChanged();

                            return true;
                        }

                        break;
                }
                _xDelta = X;
                // Every event is consumed, so the row keeps receiving the whole gesture.
                return true;
            }
        });

        // Rows other than index_delete are forced invisible, which also clears an icon left on a
        // recycled view.
        if (position == index_delete) {
            if (is_delete) {
                // The visibility check stops repeated redraws from replaying the slide-in once the
                // icon is already shown.
                if (holder.ivRemove.getVisibility() == View.INVISIBLE) {
                    Animation left_in = AnimationUtils.loadAnimation(context, R.anim.left_in);
                    // With fill-after off, the view returns to its layout state when the animation
                    // ends, and the visibility set below is what lasts.
                    left_in.setFillAfter(false);
                    holder.ivRemove.setAnimation(left_in);
                    holder.ivRemove.startAnimation(left_in);
                    holder.ivRemove.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.ivRemove.getVisibility() == View.VISIBLE) {
                    Animation right_out = AnimationUtils.loadAnimation(context, R.anim.right_out);
                    right_out.setFillAfter(false);
                    holder.ivRemove.setAnimation(right_out);
                    // The icon is hidden only when the slide-out ends, so it stays visible while
                    // it animates away.
                    right_out.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            holder.ivRemove.setVisibility(View.INVISIBLE);
                        }
                    });
                    holder.ivRemove.startAnimation(right_out);
                }
            }
        } else {
            holder.ivRemove.setVisibility(View.INVISIBLE);
        }

        // The click clears the delete state but does not refresh the list itself; the listener
        // receives the captured position.
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    index_delete = -1;
                    is_delete = false;

                    listener.onRemoveItem(position);
                }
            }
        });

        return convertView;
    }

    /**
     * This clears the list object passed to the constructor, so any caller holding that list sees
     * it emptied.
     */
    public void cleanAdapter() {
        lstNotifications.clear();
        notifyDataSetChanged();
    }

    /**
     * New items are appended after the current ones, not merged or deduplicated.
     */
    public void addData(ArrayList<Notification> lstNotifications) {
        this.lstNotifications.addAll(lstNotifications);
        notifyDataSetChanged();
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public interface OnItemListener {
        void onClickItem(int position, View viewItem);

        void onRemoveItem(int position);
    }

    static class ViewHolder {
        @InjectView(R.id.tvTitle)
        TextView tvTitle;
        @InjectView(R.id.tvTime)
        TextView tvTime;
        @InjectView(R.id.tvContent)
        TextView tvContent;
        @InjectView(R.id.rlItem)
        RelativeLayout rlItem;
        @InjectView(R.id.ivRemove)
        ImageView ivRemove;
    }
}
