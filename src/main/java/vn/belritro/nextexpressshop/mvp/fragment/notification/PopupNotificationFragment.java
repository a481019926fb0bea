package vn.belritro.nextexpressshop.mvp.fragment.notification;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import java.util.Timer;
import java.util.TimerTask;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.mvp.fragment.BaseFragment;
import vn.belritro.nextexpressshop.notification.model.NotificationData;
import vn.belritro.nextexpressshop.utils.DateUtils;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.utils.gesture.SimpleGestureFilter;

/**
 * A popup fragment showing a single notification.
 * Use the {@link PopupNotificationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PopupNotificationFragment extends BaseFragment implements SimpleGestureFilter.SimpleGestureListener,
    View.OnTouchListener {

    /**
     * Tag under which this fragment can be added and later looked up.
     */
    public static final String TAG = "PopupNotificationFragment";
    private OnFragmentInteractionListener mListener;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tvMessage)
    TextView tvMessage;
    @InjectView(R.id.tvDate)
    TextView tvDate;
    @InjectView(R.id.rlContent)
    RelativeLayout rlContent;

    private NotificationData notificationData;

    private SimpleGestureFilter detector;

    private Timer timer;

    public PopupNotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PopupNotificationFragment.
     */
    public static PopupNotificationFragment newInstance(NotificationData notificationData) {
        // Always create through this factory so the notification survives fragment re-creation in
        // the arguments Bundle.
        PopupNotificationFragment fragment = new PopupNotificationFragment();
        Bundle args = new Bundle();
        // This key must match the one read in initData.
        args.putSerializable("TRANSIT_NOTIFICATION", notificationData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_popup_notification, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host activity must implement the listener, or attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The timer is cancelled, and the timer and animation callbacks check for null on the main
        // thread, so none reach a detached activity.
        stopCloseTimer();
        mListener = null;
    }

    @Override
    protected void initView() {
        super.initView();
        rlContent.setOnTouchListener(this);
        detector =  new SimpleGestureFilter(mActivity,this);
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, tvTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvMessage);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvDate);
    }

    @Override
    protected void initData() {
        super.initData();
        if(getArguments() != null) {
            notificationData = (NotificationData) getArguments().getSerializable("TRANSIT_NOTIFICATION");
        }
        // Content is filled first, so the three-second countdown starts while the popup is shown.
        updateUIWithData();
        startCloseTimer();
    }

    private void updateUIWithData() {
        rlContent.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_to_bottom));
        // Title and date are only set when a message exists; otherwise the layout's own text
        // stays.
        if (notificationData.message != null) {
            if(notificationData.title != null) {
                tvTitle.setText(notificationData.title);
            }
            if(notificationData.message != null) {
                tvMessage.setText(notificationData.message);
            }
            // A created value of zero or less leaves the date text unchanged.
            if (notificationData.created > 0) {
                tvDate.setText(DateUtils.getDifferFromDateToCurrentDate(notificationData.created));
            }
        }
    }

    private void startCloseTimer() {
        timer = new Timer();
        // java.util.Timer runs this task on its own thread, so onCloseNotification is handed to the
        // main thread. It fires once, after 3000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mListener != null) {
                            mListener.onCloseNotification();
                        }
                    }
                });
            }
        }, 3000);
    }

    /**
     * This can be called more than once. A cancelled Timer cannot be rescheduled, so the reference
     * is dropped and startCloseTimer makes a new one.
     */
    private void stopCloseTimer() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {

        /**
         * Receives the data read from the arguments when the popup is tapped.
         */
        void onClickNotification(NotificationData notificationData);

        /**
         * Called either by the close timer or after the swipe-up animation ends.
         */
        void onCloseNotification();
    }

    @Override
    public void onSwipe(int direction) {
        // Only a swipe up closes the popup; other swipes are ignored.
        switch (direction){
            // swipe up slides the popup away and closes it
            case SimpleGestureFilter.SWIPE_UP:
                Animation animation  = AnimationUtils.loadAnimation(mContext, R.anim.bottom_to_top);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Cancelling here keeps the timer from asking to close again after the
                        // swipe.
                        stopCloseTimer();
                        if(mListener != null) {
                            mListener.onCloseNotification();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                rlContent.startAnimation(animation);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDoubleTap() {

    }

    @Override
    public void onTap() {
        // A tap cancels the pending automatic close before handing the notification to the host.
        stopCloseTimer();
        if(mListener != null) {
            mListener.onClickNotification(notificationData);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true claims every touch on rlContent, so the gesture filter receives the whole
        // sequence.
        detector.onTouchEvent(event);
        return true;
    }
}
