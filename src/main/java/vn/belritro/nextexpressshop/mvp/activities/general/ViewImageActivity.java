/*
 * Shows one image full screen from a URL passed in transit data and closes with the bottom-out
 * animation on back, the close button, a tap or an upward swipe. Every touch goes through
 * dispatchTouchEvent, which first feeds it to the SimpleGestureFilter built in initView and then
 * dispatches it normally. The filter's onTap and onSwipe callbacks therefore arrive here while the
 * photo view still receives the event. If no URL is present, initData closes the activity instead.
 */
package vn.belritro.nextexpressshop.mvp.activities.general;

import android.os.Bundle;
import android.view.MotionEvent;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.utils.gesture.SimpleGestureFilter;
import vn.belritro.nextexpressshop.views.indicator.TouchImageView;

/**
 * Full-screen image viewer. It closes on a tap, on an upward swipe, on the close button or
 * on back, all with the bottom-out animation.
 */
public class ViewImageActivity extends BaseActivity implements SimpleGestureFilter.SimpleGestureListener {
    @InjectView(R.id.ivPhoto)
    TouchImageView ivPhoto;

    /**
     * Created in initView and used by dispatchTouchEvent for each touch, so it must exist before
     * touches arrive.
     */
    private SimpleGestureFilter detector;

    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the default finish is replaced by the bottom-out exit that the
        // tap, swipe and close button share.
        finishActivityBottomOut();
    }

    @Override
    protected void initView() {
        super.initView();
        detector = new SimpleGestureFilter(this, this);
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
    }

    @Override
    protected void initData() {
        super.initData();

        // image path url
        if (transitData != null && transitData.get("TRANSIT_DATA_IMAGE_URL") != null) {
            this.imageUrl = (String) transitData.get("TRANSIT_DATA_IMAGE_URL");
            ImageLoader.getInstance().displayImage(imageUrl, ivPhoto);
        } else {
            finishActivity(true);
        }
    }

    @OnClick(R.id.ivInstructionClose)
    public void onCloseBtn() {
        onBackPressed();
    }


    /*
        GESTURE LISTENER
    */

    @Override
    public void onSwipe(int direction) {
        switch (direction) {
            // Only an upward swipe closes the viewer. Every other swipe direction is ignored.
            case SimpleGestureFilter.SWIPE_UP: {
                finishActivityBottomOut();
            }
            break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * Double taps are ignored here; they do not close the viewer.
     */
    @Override
    public void onDoubleTap() {

    }

    @Override
    public void onTap() {
        finishActivityBottomOut();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Call onTouchEvent of SimpleGestureFilter class
        this.detector.onTouchEvent(me);
        // The filter's return value is ignored; the event always continues to the normal dispatch.
        return super.dispatchTouchEvent(me);
    }
}
