package vn.belritro.nextexpressshop.mvp.activities.shipper;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.mvp.activities.general.ViewImageActivity;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.mvp.model.usual.shipper.Shipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J21: the top shippers, one shipper's info and its avatar. */
public class ShipperActivityTest extends TestSupport {

    private ShipperActivity openTopShippers() {
        signUp();
        HomeActivity home = openHome();
        click(home, R.id.lnlTopShipper);
        return next(home, ShipperActivity.class);
    }

    /** J21: the menu's top shippers come highest rated first with their ages; a row opens its info, the avatar the viewer. */
    @Test
    public void listsTopShippersByRatingAndOpensOneAndItsAvatar() {
        ShipperActivity top = openTopShippers();
        final ListView rows = top.findViewById(R.id.lvShipper);
        waitFor(() -> rows.getAdapter() != null);
        idleFor(100);
        String[] names = {"Nguyễn Văn An", "Đặng Hoàng Long", "Trần Thị Bình", "Võ Thanh Hà", "Lê Minh Châu", "Phạm Quốc Dũng"};
        assertEquals(names.length, rows.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tvName)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.tvAge)).getText().toString().matches("\\d+ years old"));
        }

        rows.getChildAt(2).findViewById(R.id.viewItemClick).performClick();
        ShipperInfoActivity info = next(top, ShipperInfoActivity.class);
        assertEquals("Trần Thị Bình", text(info, R.id.tvName));
        assertEquals("Female", text(info, R.id.tvGender));
        assertTrue(text(info, R.id.tvBirthday).matches("\\d+"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ivStar2).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.ivStar3).getVisibility());

        // A double tap on the avatar opens the viewer once, and it shows the shipper's avatar.
        View avatar = info.findViewById(R.id.ivAvatar);
        avatar.performClick();
        avatar.performClick();
        ViewImageActivity viewer = next(info, ViewImageActivity.class);
        assertNull(nextIntent(info));
        assertFalse(viewer.isFinishing());
        waitFor(() -> ((ImageView) viewer.findViewById(R.id.ivPhoto)).getDrawable() instanceof BitmapDrawable);
        click(viewer, R.id.ivInstructionClose);
        assertTrue(viewer.isFinishing());
    }

    /** J21: a row recycled for a shipper without a photo drops the last shipper's photo. */
    @Test
    public void recycledRowOfAShipperWithoutPhotoDropsTheLastPhoto() {
        ShipperActivity top = openTopShippers();
        final ListView rows = top.findViewById(R.id.lvShipper);
        waitFor(() -> rows.getChildCount() > 1);
        ImageView avatar = rows.getChildAt(0).findViewById(R.id.ivAvatar);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);

        ReflectionHelpers.<List<Shipper>>getField(rows.getAdapter(), "shippers").get(1).avatarThumbnail = "";
        rows.getAdapter().getView(1, rows.getChildAt(0), rows);
        assertFalse(avatar.getDrawable() instanceof BitmapDrawable);
    }

    /** The info screen restored without transit data (the process was ended): an avatar tap opens nothing. */
    @Test
    public void infoWithoutShipperIgnoresAvatarTap() {
        BaseActivity.transitData = null;
        ShipperInfoActivity info = start(ShipperInfoActivity.class);
        click(info, R.id.ivAvatar);
        assertNull(nextIntent(info));
    }
}
