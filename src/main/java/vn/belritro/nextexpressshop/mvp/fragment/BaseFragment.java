/*
 * Base fragment that the app's screens extend. onCreate stores the hosting activity both as a
 * Context and as a BaseActivity. The first onStart after a view exists binds the annotated views
 * with ButterKnife, creates the font helper, and then calls the initView and initData hooks in
 * that order. Subclasses override those hooks. Small helpers hide the soft keyboard, start a phone
 * call and open an email chooser.
 */
package vn.belritro.nextexpressshop.mvp.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.utils.FontUtils;

public class BaseFragment extends Fragment {
    protected DisplayImageOptions displayImageOptions;

    public BaseActivity mActivity;
    public Context mContext;
    public FontUtils mFontUtils;
    private boolean isInitialized = false;

    public BaseFragment() {
        // Image options shared by subclasses: the old image stays in the view while loading,
        // loading waits 1000 ms, and results are cached on disk but not in memory.
        displayImageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
                .delayBeforeLoading(1000).cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The cast throws ClassCastException if the host is not a BaseActivity; subclasses use
        // mActivity for dialogs and navigation.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs once per view, although onStart fires every time the fragment returns to the
        // foreground. onDestroyView clears the flag, so a view made again (back from the back
        // stack) is bound and set up again.
        if (!isInitialized) {
            // getView() is the view returned by onCreateView. Injection runs before the hooks, so
            // the bound fields are already set when initView reads them.
            ButterKnife.inject(this, getView());
            // Runs before initView so that mFontUtils exists when subclasses set fonts there; an
            // override that skips super leaves it null.
            doApplyFont();
            initView();
            initData();
            isInitialized = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInitialized = false;
    }

    /**
     * Hook called once per view, after injection and before initData.
     */
    protected void initView() {
    }

    protected void doApplyFont() {
        mFontUtils = new FontUtils(mContext);
    }

    protected void initData() {
    }

    public void hideKeyboard() {
        // mContext is set in onCreate, so calling this earlier throws NullPointerException.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only hides while an editor is connected to the input method.
        if (imm.isAcceptingText()) {
            // Uses the activity's decor view token, so the keyboard hides whichever view holds
            // focus.
            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Make phone call with given phone number
     * 
     * @param phoneNumber
     *            string.
     */
    protected void makePhoneCallWithNumber(String phoneNumber) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // For example "123" becomes "tel:123"; ACTION_CALL places the call directly instead of
        // opening the dialer.
        callIntent.setData(Uri.parse(String.format("tel:%s", phoneNumber)));
        startActivity(callIntent);
    }

    protected void openIntentEmail(String emailAddress) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "GPDQ");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Text");
        // The subject and body are fixed strings; the chooser lets the user pick the mail app.
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }
}
