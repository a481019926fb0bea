/*
 * Walks the four-step shipment form for a signed-up shop. At each step it taps Continue with a
 * field blank or wrong to see that field's validation dialog, then fills the form correctly. It
 * then compares the done summary with the single shipment the server lists. A second case shows
 * that a shop with only a name gets a request-for-info dialog from home instead of the form.
 * Helpers set dates and times on the step-3 pickers, pick city and district from a list dialog,
 * and dismiss each validation dialog so the next one can be read.
 */
package vn.belritro.nextexpressshop.mvp.activities.shipment;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.mvp.model.api.shipment.ListShipmentResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Shop;
import vn.belritro.nextexpressshop.network.connector.ShipmentConnector;
import vn.belritro.nextexpressshop.network.connector.UserConnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** J14: a shipment created in four steps from the home screen. */
public class CreateShipmentActivityTest extends TestSupport {

    /** J14: each step's checks catch a blank or wrong field; a good shipment is created. */
    @Test
    public void walksTheChecksOfEachStepThenCreatesTheShipment() {
        signUpWithShop();
        CreateShipmentActivity a = openCreateShipment();

        // Step 1: the pick-up side comes from the shop; the delivery side is picked by search.
        click(a, R.id.rlContinue);
        assertShows(R.string.create_invoice_to_blank);
        click(a, R.id.lnTo);
        type(a, R.id.etSearch, "Landmark");
        final ListView results = a.findViewById(R.id.lvSearch);
        // Waits until the search returns exactly one result, because the item click needs a
        // populated adapter.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        shadowOf(results).performItemClick(0);
        final TextView search = a.findViewById(R.id.etSearch);
        // Picking a result fills the search box with the full address later, so the test waits for
        // it before tapping Done.
        waitFor(() -> search.getText().toString().startsWith("720A Điện Biên Phủ"));
        click(a, R.id.tvDone);
        assertTrue(text(a, R.id.etTo).startsWith("720A Điện Biên Phủ"));
        click(a, R.id.rlContinue);
        assertShows(R.string.create_invoice_to_city_blank);
        choose(a, R.id.lnToCity, "Thành Phố Hồ Chí Minh");
        choose(a, R.id.lnToDistrict, "Quận Bình Thạnh");
        assertEquals("Quận Bình Thạnh", text(a, R.id.etToDistrict));
        click(a, R.id.rlContinue);
        assertEquals(View.VISIBLE, a.findViewById(R.id.svStep2).getVisibility());

        // Step 2: money and receiver.
        click(a, R.id.rlContinue);
        assertShows(R.string.create_invoice_amount_blank);
        // The text '5oo' contains letters, so the amount check fires as the text is typed, with no
        // Continue tap.
        type(a, R.id.etAmount, "5oo");
        assertShows(R.string.create_invoice_amount_invalid);
        type(a, R.id.etAmount, "500000");
        // A valid amount is reformatted with thousands separators as it is typed, so 500000
        // becomes 500,000.
        assertEquals("500,000", text(a, R.id.etAmount));
        click(a, R.id.rlContinue);
        assertShows(R.string.create_invoice_fee_blank);
        type(a, R.id.etFee, "600000");
        // A fee of 600,000 against an amount of 500,000 triggers the larger-than-amount dialog on
        // entry, and the advance field gets the same check.
        assertShows(R.string.create_invoice_fee_larger_amount);
        type(a, R.id.etAdvance, "600000");
        assertShows(R.string.create_invoice_advance_larger_amount);
        // A rejected advance is also cleared from its field, so the later valid advance starts
        // from empty.
        assertEquals("", text(a, R.id.etAdvance));
        type(a, R.id.etFee, "30000");
        type(a, R.id.etAdvance, "100000");
        click(a, R.id.rlContinue);
        assertShows(R.string.create_invoice_receiver_blank);
        type(a, R.id.etReceiver, "Chị Lan");
        type(a, R.id.etPhone, "12345");
        click(a, R.id.rlContinue);
        assertShows(R.string.create_invoice_phone_invalid);
        type(a, R.id.etPhone, "0912345678");
        click(a, R.id.rlContinue);
        assertEquals(View.VISIBLE, a.findViewById(R.id.svStep3).getVisibility());

        // Step 3: times, picked on the date and time pickers; an outside tap or Cancel closes them.
        click(a, R.id.rlContinue);
        assertShows(R.string.create_invoice_time_blank);
        // This is the same day pickTime uses for days = 1, and the done step's date texts are
        // compared against it.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // A date one day in the past at 10:00 is rejected as soon as Done is tapped on the picker.
        pickTime(a, R.id.rlTime, -1, 10);
        assertShows(R.string.create_invoice_time_invalid);
        // The outside tap and the Cancel button each close the picker panel, and Continue being
        // visible again shows the panel is gone.
        click(a, R.id.rlOutside);
        click(a, R.id.rlTime);
        click(a, R.id.tvCancel);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlContinue).getVisibility());
        pickTime(a, R.id.rlTime, 1, 10);
        // A receive time of 09:00 tomorrow, before the 10:00 pick-up, is only caught on Continue,
        // unlike the past-date check.
        pickTime(a, R.id.rlTimeReceive, 1, 9);
        click(a, R.id.rlContinue);
        assertShows(R.string.create_invoice_time_larger_time_receive);
        pickTime(a, R.id.rlTimeReceive, 1, 15);
        type(a, R.id.etNote, "Fragile");
        click(a, R.id.rlContinue);

        // Step 4: the server's shipment.
        final CreateShipmentActivity done = a;
        // Creation goes through the server, so the done panel appears later and must be waited
        // for.
        waitFor(() -> done.findViewById(R.id.svDone).getVisibility() == View.VISIBLE);
        Shipment stored = onlyShipmentOnServer();
        assertEquals("NE000001", stored.shipmentId);
        assertEquals(0, stored.status);
        assertEquals("0912345678", stored.customerPhone);
        assertEquals(500000f, stored.totalAmount, 0);
        assertEquals("NE000001", text(a, R.id.tvDoneInvoice));
        assertEquals("12 Lê Lợi, Quận 1", text(a, R.id.tvDoneFromLight));
        assertEquals("Quận 1, Thành Phố Hồ Chí Minh", text(a, R.id.tvDoneFrom));
        assertTrue(text(a, R.id.tvDoneToLight).startsWith("720A Điện Biên Phủ"));
        assertEquals("Quận Bình Thạnh, Thành Phố Hồ Chí Minh", text(a, R.id.tvDoneTo));
        assertEquals("3.3 KM", text(a, R.id.tvDoneKm));
        // Dates are shown as dd/MM/yyyy followed by the picked hour, so 10:00 tomorrow reads as
        // dayMonth(tomorrow) plus ' 10:00'.
        assertEquals(dayMonth(tomorrow) + " 10:00", text(a, R.id.tvDoneTime));
        assertEquals(dayMonth(tomorrow) + " 15:00", text(a, R.id.tvDoneTimeReceive));
        assertEquals("500,000 VNĐ", text(a, R.id.tvDoneAmount));
        assertEquals("30,000 VNĐ", text(a, R.id.tvDoneFee));
        assertEquals("100,000 VNĐ", text(a, R.id.tvDoneAdvance));
        assertEquals("Chị Lan", text(a, R.id.tvDoneReceiver));
        assertEquals("0912345678", text(a, R.id.tvDonePhone));
        click(a, R.id.rlContinue);
        assertTrue(a.isFinishing());
    }

    /** A shop with a name but no stored address is asked for its info instead of opening the form. */
    @Test
    public void shopWithoutAddressIsAskedForItsInfo() {
        // Only signUp is used here, so once its name is set the shop still has no stored address.
        signUp();
        Shop shop = new Shop();
        shop.name = "Test Shop";
        // The shop name is stored through the connector before home opens, so the add tap sees a
        // named shop without an address.
        call(cb -> new UserConnector().updateShopProfile(shop, cb));
        HomeActivity home = openHome();
        click(home, R.id.rlAdd);
        assertTrue(waitForDialog().contains(home.getString(R.string.dialog_request_update_info)));
    }

    /** Opens the time picker from `row`, picks `days` from today at `hour`:00 and taps done. */
    private static void pickTime(CreateShipmentActivity a, int row, int days, int hour) {
        click(a, row);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        ((DatePicker) a.findViewById(R.id.datePicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        TimePicker time = a.findViewById(R.id.timePicker);
        // setHour takes the 24-hour value, so 15 means 15:00.
        time.setHour(hour);
        time.setMinute(0);
        // Done applies the picked value, and any validation dialog opens from this tap.
        click(a, R.id.tvDone);
    }

    /** Taps a city or district row and picks this entry of its menu. */
    private static void choose(CreateShipmentActivity a, int row, String entry) {
        click(a, row);
        // The city and district menus open as an AlertDialog list whose adapter items are
        // MenuItems, matched here by their exact title.
        ListView menu = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) menu.getAdapter().getItem(i)).getTitle().toString().equals(entry)) {
                menu.performItemClick(null, i, 0);
                // Runs the posted main-looper work so the selection is applied before the caller
                // reads the field.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reaching this point means no item had that exact title, and the failure names the
        // missing entry.
        fail("no " + entry + " in the menu");
    }

    private static Shipment onlyShipmentOnServer() {
        // Reads the first page of up to 10 shipments, and exactly one is expected because this
        // test created only one.
        ArrayList<Shipment> found = ((ListShipmentResponse) call(cb -> new ShipmentConnector().getAllListShipment(1, 10, cb))).data.shipments;
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static void assertShows(int message) {
        String shown = dialogText();
        // The shown text is passed as the failure message, so a mismatch reports which dialog was
        // actually open.
        assertTrue(shown, shown.contains(org.robolectric.RuntimeEnvironment.getApplication().getString(message)));
        // Dismissing this dialog lets the next check read the next dialog rather than this one.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
    }

    private static String dayMonth(Calendar c) {
        // MONTH is zero-based, hence the +1, so day 5 with MONTH 2 formats as 05/03/ followed by
        // the year.
        return String.format("%02d/%02d/%d", c.get(Calendar.DATE), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
    }
}
