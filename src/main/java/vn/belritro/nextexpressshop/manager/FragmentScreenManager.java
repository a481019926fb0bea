/*
 * Routes screen changes through one shared instance that adds, replaces and removes fragments in a
 * container layout, with slide animations when asked. Each getInstance call swaps in the caller's
 * FragmentManager, so later calls act on the manager passed most recently. While
 * shouldPerformTransaction is false, push and replace transactions are built but parked in one
 * pending slot each instead of being committed. setShouldPerformTransaction(true) then commits the
 * parked transactions. The map passed with each navigation call replaces transitData on the shared
 * instance, null included.
 */
package vn.belritro.nextexpressshop.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.mvp.fragment.BaseFragment;

public class FragmentScreenManager {
    /**
     * Created lazily by getInstance without any locking.
     */
    public static FragmentScreenManager instance;
    private FragmentManager fragmentManager;
    private FragmentManager pendingManager;
    private BaseFragment currentFragment;
    private BaseFragment previousFragment;
    /**
     * Starts true, so transactions commit at once until a caller turns deferral on.
     */
    private boolean shouldPerformTransaction = true;
    /**
     * Each pending slot holds one transaction; a second deferred call of the same kind replaces
     * the first, which is then never committed.
     */
    private FragmentTransaction pedingPushTransaction;
    private FragmentTransaction pedingReplaceTransaction;
    public HashMap<String, Object> transitData;

    public static FragmentScreenManager getInstance(FragmentManager rootFragmentManager) {
        if (instance == null) {
            instance = new FragmentScreenManager();
        }
        instance.fragmentManager = rootFragmentManager;
        return instance;
    }

    public void setShouldPerformTransaction(boolean shouldPerformTransaction) {
        this.shouldPerformTransaction = shouldPerformTransaction;
        // On re-enable the order is: pop the pending manager's back stack once, commit the parked
        // push, then commit the parked replace. Each slot is cleared so it runs only once. Setting
        // false only stops later commits and undoes nothing.
        if (shouldPerformTransaction) {
            if (pendingManager != null) {
                pendingManager.popBackStack();
                pendingManager = null;
            }

            if (pedingPushTransaction != null) {
                pedingPushTransaction.commit();
                pedingPushTransaction = null;
            }

            if (pedingReplaceTransaction != null) {
                pedingReplaceTransaction.commit();
                pedingReplaceTransaction = null;
            }
        }
    }

    public void pushFragmentWithLayout(BaseFragment fragment, boolean isAddToBackStack,
                                       String tranTag,
                                       HashMap<String, Object> transitData, int layout) {
        this.transitData = transitData;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The flag only chooses the animations, enter and exit for the new screen and pop-enter
        // and pop-exit for going back; this method never calls addToBackStack.
        if (isAddToBackStack) {
            transaction.setCustomAnimations(R.anim.left_in, R.anim.left_out,
                    R.anim.right_in, R.anim.right_out);
        }
        // add() stacks the fragment over whatever the container already shows.
        transaction.add(layout, fragment, tranTag);
        if (shouldPerformTransaction) {
            transaction.commit();
        } else {
            pedingPushTransaction = transaction;
        }
    }

    public void replaceFragmentWithLayout(Fragment fragment, boolean isAddToBackStack,
                                          String tranTag,
                                          HashMap<String, Object> transitData, int layout) {
        this.transitData = transitData;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isAddToBackStack) {
            transaction.setCustomAnimations(R.anim.left_in, R.anim.left_out,
                    R.anim.right_in, R.anim.right_out);
        }
        // replace() removes every fragment currently in that container before adding the new one.
        transaction.replace(layout, fragment, tranTag);
        if (shouldPerformTransaction) {
            transaction.commit();
        } else {
            pedingReplaceTransaction = transaction;
        }
    }

    public void replaceFragmentWithLayoutAllowingStateLoss(Fragment fragment, boolean isAddToBackStack,
                                                           String tranTag, HashMap<String, Object> transitData, int layout) {
        this.transitData = transitData;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isAddToBackStack) {
            transaction.setCustomAnimations(R.anim.left_in, R.anim.left_out,
                    R.anim.right_in, R.anim.right_out);
        }
        transaction.replace(layout, fragment, tranTag);
        if (shouldPerformTransaction) {
            // Lets the commit go through after the activity's state is saved, at the cost of this
            // change possibly being lost on restore.
            transaction.commitAllowingStateLoss();
        } else {
            // When deferred, this transaction is later committed with plain commit(), not
            // commitAllowingStateLoss().
            pedingReplaceTransaction = transaction;
        }
    }

    public void replaceFragmentBackStackWithLayout(BaseFragment fragment, boolean isAddToBackStack,
                                                   String tranTag, HashMap<String, Object> transitData,
                                                   FragmentManager.OnBackStackChangedListener listener, int layout) {
        this.transitData = transitData;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The listener is registered on every call, before the commit and even when the commit is
        // deferred; this class never removes it.
        fragmentManager.addOnBackStackChangedListener(listener);
        if (isAddToBackStack) {
            transaction.setCustomAnimations(R.anim.left_in, R.anim.left_out,
                    R.anim.right_in, R.anim.right_out);
        }
        transaction.replace(layout, fragment, tranTag);
        // Always recorded on the back stack with no name, whatever isAddToBackStack says, so Back
        // undoes this replace.
        transaction.addToBackStack(null);
        if (shouldPerformTransaction) {
            transaction.commit();
        } else {
            pedingReplaceTransaction = transaction;
        }
    }

    public void removeAllAvailableFragments() {
        // Builds and commits a separate removal for each fragment, skipping null entries in the
        // list.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    // While transactions are deferred, these removals are dropped rather than
                    // parked.
                    if (shouldPerformTransaction) {
                        transaction.commit();
                    }
                }
            }
        }
    }

    public void removeFragment(BaseFragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        if (shouldPerformTransaction) {
            transaction.commit();
        } else {
            // A deferred removal shares the push slot, so it and a deferred push overwrite each
            // other.
            pedingPushTransaction = transaction;
        }
    }

    public void removeFragmentByTag(String tag) {
        // The fragment under this tag must be a BaseFragment or the cast throws; an unknown tag
        // leaves nothing to remove.
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            if (shouldPerformTransaction) {
                // The popup's close timer may fire after the activity has stopped, when commit()
                // would throw.
                transaction.commitAllowingStateLoss();
            } else {
                pedingPushTransaction = transaction;
            }
        }
    }


}
