/*
 * Lets the user pick a date and time and reports the choice as epoch milliseconds through
 * OnSelectTimeFragmentListener. The starting date comes from the argument string, or is set 120
 * days past the picker's current date when none is given. Done rejects any moment earlier than now
 * with a failure dialog. The callback must be set with setOnSelectTimeFragmentListener; without
 * it, Done and Cancel show no result.
 */
package vn.belritro.nextexpressshop.mvp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.Date;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.utils.FontUtils;

public class SelectTimeFragment extends BaseFragment {
    /**
     * Argument key holding the initial date as day/month/year separated by slashes.
     */
    public static final String EXTRA_SELECT_TIME_CURRENT_DATE = "EXTRA_SELECT_TIME_CURRENT_DATE";

    @InjectView(R.id.rlOutside) RelativeLayout rlOutside;
    @InjectView(R.id.tvDone) TextView tvDone;
    @InjectView(R.id.tvCancel) TextView tvCancel;
    @InjectView(R.id.datePicker) DatePicker dpDate;
    @InjectView(R.id.timePicker) TimePicker dpTime;

    private OnSelectTimeFragmentListener mCallback;
    private Date curDate;

    /**
     * A null or empty dateTime makes initData use the default date, since Bundle.getString with a
     * default returns the default for a null value.
     */
    public static SelectTimeFragment newInstance(String dateTime) {
        SelectTimeFragment fragment = new SelectTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SELECT_TIME_CURRENT_DATE, dateTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnSelectTimeFragmentListener(OnSelectTimeFragmentListener callback) {
        this.mCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_time, container, false);
    }

    @Override protected void initView() {
        super.initView();
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, tvDone);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, tvCancel);
        // Only switches the time picker to 24-hour display.
        dpTime.setIs24HourView(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments() is assumed non-null, as newInstance always sets it. A missing key and an
        // empty string both take the default branch.
        if (!getArguments().getString(EXTRA_SELECT_TIME_CURRENT_DATE, "").equals("")) {
            updateUIByDate(getArguments().getString(EXTRA_SELECT_TIME_CURRENT_DATE, ""));
        } else {
            // Keeps today's time of day on the Calendar, sets the picker's date, then adds 120
            // days; Calendar.add carries the overflow into later months or years before the picker
            // is updated.
            Calendar cal = Calendar.getInstance();
            cal.set(dpDate.getYear(), dpDate.getMonth(), dpDate.getDayOfMonth());
            cal.add(Calendar.DATE, 120);
            dpDate.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        }
    }

    /**
     * Splitting on "/" gives parts [day, month, year]. The month is reduced by one because
     * DatePicker months are zero-based, so a month part of 3 becomes index 2. Fewer than three
     * parts throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
     * NumberFormatException.
     */
    private void updateUIByDate(String dateTime) {
        String[] arrDate = dateTime.split("/");
        dpDate.updateDate(Integer.parseInt(arrDate[2]), Integer.parseInt(arrDate[1]) - 1, Integer.parseInt(arrDate[0]));
        curDate = new Date(Integer.parseInt(arrDate[2]), Integer.parseInt(arrDate[1]) - 1, Integer.parseInt(arrDate[0]));
    }

    /**
     * Tapping Cancel or the area outside the dialog counts as cancel.
     */
    @OnClick({R.id.rlOutside, R.id.tvCancel}) public void onClickedOutside() {
        if (mCallback != null) {
            mCallback.onTimeCancel();
        }
    }

    /**
     * getCurrentHour is in the 0 to 23 range, which matches the hour argument of the Date
     * constructor used below.
     */
    @OnClick(R.id.tvDone) public void onClickedDone() {
        int year = dpDate.getYear();
        int month = dpDate.getMonth();
        int day = dpDate.getDayOfMonth();
        int hour = dpTime.getCurrentHour();
        int minute = dpTime.getCurrentMinute();
        // The deprecated Date constructor counts years from 1900 and months from zero, hence year
        // minus 1900 while month is passed straight from the picker. Seconds are fixed at zero.
        Date selectedDate = new Date(year - 1900, month, day, hour, minute, 0);

        // Only a moment strictly earlier than now is refused, so a selection equal to the current
        // millisecond passes. On refusal no callback is made and the picker stays open.
        if (selectedDate.getTime() < new Date().getTime()) {
            mActivity.showFailDialogNoButton(getString(R.string.create_invoice_time_invalid));
        } else {
            if (mCallback != null) {
                mCallback.onTimeMilisecond(selectedDate.getTime());
            }
        }
    }

    public interface OnSelectTimeFragmentListener {
        void onTimeCancel();

        void onTimeMilisecond(long milisecond);
    }
}
